/*
 * Lists the historical winning records for one task, taken from the "task_id" intent extra.
 * loadRecords requests them for the task and user, then replaces the contents of the list the
 * adapter holds. Pull-to-refresh repeats the same request, and load-more is turned off.
 */
package com.hc.posalliance.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.RewardRecordAdapter;

import com.hc.posalliance.R;
import com.hc.posalliance.base.BaseActivity;
import com.hc.posalliance.model.HistoryLotteryRecord;
import com.hc.posalliance.retrofit.ApiCallback;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import app.util.Logger;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 历史的中奖记录
 */
public class LuckyRecordActivity extends BaseActivity {

	/**
	 * This list is shared with the adapter, so it is refilled in place and never reassigned after
	 * initView.
	 */
	public List<HistoryLotteryRecord.Data> records;
	public int taskId = 0;
	public RewardRecordAdapter adapter;
	public RecyclerView recyclerView;
	public SmartRefreshLayout refreshLayout;
	public ImageButton imgb_clean_return;
	public ConstraintLayout cl_clean_title;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lucky_record);

		initView();
	}

	public final void initView() {

		QMUIStatusBarHelper.translucent(this);
		QMUIStatusBarHelper.setStatusBarLightMode(this);
		// Falls back to 0 when the extra has no "task_id".
		taskId = getIntent().getExtras().getInt("task_id", 0);
		imgb_clean_return = (ImageButton) findViewById(R.id.title_back_button);
		TextView tv = (TextView) findViewById(R.id.bar_title_text);
		cl_clean_title = (ConstraintLayout) findViewById(R.id.title_bar_layout);
		cl_clean_title.setPadding(0, QMUIStatusBarHelper.getStatusbarHeight(this), 0, 0);
		imgb_clean_return.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		recyclerView = (RecyclerView) findViewById(R.id.list_recycler);
		refreshLayout = (SmartRefreshLayout) findViewById(R.id.smart_refresh_layout);
		// A plain LinearLayoutManager, so this list scrolls vertically on its own.
		recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
		records = new ArrayList<>();
		adapter = new RewardRecordAdapter(this, records);
		recyclerView.setAdapter(adapter);

		refreshLayout.setEnableRefresh(true);
		refreshLayout.setEnableLoadMore(false);

		ClassicsHeader header = new ClassicsHeader(this);
		header.setEnableLastTime(true);
		refreshLayout.setRefreshHeader(header);
		//下拉刷新重新加载
		refreshLayout.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh(RefreshLayout refreshLayout) {
				loadRecords();
			}
		});

		// First load; later reloads come only from pull-to-refresh.
		loadRecords();
	}

	//历史的中奖记录
	public final void loadRecords() {
		// Here taskId is the first argument and userId the second.
		addSubscription(apiStores().historyLotteryRecord(taskId + "", userId), new ApiCallback<HistoryLotteryRecord>() {

			@Override
			public void onSuccess(HistoryLotteryRecord model) {
				// The refresh header is closed before the null and code checks, so it also closes
				// on an empty or rejected response.
				refreshLayout.finishRefresh(true);
				if (model == null) {
					Logger.error("历史抽奖记录 " + "数据获取失败: data = null");
					return;
				}
				String code = "" + model.getCode();
				String msg = "" + model.getMsg();
				if (code.contains("200")) {
					// Clearing first means a successful reload replaces the list instead of
					// appending duplicate rows.
					records.clear();
					records.addAll(model.getData());
					adapter.notifyDataSetChanged();
				} else {
					Logger.error("历史抽奖记录 " + "数据返回失败 jsonObject = " + model);
					toastShow(msg);
				}
			}

			@Override
			public void onFailure(String msg) {
				// On failure the header closes with false and the list keeps its old rows.
				refreshLayout.finishRefresh(false);
				toastShow(msg);
				Logger.error("历史抽奖记录 " + "请求失败 msg = " + msg);
			}

			@Override
			public void onFinish() {

			}
		});
	}
}
