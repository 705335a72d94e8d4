/*
 * Shows one of two level-programme detail panels, chosen by the "type" extra, and lets the user
 * reset the sprint task after entering a pay password. onCreate reads the title, type and stored
 * pay password. initView then binds the views, shows one panel and requests its details with
 * server type "0" or "2". On success, loadSecondPeriodInfo fills the visible panel; for the
 * non-"0" panel it also stores taskId, which the reset button needs before it opens
 * showPasswordDialog. Completing the password calls resetTask, which closes the screen when the
 * server answers with a 200 code.
 */
package com.hc.posalliance.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.alibaba.fastjson.JSONObject;
import com.hc.posalliance.R;
import com.hc.posalliance.base.BaseActivity;
import com.hc.posalliance.retrofit.ApiCallback;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.xyzlf.custom.keyboardlib.IKeyboardListener;
import com.xyzlf.custom.keyboardlib.KeyboardDialog;

import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import app.util.Logger;
import app.util.PrefsUtil;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class LevelClassifyActivity extends BaseActivity implements View.OnClickListener {


    public ImageButton backButton;
    public TextView titleText;
    public ConstraintLayout rootLayout;
    public ImageView recordIcon;
    public LinearLayout firstPeriodLayout;
    public TextView numsText;
    public TextView memberTypeText;
    public TextView twoLevelText;
    public TextView levelText;
    public TextView startTimeText;
    public TextView endTimeText;
    public TextView updateTimeText;
    public TextView validText;
    public LinearLayout thirdPeriodLayout;
    public TextView thirdPeriodNums;
    public TextView thirdPeriodThreeLevel;
    public TextView thirdPeriodLevel;
    public TextView thirdPeriodStart;
    public TextView thirdPeriodFinish;
    public TextView thirdPeriodEnd;
    public TextView thirdPeriodUpdate;
    public TextView thirdPeriodValid;
    public QMUIRoundButton resetButton;


    public String pageTitle = "";
    /**
     * "0" selects the first panel; any other value, including "null" when the extra is missing,
     * selects the sprint panel.
     */
    public String periodType = "";

    public KeyboardDialog keyboardDialog;
    /**
     * "0" is the marker for "no pay password stored": it is both the initial value and the
     * fallback passed to PrefsUtil in onCreate.
     */
    public String payPassword = "0";

    /**
     * Stays empty until a successful load of the sprint panel writes the task id; onClick checks
     * for empty to refuse the reset.
     */
    public String taskId = "";

    /**
     * Rebuilt on each record-icon tap, so no keys carry over from an earlier tap.
     */
    public Bundle extras = null;

    /**
     * Must run after setContentView and after onCreate has filled pageTitle and periodType,
     * because it reads both here.
     */
    public final void initView(){

        backButton = findViewById(R.id.back_left_btn);
        titleText = findViewById(R.id.title_middle_txt);
        rootLayout = findViewById(R.id.title_root_layout);

        // 图标占位
        rootLayout.setPadding(0,QMUIStatusBarHelper.getStatusbarHeight(this),0,0);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LevelClassifyActivity.this.finish();
            }
        });

        // The empty-string concatenation keeps setText from ever receiving a null reference.
        titleText.setText(""+pageTitle);

        recordIcon = findViewById(R.id.record_icon);
        // Raises the icon above its sibling views so that it is drawn on top.
        recordIcon.bringToFront();
        recordIcon.setOnClickListener(this);


        firstPeriodLayout = findViewById(R.id.policy_two_layout);

        numsText = findViewById(R.id.nums_text);
        memberTypeText = findViewById(R.id.member_type_text);
        twoLevelText = findViewById(R.id.p_two_level_text);
        levelText = findViewById(R.id.p_level_text);
        startTimeText = findViewById(R.id.start_time_text);
        endTimeText = findViewById(R.id.end_time_text);
        updateTimeText = findViewById(R.id.update_time_text);
        validText = findViewById(R.id.valid_text);


        thirdPeriodLayout = findViewById(R.id.policy_three_layout);

        thirdPeriodNums = findViewById(R.id.three_nums_text);
        thirdPeriodThreeLevel = findViewById(R.id.p_three_level_text);
        thirdPeriodLevel = findViewById(R.id.p_level_three_text);
        thirdPeriodStart = findViewById(R.id.three_start_time_text);
        thirdPeriodFinish = findViewById(R.id.three_finish_time_text);
        thirdPeriodEnd = findViewById(R.id.three_end_time_text);
        thirdPeriodUpdate = findViewById(R.id.three_update_time_text);
        thirdPeriodValid = findViewById(R.id.three_valid_text);


        resetButton = findViewById(R.id.cs_reset_btn);
        resetButton.setOnClickListener(this);


        // 判断显示那个布局
        if (periodType.equals("0")){

            // Type "0" from the caller maps to server type "0".
            firstPeriodLayout.setVisibility(View.VISIBLE);
            thirdPeriodLayout.setVisibility(View.GONE);
            loadSecondPeriodInfo("0");

        }else {
            // Any other caller type, such as "1" from LevelDetailsActivity, shows the sprint panel
            // and asks the server for type "2".
            firstPeriodLayout.setVisibility(View.GONE);
            thirdPeriodLayout.setVisibility(View.VISIBLE);
            loadSecondPeriodInfo("2");

        }

    }




    @Override
    public void onClick(View view) {

        int viewId = view.getId();
        switch (viewId){

            // 重置冲刺任务
            case R.id.cs_reset_btn:

                // taskId is empty on the first panel, or while the sprint load has not yet
                // succeeded.
                if (taskId.isEmpty()){
                    toastShow("您还没有参加冲刺任务");
                }else {

                    // With no stored password the user is sent to set one instead of being shown
                    // the keyboard dialog.
                    if (payPassword.equals("0")){

                        toastShow("未设置支付密码");
                        toClass(PwdSettingActivity.class);

                    }else {
                        showPasswordDialog();
                    }

                }


                break;
            case R.id.record_icon:

                // 跳转 参加记录

                if (periodType.equals("0")){

                    // The record list receives type "1" for the first panel and "3" for the sprint
                    // panel, which differs from the server types used by loadSecondPeriodInfo.
                    extras = new Bundle();
                    extras.putString("title","第二期扶持参加记录");
                    extras.putString("type","1");
                    toClass(LevelListActivity.class,extras);

                }else {

                    extras = new Bundle();
                    extras.putString("title","冲刺任务参加记录");
                    extras.putString("type","3");
                    toClass(LevelListActivity.class,extras);
                }

                break;
            default:
                break;
        }

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.level_classify_activity);

        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);


        // A missing string extra becomes the text "null" here, not a null reference, so periodType
        // then selects the sprint panel.
        pageTitle = ""+getIntent().getExtras().getString("title");
        periodType = ""+getIntent().getExtras().getString("type");

        // 从本地获取支付密码 判断
        payPassword = PrefsUtil.getString(this,"pay_pswd","0");

        // Runs last so that the title, the type and payPassword are already set when the views and
        // the request use them.
        initView();

    }




    /**
     * 加载第二期扶持或冲刺任务详情
     * */
    public final void loadSecondPeriodInfo(String type){
        // One request per screen opening; the branch chosen in onSuccess uses the field
        // periodType, not the type argument.
        addSubscription(apiStores().loadTwoSchedule(userId,type), new ApiCallback<JSONObject>() {
            @Override
            public void onFailure(String msg) {

                Logger.debug("*************第二期扶持政策 请求失败 msg = "+msg);
                toastShow(msg);
            }

            @Override
            public void onSuccess(JSONObject data) {

                if (data == null){
                    Logger.debug("*************第二期扶持政策 数据获取失败: data = null");
                    return;
                }

                // A missing key gives the text "null". The later contains check accepts any code
                // that has 200 inside it, such as "200".
                String code = ""+data.get("code");
                String msg = ""+data.get("msg");

                if (code.contains("200")){

                    // Returning here leaves the panel showing its layout defaults.
                    if (data.getJSONObject("data") == null){
                        Logger.debug("*************第二期扶持政策 数据为空: data.data = null");
                        return;
                    }

                    // BigDecimal throws NumberFormatException when a field is missing ("null") or
                    // is not a number. Fields set before the failure keep their new text, and the
                    // rest stay unchanged.
                    try {
                    // 判断显示那个布局
                    if (periodType.equals("0")){
                        JSONObject bean = data.getJSONObject("data");

                        // setScale(0, DOWN) truncates toward zero, so "3.7" becomes 3 and is shown
                        // as "V3", and "-1.5" becomes -1.
                        BigDecimal level = new BigDecimal(""+bean.get("level")).setScale(0, RoundingMode.DOWN);

                        BigDecimal isValid = new BigDecimal(""+bean.get("is_valid")).setScale(0,RoundingMode.DOWN);

                        BigDecimal id = new BigDecimal(""+bean.get("id")).setScale(0,RoundingMode.DOWN);

                        BigDecimal type = new BigDecimal(""+bean.get("type")).setScale(0,RoundingMode.DOWN);

                        BigDecimal nums = new BigDecimal(""+bean.get("nums")).setScale(0,RoundingMode.DOWN);

                        BigDecimal twoLevelDec = new BigDecimal(""+bean.get("two_level")).setScale(0,RoundingMode.DOWN);


                        numsText.setText(""+nums);
                        // The truncated value is compared as text: 0 picks the first label and any
                        // other number picks the second.
                        if((""+type).equals("0")){
                            memberTypeText.setText("新手盟友");
                        }else {
                            memberTypeText.setText("资深盟友");
                        }
                        twoLevelText.setText("V"+twoLevelDec);
                        levelText.setText("V"+level);
                        startTimeText.setText(""+bean.get("start_time"));
                        endTimeText.setText(""+bean.get("end_time"));
                        updateTimeText.setText(""+bean.get("update_time"));
                        // An is_valid of 0 shows the first label; any other number shows the
                        // second.
                        if ((""+isValid).equals("0")){
                            validText.setText("有效");
                        }else {
                            validText.setText("无效");
                        }


                    }else {

                        JSONObject bean = data.getJSONObject("data");

                        BigDecimal level = new BigDecimal(""+bean.get("level")).setScale(0, RoundingMode.DOWN);

                        BigDecimal isValid = new BigDecimal(""+bean.get("is_valid")).setScale(0,RoundingMode.DOWN);

                        BigDecimal threeLevelDec = new BigDecimal(""+bean.get("three_level")).setScale(0,RoundingMode.DOWN);
                        BigDecimal id = new BigDecimal(""+bean.get("id")).setScale(0,RoundingMode.DOWN);
                        BigDecimal nums = new BigDecimal(""+bean.get("nums")).setScale(0,RoundingMode.DOWN);

                        // This id is what onClick checks and what resetTask sends to the server.
                        taskId = ""+id;
                        thirdPeriodNums.setText(""+nums);
                        thirdPeriodThreeLevel.setText("V"+threeLevelDec);
                        thirdPeriodLevel.setText("V"+level);
                        thirdPeriodStart.setText(""+bean.get("start_time"));
                        thirdPeriodFinish.setText(""+bean.get("finish_time"));
                        thirdPeriodEnd.setText(""+bean.get("end_time"));
                        thirdPeriodUpdate.setText(""+bean.get("update_time"));
                        if ((""+isValid).equals("0")){
                            thirdPeriodValid.setText("有效");
                        }else {
                            thirdPeriodValid.setText("无效");
                        }

                    }
                    } catch (NumberFormatException e) {
                        Logger.debug("*************第二期扶持政策 数据解析失败: " + e.getMessage());
                    }

                }else if(code.contains("401")){
                    // A 401 code sends the user to the login screen instead of showing a toast.
                    toLoginClass();
                }else {
                    Logger.debug("第二期扶持政策 数据返回失败 msg = "+msg);
                    toastShow(msg);
                }

            }

            @Override
            public void onFinish() {

            }
        });
    }



    /**
     * 发起重置冲刺任务
     * */
    public final void resetTask(String password){

        // Sends the user id, token, the taskId from the last sprint load and the password typed in
        // the dialog.
        addSubscription(apiStores().loadResetTask(userId, userToken, taskId, password), new ApiCallback<JSONObject>() {
            @Override
            public void onFailure(String msg) {
                Logger.debug("*************重置冲刺任务 请求失败 msg = "+msg);
                toastShow(msg);
            }

            @Override
            public void onSuccess(JSONObject data) {

                if (data == null){
                    Logger.debug("*************重置冲刺任务 数据获取失败: data = null");
                    return;
                }

                Logger.debug("*************重置冲刺任务 data = "+data);

                String code = ""+data.get("code");
                String msg = ""+data.get("msg");

                // On success the message is shown and the screen is closed, so the user does not
                // keep looking at the data from before the reset.
                if (code.contains("200")){
                    toastShow(msg);
                    LevelClassifyActivity.this.finish();
                }else {
                    Logger.debug("重置冲刺任务 数据返回失败 msg = "+msg);
                    toastShow(msg);
                }

            }

            @Override
            public void onFinish() {

            }
        });
    }




    //密码对话框
    public final void showPasswordDialog() {
        // A new dialog is built on every call, replacing the field that the listener below
        // dismisses.
        keyboardDialog = new KeyboardDialog(mActivity);
        keyboardDialog.setKeyboardLintener(new IKeyboardListener() {
            // 密码全部输入完成
            @Override
            public void onPasswordComplete(String ps) {

                // Dismisses first, so the dialog is closed before the reset request is sent.
                keyboardDialog.dismiss();
                resetTask(ps);

            }

            // 密码实时输入
            @Override
            public void onPasswordChange(String ps) {

            }

            // 忘记密码
            @Override
            public void onForgetPwd() {
                // Closes the dialog before opening the password reset screen.
                keyboardDialog.dismiss();

                toClass(PwdResetActivity.class);
            }
        });

        keyboardDialog.show();
    }



}
