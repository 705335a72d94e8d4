/*
 * Shows a pull-to-refresh list of bonus records fetched from the server, and lets the user narrow
 * it with criteria chosen on BonusScreeningActivity. onCreate builds the views and calls
 * autoRefresh; the refresh listener then runs requestLoad. A successful response replaces
 * bonusData and copies all of it into bonusShowList, the list the BonusAdapter was built with. The
 * filter icon starts the screening screen with request code 101. Its result stores five criterion
 * strings and calls applyFilter, which always reads from bonusData and refills bonusShowList in
 * place, so a new filter replaces the old one instead of stacking on it. Tapping a row sends the
 * fields of that displayed row to BonusDetailsActivity.
 */
package com.hc.posalliance.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hc.posalliance.R;
import com.hc.posalliance.base.BaseActivity;
import com.hc.posalliance.model.BonusListModel;
import com.hc.posalliance.retrofit.ApiCallback;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.adapter.BonusAdapter;
import app.util.Logger;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Relies on BaseActivity for mActivity, userId, userToken, apiStores, addSubscription, toClass,
 * toLoginClass and toastShow, none of which is declared here. Three lists take part: bonusData
 * holds the last server result, bonusCopyData is applyFilter's scratch buffer, and bonusShowList
 * is what the adapter displays.
 */
public class BonusListActivity extends BaseActivity {
    
    public ImageButton btn_back;
    public ConstraintLayout layout_title;
    /**
     * Clicking it opens the screening screen; initView raises it above its siblings.
     */
    public ImageView imageview_filter;
    
    /**
     * Its refresh listener is the only caller of requestLoad. The listener fires on a pull-down
     * and on the autoRefresh call in onCreate.
     */
    public SmartRefreshLayout smartRefreshLayout;
    public RecyclerView recyclerView;
    /**
     * Empty-state view. Its visibility is recomputed after every change to bonusShowList, both in
     * requestLoad's 200 branch and in each applyFilter branch.
     */
    public ConstraintLayout layout_no_data;
    /**
     * Created once in initView around bonusShowList; every later change to that list is followed
     * by notifyDataSetChanged.
     */
    public BonusAdapter bonusAdapter;
    //奖金被筛选掉后的显示数据集
    public List<BonusListModel.Data> bonusShowList;
    //正常的奖金数据
    public List<BonusListModel.Data> bonusData;
    //被筛选数据集
    public List<BonusListModel.Data> bonusCopyData;
    //筛选
    //业务员
    public String cms_user_name = "";
    //机具编码
    public String sn = "";
    //出账状态
    public String outMoneyState = "";
    //激活日期
    public String activeTime = "";
    //所属平台
    public String belongPlatform = "";
    
