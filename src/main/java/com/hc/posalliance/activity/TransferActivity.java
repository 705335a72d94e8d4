/*
 * Lets the user transfer terminals to another agent. On creation it loads the user's terminal
 * policies. Picking a policy in a dialog pull-refreshes a checkable terminal list, which also
 * supports load-more paging. Submitting joins the checked ids into a comma-separated string and
 * requires a receiving agent, which comes back from TransferAgentActivity under request code 101.
 * It then chains a cashback-mode dialog, a confirmation dialog and the transfer request; the
 * success dialog either reloads the list or closes the screen. Callbacks share the chosen policy,
 * the receiver fields, cashbackMode, the paging pair pageIndex/loadMore, and one `dialog` field
 * that every dialog method overwrites.
 */
package com.hc.posalliance.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.hc.posalliance.R;
import com.hc.posalliance.base.BaseActivity;
import com.hc.posalliance.model.TerminalPolicyTypeModel;
import com.hc.posalliance.model.TerminalTypeListModel;
import com.hc.posalliance.retrofit.ApiCallback;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.adapter.TerminalPolicyAdapter;
import app.adapter.TerminalTypeAdapter;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import app.util.Logger;

import java.util.ArrayList;
import java.util.List;

public class TransferActivity extends BaseActivity implements View.OnClickListener {
    public ConstraintLayout headerLayout;
    public ImageButton headerButton;
    public ConstraintLayout doorPlaceButton;
    public ConstraintLayout cashierButton;
    public TextView businessAreaButton;
    public TextView policyText;
    public ImageView doorPlaceUrl;
    public ImageView cashierUrl;
    public LinearLayout bottomLayout;
    public RecyclerView recyclerView;
    public SmartRefreshLayout refreshLayout;
    public CheckBox selectAllBox;
    public QMUIRoundButton submitButton;
    public TextView selectedCountText;
    public ConstraintLayout emptyLayout;
    /**
     * Holds the most recently created dialog; each show*Dialog method replaces it, and every
     * button listener dismisses through this field, so a listener closes whichever dialog was
     * created last.
     */
    public Dialog dialog;

    /**
     * Filled only by loadPolicies and read by the policy dialog's adapter; while it is empty the
     * policy button shows a toast instead of opening the dialog.
     */
    public List<TerminalPolicyTypeModel.Data> policies;
    /**
     * The same list instance is handed to TerminalTypeAdapter, so it is always mutated in place
     * (clear/addAll/setChecked) and followed by a notify call rather than being reassigned.
     */
    public List<TerminalTypeListModel.Data> terminalList;
    public TerminalTypeAdapter adapter;
    /**
     * Paging state: a refresh sets pageIndex to 1 and loadMore to false, while a load-more
     * increments pageIndex first and sets loadMore to true; a failed or non-200 load-more rolls
     * the increment back.
     */
    public int pageIndex = 1;
    public boolean loadMore = false;

    /**
     * Stays empty until a policy is picked in the policy dialog; loadTerminals sends whatever
     * value it holds.
     */
    public String policyId = "";
    public String policyName = "";
    /**
     * Rebuilt from scratch on every submit, e.g. checked rows with ids 7 and 9 give "7,9".
     */
    public String transferIds = "";

