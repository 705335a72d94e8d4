/*
 * Lists the draw-count detail records for one task and shows a total/used summary above them. The
 * task id comes from the "task_id" intent extra. loadLotteryDetails fetches the records for the
 * user and that task, and replaces the contents of the list the adapter holds. Pull-to-refresh
 * calls the same method again, and load-more is turned off.
 */
package com.hc.posalliance.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.LotteryDetailAdapter;

import com.hc.posalliance.R;
import com.hc.posalliance.base.BaseActivity;
import com.hc.posalliance.model.LotteryNumberDetails;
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
 * @Description 查询抽奖次数明细
 */
public class LuckyDetailActivity extends BaseActivity {

	/**
	 * This same list object is given to the adapter, so loads clear and refill it in place rather
	 * than replacing it.
	 */
	public List<LotteryNumberDetails.Data> records;
	public int taskId = 0;
	public LotteryDetailAdapter adapter;
	public RecyclerView recyclerView;
	public SmartRefreshLayout refreshLayout;
	public ImageButton imgb_clean_return;
	public ConstraintLayout cl_clean_title;
	public TextView tv_summary;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lucky_detail);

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

		tv_summary = (TextView) findViewById(R.id.order_no_text);
		recyclerView = (RecyclerView) findViewById(R.id.list_recycler);
		refreshLayout = (SmartRefreshLayout) findViewById(R.id.smart_refresh_layout);
		// Returning false stops the RecyclerView itself from scrolling vertically.
		recyclerView.setLayoutManager(new LinearLayoutManager(mActivity) {
			@Override
			public boolean canScrollVertically() {
				return false;
			}
		});
		records = new ArrayList<>();
		adapter = new LotteryDetailAdapter(this, records);
		recyclerView.setAdapter(adapter);

		refreshLayout = (SmartRefreshLayout) findViewById(R.id.smart_refresh_layout);
		refreshLayout.setEnableRefresh(true);
		refreshLayout.setEnableLoadMore(false);

		ClassicsHeader header = new ClassicsHeader(this);
		header.setEnableLastTime(true);
		refreshLayout.setRefreshHeader(header);
		//下拉刷新重新加载
		refreshLayout.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh(RefreshLayout refreshLayout) {
				loadLotteryDetails();
			}
		});

		// First load runs once the refresh listener is in place; later loads come from
		// pull-to-refresh.
		loadLotteryDetails();
	}

	//查询抽奖次数明细
	public final void loadLotteryDetails() {
		// taskId is sent as text through string concatenation.
		addSubscription(apiStores().lotteryNumberDetails(userId, taskId + ""), new ApiCallback<LotteryNumberDetails>() {
			@Override
			public void onSuccess(LotteryNumberDetails model) {
				// The refresh header is closed before any other check, so it also closes on a null
				// body or an error code.
				refreshLayout.finishRefresh(true);
				if (model == null) {
					Logger.error("查询抽奖次数明细 " + "数据获取失败: data = null");
					return;
				}
				String code = "" + model.getCode();
				String msg = "" + model.getMsg();
				if (code.contains("200")) {
					records.clear();
					records.addAll(model.getData());
					adapter.notifyDataSetChanged();
					// Counts records whose reward_status is 1. For example, 5 records with two at
					// status 1 show "总次数：5 已使用：2". An empty list shows 0 and 0.
					int used = 0;
					for (int n = 0; n < records.size(); n++) {
						int reward_status = records.get(n).getReward_status();
						if (reward_status == 1) {
							used++;
						}
					}
					tv_summary.setText("总次数：" + records.size() + " 已使用：" + used);
				} else {
					Logger.error("查询抽奖次数明细 " + "数据返回失败 msg = " + msg);
					toastShow(msg);
				}
			}

			@Override
			public void onFailure(String msg) {
				// Closing the refresh header with false marks the pull as failed; the list keeps
				// its previous contents.
				refreshLayout.finishRefresh(false);
				toastShow(msg);
				Logger.error("查询抽奖次数明细 " + "请求失败 msg = " + msg);
			}

			@Override
			public void onFinish() {

			}
		});
	}
}