    /**
     * Order matters here. initView must run before autoRefresh, because initView assigns
     * smartRefreshLayout and installs the listener that turns autoRefresh into a requestLoad call.
     * With the two calls swapped, smartRefreshLayout would still be null.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bonus_list);
        //沉浸式
        QMUIStatusBarHelper.translucent(this);
        // Light mode asks the helper for dark status-bar icons.
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        
        initView();
        
        // Plays the refresh header animation and fires the OnRefreshListener set in initView,
        // which performs the first load; nothing is fetched before this.
        smartRefreshLayout.autoRefresh();
        
    }
    
    /**
     * Only wires views, handlers and the refresh layout, and loads no data. The three lists are
     * created before the adapter so that the adapter receives a non-null list.
     */
    public final void initView() {
        
        btn_back = findViewById(R.id.btn_back);
        TextView textview_title = findViewById(R.id.textview_title);
        layout_title = findViewById(R.id.layout_title);
        // The status bar was made translucent in onCreate, so content can draw beneath it; padding
        // the title bar by the status-bar height keeps the title out from under the icons.
        layout_title.setPadding(0, QMUIStatusBarHelper.getStatusbarHeight(this), 0, 0);
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the screen without setting a result for any caller.
                finish();
            }
        });
        imageview_filter = findViewById(R.id.imageview_filter);
        //将筛选图片设置到最前端
        imageview_filter.bringToFront();
        // Request code 101 is the value onActivityResult checks before reading the criteria, so
        // the two numbers must be changed together.
        imageview_filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转至奖金筛选页面
                toClass(BonusScreeningActivity.class, 101);
            }
        });
        
        smartRefreshLayout = findViewById(R.id.smartRefreshLayout);
        recyclerView = findViewById(R.id.recyclerView);
        layout_no_data = findViewById(R.id.layout_no_data);
        
        // These lists are only cleared and refilled from here on, never reassigned, so the list
        // handed to BonusAdapter below stays the one being updated.
        bonusShowList = new ArrayList<>();
        bonusData = new ArrayList<>();
        bonusCopyData = new ArrayList<>();
        
        // A default LinearLayoutManager lays the rows out in one vertical column.
        recyclerView.setLayoutManager(new LinearLayoutManager(BonusListActivity.this));
        // mActivity, inherited, is the context; bonusShowList is still empty at this point and is
        // filled by requestLoad.
        bonusAdapter = new BonusAdapter(mActivity, bonusShowList);
        recyclerView.setAdapter(bonusAdapter);
        bonusAdapter.setOnItemClickListener(new BonusAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                
                // position indexes bonusShowList, the filtered list on screen, not bonusData.
                // After a filter, position 0 is the first matching record, not the first record
                // loaded.
                Bundle bundle = new Bundle();
                bundle.putInt("son_type_id",
                        bonusShowList.get(position).getSon_type_id());
                // Appending "" turns a null value into the text "null" rather than storing null;
                // the putInt fields pass their numbers unchanged.
                bundle.putString("policy_name",
                        bonusShowList.get(position).getPolicy_name() + "");
                bundle.putString("sn",
                        bonusShowList.get(position).getSn() + "");
                bundle.putString("sn_user_name",
                        bonusShowList.get(position).getSn_user_name() + "");
                bundle.putInt("partner_dist",
                        bonusShowList.get(position).getPartner_dist());
                bundle.putString("total_money",
                        bonusShowList.get(position).getTotal_money() + "");
                bundle.putString("money",
                        bonusShowList.get(position).getMoney() + "");
                bundle.putString("active_time",
                        bonusShowList.get(position).getActive_time() + "");
                // The same status number that applyFilter compares as text against the chosen
                // status criterion.
                bundle.putInt("status",
                        bonusShowList.get(position).getStatus());
                bundle.putString("in_time",
                        bonusShowList.get(position).getIn_time() + "");
                // Opens the detail screen with these extras; no result is expected back from it.
                toClass(BonusDetailsActivity.class, bundle);
            }
        });
        
        //设置是否启用下拉刷新功能
        smartRefreshLayout.setEnableRefresh(true);
        //是否启用上拉加载功能
        smartRefreshLayout.setEnableLoadMore(false);
        //设置头部样式
        ClassicsHeader header = new ClassicsHeader(mActivity);
        // With last-time enabled the classic header also displays when the list was last
        // refreshed.
        header.setEnableLastTime(true);
        smartRefreshLayout.setRefreshHeader(header);
        
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Every pull-down reloads the full list from the server, and so does the
                // autoRefresh in onCreate.
                requestLoad();
            }
        });
        
    }
    
    /**
     * Fetches all bonus records. On a 200 code it replaces both bonusData and bonusShowList with
     * them. The five filter strings keep their values but applyFilter is not re-run, so after a
     * refresh every record is shown even if a filter was set earlier.
     */
    public final void requestLoad() {
        // userId and userToken are inherited fields. The request is registered through
        // addSubscription with the callback below, which receives either a model or a failure
        // message.
        addSubscription(apiStores().loadRewardDetails(userId, userToken, ""), new ApiCallback<BonusListModel>() {
            @Override
            public void onSuccess(BonusListModel model) {
                // Refresh is ended before the null check so the header stops spinning even when no
                // model arrives. finishLoadMore is called as well, although load-more is disabled
                // in initView.
                smartRefreshLayout.finishRefresh(true);//传入false表示刷新失败
                smartRefreshLayout.finishLoadMore(true);//传入false表示加载失败
                // A null model is only logged; the lists and the empty-state view keep their
                // previous state and no toast appears.
                if (null == model) {
                    Logger.error("*************获取奖金明细 数据获取失败: data = null");
                    
                    return;
                }
                // Concatenating with "" turns a null code into the text "null". That text matches
                // neither test below, so it ends in the error toast with msg likewise "null".
                String code = model.getCode() + "";
                String msg = model.getMsg() + "";
                
                // contains is a substring test. "200" matches, but so does a code such as "12003",
                // and any code holding both 200 and 401 takes this branch first.
                if (code.contains("200")) {
                    
                    // Both lists are cleared before refilling so old rows are not kept. Example:
                    // with 10 old rows and 8 new ones, 8 are shown, not 18.
                    bonusData.clear();
                    
                    bonusShowList.clear();
                    
                    bonusData.addAll(model.getData());
                    
                    // The display list gets the complete new result, regardless of any filter
                    // strings set earlier.
                    bonusShowList.addAll(bonusData);
                    
                    // The whole content was replaced, so every row is redrawn rather than single
                    // items.
                    bonusAdapter.notifyDataSetChanged();
                    
                    // Example: an empty data array from the server leaves size 0, so the
                    // empty-state view is shown and the list area stays blank.
                    if (bonusShowList.size() > 0) {
                        layout_no_data.setVisibility(View.GONE);
                    } else {
                        layout_no_data.setVisibility(View.VISIBLE);
                    }
                    
                } else if (code.contains("401")) {
                    //重新登录
                    toLoginClass();
                } else {
                    // Reached for any other code, for example "500". The message is logged and
                    // also shown to the user at the bottom of the screen.
                    Logger.error("***************获取奖金明细 数据返回失败 msg = " + msg);
                    toastShow(msg, Gravity.BOTTOM, 0, QMUIDisplayHelper.dpToPx(18), 0);
                }
            }
            
            @Override
            public void onFailure(String msg) {
                // Network or parsing failure; the message is both logged and shown as a toast.
                Logger.error("*************获取奖金明细 msg = " + msg);
                // Passing false marks the refresh as failed. The lists are not touched, so rows
                // from the last successful load stay on screen.
                smartRefreshLayout.finishRefresh(false);//传入false表示刷新失败
                smartRefreshLayout.finishLoadMore(false);//传入false表示加载失败
                
                toastShow(msg, Gravity.BOTTOM, 0, QMUIDisplayHelper.dpToPx(18), 0);
            }
            
            // Nothing is needed here, because onSuccess and onFailure each already end the
            // refresh.
            @Override
            public void onFinish() {
            }
        });
    }
    
    /**
     * Receives the criteria chosen on the screening screen opened from the filter icon.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 101 with RESULT_OK is handled; a cancelled screening leaves the current
        // filter strings and the list unchanged.
        if (requestCode == 101 && resultCode == RESULT_OK) {
            
            // Keys agent, terminal_num, status, time and type fill the five criterion fields. A
            // missing key defaults to "", which applyFilter treats as an unused criterion.
            Bundle bundle = data.getExtras();
            // No extras means no new criteria, so nothing is re-filtered.
            if (null == bundle) {
                return;
            }
            //筛选
            //业务员
            cms_user_name = bundle.getString("agent", "");
            //机具编码
            sn = bundle.getString("terminal_num", "");
            //出账状态
            outMoneyState = bundle.getString("status", "");
            //激活日期
            activeTime = bundle.getString("time", "");
            //所属平台
            belongPlatform = bundle.getString("type", "");
            
            // Filtering runs at once against the data already loaded; no new request is sent.
            applyFilter();
        }
    }
    
    /**
     * Each of the 32 on/off combinations of the five criteria has exactly one branch, so in effect
     * every non-empty criterion must match and empty ones are ignored. The agent is compared with
     * sn_user_name exactly. sn and activeTime need only appear inside the row's serial and
     * activation time. status and platform must equal the row's status and son_type_id numbers
     * written as text. A change to one matching rule must be repeated in every branch that uses
     * it.
     */
    public final void applyFilter() {
        // Cleared first so matches from an earlier run do not pile up; each branch refills it from
        // scratch.
        bonusCopyData.clear();
        // With all five criteria empty, the full bonusData is shown again, for example after the
        // user clears every field on the screening screen.
        if (cms_user_name.isEmpty() && sn.isEmpty() && outMoneyState.isEmpty() && activeTime.isEmpty() && belongPlatform.isEmpty()) {
            //不筛选
            //清空展示的数据集
            bonusShowList.clear();
            //重新添加原始数据
            bonusShowList.addAll(bonusData);
            //刷新
            bonusAdapter.notifyDataSetChanged();
            //处理无数据图片显示问题
            if (bonusShowList.size() > 0) {
                // Both outcomes are set explicitly so a view left visible by an earlier empty
                // filter is hidden again.
                layout_no_data.setVisibility(View.GONE);
            } else {
                layout_no_data.setVisibility(View.VISIBLE);
            }
            
        } else if (!cms_user_name.isEmpty() && !sn.isEmpty() && !outMoneyState.isEmpty() && !activeTime.isEmpty() && !belongPlatform.isEmpty()) {
            //按照五个条件进行筛选
            for (int i = 0; i < bonusData.size(); i++) {
                // Five-way match. Example: status "1" matches a row with status 1, but "01" does
                // not, because the number is printed without leading zeros.
                if (cms_user_name.equals(bonusData.get(i).getSn_user_name() + "") &&
                        bonusData.get(i).getSn().contains(sn) &&
                        outMoneyState.equals(bonusData.get(i).getStatus() + "") &&
                        bonusData.get(i).getActive_time().contains(activeTime) &&
                        belongPlatform.equals(bonusData.get(i).getSon_type_id() + "")) {
                    // Matches are collected in bonusData order, so the filtered list keeps the
                    // order the server returned.
                    bonusCopyData.add(bonusData.get(i));
                }
            }
            //清空展示的数据集
            bonusShowList.clear();
            //添加筛选后的数据
            bonusShowList.addAll(bonusCopyData);
            //刷新
            bonusAdapter.notifyDataSetChanged();
            //处理无数据图片显示问题
            if (bonusShowList.size() > 0) {
                // With all five criteria set a single mismatch excludes a row, so an empty result
                // here is common and shows the empty-state view.
                layout_no_data.setVisibility(View.GONE);
            } else {
                layout_no_data.setVisibility(View.VISIBLE);
            }
            
        } else if (cms_user_name.isEmpty() && !sn.isEmpty() && !outMoneyState.isEmpty() && !activeTime.isEmpty() && !belongPlatform.isEmpty()) {
            //按照机具编码、出账状态、激活日期和所属平台进行筛选
            for (int i = 0; i < bonusData.size(); i++) {
                // Agent is ignored here. Example: sn "88" matches the serials "A8801" and "1288"
                // alike, since contains searches the whole serial.
                if (bonusData.get(i).getSn().contains(sn) &&
                        outMoneyState.equals(bonusData.get(i).getStatus() + "") &&
                        bonusData.get(i).getActive_time().contains(activeTime) &&
                        belongPlatform.equals(bonusData.get(i).getSon_type_id() + "")) {
                    bonusCopyData.add(bonusData.get(i));
                }
            }
            //清空展示的数据集
            bonusShowList.clear();
            //添加筛选后的数据
            bonusShowList.addAll(bonusCopyData);
            //刷新
            bonusAdapter.notifyDataSetChanged();
            //处理无数据图片显示问题
            if (bonusShowList.size() > 0) {
                layout_no_data.setVisibility(View.GONE);
            } else {
                layout_no_data.setVisibility(View.VISIBLE);
            }
        } else if (!cms_user_name.isEmpty() && sn.isEmpty() && !outMoneyState.isEmpty() && !activeTime.isEmpty() && !belongPlatform.isEmpty()) {
            //根据业务员、激活日期、出账状态和所属平台进行筛选
            for (int i = 0; i < bonusData.size(); i++) {
                // Serial is ignored. The agent test is exact and case-sensitive, so "abc" does not
                // match a row whose name is "ABC".
                if (cms_user_name.equals(bonusData.get(i).getSn_user_name() + "") &&
                        outMoneyState.equals(bonusData.get(i).getStatus() + "") &&
                        bonusData.get(i).getActive_time().contains(activeTime) &&
                        belongPlatform.equals(bonusData.get(i).getSon_type_id() + "")) {
                    bonusCopyData.add(bonusData.get(i));
                }
            }
            //清空展示的数据集
            bonusShowList.clear();
            //添加筛选后的数据
            bonusShowList.addAll(bonusCopyData);
            //刷新
            bonusAdapter.notifyDataSetChanged();
            //处理无数据图片显示问题
            if (bonusShowList.size() > 0) {
                layout_no_data.setVisibility(View.GONE);
            } else {
                layout_no_data.setVisibility(View.VISIBLE);
            }
        } else if (!cms_user_name.isEmpty() && !sn.isEmpty() && !outMoneyState.isEmpty() && !activeTime.isEmpty() && belongPlatform.isEmpty()) {
            //按照业务员、机具编码、出账状态和激活日期进行筛选
            for (int i = 0; i < bonusData.size(); i++) {
                // Platform is ignored, so rows of any son_type_id pass when the other four tests
                // hold.
                if (cms_user_name.equals(bonusData.get(i).getSn_user_name() + "") &&
                        bonusData.get(i).getSn().contains(sn) &&
                        outMoneyState.equals(bonusData.get(i).getStatus() + "") &&
                        bonusData.get(i).getActive_time().contains(activeTime)) {
                    bonusCopyData.add(bonusData.get(i));
                }
            }
            //清空展示的数据集
            bonusShowList.clear();
            //添加筛选后的数据
            bonusShowList.addAll(bonusCopyData);
            //刷新
            bonusAdapter.notifyDataSetChanged();
            //处理无数据图片显示问题
            if (bonusShowList.size() > 0) {
                layout_no_data.setVisibility(View.GONE);
            } else {
                layout_no_data.setVisibility(View.VISIBLE);
            }
        } else if (cms_user_name.isEmpty() && sn.isEmpty() && !outMoneyState.isEmpty() && !activeTime.isEmpty() && !belongPlatform.isEmpty()) {
            //按照出账状态、激活日期和所属平台进行筛选
            for (int i = 0; i < bonusData.size(); i++) {
                // Agent and serial are empty and skipped; status, activation time and platform
                // must all hold.
                if (outMoneyState.equals(bonusData.get(i).getStatus() + "") &&
                        bonusData.get(i).getActive_time().contains(activeTime) &&
                        belongPlatform.equals(bonusData.get(i).getSon_type_id() + "")) {
                    bonusCopyData.add(bonusData.get(i));
                }
            }
            //清空展示的数据集
            bonusShowList.clear();
            //添加筛选后的数据
            bonusShowList.addAll(bonusCopyData);
            //刷新
            bonusAdapter.notifyDataSetChanged();
            //处理无数据图片显示问题
            if (bonusShowList.size() > 0) {
                layout_no_data.setVisibility(View.GONE);
            } else {
                layout_no_data.setVisibility(View.VISIBLE);
            }
        } else if (cms_user_name.isEmpty() && !sn.isEmpty() && outMoneyState.isEmpty() && !activeTime.isEmpty() && !belongPlatform.isEmpty()) {
            //按照机具编码、激活日期和所属平台进行筛选
            for (int i = 0; i < bonusData.size(); i++) {
                // Status is skipped here, so rows of any status pass when serial, activation time
                // and platform match.
                if (bonusData.get(i).getSn().contains(sn) &&
                        bonusData.get(i).getActive_time().contains(activeTime) &&
                        belongPlatform.equals(bonusData.get(i).getSon_type_id() + "")) {
                    bonusCopyData.add(bonusData.get(i));
                }
            }
            //清空展示的数据集
            bonusShowList.clear();
            //添加筛选后的数据
            bonusShowList.addAll(bonusCopyData);
            //刷新
            bonusAdapter.notifyDataSetChanged();
            //处理无数据图片显示问题
            if (bonusShowList.size() > 0) {
                layout_no_data.setVisibility(View.GONE);
            } else {
                layout_no_data.setVisibility(View.VISIBLE);
            }
        } else if (cms_user_name.isEmpty() && !sn.isEmpty() && !outMoneyState.isEmpty() && activeTime.isEmpty() && !belongPlatform.isEmpty()) {
            //按照机具编码、出账状态和所属平台进行筛选
            for (int i = 0; i < bonusData.size(); i++) {
                // Activation time is skipped. Platform "2" keeps only rows whose son_type_id
                // prints as 2, so 12 and 20 are dropped.
                if (bonusData.get(i).getSn().contains(sn) &&
                        outMoneyState.equals(bonusData.get(i).getStatus() + "") &&
                        belongPlatform.equals(bonusData.get(i).getSon_type_id() + "")) {
                    bonusCopyData.add(bonusData.get(i));
                }
            }
            //清空展示的数据集
            bonusShowList.clear();
            //添加筛选后的数据
            bonusShowList.addAll(bonusCopyData);
            //刷新
            bonusAdapter.notifyDataSetChanged();
            //处理无数据图片显示问题
            if (bonusShowList.size() > 0) {
                layout_no_data.setVisibility(View.GONE);
            } else {
                layout_no_data.setVisibility(View.VISIBLE);
            }
        } else if (cms_user_name.isEmpty() && !sn.isEmpty() && !outMoneyState.isEmpty() && !activeTime.isEmpty() && belongPlatform.isEmpty()) {
            //按照机具编码、出账状态和激活日期进行筛选
            for (int i = 0; i < bonusData.size(); i++) {
                // Agent and platform are skipped. Java's && stops at the first failing test, so
                // getActive_time is not read for rows already rejected by serial or status.
                if (bonusData.get(i).getSn().contains(sn) &&
                        outMoneyState.equals(bonusData.get(i).getStatus() + "") &&
                        bonusData.get(i).getActive_time().contains(activeTime)) {
                    bonusCopyData.add(bonusData.get(i));
                }
            }
            //清空展示的数据集
            bonusShowList.clear();
            //添加筛选后的数据
            bonusShowList.addAll(bonusCopyData);
            //刷新
            bonusAdapter.notifyDataSetChanged();
            //处理无数据图片显示问题
            if (bonusShowList.size() > 0) {
                layout_no_data.setVisibility(View.GONE);
            } else {
                layout_no_data.setVisibility(View.VISIBLE);
            }
        } else if (cms_user_name.isEmpty() && sn.isEmpty() && !outMoneyState.isEmpty() && !activeTime.isEmpty() && belongPlatform.isEmpty()) {
            //按照出账状态和激活日期进行筛选
            for (int i = 0; i < bonusData.size(); i++) {
                // Example: status "0" with a time criterion keeps a row with status 0 only if that
                // text appears somewhere in its activation time.
                if (outMoneyState.equals(bonusData.get(i).getStatus() + "") &&
                        bonusData.get(i).getActive_time().contains(activeTime)) {
                    bonusCopyData.add(bonusData.get(i));
                }
            }
            //清空展示的数据集
            bonusShowList.clear();
            //添加筛选后的数据
            bonusShowList.addAll(bonusCopyData);
            //刷新
            bonusAdapter.notifyDataSetChanged();
            //处理无数据图片显示问题
            if (bonusShowList.size() > 0) {
                layout_no_data.setVisibility(View.GONE);
            } else {
                layout_no_data.setVisibility(View.VISIBLE);
            }
        } else if (cms_user_name.isEmpty() && sn.isEmpty() && !outMoneyState.isEmpty() && activeTime.isEmpty() && belongPlatform.isEmpty()) {
            //按照出账状态进行筛选
            for (int i = 0; i < bonusData.size(); i++) {
                // Status alone. A row passes when its status number as text equals the chosen
                // string, so "1" keeps status 1 and drops status 10.
                if (outMoneyState.equals(bonusData.get(i).getStatus() + "")) {
                    bonusCopyData.add(bonusData.get(i));
                }
            }
            //清空展示的数据集
            bonusShowList.clear();
            //添加筛选后的数据
            bonusShowList.addAll(bonusCopyData);
            //刷新
            bonusAdapter.notifyDataSetChanged();
            //处理无数据图片显示问题
            if (bonusShowList.size() > 0) {
                layout_no_data.setVisibility(View.GONE);
            } else {
                layout_no_data.setVisibility(View.VISIBLE);
            }
        } else if (cms_user_name.isEmpty() && !sn.isEmpty() && outMoneyState.isEmpty() && activeTime.isEmpty() && belongPlatform.isEmpty()) {
            //按照机具编码进行筛选
            for (int i = 0; i < bonusData.size(); i++) {
                // Serial alone, as a substring test: sn "7" keeps every row whose serial has a 7
                // in any position.
                if (bonusData.get(i).getSn().contains(sn)) {
                    bonusCopyData.add(bonusData.get(i));
                }
            }
            //清空展示的数据集
            bonusShowList.clear();
            //添加筛选后的数据
            bonusShowList.addAll(bonusCopyData);
            //刷新
            bonusAdapter.notifyDataSetChanged();
            //处理无数据图片显示问题
            if (bonusShowList.size() > 0) {
                layout_no_data.setVisibility(View.GONE);
            } else {
                layout_no_data.setVisibility(View.VISIBLE);
            }
        } else if (!cms_user_name.isEmpty() && sn.isEmpty() && outMoneyState.isEmpty() && !activeTime.isEmpty() && !belongPlatform.isEmpty()) {
            //按照业务员、激活日期和所属平台进行筛选
            for (int i = 0; i < bonusData.size(); i++) {
                // Agent, activation time and platform must match; serial and status are skipped.
                if (cms_user_name.equals(bonusData.get(i).getSn_user_name() + "") &&
                        bonusData.get(i).getActive_time().contains(activeTime) &&
                        belongPlatform.equals(bonusData.get(i).getSon_type_id() + "")) {
                    bonusCopyData.add(bonusData.get(i));
                }
            }
            //清空展示的数据集
            bonusShowList.clear();
            //添加筛选后的数据
            bonusShowList.addAll(bonusCopyData);
            //刷新
            bonusAdapter.notifyDataSetChanged();
            //处理无数据图片显示问题
            if (bonusShowList.size() > 0) {
                layout_no_data.setVisibility(View.GONE);
            } else {
                layout_no_data.setVisibility(View.VISIBLE);
            }
        } else if (!cms_user_name.isEmpty() && sn.isEmpty() && !outMoneyState.isEmpty() && activeTime.isEmpty() && !belongPlatform.isEmpty()) {
            //按照业务员、出账状态和所属平台进行筛选
            for (int i = 0; i < bonusData.size(); i++) {
                // Agent, status and platform must match; serial and activation time are skipped.
                if (cms_user_name.equals(bonusData.get(i).getSn_user_name() + "") &&
                        outMoneyState.equals(bonusData.get(i).getStatus() + "") &&
                        belongPlatform.equals(bonusData.get(i).getSon_type_id() + "")) {
                    bonusCopyData.add(bonusData.get(i));
                }
            }
            //清空展示的数据集
            bonusShowList.clear();
            //添加筛选后的数据
            bonusShowList.addAll(bonusCopyData);
            //刷新
            bonusAdapter.notifyDataSetChanged();
            //处理无数据图片显示问题
            if (bonusShowList.size() > 0) {
                layout_no_data.setVisibility(View.GONE);
            } else {
                layout_no_data.setVisibility(View.VISIBLE);
            }
        } else if (!cms_user_name.isEmpty() && sn.isEmpty() && !outMoneyState.isEmpty() && !activeTime.isEmpty() && belongPlatform.isEmpty()) {
            //按照业务员、出账状态和激活日期进行筛选
            for (int i = 0; i < bonusData.size(); i++) {
                // Agent, status and activation time must match; serial and platform are skipped.
                if (cms_user_name.equals(bonusData.get(i).getSn_user_name() + "") &&
                        outMoneyState.equals(bonusData.get(i).getStatus() + "") &&
                        bonusData.get(i).getActive_time().contains(activeTime)) {
                    bonusCopyData.add(bonusData.get(i));
                }
            }
            //清空展示的数据集
            bonusShowList.clear();
            //添加筛选后的数据
            bonusShowList.addAll(bonusCopyData);
            //刷新
            bonusAdapter.notifyDataSetChanged();
            //处理无数据图片显示问题
            if (bonusShowList.size() > 0) {
                layout_no_data.setVisibility(View.GONE);
            } else {
                layout_no_data.setVisibility(View.VISIBLE);
            }
        } else if (!cms_user_name.isEmpty() && sn.isEmpty() && !outMoneyState.isEmpty() && activeTime.isEmpty() && belongPlatform.isEmpty()) {
            //按照业务员和出账状态进行筛选
            for (int i = 0; i < bonusData.size(); i++) {
                // Agent and status must match. A row whose sn_user_name is null is compared as the
                // text "null".
                if (cms_user_name.equals(bonusData.get(i).getSn_user_name() + "") &&
                        outMoneyState.equals(bonusData.get(i).getStatus() + "")) {
                    bonusCopyData.add(bonusData.get(i));
                }
            }
            //清空展示的数据集
            bonusShowList.clear();
            //添加筛选后的数据
            bonusShowList.addAll(bonusCopyData);
            //刷新
            bonusAdapter.notifyDataSetChanged();
            //处理无数据图片显示问题
            if (bonusShowList.size() > 0) {
                layout_no_data.setVisibility(View.GONE);
            } else {
                layout_no_data.setVisibility(View.VISIBLE);
            }
        } else if (!cms_user_name.isEmpty() && sn.isEmpty() && outMoneyState.isEmpty() && activeTime.isEmpty() && belongPlatform.isEmpty()) {
            //按照业务员进行筛选
            for (int i = 0; i < bonusData.size(); i++) {
                // Agent alone, as exact string equality: a criterion with a trailing space matches
                // no row.
                if (cms_user_name.equals(bonusData.get(i).getSn_user_name() + "")) {
                    bonusCopyData.add(bonusData.get(i));
                }
            }
            //清空展示的数据集
            bonusShowList.clear();
            //添加筛选后的数据
            bonusShowList.addAll(bonusCopyData);
            //刷新
            bonusAdapter.notifyDataSetChanged();
            //处理无数据图片显示问题
            if (bonusShowList.size() > 0) {
                // An unknown agent name leaves the list empty and shows the empty-state view;
                // bonusData itself is never reduced.
                layout_no_data.setVisibility(View.GONE);
            } else {
                layout_no_data.setVisibility(View.VISIBLE);
            }
        } else if (!cms_user_name.isEmpty() && !sn.isEmpty() && outMoneyState.isEmpty() && activeTime.isEmpty() && !belongPlatform.isEmpty()) {
            //按照业务员、机具编码和所属平台进行筛选
            for (int i = 0; i < bonusData.size(); i++) {
                // Agent, serial and platform must match; status and activation time are skipped.
                if (cms_user_name.equals(bonusData.get(i).getSn_user_name() + "") &&
                        bonusData.get(i).getSn().contains(sn) &&
                        belongPlatform.equals(bonusData.get(i).getSon_type_id() + "")) {
                    bonusCopyData.add(bonusData.get(i));
                }
            }
            //清空展示的数据集
            bonusShowList.clear();
            //添加筛选后的数据
            bonusShowList.addAll(bonusCopyData);
            //刷新
            bonusAdapter.notifyDataSetChanged();
            //处理无数据图片显示问题
            if (bonusShowList.size() > 0) {
                layout_no_data.setVisibility(View.GONE);
            } else {
                layout_no_data.setVisibility(View.VISIBLE);
            }
        } else if (!cms_user_name.isEmpty() && !sn.isEmpty() && outMoneyState.isEmpty() && !activeTime.isEmpty() && belongPlatform.isEmpty()) {
            //按照业务员、机具编码和激活日期进行筛选
            for (int i = 0; i < bonusData.size(); i++) {
                // Agent, serial and activation time must match; status and platform are skipped.
                if (cms_user_name.equals(bonusData.get(i).getSn_user_name() + "") &&
                        bonusData.get(i).getSn().contains(sn) &&
                        bonusData.get(i).getActive_time().contains(activeTime)) {
                    bonusCopyData.add(bonusData.get(i));
                }
            }
            //清空展示的数据集
            bonusShowList.clear();
            //添加筛选后的数据
            bonusShowList.addAll(bonusCopyData);
            //刷新
            bonusAdapter.notifyDataSetChanged();
            //处理无数据图片显示问题
            if (bonusShowList.size() > 0) {
                layout_no_data.setVisibility(View.GONE);
            } else {
                layout_no_data.setVisibility(View.VISIBLE);
            }
        } else if (cms_user_name.isEmpty() && sn.isEmpty() && outMoneyState.isEmpty() && !activeTime.isEmpty() && !belongPlatform.isEmpty()) {
            //按照激活日期和所属平台进行筛选
            for (int i = 0; i < bonusData.size(); i++) {
                // Activation time and platform must match. Example: platform "3" with a time
                // criterion keeps only rows of son_type_id 3 whose activation time contains that
                // text.
                if (bonusData.get(i).getActive_time().contains(activeTime) &&
                        belongPlatform.equals(bonusData.get(i).getSon_type_id() + "")) {
                    bonusCopyData.add(bonusData.get(i));
                }
            }
            //清空展示的数据集
            bonusShowList.clear();
            //添加筛选后的数据
            bonusShowList.addAll(bonusCopyData);
            //刷新
            bonusAdapter.notifyDataSetChanged();
            //处理无数据图片显示问题
            if (bonusShowList.size() > 0) {
                layout_no_data.setVisibility(View.GONE);
            } else {
                layout_no_data.setVisibility(View.VISIBLE);
            }
        } else if (cms_user_name.isEmpty() && sn.isEmpty() && !outMoneyState.isEmpty() && activeTime.isEmpty() && !belongPlatform.isEmpty()) {
            //按照出账状态和所属平台进行筛选
            for (int i = 0; i < bonusData.size(); i++) {
                // Status and platform, both compared as the text of the row's numbers.
                if (outMoneyState.equals(bonusData.get(i).getStatus() + "") &&
                        belongPlatform.equals(bonusData.get(i).getSon_type_id() + "")) {
                    bonusCopyData.add(bonusData.get(i));
                }
            }
            //清空展示的数据集
            bonusShowList.clear();
            //添加筛选后的数据
            bonusShowList.addAll(bonusCopyData);
            //刷新
            bonusAdapter.notifyDataSetChanged();
            //处理无数据图片显示问题
            if (bonusShowList.size() > 0) {
                layout_no_data.setVisibility(View.GONE);
            } else {
                layout_no_data.setVisibility(View.VISIBLE);
            }
        } else if (cms_user_name.isEmpty() && !sn.isEmpty() && !outMoneyState.isEmpty() && activeTime.isEmpty() && belongPlatform.isEmpty()) {
            //按照机具编码和出账状态进行筛选
            for (int i = 0; i < bonusData.size(); i++) {
                // Serial by substring and status by exact text; the other three criteria are
                // empty.
                if (bonusData.get(i).getSn().contains(sn) &&
                        outMoneyState.equals(bonusData.get(i).getStatus() + "")) {
                    bonusCopyData.add(bonusData.get(i));
                }
            }
            //清空展示的数据集
            bonusShowList.clear();
            //添加筛选后的数据
            bonusShowList.addAll(bonusCopyData);
            //刷新
            bonusAdapter.notifyDataSetChanged();
            //处理无数据图片显示问题
            if (bonusShowList.size() > 0) {
                layout_no_data.setVisibility(View.GONE);
            } else {
                layout_no_data.setVisibility(View.VISIBLE);
            }
        } else if (!cms_user_name.isEmpty() && !sn.isEmpty() && outMoneyState.isEmpty() && !activeTime.isEmpty() && !belongPlatform.isEmpty()) {
            //按照业务员、机具编码、激活日期和所属平台进行筛选
            for (int i = 0; i < bonusData.size(); i++) {
                // Four criteria: everything except status, so rows of any status can pass.
                if (cms_user_name.equals(bonusData.get(i).getSn_user_name() + "") &&
                        bonusData.get(i).getSn().contains(sn) &&
                        bonusData.get(i).getActive_time().contains(activeTime) &&
                        belongPlatform.equals(bonusData.get(i).getSon_type_id() + "")) {
                    bonusCopyData.add(bonusData.get(i));
                }
            }
            //清空展示的数据集
            bonusShowList.clear();
            //添加筛选后的数据
            bonusShowList.addAll(bonusCopyData);
            //刷新
            bonusAdapter.notifyDataSetChanged();
            //处理无数据图片显示问题
            if (bonusShowList.size() > 0) {
                layout_no_data.setVisibility(View.GONE);
            } else {
                layout_no_data.setVisibility(View.VISIBLE);
            }
        } else if (!cms_user_name.isEmpty() && !sn.isEmpty() && !outMoneyState.isEmpty() && activeTime.isEmpty() && !belongPlatform.isEmpty()) {
            //按照业务员、机具编码、出账状态和所属平台进行筛选
            for (int i = 0; i < bonusData.size(); i++) {
                // Four criteria: everything except activation time, so rows of any activation time
                // can pass.
                if (cms_user_name.equals(bonusData.get(i).getSn_user_name() + "") &&
                        bonusData.get(i).getSn().contains(sn) &&
                        outMoneyState.equals(bonusData.get(i).getStatus() + "") &&
                        belongPlatform.equals(bonusData.get(i).getSon_type_id() + "")) {
                    bonusCopyData.add(bonusData.get(i));
                }
            }
            //清空展示的数据集
            bonusShowList.clear();
            //添加筛选后的数据
            bonusShowList.addAll(bonusCopyData);
            //刷新
            bonusAdapter.notifyDataSetChanged();
            //处理无数据图片显示问题
            if (bonusShowList.size() > 0) {
                layout_no_data.setVisibility(View.GONE);
            } else {
                layout_no_data.setVisibility(View.VISIBLE);
            }
        } else if (cms_user_name.isEmpty() && !sn.isEmpty() && outMoneyState.isEmpty() && activeTime.isEmpty() && !belongPlatform.isEmpty()) {
            //按照机具编码和所属平台进行筛选
            for (int i = 0; i < bonusData.size(); i++) {
                // Serial and platform. Example: sn "01" with platform "1" keeps a row with serial
                // "X0105" and son_type_id 1.
                if (bonusData.get(i).getSn().contains(sn) &&
                        belongPlatform.equals(bonusData.get(i).getSon_type_id() + "")) {
                    bonusCopyData.add(bonusData.get(i));
                }
            }
            //清空展示的数据集
            bonusShowList.clear();
            //添加筛选后的数据
            bonusShowList.addAll(bonusCopyData);
            //刷新
            bonusAdapter.notifyDataSetChanged();
            //处理无数据图片显示问题
            if (bonusShowList.size() > 0) {
                layout_no_data.setVisibility(View.GONE);
            } else {
                layout_no_data.setVisibility(View.VISIBLE);
            }
        } else if (cms_user_name.isEmpty() && !sn.isEmpty() && outMoneyState.isEmpty() && !activeTime.isEmpty() && belongPlatform.isEmpty()) {
            //按照机具编码和激活日期进行筛选
            for (int i = 0; i < bonusData.size(); i++) {
                // Serial and activation time, both substring tests, so partial values are enough
                // for each.
                if (bonusData.get(i).getSn().contains(sn) &&
                        bonusData.get(i).getActive_time().contains(activeTime)) {
                    bonusCopyData.add(bonusData.get(i));
                }
            }
            //清空展示的数据集
            bonusShowList.clear();
            //添加筛选后的数据
            bonusShowList.addAll(bonusCopyData);
            //刷新
            bonusAdapter.notifyDataSetChanged();
            //处理无数据图片显示问题
            if (bonusShowList.size() > 0) {
                layout_no_data.setVisibility(View.GONE);
            } else {
                layout_no_data.setVisibility(View.VISIBLE);
            }
        } else if (cms_user_name.isEmpty() && sn.isEmpty() && outMoneyState.isEmpty() && activeTime.isEmpty() && !belongPlatform.isEmpty()) {
            //按照所属平台进行筛选
            for (int i = 0; i < bonusData.size(); i++) {
                // Platform alone: exact comparison with son_type_id as text, so "1" does not keep
                // type 11.
                if (belongPlatform.equals(bonusData.get(i).getSon_type_id() + "")) {
                    bonusCopyData.add(bonusData.get(i));
                }
            }
            //清空展示的数据集
            bonusShowList.clear();
            //添加筛选后的数据
            bonusShowList.addAll(bonusCopyData);
            //刷新
            bonusAdapter.notifyDataSetChanged();
            //处理无数据图片显示问题
            if (bonusShowList.size() > 0) {
                layout_no_data.setVisibility(View.GONE);
            } else {
                layout_no_data.setVisibility(View.VISIBLE);
            }
        } else if (cms_user_name.isEmpty() && sn.isEmpty() && outMoneyState.isEmpty() && !activeTime.isEmpty() && belongPlatform.isEmpty()) {
            //按照激活日期进行筛选
            for (int i = 0; i < bonusData.size(); i++) {
                // Activation time alone: any row whose activation time contains the criterion text
                // in any position passes.
                if (bonusData.get(i).getActive_time().contains(activeTime)) {
                    bonusCopyData.add(bonusData.get(i));
                }
            }
            //清空展示的数据集
            bonusShowList.clear();
            //添加筛选后的数据
            bonusShowList.addAll(bonusCopyData);
            //刷新
            bonusAdapter.notifyDataSetChanged();
            //处理无数据图片显示问题
            if (bonusShowList.size() > 0) {
                layout_no_data.setVisibility(View.GONE);
            } else {
                layout_no_data.setVisibility(View.VISIBLE);
            }
        } else if (!cms_user_name.isEmpty() && sn.isEmpty() && outMoneyState.isEmpty() && activeTime.isEmpty() && !belongPlatform.isEmpty()) {
            //按照业务员和所属平台进行筛选
            for (int i = 0; i < bonusData.size(); i++) {
                // Agent and platform must match; the other three are skipped.
                if (cms_user_name.equals(bonusData.get(i).getSn_user_name() + "") &&
                        belongPlatform.equals(bonusData.get(i).getSon_type_id() + "")) {
                    bonusCopyData.add(bonusData.get(i));
                }
            }
            //清空展示的数据集
            bonusShowList.clear();
            //添加筛选后的数据
            bonusShowList.addAll(bonusCopyData);
            //刷新
            bonusAdapter.notifyDataSetChanged();
            //处理无数据图片显示问题
            if (bonusShowList.size() > 0) {
                layout_no_data.setVisibility(View.GONE);
            } else {
                layout_no_data.setVisibility(View.VISIBLE);
            }
        } else if (!cms_user_name.isEmpty() && sn.isEmpty() && outMoneyState.isEmpty() && !activeTime.isEmpty() && belongPlatform.isEmpty()) {
            //按照业务员和激活日期进行筛选
            for (int i = 0; i < bonusData.size(); i++) {
                // Agent by exact name, activation time by substring.
                if (cms_user_name.equals(bonusData.get(i).getSn_user_name() + "") &&
                        bonusData.get(i).getActive_time().contains(activeTime)) {
                    bonusCopyData.add(bonusData.get(i));
                }
            }
            //清空展示的数据集
            bonusShowList.clear();
            //添加筛选后的数据
            bonusShowList.addAll(bonusCopyData);
            //刷新
            bonusAdapter.notifyDataSetChanged();
            //处理无数据图片显示问题
            if (bonusShowList.size() > 0) {
                layout_no_data.setVisibility(View.GONE);
            } else {
                layout_no_data.setVisibility(View.VISIBLE);
            }
        } else if (!cms_user_name.isEmpty() && !sn.isEmpty() && outMoneyState.isEmpty() && activeTime.isEmpty() && belongPlatform.isEmpty()) {
            //按照业务员和机具编码进行筛选
            for (int i = 0; i < bonusData.size(); i++) {
                // Agent by exact name, serial by substring.
                if (cms_user_name.equals(bonusData.get(i).getSn_user_name() + "") &&
                        bonusData.get(i).getSn().contains(sn)) {
                    bonusCopyData.add(bonusData.get(i));
                }
            }
            //清空展示的数据集
            bonusShowList.clear();
            //添加筛选后的数据
            bonusShowList.addAll(bonusCopyData);
            //刷新
            bonusAdapter.notifyDataSetChanged();
            //处理无数据图片显示问题
            if (bonusShowList.size() > 0) {
                layout_no_data.setVisibility(View.GONE);
            } else {
                layout_no_data.setVisibility(View.VISIBLE);
            }
        } else if (!cms_user_name.isEmpty() && !sn.isEmpty() && !outMoneyState.isEmpty() && activeTime.isEmpty() && belongPlatform.isEmpty()) {
            //按照业务员、机具编码和出账状态进行筛选
            for (int i = 0; i < bonusData.size(); i++) {
                // Agent, serial and status must match; activation time and platform are skipped.
                if (cms_user_name.equals(bonusData.get(i).getSn_user_name() + "") &&
                        bonusData.get(i).getSn().contains(sn) &&
                        outMoneyState.equals(bonusData.get(i).getStatus() + "")) {
                    bonusCopyData.add(bonusData.get(i));
                }
            }
            //清空展示的数据集
            bonusShowList.clear();
            //添加筛选后的数据
            bonusShowList.addAll(bonusCopyData);
            //刷新
            bonusAdapter.notifyDataSetChanged();
            //处理无数据图片显示问题
            if (bonusShowList.size() > 0) {
                // This is the last of the 32 branches, so every combination of criteria ends with
                // the list and the empty-state view updated.
                layout_no_data.setVisibility(View.GONE);
            } else {
                layout_no_data.setVisibility(View.VISIBLE);
            }
        }
    }
}
