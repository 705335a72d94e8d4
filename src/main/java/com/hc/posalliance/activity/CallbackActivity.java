/*
 * Runs a screen where the user picks a call-back policy, loads the machines under it, narrows them
 * by a serial-number range, ticks some and submits them in one request. onCreate calls initView
 * and then loadPolicies. Choosing a policy sets policyId and starts an auto refresh, whose
 * listener calls requestMachines. That call fills allMachines and, by reference, selectedMachines,
 * the list shown in the RecyclerView. The filter dialog rebuilds selectedMachines from
 * allMachines. The submit button joins the checked rows into comma strings, the confirm dialog
 * sends them, and a successful submit refreshes the list. All three dialogs share the single
 * dialog field.
 */
package com.hc.posalliance.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.hc.posalliance.R;
import app.adapter.CallbackMachineAdapter;
import app.adapter.CallbackPolicyAdapter;
import com.hc.posalliance.base.BaseActivity;
import com.hc.posalliance.model.CallbackMachinesModel;
import com.hc.posalliance.model.CallbackPolicyModel;
import com.hc.posalliance.retrofit.ApiCallback;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.uuzuche.lib_zxing.activity.CaptureActivity;

import com.permissionx.guolindev.callback.RequestCallback;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import app.util.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.permissionx.guolindev.PermissionX;

public class CallbackActivity extends BaseActivity implements View.OnClickListener {
    public ImageButton backButton;
    public ConstraintLayout titleLayout;

    public LinearLayout layoutTop;
    public ImageView imageViewTop;
    public ImageView imageViewBottom;
    public ConstraintLayout policyLayout;
    public TextView policyDetailView;
    public CheckBox checkAll;
    public TextView selectedCountView;
    public QMUIRoundButton submitButton;
    public ConstraintLayout emptyLayout;
    public RecyclerView machineList;
    public SmartRefreshLayout refreshLayout;
    public EditText snStartInput;
    public EditText snEndInput;

    /**
     * Comma-joined values from the checked rows, rebuilt on every submit click. idList is built
     * alongside the other two but is only tested for emptiness to decide whether anything was
     * checked; submitCallbackRequest sends userIdList and snList.
     */
    public String userIdList = "";
    public String snList = "";
    public String idList = "";
    /**
     * An empty policyId means no policy has been chosen yet, and the refresh listener then refuses
     * to load machines.
     */
    public String policyId = "";
    public String policyDetail = "";
    /**
     * After the filter dialog is confirmed these hold the digit runs as plain integers in text
     * form, with leading zeros dropped, or stay empty; an empty side means that side of the range
     * has no bound.
     */
    public String snStart = "";
    public String snEnd = "";
    /**
     * Each dialog builder overwrites this one field, and every button handler dismisses whatever
     * it holds at the time, so only one of these dialogs should be open at once.
     */
    public Dialog dialog;
    public List<CallbackPolicyModel.Data> policies;
    /**
     * The list bound to the adapter, so it holds the visible rows: every loaded machine, or the
     * filtered subset. The checked flag on each element marks what will be submitted.
     */
    public List<CallbackMachinesModel.Data> selectedMachines;
    /**
     * The full result of the last load. The filter reads from it, and its elements are the same
     * objects as in selectedMachines, so a checked flag set on one list shows in the other.
     */
    public List<CallbackMachinesModel.Data> allMachines;
    public CallbackMachineAdapter machineAdapter;

    /**
     * Binds the views and wires every listener and list. It must run before loadPolicies, because
     * the network callbacks write to policies and emptyLayout, which are set up here.
     */
    public final void initView(){
        backButton = (ImageButton) findViewById(R.id.button_back);
        TextView titleView = (TextView) findViewById(R.id.textview_title);
        titleLayout = (ConstraintLayout) findViewById(R.id.layout_title);
        // onCreate makes the status bar translucent, so the title bar is padded down by the status
        // bar height to keep it from drawing under the bar.
        titleLayout.setPadding(0, QMUIStatusBarHelper.getStatusbarHeight(this), 0, 0);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        layoutTop = (LinearLayout) findViewById(R.id.layout_top);
        layoutTop.bringToFront();
        imageViewTop = (ImageView) findViewById(R.id.image_top);
        imageViewTop.bringToFront();
        imageViewBottom = (ImageView) findViewById(R.id.image_bottom);
        imageViewBottom.bringToFront();
        policyDetailView = (TextView) findViewById(R.id.textview_code);
        policyLayout = (ConstraintLayout) findViewById(R.id.layout_agent);
        checkAll = (CheckBox) findViewById(R.id.checkbox_all);
        selectedCountView = (TextView) findViewById(R.id.textview_selected_count);
        submitButton = (QMUIRoundButton) findViewById(R.id.button_left);
        ConstraintLayout filterLayout = (ConstraintLayout) findViewById(R.id.layout_filter);
        machineList = (RecyclerView) findViewById(R.id.recycler_view);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refresh_layout);
        ImageView icon = (ImageView) findViewById(R.id.image_icon);
        emptyLayout = (ConstraintLayout) findViewById(R.id.layout_empty);

