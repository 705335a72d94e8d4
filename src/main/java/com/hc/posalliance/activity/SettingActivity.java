/*
 * Settings screen whose rows each open another screen through toClass, plus a logout button that
 * calls toLoginClass. The settlement card row depends on the real-name status held in preferences,
 * which onStart reads into realStatus each time the screen starts and uses to set the row label. A
 * click then acts on that status: "0" shows a toast, "1" opens BankCardActivity to add a card, and
 * "2" opens it to change one.
 */
package com.hc.posalliance.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.hc.posalliance.R;
import com.hc.posalliance.base.BaseActivity;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

import com.qmuiteam.qmui.util.QMUIPackageHelper;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import app.util.PrefsUtil;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;

/**
 * 设置界面
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener {
    public ImageButton backButton;
    public ConstraintLayout bankCardLayout, versionLayout, suggestLayout, aboutUsLayout, titleBar;
    public ConstraintLayout pwdSettingLayout, pwdResetLayout, phoneChangeLayout, msgManageLayout, cancelAccountLayout;
    public TextView bankCardText, summaryText;
    public QMUIRoundButton logoutButton;
    public Bundle extras;
    /**
     * Stays empty until onStart, which runs after onCreate and before the screen takes clicks. An
     * empty value, meaning no saved status, makes the card row do nothing.
     */
    public String realStatus = "";

    public final void initView() {
        backButton = findViewById(R.id.back_image_button);
        TextView titleText = findViewById(R.id.title_text);

        titleBar = findViewById(R.id.title_bar);
        titleBar.setPadding(0, QMUIStatusBarHelper.getStatusbarHeight(this), 0, 0);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // 显示版本号
        summaryText = findViewById(R.id.tv_version_number);
        // Concatenating with "" lets setText take the value whatever type getAppVersion returns.
        summaryText.setText(QMUIPackageHelper.getAppVersion(mActivity) + "");

        pwdSettingLayout = findViewById(R.id.layout_pwd_set);
        pwdSettingLayout.setOnClickListener(this);
        pwdResetLayout = findViewById(R.id.layout_pwd_reset);
        pwdResetLayout.setOnClickListener(this);
        phoneChangeLayout = findViewById(R.id.layout_phone_change);
        phoneChangeLayout.setOnClickListener(this);

        // 结算卡
        bankCardText = findViewById(R.id.tv_bank_card_line);
        bankCardLayout = findViewById(R.id.layout_bank_card);
        bankCardLayout.setOnClickListener(this);

        versionLayout = findViewById(R.id.layout_check_version);
        versionLayout.setOnClickListener(this);
        suggestLayout = findViewById(R.id.layout_suggest);
        suggestLayout.setOnClickListener(this);
        aboutUsLayout = findViewById(R.id.layout_about_us);
        aboutUsLayout.setOnClickListener(this);

        logoutButton = findViewById(R.id.btn_logout);
        logoutButton.setOnClickListener(this);

        msgManageLayout = findViewById(R.id.layout_msg_manage);
        msgManageLayout.setOnClickListener(this);

        cancelAccountLayout = findViewById(R.id.layout_cancel_account);
        cancelAccountLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_pwd_set: // 支付密码设置
                // 跳转到支付密码设置界面
                toClass(PwdSettingActivity.class);
                break;
            case R.id.layout_pwd_reset: // 支付密码修改
                // 跳转到支付密码修改界面
                toClass(PwdResetActivity.class);
                break;
            case R.id.layout_phone_change: // 手机号码修改
                // 跳转到手机号码修改界面
                toClass(PhoneChangeActivity.class);
                break;
            case R.id.layout_bank_card: // 结算卡绑定
                // An empty status skips the switch. Values other than "0", "1" and "2" also fall
                // through without any action.
                if (!this.realStatus.isEmpty()) {
                    // 根据实名认证状态执行不同操作
                    switch (this.realStatus) {
                        case "0":
                            toastShow("请先进行实名认证", 80, 0, QMUIDisplayHelper.dpToPx(18), 0);
                            break;
                        case "1":
                            // 添加结算卡
                            extras = new Bundle();
                            // BankCardActivity receives "type" as "add" or "change", which lets
                            // one screen handle both binding a card and replacing it.
                            extras.putString("type", "add");
                            toClass(BankCardActivity.class, extras);
                            break;
                        case "2":
                            // 变更结算卡
                            extras = new Bundle();
                            extras.putString("type", "change");
                            toClass(BankCardActivity.class, extras);
                            break;
                    }
                }
                break;
            case R.id.layout_check_version: // 检查系统版本升级
                toClass(VersionUpdatingActivity.class);
                break;
            case R.id.layout_suggest: // 意见反馈
                toClass(SuggestActivity.class);
                break;
            case R.id.layout_about_us: // 关于我们
                toClass(AboutUsActivity.class);
                break;
            case R.id.layout_msg_manage: // 消息管理
                toClass(MsgManageActivity.class);
                break;
            case R.id.btn_logout: // 退出登录
                toLoginClass();
                break;
            case R.id.layout_cancel_account: // 注销账号
                toClass(CancelAccountActivity.class);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        initView();
    }

    @Override
    public void onStart() {
        super.onStart();

        PrefsUtil.getString(this, "pay_pswd", "0");

        // 实时提取实名认证状态
        realStatus = PrefsUtil.getString(this, "real_status", "");

        // 根据实名认证状态，设置结算卡的显示文本
        if (!realStatus.isEmpty()) {
            // "2" shows the change-card label, and any other non-empty value shows the bind-card
            // label. An empty status leaves the label as the layout defines it.
            if (realStatus.equals("2")) {
                // 显示变更结算卡
                bankCardText.setText("变更结算卡");
            } else {
                // 显示绑定结算卡
                bankCardText.setText("绑定结算卡");
            }
        }
    }
}
