/*
 * Shows four lottery-draw tasks and routes taps to the turntable, detail and user-list screens.
 * Each time the screen starts, it sends three independent requests: invite counts, remaining draw
 * counts and the task record. Each request fills its own text views. The remaining-draw request
 * also stores four per-task counts in fields. When a task image is tapped, openLuckyTurntable
 * reads the matching field and passes it with the task id. A tap before that request succeeds
 * sends a count of 0, because the fields start at 0.
 */
package com.hc.posalliance.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.hc.posalliance.R;
import com.hc.posalliance.base.BaseActivity;
import com.hc.posalliance.model.InviteAgentNum;
import com.hc.posalliance.model.LuckyNum;
import com.hc.posalliance.model.ValidAgent;
import com.hc.posalliance.retrofit.ApiCallback;

import app.util.Logger;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

/**
 * @Description 抽奖
 */
public class LuckyActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Each click builds a fresh Bundle and keeps it here before passing it to toClass, so this
	 * only ever holds the most recently built one.
	 */
	public Bundle mBundle;
	/**
	 * Remaining draws for tasks 1 to 4, in that order: real, buy, active and invite. They are
	 * written only by a successful loadLuckyNum response and read by openLuckyTurntable.
	 */
	public int realLotteryNums = 0;
	public int buyLotteryNums = 0;
	public int activeLotteryNums = 0;
	public int inviteLotteryNums = 0;
	/**
	 * Views are bound once in initView; the request callbacks write into them later, so initView
	 * has to have run before any response arrives.
	 */
	public ImageButton imgb_clean_return;
	public ConstraintLayout cl_clean_title;
	public ImageView iv_lucky_task1;
	public ImageView iv_lucky_task2;
	public ImageView iv_lucky_task3;
	public ImageView iv_lucky_task4;
	public TextView tv_register_detail_a;
	public TextView tv_register_detail_b;
	public TextView tv_register_detail_c;
	public TextView tv_register_count_a;
	public TextView tv_register_count_b;
	public TextView tv_register_count_c;
	public TextView tv_real_name_detail;
	public TextView tv_real_name_count;
	public TextView tv_buy_detail;
	public TextView tv_buy_count;
	public TextView tv_active_detail;
	public TextView tv_active_count;
	public TextView tv_lucky_detail_a;
	public TextView tv_lucky_count_a;
	public TextView tv_lucky_detail_b;
	public TextView tv_lucky_count_b;
	public TextView tv_lucky_detail_c;
	public TextView tv_lucky_count_c;
	public TextView tv_task_status;
	public TextView tv_task_endtime;
	public TextView tv_invite_count;
	public TextView tv_invite_detail;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initView, because every findViewById there needs it.
		setContentView(R.layout.activity_lucky);

		initView();
	}

	@Override
	public void onStart() {
		// Loading here rather than in onCreate refreshes the counts every time the screen becomes
		// visible again, for example after returning from the turntable. The three responses may
		// arrive in any order.
		super.onStart();
		//加载抽奖邀新
		loadInviteAgentNum();
		//可抽奖次数
		loadLuckyNum();
		loadLotteryTask();
	}

	public final void initView() {

		// With a translucent status bar the content starts under it, so the title bar is padded
		// down by the status bar height.
		QMUIStatusBarHelper.translucent(this);
		QMUIStatusBarHelper.setStatusBarDarkMode(this);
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

		// Task 1 card: its draw count comes from realLotteryNums and its image opens the turntable
		// with task_id 1.
		iv_lucky_task1 = (ImageView) findViewById(R.id.lucky_task1_image);
		TextView tv_task1_text = (TextView) findViewById(R.id.lucky_task1_text);
		tv_register_detail_a = (TextView) findViewById(R.id.register_detail_a_text);
		tv_register_count_a = (TextView) findViewById(R.id.register_count_a_text);
		tv_real_name_detail = (TextView) findViewById(R.id.real_name_detail_text);
		tv_real_name_count = (TextView) findViewById(R.id.real_name_count_text);
		tv_lucky_detail_a = (TextView) findViewById(R.id.lucky_detail_a_text);
		tv_lucky_count_a = (TextView) findViewById(R.id.lucky_count_a_text);

		iv_lucky_task2 = (ImageView) findViewById(R.id.lucky_task2_image);
		tv_lucky_detail_b = (TextView) findViewById(R.id.lucky_detail_b_text);
		tv_lucky_count_b = (TextView) findViewById(R.id.lucky_count_b_text);
		tv_buy_detail = (TextView) findViewById(R.id.buy_detail_text);
		tv_buy_count = (TextView) findViewById(R.id.buy_count_text);
		tv_register_detail_b = (TextView) findViewById(R.id.register_detail_b_text);
		tv_register_count_b = (TextView) findViewById(R.id.register_count_b_text);
		TextView tv_task2_text = (TextView) findViewById(R.id.lucky_task2_text);

		iv_lucky_task3 = (ImageView) findViewById(R.id.lucky_task3_image);
		tv_lucky_detail_c = (TextView) findViewById(R.id.lucky_detail_c_text);
		tv_lucky_count_c = (TextView) findViewById(R.id.lucky_count_c_text);
		tv_active_detail = (TextView) findViewById(R.id.active_detail_text);
		tv_active_count = (TextView) findViewById(R.id.active_count_text);
		tv_register_detail_c = (TextView) findViewById(R.id.register_detail_c_text);
		tv_register_count_c = (TextView) findViewById(R.id.register_count_c_text);
		TextView tv_task3_text = (TextView) findViewById(R.id.lucky_task3_text);

		TextView tv_task4_text = (TextView) findViewById(R.id.lucky_task4_text);
		TextView tv_task5_text = (TextView) findViewById(R.id.lucky_task5_text);
		tv_task_status = (TextView) findViewById(R.id.task_status_text);
		tv_task_endtime = (TextView) findViewById(R.id.task_end_time_text);
		tv_invite_count = (TextView) findViewById(R.id.invite_count_text);
		tv_invite_detail = (TextView) findViewById(R.id.invite_detail_text);
		iv_lucky_task4 = (ImageView) findViewById(R.id.lucky_task4_image);

		// All detail texts and the four task images share onClick below; the back button keeps its
		// own listener.
		tv_register_detail_a.setOnClickListener(this);
		tv_real_name_detail.setOnClickListener(this);
		tv_lucky_detail_a.setOnClickListener(this);
		tv_register_detail_b.setOnClickListener(this);
		tv_buy_detail.setOnClickListener(this);
		tv_lucky_detail_b.setOnClickListener(this);
		tv_register_detail_c.setOnClickListener(this);
		tv_active_detail.setOnClickListener(this);
		tv_lucky_detail_c.setOnClickListener(this);
		tv_invite_detail.setOnClickListener(this);
		iv_lucky_task1.setOnClickListener(this);
		iv_lucky_task2.setOnClickListener(this);
		iv_lucky_task3.setOnClickListener(this);
		iv_lucky_task4.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			//打开抽奖转盘
			case R.id.lucky_task1_image:
				openLuckyTurntable(1);
				break;
			case R.id.lucky_task2_image:
				openLuckyTurntable(2);
				break;
			case R.id.lucky_task3_image:
				openLuckyTurntable(3);
				break;
			case R.id.lucky_task4_image:
				openLuckyTurntable(4);
				break;
			//查询抽奖次数明细
			case R.id.lucky_detail_a_text:
				mBundle = new Bundle();
				mBundle.putInt("task_id", 1);
				toClass(LuckyDetailActivity.class, mBundle);
				break;
			case R.id.lucky_detail_b_text:
				mBundle = new Bundle();
				mBundle.putInt("task_id", 2);
				toClass(LuckyDetailActivity.class, mBundle);
				break;
			case R.id.lucky_detail_c_text:
				mBundle = new Bundle();
				mBundle.putInt("task_id", 3);
				toClass(LuckyDetailActivity.class, mBundle);
				break;
			case R.id.invite_detail_text:
				mBundle = new Bundle();
				mBundle.putInt("task_id", 4);
				toClass(LuckyDetailActivity.class, mBundle);
				break;
			//查看用户列表
			case R.id.register_detail_a_text:
			case R.id.register_detail_b_text:
			case R.id.register_detail_c_text:
				mBundle = new Bundle();
				mBundle.putInt("status", 0);
				toClass(LuckyUserActivity.class, mBundle);
				break;
			case R.id.real_name_detail_text:
				mBundle = new Bundle();
				mBundle.putInt("status", 1);
				toClass(LuckyUserActivity.class, mBundle);
				break;
			case R.id.buy_detail_text:
				mBundle = new Bundle();
				mBundle.putInt("status", 2);
				toClass(LuckyUserActivity.class, mBundle);
				break;
			case R.id.active_detail_text:
				mBundle = new Bundle();
				mBundle.putInt("status", 3);
				toClass(LuckyUserActivity.class, mBundle);
				break;
			default:
				break;
		}
	}

	/**
	 * Puts task_id and the matching remaining count into a new Bundle. For example, task_id 2 with
	 * buyLotteryNums 3 sends {task_id 2, luckyNum 3}. A task_id outside 1 to 4 matches no case, so
	 * nothing opens.
	 */
	public final void openLuckyTurntable(int task_id) {
		mBundle = new Bundle();
		mBundle.putInt("task_id", task_id);
		switch (task_id) {
			case 1:
				mBundle.putInt("luckyNum", realLotteryNums);
				toClass(LuckyTurntableActivity.class, mBundle);
				break;
			case 2:
				mBundle.putInt("luckyNum", buyLotteryNums);
				toClass(LuckyTurntableActivity.class, mBundle);
				break;
			case 3:
				mBundle.putInt("luckyNum", activeLotteryNums);
				toClass(LuckyTurntableActivity.class, mBundle);
				break;
			case 4:
				mBundle.putInt("luckyNum", inviteLotteryNums);
				toClass(LuckyTurntableActivity.class, mBundle);
				break;
		}
	}

	//抽奖邀新
	public final void loadInviteAgentNum() {
		// Sends userId and "1". On success, fills the per-status people counts shown on the task
		// cards.
		addSubscription(apiStores().inviteAgentNum(userId, "1"), new ApiCallback<InviteAgentNum>() {
			@Override
			public void onSuccess(InviteAgentNum model) {
				// A null body is only logged; the views keep their previous text.
				if (model == null) {
					Logger.error("用户数量 " + "数据获取失败: data = null");
					return;
				}
				// Concatenating with "" turns a null code or msg into the text "null" instead of
				// throwing. Any code whose text contains "200" counts as success.
				String code = "" + model.getCode();
				String msg = "" + model.getMsg();
				if (code.contains("200")) {
					// The same register count is shown on all three task cards.
					tv_register_count_a.setText("邀请人数：" + model.getData().getRegister_nums());
					tv_register_count_b.setText("邀请人数：" + model.getData().getRegister_nums());
					tv_register_count_c.setText("邀请人数：" + model.getData().getRegister_nums());
					tv_real_name_count.setText("实名人数：" + model.getData().getReal_nums());
					tv_buy_count.setText("提货人数：" + model.getData().getBuy_nums());
					tv_active_count.setText("激活人数：" + model.getData().getActive_nums());
				} else {
					Logger.error("用户数量 " + "数据返回失败 jsonObject = " + model);
					toastShow(msg);
				}
			}

			@Override
			public void onFailure(String msg) {
				// On failure the message is shown and logged, and no view changes.
				toastShow(msg);
				Logger.error("用户数量 " + "请求失败 msg = " + msg);
			}

			@Override
			public void onFinish() {

			}
		});
	}

	//推荐任务记录
	public final void loadLotteryTask() {
		// Sends userId and "2"; only the first record of the returned list is displayed.
		addSubscription(apiStores().lotteryOrInviteTask(userId, "2"), new ApiCallback<ValidAgent>() {
			@Override
			public void onSuccess(ValidAgent model) {
				if (model == null) {
					Logger.error("推荐活动记录 " + "数据获取失败: data = null");
					return;
				}
				String code = "" + model.getCode();
				String msg = "" + model.getMsg();
				if (code.contains("200")) {
					// Example: a first record with task_status 1 and end time E shows "已结束" and E.
					// A status other than 0, 1 or 2 leaves the previous status text but still
					// updates the end time.
					if (model.getData().size() > 0) {
						int task_status = model.getData().get(0).getTask_status();
						String end_time = model.getData().get(0).getEnd_time();
						switch (task_status) {
							case 0:
								tv_task_status.setText("任务状态：进行中");
								break;
							case 1:
								tv_task_status.setText("任务状态：已结束");
								break;
							case 2:
								tv_task_status.setText("任务状态：封顶");
								break;
						}
						tv_task_endtime.setText("任务到期时间：" + end_time);
					} else {
						// An empty list means the user has no task record, so both lines read
						// "未参与".
						tv_task_status.setText("任务状态：未参与");
						tv_task_endtime.setText("任务到期时间：未参与");
					}
				} else {
					Logger.error("推荐活动记录 " + "数据返回失败 msg = " + msg);
					toastShow(msg);
				}
			}

			@Override
			public void onFailure(String msg) {
				toastShow(msg);
				Logger.error("推荐活动记录 " + "请求失败 msg = " + msg);
			}

			@Override
			public void onFinish() {

			}
		});
	}

	//剩余抽奖次数
	public final void loadLuckyNum() {
		// Sends userId and "3". On success, stores the four counts for openLuckyTurntable and
		// shows the same values on the cards.
		addSubscription(apiStores().luckyNum(userId, "3"), new ApiCallback<LuckyNum>() {
			@Override
			public void onSuccess(LuckyNum model) {
				if (model == null) {
					Logger.error("剩余抽奖次数 " + "数据获取失败: data = null");
					return;
				}
				String code = "" + model.getCode();
				String msg = "" + model.getMsg();
				if (code.contains("200")) {
					realLotteryNums = model.getData().getReal_lottery_nums();
					buyLotteryNums = model.getData().getBuy_lottery_nums();
					activeLotteryNums = model.getData().getActive_lottery_nums();
					inviteLotteryNums = model.getData().getInvite_lottery_nums();
					// The invite count goes to tv_invite_count, and the other three go to cards a,
					// b and c.
					tv_lucky_count_a.setText("可抽奖次数：" + model.getData().getReal_lottery_nums());
					tv_lucky_count_b.setText("可抽奖次数：" + model.getData().getBuy_lottery_nums());
					tv_lucky_count_c.setText("可抽奖次数：" + model.getData().getActive_lottery_nums());
					tv_invite_count.setText("可抽奖次数：" + model.getData().getInvite_lottery_nums());
				} else {
					Logger.error("剩余抽奖次数 " + "数据返回失败 jsonObject = " + model);
					toastShow(msg);
				}
			}

			@Override
			public void onFailure(String msg) {
				toastShow(msg);
				Logger.error("剩余抽奖次数 " + "请求失败 msg = " + msg);
			}

			@Override
			public void onFinish() {

			}
		});
	}
}
