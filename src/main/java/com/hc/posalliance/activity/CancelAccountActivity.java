/*
 * Shows the account-cancellation screen, whose only actions are closing the page and opening a
 * customer-service chat through the WeChat SDK. onCreate inflates the layout and then calls
 * initView, which makes the status bar translucent with dark icons, pads the title bar and wires
 * both buttons; the contact button defers to openCustomerService.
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
import com.tencent.mm.opensdk.modelbiz.WXOpenCustomerServiceChat;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

/*-------------------------------
 * @describe: 注销账户
 -------------------------------*/
public class CancelAccountActivity extends BaseActivity {

    //适配状态栏
    public ConstraintLayout title_main_layout;
    public ImageButton back_img_btn;
    public QMUIRoundButton customer_service_btn;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_cancel_account);

        initView();

    }

    public final void initView() {

        QMUIStatusBarHelper.translucent(CancelAccountActivity.this);
        QMUIStatusBarHelper.setStatusBarLightMode(CancelAccountActivity.this);

        //控件获取
        back_img_btn = findViewById(R.id.back_img_btn);
        TextView title_content = findViewById(R.id.title_content);
        title_main_layout = findViewById(R.id.title_main_layout);
        customer_service_btn = findViewById(R.id.customer_service_btn);

        // The status bar is translucent, so without this top padding equal to its height the title
        // bar would be drawn underneath it.
        title_main_layout.setPadding(0, QMUIStatusBarHelper.getStatusbarHeight(this), 0, 0);

        /*返回*/
        back_img_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CancelAccountActivity.this.finish();
            }
        });

        /*联系客服*/
        customer_service_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openCustomerService();
            }
        });

    }

    // 唤起客服
    public final void openCustomerService() {
        // A new API object is created on each tap from the app id; the support level it reports
        // decides whether the request is sent or the unsupported-version toast is shown instead.
        IWXAPI api = WXAPIFactory.createWXAPI(mActivity, "YOUR_WX_APP_ID");
        // 微信版本需支持客服会话
        if (api.getWXAppSupportAPI() >= 671090490) {
            // The request carries the corp id and the customer-service URL, and sendReq hands it
            // to the installed app.
            WXOpenCustomerServiceChat.Req req = new WXOpenCustomerServiceChat.Req();
            req.corpId = "YOUR_CORP_ID"; // 企业ID
            req.url = "https://work.weixin.qq.com/kfid/YOUR_KF_ID"; // 客服URL
            api.sendReq(req);
        } else {
            toastShow("您当前微信版本不支持");
        }
    }

}
