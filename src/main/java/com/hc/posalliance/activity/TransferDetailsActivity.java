/*
 * Shows one transfer record with no network request. It parses the JSON string passed under
 * "sn_list" into a TransferDetailsModel and fills the receiver, the time, a count and the terminal
 * list. showDetails must run after initView, because it writes to the views and to the list the
 * adapter holds.
 */
package com.hc.posalliance.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.hc.posalliance.R;
import com.hc.posalliance.base.BaseActivity;
import com.hc.posalliance.model.TransferDetailsModel;

import app.adapter.TransferDetailsAdapter;
import app.util.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 划拨详情: one transfer record handed on by TransferRecordFragment under "sn_list" (the Gson JSON
 * of the row): the receiver, the time and each terminal transferred.
 */
public class TransferDetailsActivity extends BaseActivity {

    public TextView nameText;
    public TextView timeText;
    public TextView countText;
    public RecyclerView recyclerView;

    public List<TransferDetailsModel.Sn_list> snList;
    public TransferDetailsAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transfer_details);
        initToolBarAsDeputy("划拨详情");
        initView();
        // A missing key gives "", for which Gson returns null, so showDetails reports the failure
        // instead of drawing.
        showDetails(getIntent().getExtras().getString("sn_list", ""));
    }

    public final void initView() {
        nameText = findViewById(R.id.transfer_details_name_text);
        timeText = findViewById(R.id.transfer_details_time_text);
        countText = findViewById(R.id.transfer_details_count_text);
        recyclerView = findViewById(R.id.transfer_details_recycler);

        snList = new ArrayList<>();
        adapter = new TransferDetailsAdapter(mActivity, snList);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.setAdapter(adapter);
    }

    public final void showDetails(String json) {
        // A string that is not valid JSON for this model makes Gson throw rather than return null.
        TransferDetailsModel record = new Gson().fromJson(json, TransferDetailsModel.class);
        if (record == null) {
            Logger.error("*************划拨详情 数据获取失败: sn_list = " + json);
            toastShow("获取详情失败");
            return;
        }
        nameText.setText("接收人: " + record.getUser_name());
        timeText.setText("划拨时间: " + record.getCreate_time());
        snList.clear();
        // A record without a terminal list shows no rows and "共0台".
        if (record.getSn_list() != null) {
            snList.addAll(record.getSn_list());
        }
        // The count comes from the parsed terminals, not from a separate extra.
        countText.setText("共" + snList.size() + "台");
        adapter.notifyDataSetChanged();
    }
}
