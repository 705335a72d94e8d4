/*
 * Lets the signed-in user raise a chosen agent to a new V level in three steps: pick the agent in
 * UpgradeUserActivity, fetch the allowed level range for that agent from the server, then confirm
 * a level and submit it. onActivityResult stores the picked agent in receiveId, receiveName and
 * receivePhone and starts loadUpgradeScope. A successful range reply fills smallLevel and bigLevel
 * and redraws the level buttons through updateButtonStates. onClick reads those two fields, so a
 * level button opens the confirmation dialog only after a range has arrived and only if its level
 * lies inside it. Confirming calls submitLevel, which closes the screen when the server reports
 * success, and a 401 code in either reply sends the user to the login screen through the inherited
 * toLoginClass.
 */
package com.hc.posalliance.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.alibaba.fastjson.JSONObject;
import com.hc.posalliance.PosApplication;
import com.hc.posalliance.R;
import com.hc.posalliance.base.BaseActivity;
import com.hc.posalliance.model.UpgradeScopeModel;
import com.hc.posalliance.retrofit.ApiCallback;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

import app.util.Logger;
import app.util.PrefsUtil;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

/**
 * 调整会员等级
 */
public class UpgradeLevelActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Views bound once in initView; each view field stays null until onCreate has set the layout
     * and run initView.
     */
    public ImageButton backButton;
    public ConstraintLayout titleLayout;
    public ImageView updateRecordIcon;
    public TextView receiveNameText;

    /**
     * Tapping this layout opens the agent picker, which is the only way receiveId and the other
     * agent fields get filled.
     */
    public ConstraintLayout selectAgentLayout;
    /**
     * Buttons for levels 0 to 10, all sharing this activity as click listener and told apart by
     * view id in onClick. Only levels 2 to 10 have a case in onClick and an entry in the alpha
     * table of updateButtonStates; levels 0 and 1 are dimmed on every updateButtonStates call and
     * do nothing when tapped.
     */
    public Button levelZeroButton;
    public Button levelTwoButton;
    public Button levelThreeButton;
    public Button levelFourButton;
    public Button levelFiveButton;
    public Button levelSixButton;
    public Button levelSevenButton;
    public Button levelEightButton;
    public Button levelNineButton;
    public Button levelTenButton;
    public Button levelOneButton;

    /**
     * The agent returned by the picker; each stays empty until onActivityResult gets a successful
     * result with extras. receiveName and receivePhone are only shown, in the name text and in the
     * confirmation message, while receiveId is what the two requests send.
     */
    public String receiveId = "";
    public String receiveName = "";
    public String receivePhone = "";
    /**
     * Inclusive bounds of the levels the chosen agent may be moved to, written only by a
     * successful loadUpgradeScope reply. Both start at 0, so before any reply no level from 2 to
     * 10 passes the range check in onClick.
     */
    public int smallLevel = 0;
    public int bigLevel = 0;
    /**
     * Read from the is_agent preference in initView; a value of 1 drops the cannot-be-lowered
     * warning from the confirmation text, while any other value, including the default 0, keeps
     * it.
     */
    public int isAgent = 0;
    /**
     * The most recently built confirmation dialog, replaced on each showConfirmDialog call. Its
     * button listeners dismiss it through this field at click time, so it must hold the dialog
     * before the dialog can be tapped, which showConfirmDialog ensures by assigning it before
     * show().
     */
    public Dialog confirmDialog;

    /**
     * Binds views and wires listeners; it must run after setContentView, because every
     * findViewById here looks in that layout and would return null otherwise.
     */
    public final void initView(){
        // Lets content draw under a translucent status bar with dark icons; the top padding set on
        // the title layout below keeps the title clear of the bar.
        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);

        // Read once when the screen is created, so a change to the stored flag while this screen
        // is open does not alter the dialog text.
        isAgent = PrefsUtil.getInt(mActivity, "is_agent", 0);

        backButton = findViewById(R.id.back_button);
        TextView titleText = findViewById(R.id.center_title_text);
        titleLayout = findViewById(R.id.update_level_title_layout);
        // Pushes the title row down by the status bar height, since the translucent bar set above
        // no longer reserves that space.
        titleLayout.setPadding(0, QMUIStatusBarHelper.getStatusbarHeight(this), 0, 0);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing the screen drops the chosen agent and range; nothing here is stored.
                finish();
            }
        });

        updateRecordIcon = findViewById(R.id.update_record_icon);
        // Moves the record icon to the top of its parent's drawing order so overlapping siblings
        // do not cover it.
        updateRecordIcon.bringToFront();
        receiveNameText = findViewById(R.id.receive_person_name_text);

        selectAgentLayout = findViewById(R.id.select_agent_layout);
        levelZeroButton = findViewById(R.id.level_0_button);
        levelTwoButton = findViewById(R.id.level_2_button);
        levelThreeButton = findViewById(R.id.level_3_button);
        levelFourButton = findViewById(R.id.level_4_button);
        levelFiveButton = findViewById(R.id.level_5_button);
        levelSixButton = findViewById(R.id.level_6_button);
        levelSevenButton = findViewById(R.id.level_7_button);
        levelEightButton = findViewById(R.id.level_8_button);
        levelNineButton = findViewById(R.id.level_9_button);
        levelTenButton = findViewById(R.id.level_10_button);
        levelOneButton = findViewById(R.id.level_1_button);

        // Opens the adjustment record list; no result is expected back.
        updateRecordIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toClass(UpdateRecordActivity.class);
            }
        });

        // Starts the agent picker with request code 101; onActivityResult checks for the same
        // number, so the two must change together.
        selectAgentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toClass(UpgradeUserActivity.class, 101);
            }
        });

        // All level buttons route to this activity's onClick, which branches on the view id, so a
        // new level button needs both a listener line here and a case there.
        levelZeroButton.setOnClickListener(UpgradeLevelActivity.this);
        levelTwoButton.setOnClickListener(UpgradeLevelActivity.this);
        levelThreeButton.setOnClickListener(UpgradeLevelActivity.this);
        levelFourButton.setOnClickListener(UpgradeLevelActivity.this);
        levelFiveButton.setOnClickListener(UpgradeLevelActivity.this);
        levelSixButton.setOnClickListener(UpgradeLevelActivity.this);
        levelSevenButton.setOnClickListener(UpgradeLevelActivity.this);
        levelEightButton.setOnClickListener(UpgradeLevelActivity.this);
        levelNineButton.setOnClickListener(UpgradeLevelActivity.this);
        levelTenButton.setOnClickListener(UpgradeLevelActivity.this);
        levelOneButton.setOnClickListener(UpgradeLevelActivity.this);
    }

    /**
     * Receives the agent picked in UpgradeUserActivity and starts the range request for it.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The base call runs first so the parent class still sees every result, including request
        // codes this screen ignores.
        super.onActivityResult(requestCode, resultCode, data);

        // Only request 101 with RESULT_OK is handled; a cancelled pick leaves the previous agent,
        // range and button states untouched.
        if (requestCode == 101 && resultCode == RESULT_OK){
            // Reads the extras of the returned intent; when there are none, nothing changes and no
            // range is requested.
            Bundle bundle = data.getExtras();
            if (bundle != null){
                // Each key falls back to an empty string when absent, so a result without
                // receive_id leaves receiveId empty and onClick keeps showing the choose-agent
                // prompt.
                receiveId = bundle.getString("receive_id", "");
                receiveName = bundle.getString("receive_name", "");
                receivePhone = bundle.getString("receive_phone", "");
                String receiveLevel = bundle.getString("receive_level", "");
                Logger.info("****************返回代理商信息成功 receiveName " + receiveName);
                // The name changes at once, but the range request is asynchronous, so smallLevel,
                // bigLevel and the button alphas keep the previous agent's values until
                // loadUpgradeScope succeeds.
                receiveNameText.setText(receiveName);

                // 获取升级范围
                loadUpgradeScope();
            }
        }
    }

    /**
     * Handles taps on every level button. A level opens the confirmation dialog only when
     * smallLevel <= level <= bigLevel; for example with smallLevel 3 and bigLevel 6, tapping V5
     * opens the dialog while V2 or V7 does nothing at all.
     */
    @Override
    public void onClick(View v) {
        // After the prompt the switch below still runs; with no agent ever chosen both bounds are
        // still 0, so no case passes its range check and no dialog opens.
        if (receiveId.isEmpty()){
            toastShow("请选择扶持的代理商", Gravity.BOTTOM, 0, QMUIDisplayHelper.dpToPx(18), 0);
        }

        // Levels 0 and 1 have no case and fall to default, so tapping them never opens the dialog.
        switch (v.getId()){
            // Each case repeats the same inclusive range test with its own level number. The test
            // reads the fields, not the button alpha; for a bigLevel from 0 to 11 and a smallLevel
            // from 0 up it accepts exactly the buttons updateButtonStates draws bright.
            case R.id.level_2_button:
                if (2 >= smallLevel && 2 <= bigLevel){
                    showConfirmDialog(2);
                }
                break;
            case R.id.level_3_button:
                if (3 >= smallLevel && 3 <= bigLevel){
                    showConfirmDialog(3);
                }
                break;
            case R.id.level_4_button:
                if (4 >= smallLevel && 4 <= bigLevel){
                    showConfirmDialog(4);
                }
                break;
            case R.id.level_5_button:
                if (5 >= smallLevel && 5 <= bigLevel){
                    showConfirmDialog(5);
                }
                break;
            case R.id.level_6_button:
                if (6 >= smallLevel && 6 <= bigLevel){
                    showConfirmDialog(6);
                }
                break;
            case R.id.level_7_button:
                if (7 >= smallLevel && 7 <= bigLevel){
                    showConfirmDialog(7);
                }
                break;
            case R.id.level_8_button:
                if (8 >= smallLevel && 8 <= bigLevel){
                    showConfirmDialog(8);
                }
                break;
            case R.id.level_9_button:
                if (9 >= smallLevel && 9 <= bigLevel){
                    showConfirmDialog(9);
                }
                break;
            case R.id.level_10_button:
                if (10 >= smallLevel && 10 <= bigLevel){
                    showConfirmDialog(10);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Sets the layout before initView, because every lookup in initView searches this layout.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_level);
        initView();
    }

    // 等级调整为V
    public final void showConfirmDialog(int level){
        // Builds and shows a confirmation dialog for the given target level, reusing the
        // dialog_input_pin layout with its title and text replaced. Nothing is sent until the
        // confirm button is pressed; cancel, or back since the dialog is cancelable, closes it
        // without a request.
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        // Inflated with a null parent because the view is placed straight into the dialog window
        // further down.
        View contentView = LayoutInflater.from(mActivity).inflate(R.layout.dialog_input_pin, null);

        TextView titleText = contentView.findViewById(R.id.title_text);
        titleText.setText("调级提示");
        TextView contentText = contentView.findViewById(R.id.content_text);
        QMUIRoundButton confirmButton = contentView.findViewById(R.id.confirm_button);
        QMUIRoundButton cancelButton = contentView.findViewById(R.id.cancel_button);

        // 拼接文本
        if (isAgent == 1){
            // With isAgent 1 the text ends after the level: for level 5 it names the agent and
            // phone, then reads 至V5 followed by the confirm-to-apply phrase. Any other isAgent
            // value appends a blank line and a note that the raised level cannot be lowered.
            contentText.setText("将扶持代理商 " + receiveName + " (" + receivePhone + ")至V" + level + ", 点击确认立即生效。");
        }else {
            contentText.setText("将扶持代理商 " + receiveName + " (" + receivePhone + ")至V" + level + ", 点击确认立即生效" +
                    "\n\n注: 提升后的等级将无法下调!");
        }

        // Cancel only closes the dialog; the listener reads confirmDialog at click time, when it
        // already holds this dialog.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                confirmDialog.dismiss();
            }
        });

        // Confirm closes the dialog before the request starts, and the level is passed on as its
        // decimal string, so 5 becomes "5".
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDialog.dismiss();
                submitLevel(level + "");
            }
        });

        // Assigned before show(), since both button listeners dereference this field.
        confirmDialog = builder.create();
        confirmDialog.setCancelable(true);
        confirmDialog.show();
        // The custom view is set on the window after show(), so it replaces the default content
        // the AlertDialog installs while showing.
        confirmDialog.getWindow().setContentView(contentView);
        // Centres the dialog window on the screen.
        confirmDialog.getWindow().setGravity(Gravity.CENTER);
    }

    // 获取升级范围
    public final void loadUpgradeScope(){
        // Requests the level range for receiveId with the inherited userId and userToken, handing
        // the call and its callback to addSubscription. The reply is handled in the callback; only
        // a success code changes smallLevel, bigLevel and the buttons.
        addSubscription(apiStores().loadUpgradeScope(userId, userToken, receiveId), new ApiCallback<UpgradeScopeModel>() {
            @Override
            public void onSuccess(UpgradeScopeModel model) {
                // A null model is only logged; the bounds and buttons stay as they were.
                if (model == null) {
                    Logger.error("*************获取用户可调级范围 数据获取失败: data = null");
                    return;
                }
                // String concatenation turns a null code or msg into the text null instead of
                // throwing, so the checks below always get a string.
                String code = model.getCode() + "";
                String msg = model.getMsg() + "";

                // contains is a substring test, so any code whose text includes 200 counts as
                // success, and 200 is tested before 401.
                if (code.contains("200")) {
                    // Stores both bounds in the fields onClick reads, then redraws the buttons
                    // from the same values, which keeps taps and looks in step.
                    smallLevel = model.getData().getSmall_level();
                    bigLevel = model.getData().getBig_level();
                    updateButtonStates(smallLevel, bigLevel);
                } else if (code.contains("401")) {
                    // A 401 code hands over to the login screen through the inherited
                    // toLoginClass.
                    toLoginClass();
                } else {
                    // Any other code is logged and its msg shown; the previous bounds and button
                    // states are kept.
                    Logger.error("***************获取用户可调级范围 数据返回失败 msg = " + msg);
                    toastShow(msg, Gravity.BOTTOM, 0, QMUIDisplayHelper.dpToPx(18), 0);
                }
            }

            @Override
            public void onFailure(String msg) {
                // A failed request leaves the previous range in place and only shows the message.
                Logger.error("*************获取用户可调级范围 请求失败 msg = " + msg);
                toastShow(msg, Gravity.BOTTOM, 0, QMUIDisplayHelper.dpToPx(18), 0);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Sends the chosen level for receiveId as a string and reacts to the raw JSON reply: success
     * shows a toast and closes this screen, 401 goes to login, and any other code shows the server
     * message on a red toast.
     */
    public final void submitLevel(String level){
        addSubscription(apiStores().loadUpdateLevel(userId, userToken, receiveId, level), new ApiCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject data) {
                // A null or empty object is only logged, so the screen stays open and the user
                // sees no message.
                if (data == null || data.isEmpty()) {
                    Logger.error("*************提交等级修改 数据获取失败: data = null");
                    return;
                }
                Logger.error("*************提交等级修改 data = " + data.toJSONString());
                // get returns null for a missing key, which the concatenation turns into the text
                // null, so a reply without code falls through to the error branch and shows msg,
                // which may also read null.
                String code = "" + data.get("code");
                String msg = "" + data.get("msg");

                if (code.contains("200")) {
                    // On success the screen is closed, so no new range is loaded here.
                    PosApplication.showCustomToast(mActivity, "等级调整成功", R.drawable.custom_toast_bg, 17, 0, 0, 0);
                    finish();
                } else if (code.contains("401")) {
                    toLoginClass();
                } else {
                    // Any other code keeps the screen open and shows the server msg on the red
                    // toast background.
                    Logger.error("***************提交等级修改 数据返回失败 msg = " + msg);
                    PosApplication.showCustomToast(mActivity, msg, R.drawable.toast_bg_red, 17, 0, 0, 0);
                }
            }

            @Override
            public void onFailure(String msg) {
                // A failed request keeps the screen open and the bounds unchanged, so the same
                // level can be picked and confirmed again.
                Logger.error("*************提交等级修改 请求失败 msg = " + msg);
                toastShow(msg, Gravity.BOTTOM, 0, QMUIDisplayHelper.dpToPx(18), 0);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Shows which level buttons may be picked: alpha 255 is full opacity and 100 marks a dimmed
     * button. For a bigLevel from 0 to 11 and a smallLevel from 0 up, button k from 2 to 10 ends
     * bright exactly when max(smallLevel, 2) <= k <= min(bigLevel, 10); smallLevel 4 with bigLevel
     * 7 leaves V2 and V3 dim, V4 to V7 bright and V8 to V10 dim. The parameters shadow the fields
     * of the same name, and loadUpgradeScope passes those fields.
     */
    public final void updateButtonStates(int smallLevel, int bigLevel) {
        // An inverted range dims V2 to V10 first; the switch below then either matches no branch
        // for such a pair or dims them again, so they stay dim.
        if (smallLevel > bigLevel){
            resetLevelButtonAlpha();
        }

        // 不可调级
        levelZeroButton.getBackground().setAlpha(100);
        // Levels 0 and 1 are dimmed on every call, whatever the range.
        levelOneButton.getBackground().setAlpha(100);
        // Each case n holds one branch per smallLevel from 0 up to n, with 0, 1 and 2 sharing one,
        // and each branch sets all of V2 to V10, so no alpha from an earlier range survives. A
        // bigLevel above 11 or below 0, or a smallLevel with no branch, matches nothing and leaves
        // V2 to V10 as they were.
        switch (bigLevel){
            // A top bound of 0 or 1 leaves no selectable level among V2 to V10, so all are dimmed.
            case 0:
            case 1:
                resetLevelButtonAlpha();
                break;
            case 2:
                // V2 is the lowest button, so smallLevel 0, 1 and 2 all start the bright run at
                // V2.
                if (smallLevel == 0
                        || smallLevel == 1
                        || smallLevel == 2){
                    levelTwoButton.getBackground().setAlpha(255);
                    levelThreeButton.getBackground().setAlpha(100);
                    levelFourButton.getBackground().setAlpha(100);
                    levelFiveButton.getBackground().setAlpha(100);
                    levelSixButton.getBackground().setAlpha(100);
                    levelSevenButton.getBackground().setAlpha(100);
                    levelEightButton.getBackground().setAlpha(100);
                    levelNineButton.getBackground().setAlpha(100);
                    levelTenButton.getBackground().setAlpha(100);
                }
                break;
            case 3:
                if (smallLevel == 0
                        || smallLevel == 1
                        || smallLevel == 2){
                    levelTwoButton.getBackground().setAlpha(255);
                    levelThreeButton.getBackground().setAlpha(255);
                    levelFourButton.getBackground().setAlpha(100);
                    levelFiveButton.getBackground().setAlpha(100);
                    levelSixButton.getBackground().setAlpha(100);
                    levelSevenButton.getBackground().setAlpha(100);
                    levelEightButton.getBackground().setAlpha(100);
                    levelNineButton.getBackground().setAlpha(100);
                    levelTenButton.getBackground().setAlpha(100);
                }else if (smallLevel == 3){
                    levelTwoButton.getBackground().setAlpha(100);
                    levelThreeButton.getBackground().setAlpha(255);
                    levelFourButton.getBackground().setAlpha(100);
                    levelFiveButton.getBackground().setAlpha(100);
                    levelSixButton.getBackground().setAlpha(100);
                    levelSevenButton.getBackground().setAlpha(100);
                    levelEightButton.getBackground().setAlpha(100);
                    levelNineButton.getBackground().setAlpha(100);
                    levelTenButton.getBackground().setAlpha(100);
                }
                break;
            // Same pattern for a top bound of 4: smallLevel 3 gives V3 and V4 bright, smallLevel 4
            // gives only V4.
            case 4:
                if (smallLevel == 0
                        || smallLevel == 1
                        || smallLevel == 2){
                    levelTwoButton.getBackground().setAlpha(255);
                    levelThreeButton.getBackground().setAlpha(255);
                    levelFourButton.getBackground().setAlpha(255);
                    levelFiveButton.getBackground().setAlpha(100);
                    levelSixButton.getBackground().setAlpha(100);
                    levelSevenButton.getBackground().setAlpha(100);
                    levelEightButton.getBackground().setAlpha(100);
                    levelNineButton.getBackground().setAlpha(100);
                    levelTenButton.getBackground().setAlpha(100);
                }else if (smallLevel == 3){
                    levelTwoButton.getBackground().setAlpha(100);
                    levelThreeButton.getBackground().setAlpha(255);
                    levelFourButton.getBackground().setAlpha(255);
                    levelFiveButton.getBackground().setAlpha(100);
                    levelSixButton.getBackground().setAlpha(100);
                    levelSevenButton.getBackground().setAlpha(100);
                    levelEightButton.getBackground().setAlpha(100);
                    levelNineButton.getBackground().setAlpha(100);
                    levelTenButton.getBackground().setAlpha(100);
                }else if (smallLevel == 4){
                    levelTwoButton.getBackground().setAlpha(100);
                    levelThreeButton.getBackground().setAlpha(100);
                    levelFourButton.getBackground().setAlpha(255);
                    levelFiveButton.getBackground().setAlpha(100);
                    levelSixButton.getBackground().setAlpha(100);
                    levelSevenButton.getBackground().setAlpha(100);
                    levelEightButton.getBackground().setAlpha(100);
                    levelNineButton.getBackground().setAlpha(100);
                    levelTenButton.getBackground().setAlpha(100);
                }
                break;
            case 5:
                if (smallLevel == 0
                        || smallLevel == 1
                        || smallLevel == 2){
                    levelTwoButton.getBackground().setAlpha(255);
                    levelThreeButton.getBackground().setAlpha(255);
                    levelFourButton.getBackground().setAlpha(255);
                    levelFiveButton.getBackground().setAlpha(255);
                    levelSixButton.getBackground().setAlpha(100);
                    levelSevenButton.getBackground().setAlpha(100);
                    levelEightButton.getBackground().setAlpha(100);
                    levelNineButton.getBackground().setAlpha(100);
                    levelTenButton.getBackground().setAlpha(100);
                }else if (smallLevel == 3){
                    levelTwoButton.getBackground().setAlpha(100);
                    levelThreeButton.getBackground().setAlpha(255);
                    levelFourButton.getBackground().setAlpha(255);
                    levelFiveButton.getBackground().setAlpha(255);
                    levelSixButton.getBackground().setAlpha(100);
                    levelSevenButton.getBackground().setAlpha(100);
                    levelEightButton.getBackground().setAlpha(100);
                    levelNineButton.getBackground().setAlpha(100);
                    levelTenButton.getBackground().setAlpha(100);
                }else if (smallLevel == 4){
                    levelTwoButton.getBackground().setAlpha(100);
                    levelThreeButton.getBackground().setAlpha(100);
                    levelFourButton.getBackground().setAlpha(255);
                    levelFiveButton.getBackground().setAlpha(255);
                    levelSixButton.getBackground().setAlpha(100);
                    levelSevenButton.getBackground().setAlpha(100);
                    levelEightButton.getBackground().setAlpha(100);
                    levelNineButton.getBackground().setAlpha(100);
                    levelTenButton.getBackground().setAlpha(100);
                }else if (smallLevel == 5){
                    levelTwoButton.getBackground().setAlpha(100);
                    levelThreeButton.getBackground().setAlpha(100);
                    levelFourButton.getBackground().setAlpha(100);
                    levelFiveButton.getBackground().setAlpha(255);
                    levelSixButton.getBackground().setAlpha(100);
                    levelSevenButton.getBackground().setAlpha(100);
                    levelEightButton.getBackground().setAlpha(100);
                    levelNineButton.getBackground().setAlpha(100);
                    levelTenButton.getBackground().setAlpha(100);
                }
                break;
            case 6:
                if (smallLevel == 0
                        || smallLevel == 1
                        || smallLevel == 2){
                    levelTwoButton.getBackground().setAlpha(255);
                    levelThreeButton.getBackground().setAlpha(255);
                    levelFourButton.getBackground().setAlpha(255);
                    levelFiveButton.getBackground().setAlpha(255);
                    levelSixButton.getBackground().setAlpha(255);
                    levelSevenButton.getBackground().setAlpha(100);
                    levelEightButton.getBackground().setAlpha(100);
                    levelNineButton.getBackground().setAlpha(100);
                    levelTenButton.getBackground().setAlpha(100);
                }else if (smallLevel == 3){
                    levelTwoButton.getBackground().setAlpha(100);
                    levelThreeButton.getBackground().setAlpha(255);
                    levelFourButton.getBackground().setAlpha(255);
                    levelFiveButton.getBackground().setAlpha(255);
                    levelSixButton.getBackground().setAlpha(255);
                    levelSevenButton.getBackground().setAlpha(100);
                    levelEightButton.getBackground().setAlpha(100);
                    levelNineButton.getBackground().setAlpha(100);
                    levelTenButton.getBackground().setAlpha(100);
                }else if (smallLevel == 4){
                    levelTwoButton.getBackground().setAlpha(100);
                    levelThreeButton.getBackground().setAlpha(100);
                    levelFourButton.getBackground().setAlpha(255);
                    levelFiveButton.getBackground().setAlpha(255);
                    levelSixButton.getBackground().setAlpha(255);
                    levelSevenButton.getBackground().setAlpha(100);
                    levelEightButton.getBackground().setAlpha(100);
                    levelNineButton.getBackground().setAlpha(100);
                    levelTenButton.getBackground().setAlpha(100);
                }else if (smallLevel == 5){
                    levelTwoButton.getBackground().setAlpha(100);
                    levelThreeButton.getBackground().setAlpha(100);
                    levelFourButton.getBackground().setAlpha(100);
                    levelFiveButton.getBackground().setAlpha(255);
                    levelSixButton.getBackground().setAlpha(255);
                    levelSevenButton.getBackground().setAlpha(100);
                    levelEightButton.getBackground().setAlpha(100);
                    levelNineButton.getBackground().setAlpha(100);
                    levelTenButton.getBackground().setAlpha(100);
                }else if (smallLevel == 6){
                    levelTwoButton.getBackground().setAlpha(100);
                    levelThreeButton.getBackground().setAlpha(100);
                    levelFourButton.getBackground().setAlpha(100);
                    levelFiveButton.getBackground().setAlpha(100);
                    levelSixButton.getBackground().setAlpha(255);
                    levelSevenButton.getBackground().setAlpha(100);
                    levelEightButton.getBackground().setAlpha(100);
                    levelNineButton.getBackground().setAlpha(100);
                    levelTenButton.getBackground().setAlpha(100);
                }
                break;
            // Worked example for this case: smallLevel 5 gives V5, V6 and V7 bright, matching
            // onClick, which accepts 5, 6 and 7 for bounds 5 and 7.
            case 7:
                if (smallLevel == 0
                        || smallLevel == 1
                        || smallLevel == 2){
                    levelTwoButton.getBackground().setAlpha(255);
                    levelThreeButton.getBackground().setAlpha(255);
                    levelFourButton.getBackground().setAlpha(255);
                    levelFiveButton.getBackground().setAlpha(255);
                    levelSixButton.getBackground().setAlpha(255);
                    levelSevenButton.getBackground().setAlpha(255);
                    levelEightButton.getBackground().setAlpha(100);
                    levelNineButton.getBackground().setAlpha(100);
                    levelTenButton.getBackground().setAlpha(100);
                }else if (smallLevel == 3){
                    levelTwoButton.getBackground().setAlpha(100);
                    levelThreeButton.getBackground().setAlpha(255);
                    levelFourButton.getBackground().setAlpha(255);
                    levelFiveButton.getBackground().setAlpha(255);
                    levelSixButton.getBackground().setAlpha(255);
                    levelSevenButton.getBackground().setAlpha(255);
                    levelEightButton.getBackground().setAlpha(100);
                    levelNineButton.getBackground().setAlpha(100);
                    levelTenButton.getBackground().setAlpha(100);
                }else if (smallLevel == 4){
                    levelTwoButton.getBackground().setAlpha(100);
                    levelThreeButton.getBackground().setAlpha(100);
                    levelFourButton.getBackground().setAlpha(255);
                    levelFiveButton.getBackground().setAlpha(255);
                    levelSixButton.getBackground().setAlpha(255);
                    levelSevenButton.getBackground().setAlpha(255);
                    levelEightButton.getBackground().setAlpha(100);
                    levelNineButton.getBackground().setAlpha(100);
                    levelTenButton.getBackground().setAlpha(100);
                }else if (smallLevel == 5){
                    levelTwoButton.getBackground().setAlpha(100);
                    levelThreeButton.getBackground().setAlpha(100);
                    levelFourButton.getBackground().setAlpha(100);
                    levelFiveButton.getBackground().setAlpha(255);
                    levelSixButton.getBackground().setAlpha(255);
                    levelSevenButton.getBackground().setAlpha(255);
                    levelEightButton.getBackground().setAlpha(100);
                    levelNineButton.getBackground().setAlpha(100);
                    levelTenButton.getBackground().setAlpha(100);
                }else if (smallLevel == 6){
                    levelTwoButton.getBackground().setAlpha(100);
                    levelThreeButton.getBackground().setAlpha(100);
                    levelFourButton.getBackground().setAlpha(100);
                    levelFiveButton.getBackground().setAlpha(100);
                    levelSixButton.getBackground().setAlpha(255);
                    levelSevenButton.getBackground().setAlpha(255);
                    levelEightButton.getBackground().setAlpha(100);
                    levelNineButton.getBackground().setAlpha(100);
                    levelTenButton.getBackground().setAlpha(100);
                }else if (smallLevel == 7){
                    levelTwoButton.getBackground().setAlpha(100);
                    levelThreeButton.getBackground().setAlpha(100);
                    levelFourButton.getBackground().setAlpha(100);
                    levelFiveButton.getBackground().setAlpha(100);
                    levelSixButton.getBackground().setAlpha(100);
                    levelSevenButton.getBackground().setAlpha(255);
                    levelEightButton.getBackground().setAlpha(100);
                    levelNineButton.getBackground().setAlpha(100);
                    levelTenButton.getBackground().setAlpha(100);
                }
                break;
            case 8:
                if (smallLevel == 0
                        || smallLevel == 1
                        || smallLevel == 2){
                    levelTwoButton.getBackground().setAlpha(255);
                    levelThreeButton.getBackground().setAlpha(255);
                    levelFourButton.getBackground().setAlpha(255);
                    levelFiveButton.getBackground().setAlpha(255);
                    levelSixButton.getBackground().setAlpha(255);
                    levelSevenButton.getBackground().setAlpha(255);
                    levelEightButton.getBackground().setAlpha(255);
                    levelNineButton.getBackground().setAlpha(100);
                    levelTenButton.getBackground().setAlpha(100);
                }else if (smallLevel == 3){
                    levelTwoButton.getBackground().setAlpha(100);
                    levelThreeButton.getBackground().setAlpha(255);
                    levelFourButton.getBackground().setAlpha(255);
                    levelFiveButton.getBackground().setAlpha(255);
                    levelSixButton.getBackground().setAlpha(255);
                    levelSevenButton.getBackground().setAlpha(255);
                    levelEightButton.getBackground().setAlpha(255);
                    levelNineButton.getBackground().setAlpha(100);
                    levelTenButton.getBackground().setAlpha(100);
                }else if (smallLevel == 4){
                    levelTwoButton.getBackground().setAlpha(100);
                    levelThreeButton.getBackground().setAlpha(100);
                    levelFourButton.getBackground().setAlpha(255);
                    levelFiveButton.getBackground().setAlpha(255);
                    levelSixButton.getBackground().setAlpha(255);
                    levelSevenButton.getBackground().setAlpha(255);
                    levelEightButton.getBackground().setAlpha(255);
                    levelNineButton.getBackground().setAlpha(100);
                    levelTenButton.getBackground().setAlpha(100);
                }else if (smallLevel == 5){
                    levelTwoButton.getBackground().setAlpha(100);
                    levelThreeButton.getBackground().setAlpha(100);
                    levelFourButton.getBackground().setAlpha(100);
                    levelFiveButton.getBackground().setAlpha(255);
                    levelSixButton.getBackground().setAlpha(255);
                    levelSevenButton.getBackground().setAlpha(255);
                    levelEightButton.getBackground().setAlpha(255);
                    levelNineButton.getBackground().setAlpha(100);
                    levelTenButton.getBackground().setAlpha(100);
                }else if (smallLevel == 6){
                    levelTwoButton.getBackground().setAlpha(100);
                    levelThreeButton.getBackground().setAlpha(100);
                    levelFourButton.getBackground().setAlpha(100);
                    levelFiveButton.getBackground().setAlpha(100);
                    levelSixButton.getBackground().setAlpha(255);
                    levelSevenButton.getBackground().setAlpha(255);
                    levelEightButton.getBackground().setAlpha(255);
                    levelNineButton.getBackground().setAlpha(100);
                    levelTenButton.getBackground().setAlpha(100);
                }else if (smallLevel == 7){
                    levelTwoButton.getBackground().setAlpha(100);
                    levelThreeButton.getBackground().setAlpha(100);
                    levelFourButton.getBackground().setAlpha(100);
                    levelFiveButton.getBackground().setAlpha(100);
                    levelSixButton.getBackground().setAlpha(100);
                    levelSevenButton.getBackground().setAlpha(255);
                    levelEightButton.getBackground().setAlpha(255);
                    levelNineButton.getBackground().setAlpha(100);
                    levelTenButton.getBackground().setAlpha(100);
                }else if (smallLevel == 8){
                    levelTwoButton.getBackground().setAlpha(100);
                    levelThreeButton.getBackground().setAlpha(100);
                    levelFourButton.getBackground().setAlpha(100);
                    levelFiveButton.getBackground().setAlpha(100);
                    levelSixButton.getBackground().setAlpha(100);
                    levelSevenButton.getBackground().setAlpha(100);
                    levelEightButton.getBackground().setAlpha(255);
                    levelNineButton.getBackground().setAlpha(100);
                    levelTenButton.getBackground().setAlpha(100);
                }
                break;
            // With a top bound of 9, V10 is dimmed in every branch, since 10 is above the bound.
            case 9:
                if (smallLevel == 0
                        || smallLevel == 1
                        || smallLevel == 2){
                    levelTwoButton.getBackground().setAlpha(255);
                    levelThreeButton.getBackground().setAlpha(255);
                    levelFourButton.getBackground().setAlpha(255);
                    levelFiveButton.getBackground().setAlpha(255);
                    levelSixButton.getBackground().setAlpha(255);
                    levelSevenButton.getBackground().setAlpha(255);
                    levelEightButton.getBackground().setAlpha(255);
                    levelNineButton.getBackground().setAlpha(255);
                    levelTenButton.getBackground().setAlpha(100);
                }else if (smallLevel == 3){
                    levelTwoButton.getBackground().setAlpha(100);
                    levelThreeButton.getBackground().setAlpha(255);
                    levelFourButton.getBackground().setAlpha(255);
                    levelFiveButton.getBackground().setAlpha(255);
                    levelSixButton.getBackground().setAlpha(255);
                    levelSevenButton.getBackground().setAlpha(255);
                    levelEightButton.getBackground().setAlpha(255);
                    levelNineButton.getBackground().setAlpha(255);
                    levelTenButton.getBackground().setAlpha(100);
                }else if (smallLevel == 4){
                    levelTwoButton.getBackground().setAlpha(100);
                    levelThreeButton.getBackground().setAlpha(100);
                    levelFourButton.getBackground().setAlpha(255);
                    levelFiveButton.getBackground().setAlpha(255);
                    levelSixButton.getBackground().setAlpha(255);
                    levelSevenButton.getBackground().setAlpha(255);
                    levelEightButton.getBackground().setAlpha(255);
                    levelNineButton.getBackground().setAlpha(255);
                    levelTenButton.getBackground().setAlpha(100);
                }else if (smallLevel == 5){
                    levelTwoButton.getBackground().setAlpha(100);
                    levelThreeButton.getBackground().setAlpha(100);
                    levelFourButton.getBackground().setAlpha(100);
                    levelFiveButton.getBackground().setAlpha(255);
                    levelSixButton.getBackground().setAlpha(255);
                    levelSevenButton.getBackground().setAlpha(255);
                    levelEightButton.getBackground().setAlpha(255);
                    levelNineButton.getBackground().setAlpha(255);
                    levelTenButton.getBackground().setAlpha(100);
                }else if (smallLevel == 6){
                    levelTwoButton.getBackground().setAlpha(100);
                    levelThreeButton.getBackground().setAlpha(100);
                    levelFourButton.getBackground().setAlpha(100);
                    levelFiveButton.getBackground().setAlpha(100);
                    levelSixButton.getBackground().setAlpha(255);
                    levelSevenButton.getBackground().setAlpha(255);
                    levelEightButton.getBackground().setAlpha(255);
                    levelNineButton.getBackground().setAlpha(255);
                    levelTenButton.getBackground().setAlpha(100);
                }else if (smallLevel == 7){
                    levelTwoButton.getBackground().setAlpha(100);
                    levelThreeButton.getBackground().setAlpha(100);
                    levelFourButton.getBackground().setAlpha(100);
                    levelFiveButton.getBackground().setAlpha(100);
                    levelSixButton.getBackground().setAlpha(100);
                    levelSevenButton.getBackground().setAlpha(255);
                    levelEightButton.getBackground().setAlpha(255);
                    levelNineButton.getBackground().setAlpha(255);
                    levelTenButton.getBackground().setAlpha(100);
                }else if (smallLevel == 8){
                    levelTwoButton.getBackground().setAlpha(100);
                    levelThreeButton.getBackground().setAlpha(100);
                    levelFourButton.getBackground().setAlpha(100);
                    levelFiveButton.getBackground().setAlpha(100);
                    levelSixButton.getBackground().setAlpha(100);
                    levelSevenButton.getBackground().setAlpha(100);
                    levelEightButton.getBackground().setAlpha(255);
                    levelNineButton.getBackground().setAlpha(255);
                    levelTenButton.getBackground().setAlpha(100);
                }else if (smallLevel == 9){
                    levelTwoButton.getBackground().setAlpha(100);
                    levelThreeButton.getBackground().setAlpha(100);
                    levelFourButton.getBackground().setAlpha(100);
                    levelFiveButton.getBackground().setAlpha(100);
                    levelSixButton.getBackground().setAlpha(100);
                    levelSevenButton.getBackground().setAlpha(100);
                    levelEightButton.getBackground().setAlpha(100);
                    levelNineButton.getBackground().setAlpha(255);
                    levelTenButton.getBackground().setAlpha(100);
                }
                break;
            // A top bound of 11 is drawn like 10 because V10 is the highest button; onClick also
            // accepts V10 for it, since 10 <= 11.
            case 10:
            case 11:
                if (smallLevel == 0
                        || smallLevel == 1
                        || smallLevel == 2){
                    levelTwoButton.getBackground().setAlpha(255);
                    levelThreeButton.getBackground().setAlpha(255);
                    levelFourButton.getBackground().setAlpha(255);
                    levelFiveButton.getBackground().setAlpha(255);
                    levelSixButton.getBackground().setAlpha(255);
                    levelSevenButton.getBackground().setAlpha(255);
                    levelEightButton.getBackground().setAlpha(255);
                    levelNineButton.getBackground().setAlpha(255);
                    levelTenButton.getBackground().setAlpha(255);
                }else if (smallLevel == 3){
                    levelTwoButton.getBackground().setAlpha(100);
                    levelThreeButton.getBackground().setAlpha(255);
                    levelFourButton.getBackground().setAlpha(255);
                    levelFiveButton.getBackground().setAlpha(255);
                    levelSixButton.getBackground().setAlpha(255);
                    levelSevenButton.getBackground().setAlpha(255);
                    levelEightButton.getBackground().setAlpha(255);
                    levelNineButton.getBackground().setAlpha(255);
                    levelTenButton.getBackground().setAlpha(255);
                }else if (smallLevel == 4){
                    levelTwoButton.getBackground().setAlpha(100);
                    levelThreeButton.getBackground().setAlpha(100);
                    levelFourButton.getBackground().setAlpha(255);
                    levelFiveButton.getBackground().setAlpha(255);
                    levelSixButton.getBackground().setAlpha(255);
                    levelSevenButton.getBackground().setAlpha(255);
                    levelEightButton.getBackground().setAlpha(255);
                    levelNineButton.getBackground().setAlpha(255);
                    levelTenButton.getBackground().setAlpha(255);
                }else if (smallLevel == 5){
                    levelTwoButton.getBackground().setAlpha(100);
                    levelThreeButton.getBackground().setAlpha(100);
                    levelFourButton.getBackground().setAlpha(100);
                    levelFiveButton.getBackground().setAlpha(255);
                    levelSixButton.getBackground().setAlpha(255);
                    levelSevenButton.getBackground().setAlpha(255);
                    levelEightButton.getBackground().setAlpha(255);
                    levelNineButton.getBackground().setAlpha(255);
                    levelTenButton.getBackground().setAlpha(255);
                }else if (smallLevel == 6){
                    levelTwoButton.getBackground().setAlpha(100);
                    levelThreeButton.getBackground().setAlpha(100);
                    levelFourButton.getBackground().setAlpha(100);
                    levelFiveButton.getBackground().setAlpha(100);
                    levelSixButton.getBackground().setAlpha(255);
                    levelSevenButton.getBackground().setAlpha(255);
                    levelEightButton.getBackground().setAlpha(255);
                    levelNineButton.getBackground().setAlpha(255);
                    levelTenButton.getBackground().setAlpha(255);
                }else if (smallLevel == 7){
                    levelTwoButton.getBackground().setAlpha(100);
                    levelThreeButton.getBackground().setAlpha(100);
                    levelFourButton.getBackground().setAlpha(100);
                    levelFiveButton.getBackground().setAlpha(100);
                    levelSixButton.getBackground().setAlpha(100);
                    levelSevenButton.getBackground().setAlpha(255);
                    levelEightButton.getBackground().setAlpha(255);
                    levelNineButton.getBackground().setAlpha(255);
                    levelTenButton.getBackground().setAlpha(255);
                }else if (smallLevel == 8){
                    levelTwoButton.getBackground().setAlpha(100);
                    levelThreeButton.getBackground().setAlpha(100);
                    levelFourButton.getBackground().setAlpha(100);
                    levelFiveButton.getBackground().setAlpha(100);
                    levelSixButton.getBackground().setAlpha(100);
                    levelSevenButton.getBackground().setAlpha(100);
                    levelEightButton.getBackground().setAlpha(255);
                    levelNineButton.getBackground().setAlpha(255);
                    levelTenButton.getBackground().setAlpha(255);
                }else if (smallLevel == 9){
                    levelTwoButton.getBackground().setAlpha(100);
                    levelThreeButton.getBackground().setAlpha(100);
                    levelFourButton.getBackground().setAlpha(100);
                    levelFiveButton.getBackground().setAlpha(100);
                    levelSixButton.getBackground().setAlpha(100);
                    levelSevenButton.getBackground().setAlpha(100);
                    levelEightButton.getBackground().setAlpha(100);
                    levelNineButton.getBackground().setAlpha(255);
                    levelTenButton.getBackground().setAlpha(255);
                }else if (smallLevel == 10){
                    levelTwoButton.getBackground().setAlpha(100);
                    levelThreeButton.getBackground().setAlpha(100);
                    levelFourButton.getBackground().setAlpha(100);
                    levelFiveButton.getBackground().setAlpha(100);
                    levelSixButton.getBackground().setAlpha(100);
                    levelSevenButton.getBackground().setAlpha(100);
                    levelEightButton.getBackground().setAlpha(100);
                    levelNineButton.getBackground().setAlpha(100);
                    levelTenButton.getBackground().setAlpha(255);
                }else if (smallLevel == 11){
                    resetLevelButtonAlpha();
                }
                break;
        }
    }

    /**
     * Dims V2 to V10 to alpha 100 and leaves V0 and V1 untouched; updateButtonStates uses it for
     * empty and inverted ranges.
     */
    public final void resetLevelButtonAlpha() {
        levelTwoButton.getBackground().setAlpha(100);
        levelThreeButton.getBackground().setAlpha(100);
        levelFourButton.getBackground().setAlpha(100);
        levelFiveButton.getBackground().setAlpha(100);
        levelSixButton.getBackground().setAlpha(100);
        levelSevenButton.getBackground().setAlpha(100);
        levelEightButton.getBackground().setAlpha(100);
        levelNineButton.getBackground().setAlpha(100);
        levelTenButton.getBackground().setAlpha(100);
    }
}
