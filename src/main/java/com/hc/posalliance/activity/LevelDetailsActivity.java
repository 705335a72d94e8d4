/*
 * Shows the user's level values and links to three programme screens. onCreate sets the layout,
 * binds the views in initView, then calls loadLevelInfo. loadLevelInfo fetches a LevelDetailsModel
 * and writes each level, prefixed with "V", into its text view. The second-period and sprint rows
 * open LevelClassifyActivity with a title and type "0" or "1"; the policy row opens
 * LevelPolicyActivity.
 */
package com.hc.posalliance.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.hc.posalliance.R;
import com.hc.posalliance.base.BaseActivity;
import com.hc.posalliance.model.LevelDetailsModel;
import com.hc.posalliance.retrofit.ApiCallback;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import app.util.Logger;

public class LevelDetailsActivity extends BaseActivity implements View.OnClickListener {

    public ImageButton backButton;
    public ConstraintLayout titleBar;
    public TextView levelView;
    public TextView ptLevelView;
    public TextView trueLevelView;
    public TextView zcLevelView;
    public TextView oneLevelView;
    public TextView twoLevelView;
    public TextView threeLevelView;
    public ConstraintLayout policyLayout;
    public ConstraintLayout secondPeriodLayout;
    public ConstraintLayout taskLayout;

    /**
     * Rebuilt before each navigation that passes extras.
     */
    public Bundle extras = null;

    /**
     * 初始化视图
     */
    public final void initView() {

        backButton = findViewById(R.id.back_left_btn);
        TextView titleText = findViewById(R.id.title_middle_txt);
        titleBar = findViewById(R.id.title_root_layout);

        // 图标占位
        titleBar.setPadding(0,QMUIStatusBarHelper.getStatusbarHeight(this),0,0);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LevelDetailsActivity.this.finish();
            }
        });


        levelView = findViewById(R.id.level_text_view);
        ptLevelView = findViewById(R.id.pt_level_text_view);
        trueLevelView = findViewById(R.id.true_level_text_view);
        zcLevelView = findViewById(R.id.zc_level_text_view);
        oneLevelView = findViewById(R.id.one_level_text_view);
        twoLevelView = findViewById(R.id.two_level_text_view);
        threeLevelView = findViewById(R.id.three_level_text_view);

        policyLayout = findViewById(R.id.policy_layout);
        secondPeriodLayout = findViewById(R.id.policy_two_layout);
        taskLayout = findViewById(R.id.policy_three_layout);

        // All three rows share this activity's onClick, which tells them apart by view id.
        policyLayout.setOnClickListener(this);
        secondPeriodLayout.setOnClickListener(this);
        taskLayout.setOnClickListener(this);

    }


    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        switch (viewId){

            // 跳转 扶持政策
            case R.id.policy_layout:

                toClass(LevelPolicyActivity.class);
                break;
            // 跳转 第二期政策
            case R.id.policy_two_layout:

                extras = new Bundle();
                extras.putString("title","第二期扶持");
                // Type "0" makes LevelClassifyActivity show its first panel.
                extras.putString("type","0");
                toClass(LevelClassifyActivity.class,extras);

                break;
            // 跳转 冲刺任务
            case R.id.policy_three_layout:

                extras = new Bundle();
                extras.putString("title","冲刺任务");
                // Any type other than "0" makes LevelClassifyActivity show its sprint panel, and
                // that screen then requests server type "2".
                extras.putString("type","1");
                toClass(LevelClassifyActivity.class,extras);

                break;
            default:
                break;
        }

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView looks up views. initView must also run before
        // loadLevelInfo, whose callback writes into those views.
        setContentView(R.layout.level_details_activity);

        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);


        //初始化视图
        initView();

        // 加载等级详情
        loadLevelInfo();

    }


    /**
     * 获取等级详情
     */
    public final void loadLevelInfo() {

        // Sends the user id and token; the response arrives as a parsed LevelDetailsModel rather
        // than a raw JSON object.
        addSubscription(apiStores().loadLevelInfo(userId, userToken), new ApiCallback<LevelDetailsModel>() {
            @Override
            public void onSuccess(LevelDetailsModel data) {

                if (data == null) {
                    Logger.debug("*************获取等级详情 数据获取失败: data = null");
                    return;
                }

                // The empty-string concatenation turns a missing code into "null", which matches
                // neither branch and so reaches the toast.
                String code = "" + data.getCode();
                String msg = "" + data.getMsg();

                if (code.contains("200")) {

                    // Each level is shown with a "V" prefix, so a level of 3 appears as "V3".
                    levelView.setText("V"+data.getData().getLevel());

                    ptLevelView.setText("V"+data.getData().getPt_level());

                    trueLevelView.setText("V"+data.getData().getTrue_level());

                    zcLevelView.setText("V"+data.getData().getZc_level());

                    oneLevelView.setText("V"+data.getData().getOne_level());

                    twoLevelView.setText("V"+data.getData().getTwo_level());

                    threeLevelView.setText("V"+data.getData().getThree_level());

                } else if(code.contains("401")){
                    // A 401 code sends the user to the login screen.
                    toLoginClass();
                }else {
                    Logger.debug("***************获取等级详情 数据返回失败 msg = " + msg);
                    // Shows the message at the bottom of the screen, raised by 18 dp converted to
                    // pixels.
                    toastShow(msg, Gravity.BOTTOM, 0, QMUIDisplayHelper.dpToPx(18), 0);
                }

            }

            @Override
            public void onFailure(String msg) {
                Logger.debug("*************获取等级详情 onFailure msg = " + msg);
                // Transport failures use the same bottom-placed toast as server errors.
                toastShow(msg, Gravity.BOTTOM, 0, QMUIDisplayHelper.dpToPx(18), 0);
            }

            @Override
            public void onFinish() {

            }
        });

    }


}