        policyLayout.setOnClickListener(this);
        imageViewTop.setOnClickListener(this);
        imageViewBottom.setOnClickListener(this);
        submitButton.setOnClickListener(this);

        policies = new ArrayList<>();
        selectedMachines = new ArrayList<>();
        allMachines = new ArrayList<>();
        // The adapter keeps the selectedMachines reference, so later clear/addAll calls on that
        // list followed by a notify update the rows without a new adapter.
        machineAdapter = new CallbackMachineAdapter(mActivity, selectedMachines);
        machineList.setLayoutManager(new LinearLayoutManager(mActivity));
        machineList.setAdapter(machineAdapter);

        // 监听是否全选
        checkAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Also fires when code calls checkAll.setChecked and the state really changes. For
                // example, loading or filtering while the box is ticked unticks it, which clears
                // every flag through the else branch.
                if(isChecked){
                    for(int i=0; i<selectedMachines.size(); i++){
                        selectedMachines.get(i).setChecked(true);
                    }
                    machineAdapter.notifyDataSetChanged();
                    // Every visible row is now checked, so the list size is the selected count.
                    selectedCountView.setText("已选:" + selectedMachines.size() + "台");
                }else{
                    for(int i=0; i<selectedMachines.size(); i++){
                        selectedMachines.get(i).setChecked(false);
                    }
                    machineAdapter.notifyDataSetChanged();
                    selectedCountView.setText("已选:0台");
                }
            }
        });

        //  监听机具点击事件
        machineAdapter.setClickListener(new CallbackMachineAdapter.OnCallbackClickListener() {
            @Override
            public void onItemClick(int position) {
                // Toggles one row. The count below is recomputed by a full scan rather than
                // incremented, so it stays correct after select-all or a filter. Ticking every row
                // by hand does not tick checkAll.
                if(selectedMachines.get(position).isChecked()){
                    // 已经选中 点击后取消选中
                    selectedMachines.get(position).setChecked(false);
                }else{
                    selectedMachines.get(position).setChecked(true);
                }
                // 更新单个item状态
                machineAdapter.notifyItemChanged(position);
                int count = 0;
                // 循环计算已选数量
                for(int i=0; i<selectedMachines.size(); i++){
                    if(selectedMachines.get(i).isChecked()){
                        count = count + 1;
                    }
                }
                // 刷新已选数量
                selectedCountView.setText("已选:" + count + "台");
            }
        });

        //  设置上拉加载与下拉刷新
        refreshLayout.setEnableRefresh(true);
        // Load-more is off because one request returns the whole machine list for the policy.
        refreshLayout.setEnableLoadMore(false);
        SmartRefreshLayout layout = refreshLayout;
        ClassicsHeader header = new ClassicsHeader(mActivity);
        header.setEnableLastTime(true);
        layout.setRefreshHeader(header);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshedLayout) {
                // A pull before any policy is chosen ends the refresh at once and shows a hint
                // instead of requesting data.
                if(policyId.isEmpty()){
                    // 结束刷新
                    refreshLayout.finishRefresh(true);
                    toastShow("未选择终端政策", Gravity.BOTTOM, 0, QMUIDisplayHelper.dpToPx(18), 0);
                }else{
                    requestMachines();
                }
            }
        });
    }

    //  处理ZXing扫描
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes 201 and 202 match the scan buttons in showFilterDialog: 201 fills the
        // start field and 202 the end field. result_type 1 carries the scanned text and 2 means
        // the scan failed; other values are ignored. The input fields exist here only because the
        // scans are started from that dialog.
        switch (requestCode) {
            case 201:
                if (null != data) {
                    Bundle bundle = data.getExtras();
                    if (bundle == null) {
                        return;
                    }
                    if (bundle.getInt("result_type") == 1) {
                        String result = bundle.getString("result_string");
                        snStartInput.setText(result);
                    } else if (bundle.getInt("result_type") == 2) {
                        toastShow("扫码失败");
                    }
                }
                break;
            case 202:
                if (null != data) {
                    Bundle bundle = data.getExtras();
                    if (bundle == null) {
                        return;
                    }
                    if (bundle.getInt("result_type") == 1) {
                        String result = bundle.getString("result_string");
                        snEndInput.setText(result);
                    } else if (bundle.getInt("result_type") == 2) {
                        toastShow("扫码失败");
                    }
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.layout_agent:
                // policies stays empty until loadPolicies succeeds with data, so tapping before
                // then only shows a toast.
                if(policies.size() == 0){
                    toastShow("暂无任何终端");
                }else{
                    // 显示列表选择
                    showPolicyPicker();
                }
                break;
            case R.id.image_bottom:
                // The filter works on the loaded machines, so it only opens when the visible list
                // has rows.
                if(selectedMachines.size() > 0){
                    showFilterDialog();
                }else{
                    toastShow("暂无任何终端");
                }
                break;
            case R.id.button_left:
                // Reset before each pass so earlier clicks do not accumulate. Example: checked
                // rows with user_id 7 and 9 and sn A1 and B2 give userIdList "7,9" and snList
                // "A1,B2", and count is 2.
                userIdList = "";
                snList = "";
                idList = "";
                int count = 0;
                for(int i=0; i<selectedMachines.size(); i++){
                    if(selectedMachines.get(i).isChecked()){
                        count = count + 1;
                        if(idList.isEmpty()){
                            userIdList = "" + selectedMachines.get(i).getUser_id();
                            snList = "" + selectedMachines.get(i).getSn();
                            idList = "" + selectedMachines.get(i).getId();
                        }else{
                            userIdList = userIdList + "," + selectedMachines.get(i).getUser_id();
                            snList = snList + "," + selectedMachines.get(i).getSn();
                            idList = idList + "," + selectedMachines.get(i).getId();
                        }
                    }
                }
                if(idList.isEmpty()){
                    toastShow("请选择您要回拨的终端");
                }else{
                    // The count only feeds the confirm message; the request itself uses the fields
                    // built above.
                    showConfirmDialog("" + count);
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_callback);
        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        // initView must come before loadPolicies, since the load's callback touches the lists and
        // views it creates.
        initView();
        loadPolicies();
    }

    /******************************************************************/
    /*******************************（气泡）*****************************/
    /******************************************************************/
    //  显示选择回拨政策
    public final void showPolicyPicker(){
        // Shows the loaded policies in a list. Tapping one stores its id and detail, and
        // autoRefresh then goes through the refresh listener into requestMachines for that policy.
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        View layout = LayoutInflater.from(mActivity).inflate(R.layout.dialog_callback_policy, null);
        TextView title = (TextView) layout.findViewById(R.id.textview_dialog_title);
        RecyclerView list = (RecyclerView) layout.findViewById(R.id.recycler_view);
        title.setText("滑动选择终端政策");
        list.setLayoutManager(new LinearLayoutManager(mActivity));
        CallbackPolicyAdapter adapter = new CallbackPolicyAdapter(mActivity, policies);
        list.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        adapter.setClickListener(new CallbackPolicyAdapter.CallbackPolicyItemClickListener() {
            @Override
            public void onItemClick(int position) {
                policyId = "" + policies.get(position).getPolicy_id();
                policyDetail = "" + policies.get(position).getDetail();
                policyDetailView.setText("" + policyDetail);
                refreshLayout.autoRefresh();
                dialog.dismiss();
            }
        });
        dialog = builder.create();
        dialog.show();
        // The custom layout replaces the dialog window's content after show(), which is why it is
        // not set on the builder.
        dialog.getWindow().setContentView(layout);
        dialog.getWindow().setGravity(Gravity.CENTER);
    }

    //  确认回拨弹出框
    public final void showConfirmDialog(String count){
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        View layout = LayoutInflater.from(mActivity).inflate(R.layout.dialog_callback_confirm, null);
        TextView title = (TextView) layout.findViewById(R.id.textview_dialog_title);
        TextView message = (TextView) layout.findViewById(R.id.textview_content);
        Button cancelButton = (QMUIRoundButton) layout.findViewById(R.id.button_left);
        Button confirmButton = (QMUIRoundButton) layout.findViewById(R.id.button_right);
        title.setText("回拨提示");
        message.setText("是否确定回拨" + count + "台终端, 回拨后请保留将终端交还上级的凭证!");
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // 提交回拨申请
                submitCallbackRequest();
            }
        });
        dialog = builder.create();
        dialog.show();
        dialog.getWindow().setContentView(layout);
        dialog.getWindow().setGravity(Gravity.CENTER);
    }

    //  显示条件过滤
    public final void showFilterDialog() {
        // Every opening inflates a new layout and reassigns snStartInput and snEndInput, so
        // earlier text is not kept, and scan results land in the fields of the dialog now showing.
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        View layout = LayoutInflater.from(mActivity).inflate(R.layout.dialog_callback_filter, null);
        TextView title = (TextView) layout.findViewById(R.id.textview_title);
        snStartInput = (EditText) layout.findViewById(R.id.filter_sn_start_input);
        snEndInput = (EditText) layout.findViewById(R.id.filter_sn_end_input);
        ImageButton snStartScan = (ImageButton) layout.findViewById(R.id.filter_sn_start_scan);
        ImageButton snEndScan = (ImageButton) layout.findViewById(R.id.filter_sn_end_scan);
        TextView cancelButton = (TextView) layout.findViewById(R.id.button_left);
        TextView confirmButton = (TextView) layout.findViewById(R.id.button_right);

        title.setText("终端筛选");

        snStartScan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All four permissions are requested together. If any is denied, granted is false,
                // a toast is shown and no scan starts.
                PermissionX.init(CallbackActivity.this)
                        .permissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.CAMERA,
                                Manifest.permission.WAKE_LOCK,
                                Manifest.permission.VIBRATE)
                        .request(new RequestCallback() {
                            @Override
                            public void onResult(boolean granted, List<String> grantedList, List<String> deniedList) {
                                if (!granted) {
                                    toastShow("请开启相机等相关权限", Gravity.BOTTOM, 0, QMUIDisplayHelper.dpToPx(18), 0);
                                } else {
                                    Intent intent = new Intent(mActivity, CaptureActivity.class);
                                    // 201 routes the scan result to the start field in
                                    // onActivityResult.
                                    startActivityForResult(intent, 201);
                                }
                            }
                        });
            }
        });

        snEndScan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PermissionX.init(CallbackActivity.this)
                        .permissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.CAMERA,
                                Manifest.permission.WAKE_LOCK,
                                Manifest.permission.VIBRATE)
                        .request(new RequestCallback() {
                            @Override
                            public void onResult(boolean granted, List<String> grantedList, List<String> deniedList) {
                                if (!granted) {
                                    toastShow("请开启相机等相关权限", Gravity.BOTTOM, 0, QMUIDisplayHelper.dpToPx(18), 0);
                                } else {
                                    Intent intent = new Intent(mActivity, CaptureActivity.class);
                                    // 202 routes the scan result to the end field in
                                    // onActivityResult.
                                    startActivityForResult(intent, 202);
                                }
                            }
                        });
            }
        });

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before the input is checked, so after an invalid entry the
                // toast shows with the dialog gone and the user must reopen it.
                dialog.dismiss();
                snStart = "" + snStartInput.getText();
                snEnd = "" + snEndInput.getText();
                // 只转换已填写的sn
                // A scanned sn is compared by its digits, as the machines' sns are.
                Pattern pattern = Pattern.compile("\\d+");
                try {
                    if(!snStart.isEmpty()){
                        Matcher matcher = pattern.matcher(snStart);
                        // Takes the first digit run. Example: "SN00123AB45" gives "00123", which
                        // parses to 123, so snStart becomes "123". Text with no digits is parsed
                        // as it is and throws, as does a digit run beyond the int range such as
                        // "99999999999". Both cases reach the catch.
                        int snStartInt = Integer.parseInt(matcher.find() ? matcher.group() : snStart);
                        snStart = "" + snStartInt;
                    }
                    if(!snEnd.isEmpty()){
                        Matcher matcher = pattern.matcher(snEnd);
                        int snEndInt = Integer.parseInt(matcher.find() ? matcher.group() : snEnd);
                        snEnd = "" + snEndInt;
                    }
                } catch (NumberFormatException e) {
                    toastShow("请录入机具的sn码");
                    return;
                }
                // Both fields were left blank, so there is no range to apply.
                if(snStart.isEmpty() && snEnd.isEmpty()){
                    toastShow("请录入机具的sn码");
                    return;
                }
                applySnFilter();
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 取消选择
                dialog.dismiss();
            }
        });

        dialog = builder.create();
        dialog.show();
        dialog.getWindow().setContentView(layout);
        dialog.getWindow().setGravity(Gravity.CENTER);
        // Clearing these flags lets the EditTexts in the custom layout take focus and the soft
        // keyboard, which the next line opens as visible.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }

    //  按sn中的数字部分筛选机具
    public final void applySnFilter(){
        for(int i=0; i<allMachines.size(); i++){
            allMachines.get(i).setChecked(false);
        }
        if(snStart.isEmpty()){
            // 小于结尾的sn
            selectedMachines.clear();
            for(int i=0; i<allMachines.size(); i++){
                String snString = "" + allMachines.get(i).getSn();
                Pattern pattern = Pattern.compile("\\d+");
                Matcher matcher = pattern.matcher(snString);
                if(!matcher.find()) continue;
                int snInt;
                try { snInt = Integer.parseInt(matcher.group()); } catch (NumberFormatException e) { continue; }
                // Upper bound only. With snEnd "200", "SN199" is kept and "SN200" is dropped.
                if(snInt < Integer.parseInt(snEnd)){
                    selectedMachines.add(allMachines.get(i));
                }
            }
            // Resets select-all, shows the new total on the box and zeroes the selected count to
            // match the flags cleared above.
            checkAll.setChecked(false);
            checkAll.setText("共" + selectedMachines.size() + "台");
            selectedCountView.setText("已选:0台");
            machineAdapter.notifyDataSetChanged();
        }else if(snEnd.isEmpty()){
            // 大于起点的sn
            selectedMachines.clear();
            for(int i=0; i<allMachines.size(); i++){
                String snString = "" + allMachines.get(i).getSn();
                Pattern pattern = Pattern.compile("\\d+");
                Matcher matcher = pattern.matcher(snString);
                if(!matcher.find()) continue;
                int snInt;
                try { snInt = Integer.parseInt(matcher.group()); } catch (NumberFormatException e) { continue; }
                // Lower bound only. With snStart "100", "SN101" is kept and "SN100" is dropped.
                if(snInt > Integer.parseInt(snStart)){
                    selectedMachines.add(allMachines.get(i));
                }
            }
            checkAll.setChecked(false);
            checkAll.setText("共" + selectedMachines.size() + "台");
            selectedCountView.setText("已选:0台");
            machineAdapter.notifyDataSetChanged();
        }else{
            // 区间筛选
            selectedMachines.clear();
            for(int i=0; i<allMachines.size(); i++){
                String snString = "" + allMachines.get(i).getSn();
                Pattern pattern = Pattern.compile("\\d+");
                Matcher matcher = pattern.matcher(snString);
                if(!matcher.find()) continue;
                int snInt;
                try { snInt = Integer.parseInt(matcher.group()); } catch (NumberFormatException e) { continue; }
                // Both bounds. Start 100 and end 200 keep the digit values 101 to 199; a start not
                // below the end leaves the list empty.
                if(snInt > Integer.parseInt(snStart) && snInt < Integer.parseInt(snEnd)){
                    selectedMachines.add(allMachines.get(i));
                }
            }
            checkAll.setChecked(false);
            checkAll.setText("共" + selectedMachines.size() + "台");
            selectedCountView.setText("已选:0台");
            machineAdapter.notifyDataSetChanged();
        }
    }

    /******************************************************************/
    /*****************************（加载数据）***************************/
    /******************************************************************/

    //  加载可回拨政策
    public final void loadPolicies(){
        // The status code is turned into a string and tested with contains. 200 fills policies,
        // 401 sends the user to log in again, and anything else logs and toasts the message. The
        // empty view here follows the policy list, not the machine list.
        addSubscription(apiStores().loadCallbackPolicy(userId, userToken), new ApiCallback<CallbackPolicyModel>() {
            @Override
            public void onSuccess(CallbackPolicyModel model) {
                if(model == null){
                    Logger.error("*************查询可回拨政策 数据获取失败: data = null");
                }else{
                    String code = "" + model.getCode();
                    String msg = "" + model.getMsg();
                    if(code.contains("200")){
                        // 数据获取成功
                        policies.clear();
                        policies.addAll(model.getData());
                        if(policies.size() > 0){
                            emptyLayout.setVisibility(View.GONE);
                        }else{
                            emptyLayout.setVisibility(View.VISIBLE);
                        }
                    }else if(code.contains("401")){
                        // 权限错误强制重新登录
                        toLoginClass();
                    }else{
                        Logger.error("***************查询可回拨政策 数据返回失败 msg = " + msg);
                        toastShow(msg, Gravity.BOTTOM, 0, QMUIDisplayHelper.dpToPx(18), 0);
                    }
                }
            }

            @Override
            public void onFailure(String msg) {
                Logger.error("*************查询可回拨政策 请求失败 msg = " + msg);
                toastShow(msg, Gravity.BOTTOM, 0, QMUIDisplayHelper.dpToPx(18), 0);
            }

            @Override
            public void onFinish() {
            }
        });
    }

    //  加载可回拨机具列表数据data
    public final void requestMachines(){
        // Loads the machines for the current policyId. finishRefresh(true) runs for any response
        // that arrives, even when the code is not 200; only a transport failure ends the refresh
        // with false.
        addSubscription(apiStores().loadCallbackMachines(userId, userToken, policyId),
                new ApiCallback<CallbackMachinesModel>() {
            @Override
            public void onSuccess(CallbackMachinesModel model) {
                // 刷新结束
                refreshLayout.finishRefresh(true);
                if(model == null){
                    Logger.error("*************查询可回拨机具 数据获取失败: data = null");
                }else{
                    String code = "" + model.getCode();
                    String msg = "" + model.getMsg();
                    if(code.contains("200")){
                        // 数据获取成功
                        allMachines.clear();
                        selectedMachines.clear();
                        for(int i=0; i<model.getData().size(); i++){
                            // Flags from the response are cleared so nothing starts out selected.
                            model.getData().get(i).setChecked(false);
                        }
                        allMachines.addAll(model.getData());
                        // Both lists start with the same objects; a later filter only shrinks
                        // selectedMachines.
                        selectedMachines.addAll(allMachines);
                        checkAll.setChecked(false);
                        checkAll.setText("共" + selectedMachines.size() + "台");
                        selectedCountView.setText("已选:0台");
                        machineAdapter.notifyDataSetChanged();
                    }else if(code.contains("401")){
                        // 权限错误强制重新登录
                        toLoginClass();
                    }else{
                        Logger.error("***************查询可回拨机具 数据返回失败 msg = " + msg);
                        toastShow(msg, Gravity.BOTTOM, 0, QMUIDisplayHelper.dpToPx(18), 0);
                    }
                }
            }

            @Override
            public void onFailure(String msg) {
                // 结束刷新
                refreshLayout.finishRefresh(false);
                Logger.error("*************查询可回拨机具 请求失败 msg = " + msg);
                toastShow(msg, Gravity.BOTTOM, 0, QMUIDisplayHelper.dpToPx(18), 0);
            }

            @Override
            public void onFinish() {
            }
        });
    }

    // 提交回拨机具申请
    public final void submitCallbackRequest(){
        Logger.error("*************查询可回拨机具: userIdList = " + userIdList + " , snList = " + snList);
        // Only userIdList and snList are sent, both built by the submit click just before the
        // confirm dialog opened.
        addSubscription(apiStores().loadSubmitCallback(userId, userToken, userIdList, snList),
                new ApiCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject model) {
                if(model == null){
                    Logger.error("*************提交回拨机具 数据获取失败: data = null");
                }else{
                    Logger.error("*************取消终端返现截留 data = " + model);
                    // The code is read from the raw JSON and turned into a string, so a missing
                    // key becomes "null" and takes the failure branch.
                    String code = "" + model.get("code");
                    String msg = "" + model.get("msg");
                    if(code.contains("200")){
                        // 申请成功
                        toastShow(msg);
                        // 刷新列表
                        refreshLayout.autoRefresh();
                    }else{
                        Logger.error("***************提交回拨机具 数据返回失败 msg = " + msg);
                        toastShow(msg);
                    }
                }
            }

            @Override
            public void onFailure(String msg) {
                Logger.error("*************提交回拨机具 请求失败 msg = " + msg);
                toastShow(msg);
            }

            @Override
            public void onFinish() {
            }
        });
    }
}