    public String receiveId = "";//接收用户id
    public String receiveLevel = "";//接收用户级别
    public String receiveName = "";//接收用户名称
    /**
     * Written only by the cashback dialog buttons (confirm sets "0", cancel sets "1"); it chooses
     * the confirmation wording and is sent with the transfer request.
     */
    public String cashbackMode = "";//划拨方式 0:返现归我 1:返现归他

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transfer);
        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);

        // initView must run before loadPolicies, because the policy callback touches policies and
        // emptyLayout, which initView creates.
        initView();
        loadPolicies();
    }

    public final void initView() {
        headerButton = findViewById(R.id.transfer_header_back);
        TextView headerTitle = findViewById(R.id.transfer_header_title);
        headerLayout = findViewById(R.id.transfer_header_layout);

        // The status bar is made translucent above, so the header is padded by its height to keep
        // the title and back button out from under it.
        headerLayout.setPadding(0, QMUIStatusBarHelper.getStatusbarHeight(this), 0, 0);

        headerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        businessAreaButton = findViewById(R.id.transfer_business_area_button);
        policyText = findViewById(R.id.transfer_policy_text);

        //终端去向
        doorPlaceButton = findViewById(R.id.transfer_door_place_button);
        doorPlaceButton.setOnClickListener(this);

        //终端政策
        cashierButton = findViewById(R.id.transfer_cashier_button);
        cashierButton.setOnClickListener(this);

        bottomLayout = findViewById(R.id.transfer_bottom_layout);
        // bringToFront raises each of these views to the top of its parent's drawing order, so
        // they draw above siblings declared after them in the layout.
        bottomLayout.bringToFront();

        cashierUrl = findViewById(R.id.transfer_cashier_url);
        cashierUrl.setOnClickListener(this);
        cashierUrl.bringToFront();

        doorPlaceUrl = findViewById(R.id.transfer_door_place_url);
        doorPlaceUrl.setOnClickListener(this);
        doorPlaceUrl.bringToFront();

        recyclerView = findViewById(R.id.transfer_recycler_view);
        refreshLayout = findViewById(R.id.transfer_smart_refresh_layout);
        selectAllBox = findViewById(R.id.transfer_select_all_box);
        submitButton = findViewById(R.id.transfer_submit_button);
        submitButton.setOnClickListener(this);
        selectedCountText = findViewById(R.id.transfer_selected_text);

        emptyLayout = findViewById(R.id.transfer_empty_layout);

        selectAllBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Select-all writes the checked state straight into every loaded row, so the count
                // can be set to the list size or zero without recounting.
                if(isChecked){
                    for(int i = 0; i < terminalList.size(); i++){
                        terminalList.get(i).setChecked(true);
                    }
                    adapter.notifyDataSetChanged();

                    selectedCountText.setText("已选:" + terminalList.size() + "台");
                }else{
                    for(int i = 0; i < terminalList.size(); i++){
                        terminalList.get(i).setChecked(false);
                    }
                    adapter.notifyDataSetChanged();

                    selectedCountText.setText("已选:0台");
                }
            }
        });

        policies = new ArrayList<>();
        terminalList = new ArrayList<>();
        adapter = new TerminalTypeAdapter(mActivity,terminalList);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.setAdapter(adapter);

        adapter.setItemClickListener(new TerminalTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int arg) {
                // Toggles a single row, then recounts the whole list rather than keeping a running
                // counter, so the label stays correct after select-all or a reload changed many
                // rows at once.
                if(terminalList.get(arg).isChecked()){
                    //反选
                    terminalList.get(arg).setChecked(false);
                }else{
                    //选中
                    terminalList.get(arg).setChecked(true);
                }
                adapter.notifyItemChanged(arg);

                int selectedCount = 0;
                for(int i = 0; i < terminalList.size(); i++){
                    if(terminalList.get(i).isChecked()){
                        selectedCount++;
                    }
                }

                selectedCountText.setText("已选:" + selectedCount + "台");
            }
        });

        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);
        ClassicsHeader header = new ClassicsHeader(mActivity);
        header.setEnableLastTime(true);
        refreshLayout.setRefreshHeader(header);
        ClassicsFooter footer = new ClassicsFooter(mActivity);
        footer.setSpinnerStyle(SpinnerStyle.Translate);
        refreshLayout.setRefreshFooter(footer);
        refreshLayout.setEnableOverScrollBounce(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A pull-down restarts at page 1 with loadMore false, which makes onSuccess
                // replace the list instead of appending.
                pageIndex = 1;
                loadMore = false;
                loadTerminals();
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is advanced before the request; onFailure and the non-200 branch
                // subtract it back, e.g. page 2 failing returns pageIndex to 1 so the next pull-up
                // asks for page 2 again.
                pageIndex = pageIndex + 1;
                loadMore = true;
                loadTerminals();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 101 is the request code passed to toClass for TransferAgentActivity; missing extras
        // default to "", which the submit check treats as no agent chosen.
        if(requestCode == 101){
            if(resultCode == RESULT_OK){
                Bundle bundle = data.getExtras();
                if(bundle!=null){
                    receiveId = bundle.getString("receive_id","");
                    receiveLevel = bundle.getString("receive_level","");
                    receiveName = bundle.getString("receive_name","");
                    Logger.debug("****************返回代理商信息成功 receiveName " + receiveName);
                    businessAreaButton.setText(receiveName);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id.
        switch (v.getId()){
            //选择代理商
            case R.id.transfer_door_place_button:
                toClass(TransferAgentActivity.class, 101);
                break;

            //划拨记录
            case R.id.transfer_cashier_url:
                toFragmentClass(TransferRecordActivity.class);
                break;

            //选择终端政策
            case R.id.transfer_cashier_button:
                // Guards the policy dialog so it never opens on an empty list.
                if(policies.size() == 0){
                    toastShow("暂无任何终端");
                    return;
                }

                showPolicyDialog();
                break;

            //划拨指定代理商的终端类型
            case R.id.transfer_submit_button:
                // Scans all rows, counting checked ones and joining their ids with commas; no
                // comma is added before the first id.
                transferIds = "";
                int selectedCount = 0;

                for(int i = 0; i < terminalList.size(); i++){
                    if(terminalList.get(i).isChecked()){
                        selectedCount++;

                        if(transferIds.isEmpty()){
                            transferIds = transferIds + terminalList.get(i).getId();
                        }else{
                            transferIds = transferIds +","+ terminalList.get(i).getId();
                        }
                    }
                }

                // The agent check runs before the terminal check, so with neither chosen only the
                // choose-agent message appears.
                if(receiveId.isEmpty() || receiveLevel.isEmpty() || receiveName.isEmpty()){
                    toastShow("请选择代理商");
                    return;
                }

                if(transferIds.isEmpty()){
                    toastShow("请选择您要划拨的终端");
                    return;
                }

                // The count travels as text through the cashback dialog into the confirmation
                // dialog's message.
                showCashbackDialog(selectedCount+"");
                break;
        }
    }

    /**
     * 转账成功页面
     */
    public final void showResultDialog(){
        // Confirm dismisses and calls autoRefresh, which fires the refresh listener and reloads
        // page 1 with the current policyId; cancel closes the activity.
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        LayoutInflater inflater = LayoutInflater.from(mActivity);
        View view = inflater.inflate(R.layout.dialog_transfer_result, null);
        QMUIRoundButton confirm_button = view.findViewById(R.id.public_confirm_button);
        QMUIRoundButton cancel_button = view.findViewById(R.id.public_cancel_button);

        confirm_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

                refreshLayout.autoRefresh();
            }
        });

        cancel_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

                finish();
            }
        });

        dialog = builder.create();
        // The custom view is set on the window after show(), replacing the builder's default
        // content; the same pattern is used by every dialog in this class.
        dialog.show();
        dialog.getWindow().setContentView(view);
        dialog.getWindow().setGravity(Gravity.CENTER);
    }

    /**
     * 转账信息确认弹窗
     * @param number
     */
    public final void showTransferDialog(String number){
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        LayoutInflater inflater = LayoutInflater.from(mActivity);
        View view = inflater.inflate(R.layout.dialog_transfer_tips, null);
        TextView express = view.findViewById(R.id.public_dialog_content);
        QMUIRoundButton confirm_button = view.findViewById(R.id.public_confirm_button);
        QMUIRoundButton cancel_button = view.findViewById(R.id.public_cancel_button);

        // Only the cashback wording differs between the two branches; any value other than "0"
        // takes the second one.
        if(cashbackMode.equals("0")){
            express.setText("共划拨"+policyName+" "+number+"台给("+receiveLevel+"级代理商)"+receiveName+"，并设置<返现归我>，点击确认，立即划拨!");
        }else{
            express.setText("共划拨"+policyName+" "+number+"台给("+receiveLevel+"级代理商)"+receiveName+"，并设置<返现归他>，点击确认，立即划拨!");
        }

        confirm_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissed before requestTransfer so the request runs with no confirmation dialog
                // left on screen.
                dialog.dismiss();

                requestTransfer();
            }
        });

        cancel_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog = builder.create();
        dialog.show();
        dialog.getWindow().setContentView(view);
        dialog.getWindow().setGravity(Gravity.CENTER);
    }

    /**
     * 请求终端政策信息划拨
     */
    public final void requestTransfer(){
        Logger.error("*************确认划拨终端 数据获取失败: receiveId = " + receiveId + "transferId = " + transferIds);

        // Sends the receiver id, the joined terminal ids and the cashback mode produced by the
        // submit and dialog steps.
        addSubscription(apiStores().loadTransferTerminal(userId, userToken, receiveId, transferIds, cashbackMode), new ApiCallback<JSONObject>() {
            @Override
            public void onFinish() {

            }

            @Override
            public void onFailure(String msg) {
                // Ends any refresh or load-more spinner still running on the list.
                refreshLayout.finishRefresh(false);
                refreshLayout.finishLoadMore(false);

                Logger.error("*************获取用户信息 请求失败 msg = " + msg);
                toastShow(msg);
            }

            @Override
            public void onSuccess(JSONObject data) {
                refreshLayout.finishRefresh(true);
                refreshLayout.finishLoadMore(true);

                if(data == null){
                    Logger.error("*************确认划拨终端 数据获取失败: data = null");
                    return;
                }

                Logger.error("*************确认划拨终端 data = " + data);

                // Code and msg are turned into text with "" + value, so a missing key becomes
                // "null" and fails both contains checks, landing in the else branch; a numeric 200
                // becomes "200" and matches.
                String code = ""+data.get("code");
                String msg = ""+data.get("msg");
                if(code.contains("200")){
                    // On success the result dialog offers a reload or closing the screen; the list
                    // is not changed here.
                    showResultDialog();
                }else if(code.contains("401")){
                    //需要重新登录获取token
                    toLoginClass();
                } else {
                    Logger.error("***************确认划拨终端 数据返回失败 msg = "+msg);
                    toastShow(msg);
                }
            }
        });
    }

    /**
     * 选择终端政策弹窗
     */
    public final void showPolicyDialog(){
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        LayoutInflater inflater = LayoutInflater.from(mActivity);
        View view = inflater.inflate(R.layout.dialog_policy, null);
        // Looks up transfer_recycler_view inside the inflated dialog layout, not the activity's
        // list.
        RecyclerView policyRecyclerView = view.findViewById(R.id.transfer_recycler_view);

        policyRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        // The adapter is built on the shared policies list, so it shows whatever loadPolicies
        // stored last.
        TerminalPolicyAdapter policyAdapter = new TerminalPolicyAdapter(mActivity,policies);
        policyRecyclerView.setAdapter(policyAdapter);

        policyAdapter.notifyDataSetChanged();

        policyAdapter.setListener(new TerminalPolicyAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int arg) {
                // "" + value turns a null id or name into the text "null" rather than throwing.
                policyId = policies.get(arg).getPolicy_id()+"";
                policyName = policies.get(arg).getPolicy_name()+"";
                policyText.setText(""+policyName);

                // autoRefresh fires the refresh listener, which resets paging and calls
                // loadTerminals with the policyId just stored.
                refreshLayout.autoRefresh();
                dialog.dismiss();
            }
        });

        dialog = builder.create();
        dialog.show();
        dialog.getWindow().setContentView(view);
        dialog.getWindow().setGravity(Gravity.CENTER);
    }

    /**
     * 返现方式选择弹窗
     * @param number
     */
    public final void showCashbackDialog(String number){
        AlertDialog.Builder builder = new AlertDialog.Builder(TransferActivity.this);
        LayoutInflater inflater = LayoutInflater.from(TransferActivity.this);
        View view = inflater.inflate(R.layout.dialog_cashback_method, null);
        TextView content = view.findViewById(R.id.public_dialog_content);
        Button confirmButton = view.findViewById(R.id.public_confirm_button);
        Button cancelButton = view.findViewById(R.id.public_cancel_button);

        // Both buttons continue to the confirmation dialog; they differ only in the cashbackMode
        // they set first.
        content.setText("请选择划拨的终端返现归属。\n选择<返现归我>，终端活动的所有返现都将返现至您账户下,请如实告知接收用户,如出现纠纷,平台将扣除相应的返现,情节严重将永久封禁账户。\n如不认可上述规定,请选择<返现归他>。");

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

                //设置返现归属我
                cashbackMode = "0";

                showTransferDialog(number);
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

                //设置返现归属他
                cashbackMode = "1";

                showTransferDialog(number);
            }
        });

        dialog = builder.create();
        dialog.show();
        dialog.getWindow().setContentView(view);
        dialog.getWindow().setGravity(Gravity.CENTER);
    }

    /**
     * 加载我的终端政策类型
     */
    public final void loadPolicies(){
        // Requests the user's policy types; the refresh layout is not finished here because this
        // call is not tied to a pull gesture.
        addSubscription(apiStores().loadMyTerminalType(userId, userToken), new ApiCallback<TerminalPolicyTypeModel>() {
            @Override
            public void onFinish() {

            }

            @Override
            public void onFailure(String msg) {
                Logger.error("*************获取我的终端类型 请求失败 msg = " + msg);
                toastShow(msg);
            }

            @Override
            public void onSuccess(TerminalPolicyTypeModel data) {
                if(data == null){
                    Logger.error("*************获取我的终端类型 数据获取失败: data = null");
                    return;
                }

                String code = ""+data.getCode();
                String msg = ""+data.getMsg();
                if(code.contains("200")){
                    // A 200 response replaces the list wholesale; emptyLayout follows the number
                    // of policies, not the number of terminals.
                    policies.clear();
                    policies.addAll(data.getData());

                    if(policies.size() > 0){
                        emptyLayout.setVisibility(View.GONE);
                    }else{
                        emptyLayout.setVisibility(View.VISIBLE);
                    }
                }else if(code.contains("401")){
                    //需要重新登录获取token
                    toLoginClass();
                } else {
                    Logger.error("***************获取我的终端类型 数据返回失败 msg = "+msg);
                    toastShow(msg);
                }
            }
        });
    }

    /**
     * 加载我的终端列表
     */
    public final void loadTerminals(){
        // Page number and page size go out as strings; the page size is fixed at 999.
        addSubscription(apiStores().loadTerminalTypeList(userId, userToken, policyId, ""+pageIndex,"999"), new ApiCallback<TerminalTypeListModel>() {
            @Override
            public void onFinish() {

            }

            @Override
            public void onFailure(String msg) {
                refreshLayout.finishRefresh(false);
                refreshLayout.finishLoadMore(false);
                // Only a load-more rolls back its increment; a failed refresh keeps pageIndex at
                // 1.
                if(loadMore){
                    pageIndex = pageIndex - 1;
                    loadMore = false;
                }

                Logger.error("*************获取该类型下终端列表 请求失败 msg = " + msg);
                toastShow(msg);
            }

            @Override
            public void onSuccess(TerminalTypeListModel data) {
                refreshLayout.finishRefresh(true);
                refreshLayout.finishLoadMore(true);

                if(data == null){
                    Logger.error("*************获取该类型下终端列表 数据获取失败: data = null");
                    return;
                }

                String code = ""+data.getCode();
                String msg = ""+data.getMsg();
                if(code.contains("200")){
                    // A refresh result replaces the rows and pins pageIndex to 1; a load-more
                    // result is appended after the existing rows.
                    if(!loadMore){
                        terminalList.clear();
                        pageIndex = 1;
                    }
                    // Cleared after use so a later refresh is not mistaken for an append.
                    loadMore = false;

                    for(int i = 0; i < data.getData().size(); i++){
                        // Incoming rows start unchecked whatever state the server data carried.
                        data.getData().get(i).setChecked(false);
                    }

                    terminalList.addAll(data.getData());

                    // Programmatically unchecking the box fires its listener only when it was
                    // checked. That listener then unchecks every row, including rows from earlier
                    // pages. Otherwise the rows are unchecked here, so the count below holds.
                    for(int i = 0; i < terminalList.size(); i++){
                        terminalList.get(i).setChecked(false);
                    }
                    selectAllBox.setChecked(false);
                    // The select-all box's label shows the total loaded, e.g. 30 rows give "共30台";
                    // the selected label starts at zero.
                    selectAllBox.setText("共"+terminalList.size()+"台");
                    selectedCountText.setText("已选:0台");

                    // A full notify is needed because rows were both added and had their check
                    // state reset.
                    adapter.notifyDataSetChanged();
                }else if(code.contains("401")){
                    //需要重新登录获取token
                    toLoginClass();
                } else {
                    Logger.error("***************获取该类型下终端列表 数据返回失败 msg = "+msg);
                    // A non-200 load-more is undone the same way as a network failure, so the same
                    // page is requested again next time.
                    if(loadMore){
                        pageIndex = pageIndex - 1;
                        loadMore = false;
                    }
                    toastShow(msg);
                }
            }
        });
    }
}
