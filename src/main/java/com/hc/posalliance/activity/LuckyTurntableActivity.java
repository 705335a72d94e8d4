/*
 * Runs a lucky-wheel draw for one task: initView reads the task id and chance count from the
 * intent extras, wires the buttons and loads the task's reward list, whose images are then fetched
 * one at a time into bitmapList. A GO click, while no draw is running and chances remain, goes
 * startDraw → requestAward → rotateWheel (3 s later) → submitLotteryResult. The drawing flag
 * refuses new clicks until that chain ends or one of its requests fails. The server's reward
 * amount is matched against rewardList to pick prizeIndex, which sets the wheel's end angle and
 * the result dialog text. The GO button's pulse and the wheel background animation stop when a
 * draw starts and restart when it ends or fails.
 */
package com.hc.posalliance.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.hc.posalliance.R;
import com.hc.posalliance.base.BaseActivity;
import com.hc.posalliance.customize.LuckyTurntableView;
import com.hc.posalliance.model.LuckyAward;
import com.hc.posalliance.model.TaskRewardList;
import com.hc.posalliance.retrofit.ApiCallback;

import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import app.util.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 文件名：LuckyTurntableActivity
 * 类描述：幸运大转盘
 */

public class LuckyTurntableActivity extends BaseActivity {

    //标题栏
    public ConstraintLayout titleBar;
    public ImageButton backButton;
    public TextView recordButton;

    //控件
    public TextView countText;
    /**
     * Gets the reset animation at the start of each draw and the prize spin after it; setIcons
     * hands it bitmapList after each result the server accepts.
     */
    public LuckyTurntableView turntableView;
    public ImageView prizeImage, pointerView, wheelBackground, goButton;
    public TextView ruleButton, awardButton;
    //对话框
    public Dialog dialog;
    //动画
    public AnimatorSet animatorSet;
    /**
     * Built anew for each draw in rotateWheel and null until the first spin, which is why
     * startDraw checks it before cancelling.
     */
    public Animation rotateAnimation;
    /**
     * Loaded once in initView and replayed on the wheel at the start of every draw; rotateWheel
     * cancels it once the prize spin has started.
     */
    public Animation resetAnimation;
    //选中的标号
    public int prizeIndex = 0;

    //可抽次数
    public int chances = 1;

    //正在旋转
    public boolean drawing = false;

    //抽奖记录id
    public int awardId = 0;

    //奖励列表
    public List<TaskRewardList.Data> rewardList;
    //奖励图片列表
    public List<Bitmap> bitmapList;

