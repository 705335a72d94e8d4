/*
 * Shows the About Us screen. onCreate sets the layout and a translucent, light status bar, then
 * initView binds the views, shows the app version and makes the activity itself the click listener
 * for four text rows. onClick then switches on the clicked view's id to dial the hotline or to
 * open the agreement, the privacy text or an SDK privacy web page through toClass.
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

import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.util.QMUIPackageHelper;
import app.util.CallUtils;

public class AboutUsActivity extends BaseActivity implements View.OnClickListener {

    public Bundle extras;
    public ImageButton backButton;
    public ConstraintLayout headerLayout;
    public TextView versionText, hotlineText, agreementText, privacyText;
    public TextView privacyPolicyText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        initView();

    }

    /**
     * 控件初始化
     */
    public final void initView() {
        backButton = findViewById(R.id.button_back);
        headerLayout = findViewById(R.id.layout_header);
        ImageView logoImg = findViewById(R.id.image_logo);
        TextView appNameText = findViewById(R.id.text_appname);
        versionText = findViewById(R.id.text_version);
        hotlineText = findViewById(R.id.text_hotline);
        agreementText = findViewById(R.id.text_agreement);
        privacyText = findViewById(R.id.text_privacy);
        privacyPolicyText = findViewById(R.id.text_privacy_policy);
        // The status bar is made translucent in onCreate, so the header would otherwise draw under
        // it. Top padding equal to the status bar height pushes its content below.
        headerLayout.setPadding(0, QMUIStatusBarHelper.getStatusbarHeight(this), 0, 0);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 顶部返回按钮
                finish();
            }
        });

        versionText.setText("版本号: " + QMUIPackageHelper.getAppVersion(mActivity));

        // 设置点击
        hotlineText.setOnClickListener(this);
        agreementText.setOnClickListener(this);
        privacyText.setOnClickListener(this);
        privacyPolicyText.setOnClickListener(this);

    }


    @Override
    public void onClick(View view) {

        // Only the four ids registered in initView reach this switch. Any other id falls through
        // with no action.
        switch (view.getId()) {

            // 拨打热线电话
            case R.id.text_hotline:
                CallUtils.dial(mActivity, "4000000000");
                break;
            // 用户协议
            case R.id.text_agreement:
                // A new Bundle is built on each click, so keys from an earlier click, such as the
                // web page title and url, are not carried into another screen.
                extras = new Bundle();
                // AgreementActivity gets img_type "1" and an empty read_rules, both as strings.
                extras.putString("img_type", "1");
                extras.putString("read_rules", "");
                toClass(AgreementActivity.class, extras);
                break;
            // 隐私政策
            case R.id.text_privacy:
                toClass(PrivacyTxtActivity.class);
                break;
            // SDK隐私政策
            case R.id.text_privacy_policy:
                // The web screen receives only a title and a url, so the same WebPageActivity can
                // show any page.
                extras = new Bundle();
                extras.putString("title", "极光SDK隐私政策");
                extras.putString("url", "https://www.jiguang.cn/license/privacy");
                toClass(WebPageActivity.class, extras);
                break;


        }
    }
}
