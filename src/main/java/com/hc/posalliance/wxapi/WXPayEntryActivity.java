/*
 * Shows the outcome of a WeChat Pay request and leads the user on from it. onCreate binds the
 * result views, wires the done button and hands the launching intent to the WeChat API, which
 * reports the result to onResp. onNewIntent does the same for a result delivered to a screen that
 * is already open. onResp fills in the image and text and repeats the text in a toast. The done
 * button alone reads the static payFlag and orderNumber.
 */
package com.hc.posalliance.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.hc.posalliance.R;
import com.hc.posalliance.activity.OrderDetailsActivity;
import com.hc.posalliance.base.BaseActivity;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.util.Logger;

/**
 * WeChat hands the result of a WeChat Pay request to this screen. The order screens set
 * orderNumber and payFlag before they send the request: payFlag is true from ConfirmOrderActivity,
 * whose new order is then opened in OrderDetailsActivity, and false from OrderDetailsActivity,
 * which this screen only returns to.
 */
public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler {

    /**
     * Static, so values set by an order screen before WeChat opens this screen are still there
     * when it is created; orderNumber stays empty until one is set.
     */
    public static String orderNumber = "";
    public static boolean payFlag = false;

    /**
     * Created in onCreate; onNewIntent uses it without a check, so it relies on onCreate having
     * run first.
     */
    public IWXAPI api;
    public ImageView resultImage;
    public TextView resultText;
    public Button doneButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wx_pay_entry);
        initToolBarAsDeputy("支付结果");
        resultImage = findViewById(R.id.wx_pay_result_image);
        resultText = findViewById(R.id.wx_pay_result_text);
        doneButton = findViewById(R.id.wx_pay_done_button);
        // With payFlag set, the click opens OrderDetailsActivity with the stored order number and
        // an empty order_id; finish then runs in both cases, so this screen is closed either way.
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (payFlag) {
                    Bundle bundle = new Bundle();
                    bundle.putString("order_no", orderNumber);
                    bundle.putString("order_id", "");
                    toClass(OrderDetailsActivity.class, bundle);
                }
                finish();
            }
        });

        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.handleIntent(getIntent(), this);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent pointing at the newest result, and the new intent is handed on
        // because this instance is reused instead of being created again.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    /**
     * Requests coming from WeChat are ignored; only responses change the screen.
     */
    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        Logger.debug("*************微信支付结果 errCode = " + resp.errCode + " orderNumber = " + orderNumber);
        // Other kinds of response are logged above and then dropped, so only pay results touch the
        // views.
        if (resp.getType() != ConstantsAPI.COMMAND_PAY_BY_WX) {
            return;
        }
        // There are three outcomes: ERR_OK is success, ERR_USER_CANCEL is a cancel, and any other
        // code is a failure; cancel and failure share the error image.
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                resultImage.setImageResource(R.mipmap.ic_paying_suc);
                resultText.setText("支付成功");
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                resultImage.setImageResource(R.mipmap.ic_paying_error);
                resultText.setText("支付已取消");
                break;
            default:
                resultImage.setImageResource(R.mipmap.ic_paying_error);
                resultText.setText("支付失败");
                break;
        }
        // The image becomes visible only once a result has arrived; the toast repeats whichever
        // text was set, for example 支付成功 for ERR_OK.
        resultImage.setVisibility(View.VISIBLE);
        toastShow("" + resultText.getText());
    }
}
