/*
 * Lets the user choose a receiver and assign that receiver a dividend level, with the allowed
 * levels limited by currentLevel. initView reads currentLevel from preferences under "fh_level",
 * routes every tappable view to onClick, and shades the five level buttons by that value. Tapping
 * the receiver row opens UpgradeUserActivity with request code 101, and onActivityResult stores
 * the returned id, name and phone. A level button then opens a confirmation dialog, and confirming
 * sends the level to the server through applyLevel. The header image opens
 * DividendLevelListActivity.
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
import com.hc.posalliance.R;
import com.hc.posalliance.base.BaseActivity;
import com.hc.posalliance.retrofit.ApiCallback;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

import app.util.Logger;
import app.util.PrefsUtil;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

public class DividendLevelActivity extends BaseActivity implements View.OnClickListener {

    public ImageView headerImage;
    public ImageButton backButton;
    public ConstraintLayout titleBar;
    public TextView receiveNameView;
    public ConstraintLayout receiverLayout;
    public Button levelOneButton;
    public Button levelTwoButton;
    public Button levelThreeButton;
    public Button levelFourButton;
    public Button levelFiveButton;

    public Dialog dialog;
    /**
     * Read once in initView, with 0 as the default. It drives both the button shading and which
     * buttons may open the confirm dialog, and no code in this class assigns it afterwards.
     */
    public int currentLevel = 0;
    /**
     * Stays empty until onActivityResult fills it. Every level button checks isEmpty() first, so
     * no confirm dialog opens before a receiver has been chosen.
     */
    public String receiveId = "";
    public String receiveName = "";
    public String receivePhone = "";


    public final void initView() {

        // With no stored value the default 0 dims every button, and no level button passes the
        // currentLevel check in onClick.
        currentLevel = PrefsUtil.getInt(mActivity,"fh_level",0);

        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);

        headerImage = findViewById(R.id.activity_dividend_level_header);
        backButton = findViewById(R.id.activity_dividend_back);
        TextView detailView = findViewById(R.id.activity_dividend_detail);
        titleBar = findViewById(R.id.activity_dividend_title);
        receiveNameView = findViewById(R.id.item_dividend_level_name);
        receiverLayout = findViewById(R.id.activity_dividend_level_receiver);
        levelOneButton = findViewById(R.id.activity_dividend_level_one);
        levelTwoButton = findViewById(R.id.activity_dividend_level_two);
        levelThreeButton = findViewById(R.id.activity_dividend_level_three);
        levelFourButton = findViewById(R.id.activity_dividend_level_four);
        levelFiveButton = findViewById(R.id.activity_dividend_level_five);


        // The status bar is translucent, so padding the title bar by the status bar height keeps
        // its contents from drawing under the bar.
        titleBar.setPadding(0, QMUIStatusBarHelper.getStatusbarHeight(this), 0, 0);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        receiverLayout.setOnClickListener(this);

        // bringToFront raises the header above overlapping siblings in its parent, so it is drawn
        // on top and receives the taps wired just below.
        headerImage.bringToFront();
        headerImage.setOnClickListener(this);
        levelOneButton.setOnClickListener(this);
        levelTwoButton.setOnClickListener(this);
        levelThreeButton.setOnClickListener(this);
        levelFourButton.setOnClickListener(this);
        levelFiveButton.setOnClickListener(this);

        // Shading is applied only here, so it reflects currentLevel as read at startup.
        refreshLevelButtons();

    }




    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dividend_level);
        initView();
    }





    /**
     * Routes taps by view id. Each level button sends its zero-based index as a string, and opens
     * the dialog only when a receiver is set and currentLevel is greater than that index. For
     * example, with currentLevel 3 the first three buttons send "0", "1" and "2", and taps on the
     * fourth and fifth open nothing.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(id == R.id.activity_dividend_level_header) {
            toClass(DividendLevelListActivity.class);
        }else if(id == R.id.activity_dividend_level_receiver) {
            // Request code 101 must match the check in onActivityResult, or the chosen receiver is
            // never stored.
            toClass(UpgradeUserActivity.class,101);
        }else if(id == R.id.activity_dividend_level_one) {
            if(receiveId.isEmpty()) {
                toastShow("\u8bf7\u5148\u9009\u62e9\u4ee3\u7406\u5546");
            }else if(currentLevel <= 0) {

            }else {
                showLevelConfirmDialog("0");
            }
        }else if(id == R.id.activity_dividend_level_two) {
            if(receiveId.isEmpty()) {
                toastShow("\u8bf7\u5148\u9009\u62e9\u4ee3\u7406\u5546");
            }else if(currentLevel <= 1) {

            }else {
                showLevelConfirmDialog("1");
            }
        }else if(id == R.id.activity_dividend_level_three) {
            if(receiveId.isEmpty()) {
                toastShow("\u8bf7\u5148\u9009\u62e9\u4ee3\u7406\u5546");
            }else if(currentLevel <= 2) {

            }else {
                showLevelConfirmDialog("2");
            }
        }else if(id == R.id.activity_dividend_level_four) {
            if(receiveId.isEmpty()) {
                toastShow("\u8bf7\u5148\u9009\u62e9\u4ee3\u7406\u5546");
            }else if(currentLevel <= 3) {

            }else {
                showLevelConfirmDialog("3");
            }
        }else if(id == R.id.activity_dividend_level_five) {
            if(receiveId.isEmpty()) {
                toastShow("\u8bf7\u5148\u9009\u62e9\u4ee3\u7406\u5546");
            }else if(currentLevel <= 4) {

            }else {
                showLevelConfirmDialog("4");
            }
        }
    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request 101 is used; any other result keeps the previous receiver.
        // Missing keys default to empty strings, so if receive_id is absent receiveId stays empty
        // and the level buttons still ask for a receiver first.
        if ((requestCode == 101) && (RESULT_OK == resultCode)) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                receiveId = bundle.getString("receive_id","");
                receiveName = bundle.getString("receive_name","");
                receivePhone = bundle.getString("receive_phone","");
                receiveNameView.setText(receiveName);
            }
        }

    }




    /**
     * Confirm dialog for one level value. The level parameter is captured by the listener, so the
     * value sent is the one for the button that opened this dialog. As in a plain AlertDialog,
     * show() runs before setContentView so the custom view replaces the default layout.
     */
    public final void showLevelConfirmDialog(String level) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        View dialogView = LayoutInflater.from(mActivity).inflate(R.layout.item_payway_order_status, null);
        TextView titleView = dialogView.findViewById(R.id.item_payway_order_status_title);
        TextView messageView = dialogView.findViewById(R.id.item_payway_order_status_message);
        QMUIRoundButton leftButton = dialogView.findViewById(R.id.item_payway_order_status_left);
        QMUIRoundButton rightButton = dialogView.findViewById(R.id.item_payway_order_status_right);

        titleView.setText("\u5206\u7ea2\u63d0\u793a");
        // The message joins receiveName, receivePhone and the level string as they currently
        // stand, so an empty name or phone shows as blank text.
        messageView.setText("\u5c06\u8bbe\u7f6e\u4ee3\u7406\u5546 "+receiveName+" ("+receivePhone+")"+level+"\u7ea7\u5206\u7ea2, \u70b9\u51fb\u786e\u8ba4\u7acb\u5373\u751f\u6548\n\n\u6ce8: \u8bbe\u7f6e\u540e\u7cfb\u7edf\u6d88\u606f\u901a\u77e5\u4ee3\u7406\u5546!");

        // Here the left button is the confirming one: it dismisses first and then calls
        // applyLevel. The right button only dismisses.
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                applyLevel(level);
            }
        });

        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });


        dialog = builder.create();
        dialog.setCancelable(true);
        dialog.show();
        dialog.getWindow().setContentView(dialogView);
        dialog.getWindow().setGravity(Gravity.CENTER);
    }




    /**
     * Sends receiveId and the level string to the server. A code containing 200 only toasts the
     * server message, and one containing 401 redirects to login. The result does not change
     * currentLevel or the button shading.
     */
    public final void applyLevel(String level){
        addSubscription(apiStores().updateFhLevel(userId,userToken,receiveId,level),
                new ApiCallback<JSONObject>() {
                    @Override
                    public void onFinish() {

                    }

                    @Override
                    public void onSuccess(JSONObject object) {
                        if(object == null) {
                            Logger.error("\u5386\u53f2\u5206\u7ea2 \u6570\u636e\u83b7\u53d6\u5931\u8d25: data = null");
                            return;
                        }
                        // JSONObject.get returns null for a missing key, and concatenation turns
                        // that into "null". That matches neither code check, so the response lands
                        // in the error branch.
                        String code = object.get("code")+"";
                        String msg = object.get("msg")+"";
                        if(code.contains("200")) {
                            toastShow(msg);
                        }else if(code.contains("401")) {
                            toLoginClass();
                        }else {
                            Logger.error("\u5386\u53f2\u5206\u7ea2 \u6570\u636e\u8fd4\u56de\u5931\u8d25 msg = "+msg);
                            toastShow(msg);
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        Logger.error("\u5386\u53f2\u5206\u7ea2 \u8bf7\u6c42\u5931\u8d25 msg = "+msg);
                        toastShow(msg);
                    }
                });

    }



    /**
     * Draws buttons up to currentLevel at full opacity (255) and the rest at alpha 100. For
     * example, currentLevel 2 leaves buttons one and two opaque and three to five dimmed. The
     * default case covers 0, negative values and anything above 5, and dims all five.
     */
    public final void refreshLevelButtons() {
        switch (currentLevel) {
            case 1:
                levelOneButton.getBackground().setAlpha(255);
                levelTwoButton.getBackground().setAlpha(100);
                levelThreeButton.getBackground().setAlpha(100);
                levelFourButton.getBackground().setAlpha(100);
                levelFiveButton.getBackground().setAlpha(100);
                break;
            case 2:
                levelOneButton.getBackground().setAlpha(255);
                levelTwoButton.getBackground().setAlpha(255);
                levelThreeButton.getBackground().setAlpha(100);
                levelFourButton.getBackground().setAlpha(100);
                levelFiveButton.getBackground().setAlpha(100);
                break;
            case 3:
                levelOneButton.getBackground().setAlpha(255);
                levelTwoButton.getBackground().setAlpha(255);
                levelThreeButton.getBackground().setAlpha(255);
                levelFourButton.getBackground().setAlpha(100);
                levelFiveButton.getBackground().setAlpha(100);
                break;
            case 4:
                levelOneButton.getBackground().setAlpha(255);
                levelTwoButton.getBackground().setAlpha(255);
                levelThreeButton.getBackground().setAlpha(255);
                levelFourButton.getBackground().setAlpha(255);
                levelFiveButton.getBackground().setAlpha(100);
                break;
            case 5:
                levelOneButton.getBackground().setAlpha(255);
                levelTwoButton.getBackground().setAlpha(255);
                levelThreeButton.getBackground().setAlpha(255);
                levelFourButton.getBackground().setAlpha(255);
                levelFiveButton.getBackground().setAlpha(255);
                break;
            default:
                levelOneButton.getBackground().setAlpha(100);
                levelTwoButton.getBackground().setAlpha(100);
                levelThreeButton.getBackground().setAlpha(100);
                levelFourButton.getBackground().setAlpha(100);
                levelFiveButton.getBackground().setAlpha(100);
                break;
        }
    }






}