    //任务id
    public int taskId = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lucky_turntable);
        initView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The checks pass only once initView has looked up both views; then the pulse set and the
        // background frame animation are stopped so they don't run on after the screen is gone.
        if (wheelBackground != null && goButton != null) {
            animatorSet.cancel();
            AnimationDrawable animationDrawable = (AnimationDrawable) wheelBackground.getBackground();
            animationDrawable.stop();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs each time the activity becomes visible again; startIdleAnimation cancels any
        // earlier pulse set first, so repeated starts don't stack animators.
        if (wheelBackground != null && goButton != null) {
            startIdleAnimation();
        }
    }

    public final void initView() {

        //设置状态栏样式
        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        //获取任务id和可抽次数
        taskId = getIntent().getExtras().getInt("task_id", 0);
        chances = getIntent().getExtras().getInt("luckyNum", 0);
        TextView title = (TextView) findViewById(R.id.tv_title);
        recordButton = findViewById(R.id.tv_next);
        backButton = (ImageButton) findViewById(R.id.ib_back);
        titleBar = findViewById(R.id.constraintLayoutTitle);
        titleBar.bringToFront();//前置名字与返回
        // The title bar is padded by the status bar height because translucent() lets the layout
        // draw under the status bar.
        titleBar.setPadding(0, QMUIStatusBarHelper.getStatusbarHeight(this), 0, 0);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        prizeImage = findViewById(R.id.iv_prize);
        countText = findViewById(R.id.tv_lucky_count);
        countText.setText("可用次数：" + chances);
        pointerView = findViewById(R.id.iv_pointer);
        pointerView.bringToFront();
        wheelBackground = findViewById(R.id.iv_wheel);
        goButton = findViewById(R.id.iv_gun);
        goButton.bringToFront();
        turntableView = findViewById(R.id.lucky_turntable_view);
        ruleButton = findViewById(R.id.tv_rule);
        awardButton = findViewById(R.id.tv_award);

        recordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The record screen gets the same task_id, so it is scoped to the task shown here.
                Bundle b = new Bundle();
                b.putInt("task_id", taskId);
                toClass(LuckyRecordActivity.class, b);
            }
        });
        //抽奖按钮点击监听
        goButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // drawing is set in startDraw and cleared when the draw ends or one of its
                // requests fails. Until then every click just shows the "正在抽奖" toast.
                if (drawing) {
                    toastShow("正在抽奖");
                } else {
                    if (chances > 0) {
                        startDraw();
                    } else {
                        toastShow("您还未得到抽奖机会");
                    }
                }
            }
        });
        //显示任务图片
        switch (taskId) {
            // Task ids 1 to 4 each pick a fixed image; any other id leaves whatever image the
            // layout already sets.
            case 1:
                prizeImage.setImageResource(R.drawable.ic_task1);
                break;
            case 2:
                prizeImage.setImageResource(R.drawable.ic_task2);
                break;
            case 3:
                prizeImage.setImageResource(R.drawable.ic_task3);
                break;
            case 4:
                prizeImage.setImageResource(R.drawable.ic_task4);
                break;
        }
        //抽奖规则
        ruleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                          // Rule and payout texts are fixed strings here; both go through the same
                          // showDialog as the draw result.
                          showDialog("抽奖规则",
                                  "点击“GO”按钮转动转盘，等到转盘停止转动，指针所指红包为当次抽奖结果！",
                                  "好的",
                                  "知道了");
            }
        });
        //奖励发放
        awardButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                           showDialog("奖励发放",
                                   "1、抽中奖励计入当日收益，于次日18:00前入账余额；\n" +
                                           "2、红包收益入账时不扣税。",
                                   "好的",
                                   "知道了");
            }
        });

        // The listener's methods are all empty; the reset animation is only started in startDraw
        // and cancelled in rotateWheel.
        resetAnimation = AnimationUtils.loadAnimation(this, R.anim.activity_turntable_reset);
        resetAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        // Created once here and after that only cleared and refilled, so the matching loop in
        // requestAward and the dialog in submitLotteryResult read the same list objects.
        rewardList = new ArrayList<TaskRewardList.Data>();//任务奖励列表
        bitmapList = new ArrayList<Bitmap>();//任务奖励图片列表
        // Called last, after both lists exist, because its callbacks fill them.
        loadRewardList();
    }

    /**
     * 开始起跳按钮动画
     */
    public final void startIdleAnimation() {
        // Cancelling first means only one pulse set runs at a time, whichever path calls this.
        if (animatorSet != null) {
            animatorSet.cancel();
        }
        //大小缩放
        animatorSet = new AnimatorSet();
        ObjectAnimator objectAnimatorX = ObjectAnimator.ofFloat(goButton, "scaleX", 1f, 1.1f, 1.0f);//X轴缩放
        ObjectAnimator objectAnimatorY = ObjectAnimator.ofFloat(goButton, "scaleY", 1f, 1.1f, 1.0f);//Y轴缩放

        // -1 is ValueAnimator.INFINITE, so each axis keeps pulsing 1 → 1.1 → 1 until the set is
        // cancelled; the set's 1500 ms duration is applied to both child animators.
        objectAnimatorX.setRepeatCount(-1);
        objectAnimatorY.setRepeatCount(-1);
        animatorSet.setDuration(1500);

        animatorSet.play(objectAnimatorX).with(objectAnimatorY);//同时开始
        animatorSet.start();

        //启动背景动画
        AnimationDrawable animationDrawable = (AnimationDrawable) wheelBackground.getBackground();
        // wheelBackground's background must be an AnimationDrawable or the cast above fails;
        // start() runs its frames.
        animationDrawable.start();
    }

    /**
     * 转盘旋转到中奖位置
     */
    public final void rotateWheel() {
        //转盘 = 360 - 指针(1 = 0) *45  所以要加1
        //当前选择的是第几项
        int prizePosition;
        // Example: prizeIndex 2 gives position 3 and an end angle of 360 - 3 × 45 = 225 degrees;
        // prizeIndex 7 wraps to position 0, a full 360-degree turn. When requestAward found no
        // match, prizeIndex is -1, position is 0, and the wheel also turns 360.
        if (prizeIndex == 7) {
            prizePosition = 0;
        } else {
            prizePosition = prizeIndex + 1;
        }
        //旋转中心点
        rotateAnimation = new RotateAnimation(0,
                360 - prizePosition * 45,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        // A 3 s spin that DecelerateInterpolator slows to a stop; setFillAfter(true) holds the
        // wheel at the end angle afterwards instead of snapping back.
        rotateAnimation.setDuration(3000);
        rotateAnimation.setRepeatCount(0);
        rotateAnimation.setFillAfter(true);
        rotateAnimation.setInterpolator(new DecelerateInterpolator());
        rotateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The result is sent only after the wheel has stopped, so drawing stays true
                // through the whole spin.
                submitLotteryResult();//提交抽奖成功结果
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        //启动中心转盘
        turntableView.startAnimation(rotateAnimation);
        resetAnimation.cancel();
    }

    /**
     * 提交抽奖成功结果
     */
    public final void submitLotteryResult() {

        // awardId is the record id stored by the latest successful requestAward.
        addSubscription(apiStores().submitLotteryEnd(awardId + ""), new ApiCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject data) {
                if (data == null) {
                    Logger.error("提交抽奖结束 数据获取失败: data = null");
                    return;
                }

                // A missing key gives null, which + "" turns into the string "null", so it fails
                // the 200 check below.
                String code = data.get("code") + "";
                String msg = data.get("msg") + "";

                // The chance is used up only when the server accepts the result. On any other
                // code, or on request failure, drawing is cleared and the count does not change.
                if (code.contains("200")) {
                    //修改变动状态
                    drawing = false;
                    chances--;
                    countText.setText("可用次数：" + chances);

                    //启动按钮动画
                    startIdleAnimation();

                    //重新设置转盘奖励图片
                    turntableView.setIcons(bitmapList);
                    //中奖判断
                    if (prizeIndex >= 0 && prizeIndex < rewardList.size()) {
                        // With prizeIndex -1 (no reward matched) no dialog appears; otherwise the
                        // text is the matched entry's reward_content, the same string the amount
                        // was compared with.
                        String content = "恭喜您获得" + rewardList.get(prizeIndex).getReward_content();
                        //提交成功后提示
                        showDialog("抽奖结果", content,
                                "好的",
                                "知道了");
                    }
                } else {
                    Logger.error("提交抽奖结束 数据返回失败 msg = " + msg);
                    toastShow(msg);
                    drawing = false;
                    startIdleAnimation();
                }
            }

            @Override
            public void onFailure(String msg) {
                toastShow(msg);
                Logger.error("提交抽奖结束 请求失败 msg = " + msg);
                drawing = false;
                startIdleAnimation();
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * 获取任务奖励列表
     */
    public final void loadRewardList() {

        // Requested once from initView, with the task id sent as a string.
        addSubscription(apiStores().taskRewardList(taskId + ""), new ApiCallback<TaskRewardList>() {
            @Override
            public void onSuccess(TaskRewardList data) {
                if (data == null) {
                    Logger.error("获取任务奖励列表 数据获取失败: data = null");
                    return;
                }

                String code = data.getCode() + "";
                String msg = data.getMsg() + "";

                if (code.contains("200")) {
                    // Both lists are cleared before refilling, so bitmapList is rebuilt in step
                    // with the new rewardList.
                    rewardList.clear();
                    rewardList.addAll(data.getData());
                    bitmapList.clear();
                    //清空列表  加载奖励图片
                    loadBitmap(0, rewardList.size());

                } else {
                    Logger.error("获取任务奖励列表 数据返回失败 msg = " + msg);
                    toastShow(msg);
                }
            }

            @Override
            public void onFailure(String msg) {
                toastShow(msg);
                Logger.error("获取任务奖励列表 请求失败 msg = " + msg);
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * 开始起跳，准备抽奖
     */
    public final void startDraw() {

        //停止跳动动画
        if (animatorSet != null) {
            animatorSet.cancel();
        }

        //设置状态正在起跳
        drawing = true;
        //启动中心转盘
        resetAnimation.reset();
        // reset() rewinds the shared Animation so it plays from its start on every draw; it covers
        // the wait for the server and the 3 s delay before rotateWheel.
        turntableView.startAnimation(resetAnimation);
        //停止之前动画
        if (rotateAnimation != null) {
            // A previous prize spin, held at its end angle by fillAfter, is cancelled before the
            // new request.
            rotateAnimation.cancel();
        }

        if (animatorSet != null) {
            animatorSet.cancel();
        }
        // drawing is already true here, so the GO listener refuses clicks while the request is
        // pending.
        requestAward();
    }

    /**
     * 循环加载列表图片数据
     *
     * @param i    位置
     * @param size 总数量
     */
    public final void loadBitmap(int i, int size) {
        // Images load one at a time: the next index is asked for only from onResourceReady of the
        // current one, so bitmapList keeps rewardList's order, and the chain ends when i reaches
        // size. An empty reward list requests nothing.
        if (i < size) {
            // + "" turns a null img into the string "null" before Glide gets it.
            String imageUrl = rewardList.get(i).getImg() + "";
            Glide
                    .with(mActivity)
                    .asBitmap()
                    .load(imageUrl)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> glideAnimation) {
                            // Every image, a still of an animated one too, is scaled to 100 x 100
                            // before it is added.
                            Bitmap bitmap = resource;
                            Bitmap newBitmap = Bitmap.createScaledBitmap(bitmap, 100, 100, true);
                            bitmapList.add(newBitmap);
                            loadBitmap(i + 1, size);
                        }
                    });

        }
    }


    /**
     * 请求抽奖结果
     */
    public final void requestAward() {

        // Asks the server for this draw's reward; the response carries the amount used to pick
        // prizeIndex and the record id that submitLotteryResult sends back.
        addSubscription(apiStores().lotteryOrInviteTask(
                userId,
                "1",
                taskId + ""),
                new ApiCallback<LuckyAward>() {
                    @Override
                    public void onSuccess(LuckyAward data) {
                        if (data == null) {
                            Logger.error("抽奖奖励 数据获取失败: data = null");
                            return;
                        }

                        String code = data.getCode() + "";
                        String msg = data.getMsg() + "";

                        if (code.contains("200")) {
                            String reward = data.getData().getReward() + "";//奖励数额
                            awardId = data.getData().getId();
                            //判断转盘中奖结果
                            prizeIndex = -1;
                            // Each reward_content loses its last three characters and the rest is
                            // compared with the reward string. For example, "1.88" followed by
                            // three characters gives "1.88", which matches a reward "1.88". The
                            // loop doesn't break, so with duplicates the last match wins; with no
                            // match prizeIndex stays -1.
                            for (int i = 0; i < rewardList.size(); i++) {
                                String content = rewardList.get(i).getReward_content();
                                String num = content.substring(0, content.length() - 3);
                                if (reward.equals(num + "")) {
                                    prizeIndex = i;//中奖结果
                                }
                            }
                            //延时3秒
                            new Handler().postDelayed(new Runnable() {
                                // Runs on the main thread 3 s after the success; until then the
                                // wheel keeps playing the reset animation.
                                @Override
                                public void run() {
                                    //转盘旋转动作
                                    rotateWheel();
                                }
                            }, 3 * 1000);
                        } else {
                            Logger.error("抽奖奖励 数据返回失败 msg = " + msg);
                            toastShow(msg);
                            // A non-200 code or a failed request ends the draw before any spin:
                            // the flag is cleared and the pulse restarts, with chances unchanged.
                            drawing = false;
                            startIdleAnimation();
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        toastShow(msg);
                        Logger.error("抽奖奖励 请求失败 msg = " + msg);
                        drawing = false;
                        startIdleAnimation();
                    }

                    @Override
                    public void onFinish() {
                    }
                });
    }

    /**
     * 弹出页面
     *
     * @param title   标题
     * @param content 内容
     * @param sure    按钮内容
     * @param cancel  按钮内容
     */
    public final void showDialog(String title, String content, String sure, String cancel) {
        // Each call overwrites the dialog field; both buttons dismiss through that field, which is
        // assigned before the dialog is shown and can be clicked.
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        //重新填充对话框样式
        View view = LayoutInflater.from(mActivity).inflate(R.layout.dialog_lucky_user, null);
        //初始化布局的对应布局
        TextView textTitle = (TextView) view.findViewById(R.id.tv_dialog_title);
        TextView textContent = (TextView) view.findViewById(R.id.tv_dialog_content);
        TextView buttonSure = (TextView) view.findViewById(R.id.tv_dialog_sure);
        TextView buttonCancel = (TextView) view.findViewById(R.id.tv_dialog_cancel);
        //在对应布局中设置数据
        textTitle.setText(title + "");
        textContent.setText(content + "");
        buttonSure.setText(sure + "");
        buttonCancel.setText(cancel + "");
        // Only the draw result dialog centers its text; the rule and payout dialogs keep the
        // layout's gravity.
        if (title.equals("抽奖结果")) {
            textContent.setGravity(Gravity.CENTER);
        }
        //确定
        buttonSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        //取消
        buttonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        //创建对话框
        dialog = builder.create();
        //允许取消弹窗
        dialog.setCancelable(true);
        //显示对话框
        dialog.show();
        //设置自定义布局
        dialog.getWindow().setContentView(view);
        //设置居中显示
        dialog.getWindow().setGravity(Gravity.CENTER);
    }
}
