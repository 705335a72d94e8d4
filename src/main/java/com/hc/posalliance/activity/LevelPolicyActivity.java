/*
 * Shows the signed-in user's level support policy on one screen. onCreate sets the layout and a
 * translucent, light status bar. initView binds the six text views and the two buttons, then
 * loadPolicyDetails requests the details with userId and userToken and writes each returned field
 * into its view. The back button ends the activity and the record button passes
 * LevelPolicyRecordActivity to toClass. The fields bound in initView are written inside the
 * network callback, so initView has to run before loadPolicyDetails.
 */
package com.hc.posalliance.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.hc.posalliance.R;
import com.hc.posalliance.base.BaseActivity;
import com.hc.posalliance.model.LevelPolicyModel;
import com.hc.posalliance.retrofit.ApiCallback;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import app.util.Logger;

public class LevelPolicyActivity extends BaseActivity {

    public ImageButton backButton;
    public TextView zcLevelView;
    public TextView ptLevelView;
    public TextView trueLevelView;
    public TextView levelView;
    public TextView createTimeView;
    public TextView endTimeView;

    public ImageView recordButton;
    public ConstraintLayout titleLayout;

    /**
     * 初始化布局
     */
    public final void initView() {
        backButton = findViewById(R.id.backButton);
        TextView titleTextView = findViewById(R.id.titleTextView);
        titleLayout = findViewById(R.id.titleLayout);
        // The status bar is made translucent in onCreate, so the title bar would sit under it. Top
        // padding equal to the status bar height pushes the title's contents below the bar.
        titleLayout.setPadding(0, QMUIStatusBarHelper.getStatusbarHeight(this), 0, 0);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        this.recordButton = findViewById(R.id.recordButton);
        // Raises the record button above its siblings in the same parent, so it draws on top of
        // any overlapping view and receives the taps.
        this.recordButton.bringToFront();
        this.zcLevelView = findViewById(R.id.zcLevelTextView);
        this.ptLevelView = findViewById(R.id.ptLevelTextView);
        this.trueLevelView = findViewById(R.id.trueLevelTextView);
        this.levelView = findViewById(R.id.levelTextView);
        this.createTimeView = findViewById(R.id.createTimeTextView);
        this.endTimeView = findViewById(R.id.endTimeTextView);

        this.recordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //等级扶持政策记录页面
                toClass(LevelPolicyRecordActivity.class);
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_level_policy);

        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);

        // Order matters here: the callback started by loadPolicyDetails writes into the views that
        // initView looks up.
        initView();
        loadPolicyDetails();
    }

    /**
     * 加载等级扶持政策详情.
     */
    public final void loadPolicyDetails() {
        addSubscription(apiStores().policyOneDetails(userId, userToken), new ApiCallback<LevelPolicyModel>() {
            @Override
            public void onFinish() {
            }

            @Override
            public void onSuccess(LevelPolicyModel model) {
                // A null body is only logged, and the views keep whatever text the layout gave
                // them.
                if (model == null) {
                    Logger.error("*************等级扶持政策 数据获取失败: data = null");
                    return;
                }

                // Concatenating with an empty string turns a null code or message into the text
                // "null" instead of throwing, so the checks below always have a string.
                String code = "" + model.getCode();
                String errorData = "" + model.getMsg();
                // This is a substring test, not an equality test. A code of 200 becomes "200" and
                // matches, and so would any code whose text contains those digits, such as 1200.
                if (code.contains("200")) {
                    // Each field is shown through "" + value, so a missing field appears as the
                    // text null rather than as an empty view.
                    zcLevelView.setText("" + model.getData().getZc_level());
                    ptLevelView.setText("" + model.getData().getPt_level());
                    trueLevelView.setText("" + model.getData().getTrue_level());
                    levelView.setText("" + model.getData().getLevel());
                    createTimeView.setText("" + model.getData().getCreate_time());
                    endTimeView.setText("" + model.getData().getEnd_time());
                } else if (code.contains("401")) {
                    toLoginClass();
                } else {
                    Logger.error("***************等级扶持政策 数据返回失败 msg = " + errorData);
                    toastShow(errorData, Gravity.BOTTOM, 0, QMUIDisplayHelper.dpToPx(18), 0);
                }
            }

            @Override
            public void onFailure(String msg) {
                Logger.error("*************等级扶持政策 onFailure msg = " + msg);
                toastShow(msg, Gravity.BOTTOM, 0, QMUIDisplayHelper.dpToPx(18), 0);
            }
        });
    }
}
