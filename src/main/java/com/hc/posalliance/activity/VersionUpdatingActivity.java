/*
 * Shows the installed app version and, when the button is tapped, asks the server whether a newer
 * one exists. checkVersionUpdate sends the build's version code. When the reply's status contains
 * 1, it passes the is_force flag and download URL to showUpdateDialog; otherwise it reports that
 * the app is already up to date. The dialog opens the URL through a VIEW intent. For a forced
 * update, the cancel button is hidden and the dialog cannot be dismissed.
 */
package com.hc.posalliance.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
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
import com.hc.posalliance.util.TextEditUtil;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.util.QMUIPackageHelper;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import app.util.Logger;

/**
 * @program: posalliance
 * @description: 版本升级
 **/

public class VersionUpdatingActivity extends BaseActivity {
    public ImageButton backButton;
    public ConstraintLayout titleBar;
    public TextView versionText;
    public QMUIRoundButton updateButton;

    public final void initView() {
        backButton = findViewById(R.id.backBtn);

        titleBar = findViewById(R.id.title_bar);
        titleBar.setPadding(0, QMUIStatusBarHelper.getStatusbarHeight(this), 0, 0);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ImageView logoImg = findViewById(R.id.logoImg);
        versionText = findViewById(R.id.versionText);
        updateButton = findViewById(R.id.updateBtn);

        // The shown version comes from QMUIPackageHelper, while the server check sends
        // TextEditUtil.getVersionCode.
        versionText.setText("版本号: " + QMUIPackageHelper.getAppVersion(mActivity));

        updateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The check runs only on this tap; opening the screen does not contact the server.
                checkVersionUpdate();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_version_updating);

        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarDarkMode(this);

        initView();
    }

    public final void checkVersionUpdate() {
        addSubscription(apiStores().loadVersionUpdate("1", TextEditUtil.getVersionCode(mActivity)), new ApiCallback<JSONObject>() {
            @Override
            public void onFinish() {
            }

            @Override
            public void onSuccess(JSONObject data) {
                if (data == null) {
                    Logger.error("*************检查版本更新 数据获取失败: data = null");
                    return;
                }

                Logger.error("*************检查版本更新 data = " + data);

                String code = "" + data.get("code");
                String msg = "" + data.get("msg");

                // code, status and is_force are all matched with contains, so any value holding
                // the digit qualifies; a status of 10, for example, also counts as an update.
                if (code.contains("200")) {
                    JSONObject resultData = data.getJSONObject("data");
                    // Fields are turned into strings by concatenation, so a missing status becomes
                    // the text "null", fails the check and leads to the up-to-date toast.
                    String upgrade_status = "" + resultData.get("status");
                    if (upgrade_status.contains("1")) {
                        String is_force = "" + resultData.get("is_force");
                        String url = "" + resultData.get("v_url");
                        showUpdateDialog(is_force, url);

                    } else {
                        toastShow("已经是最新版本了", Gravity.BOTTOM, 0, QMUIDisplayHelper.dpToPx(18), 0);
                    }

                } else if (code.contains("401")) {
                    toLoginClass();

                } else {
                    Logger.error("***************检查版本更新 数据返回失败 msg = " + msg);
                    toastShow(msg, Gravity.BOTTOM, 0, QMUIDisplayHelper.dpToPx(18), 0);
                }
            }

            @Override
            public void onFailure(String msg) {
                toastShow(msg, Gravity.BOTTOM, 0, QMUIDisplayHelper.dpToPx(18), 0);
                Logger.error("*************检查版本更新 msg = " + msg);
            }
        });
    }

    /**
     * Builds a dialog from a custom layout with both outside taps and back disabled, so the
     * buttons are the only way to respond.
     */
    public final void showUpdateDialog(String is_force, String url) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        final View view = LayoutInflater.from(this).inflate(R.layout.dialog_common_check, null);

        final Button cancelBtn = view.findViewById(R.id.cancelBtn);
        final Button confirmBtn = view.findViewById(R.id.submitBtn);

        final View line = view.findViewById(R.id.view);

        final Dialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);

        // The content view is set after show(), so the custom layout replaces the content
        // AlertDialog installs when it is first shown.
        dialog.show();
        dialog.getWindow().setContentView(view);
        // A transparent window background lets the layout's own shape show instead of the default
        // dialog frame.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.getWindow().setGravity(Gravity.CENTER);

        // 强制更新时不显示取消按钮
        if (is_force.contains("1")) {
            cancelBtn.setVisibility(View.GONE);
            // The divider view is hidden together with the cancel button, so no separator is left
            // beside the confirm button.
            line.setVisibility(View.GONE);
        } else {
            cancelBtn.setVisibility(View.VISIBLE);
            line.setVisibility(View.VISIBLE);
        }

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Confirm opens the URL but does not dismiss the dialog, so it is still showing when the
        // user returns. For a forced update, tapping confirm again is the only option.
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger.debug("*************跳转链接 url = " + url);
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                startActivity(intent);
            }
        });
    }
}
