/*
 * Lists the user's level support policy records in a pull-to-refresh RecyclerView and opens a
 * details screen for a tapped row. initView binds the views, wires the adapter to the records list
 * and registers loadRecords as the refresh action. onCreate then calls autoRefresh, which starts
 * the first load through that listener. loadRecords replaces the contents of records with the
 * server's list and notifies the adapter. This makes records the state shared by the adapter, the
 * click handler and the network callback.
 */
package com.hc.posalliance.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.hc.posalliance.R;
import com.hc.posalliance.base.BaseActivity;
import com.hc.posalliance.model.LevelPolicyRecordModel;
import com.hc.posalliance.retrofit.ApiCallback;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.adapter.LevelPolicyRecordAdapter;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import app.util.Logger;

import java.util.ArrayList;
import java.util.List;

public class LevelPolicyRecordActivity extends BaseActivity {

    public ImageButton backButton;
    /**
     * 记录列表.
     */
    public RecyclerView recordList;
    public LevelPolicyRecordAdapter adapter;
    public ConstraintLayout titleLayout;
    public SmartRefreshLayout refreshLayout;
    /**
     * Holds the rows shown by the list. It is created once in initView and refilled in place by
     * loadRecords.
     */
    public List<LevelPolicyRecordModel.Data> records;

    /**
     * 初始化布局
     */
    public final void initView() {
        backButton = findViewById(R.id.backButton);
        TextView titleTextView = findViewById(R.id.titleTextView);
        titleLayout = findViewById(R.id.titleLayout);
        titleLayout.setPadding(0, QMUIStatusBarHelper.getStatusbarHeight(this), 0, 0);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        recordList = findViewById(R.id.recyclerView);
        refreshLayout = findViewById(R.id.refreshLayout);
        recordList.setLayoutManager(new LinearLayoutManager(this));
        records = new ArrayList<>();
        adapter = new LevelPolicyRecordAdapter(this, records);
        recordList.setAdapter(adapter);
        // The position comes from the adapter and is used as an index into records, so it is valid
        // only while records matches what the adapter is showing.
        adapter.setListener(new LevelPolicyRecordAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Copies the tapped record's fields into a JSON object, turning each one into a
                // string with "" +, so a null field is sent as "null". The JSON text goes in the
                // bundle under the key objectData and is passed with LevelPRDetailsActivity to
                // toClass.
                JSONObject object = new JSONObject();
                object.put("update_time", "" + records.get(position).getUpdate_time());
                object.put("create_time", "" + records.get(position).getCreate_time());
                object.put("user_id", "" + records.get(position).getUser_id());
                object.put("update_level", "" + records.get(position).getUpdate_level());
                object.put("the_level", "" + records.get(position).getThe_level());
                object.put("id", "" + records.get(position).getId());
                object.put("type", "" + records.get(position).getType());
                object.put("nums", "" + records.get(position).getNums());

                Bundle bundle = new Bundle();
                bundle.putString("objectData", "" + object.toJSONString());
                toClass(LevelPRDetailsActivity.class, bundle);
            }
        });

        refreshLayout.setEnableRefresh(true);
        // loadRecords takes no page argument, so only pull-down refresh is enabled and load-more
        // is switched off.
        refreshLayout.setEnableLoadMore(false);
        ClassicsHeader header = new ClassicsHeader(mActivity);
        header.setEnableLastTime(true);
        refreshLayout.setRefreshHeader(header);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadRecords();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_level_policy_record);

        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        initView();
        // Runs after initView, so the refresh listener is already registered. The automatic
        // refresh shows the header and triggers the first loadRecords.
        refreshLayout.autoRefresh();
    }


    /**
     * 获取等级扶持政策记录列表.
     */
    public final void loadRecords() {
        addSubscription(apiStores().policyOneRecord(userId, userToken), new ApiCallback<LevelPolicyRecordModel>() {
            @Override
            public void onFinish() {
            }

            @Override
            public void onSuccess(LevelPolicyRecordModel model) {
                // The refresh header is stopped before any checks, so it finishes even when the
                // body is null or the code is an error.
                refreshLayout.finishRefresh(true);
                if (model == null) {
                    Logger.error("*************等级扶持政策记录 数据获取失败: data = null");
                    return;
                }

                // Concatenating with an empty string turns null into "null", and the contains
                // checks below then match by substring. For example, a code of 200 gives "200" and
                // takes the first branch.
                String code = "" + model.getCode();
                String errorData = "" + model.getMsg();
                if (code.contains("200")) {
                    // The list handed to the adapter in initView is cleared and refilled instead
                    // of being replaced, and then the adapter is notified. An empty server list
                    // leaves an empty screen.
                    records.clear();
                    records.addAll(model.getData());
                    adapter.notifyDataSetChanged();

                } else if (code.contains("401")) {
                    toLoginClass();
                } else {
                    Logger.error("***************等级扶持政策记录 数据返回失败 msg = " + errorData);
                    toastShow(errorData, Gravity.BOTTOM, 0, QMUIDisplayHelper.dpToPx(18), 0);
                }
            }

            @Override
            public void onFailure(String msg) {
                // A transport failure stops the header with false, marking the refresh as
                // unsuccessful, and keeps the rows already shown.
                refreshLayout.finishRefresh(false);
                Logger.error("*************等级扶持政策记录 onFailure msg = " + msg);
                toastShow(msg, Gravity.BOTTOM, 0, QMUIDisplayHelper.dpToPx(18), 0);
            }
        });
    }
}
