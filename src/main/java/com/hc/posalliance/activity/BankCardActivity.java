/*
 * Lets the user pick a bank and enter a card number, then submits them as the settlement card.
 * onCreate reads the type extra to choose the title and, for a change, first fetches the current
 * card to show it masked. The bank name arrives through onActivityResult and is held in bankName.
 * The submit click checks bankName before calling submitBankCard. A successful submit writes the
 * card into preferences and closes the screen.
 */
package com.hc.posalliance.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.hc.posalliance.R;
import com.hc.posalliance.base.BaseActivity;
import com.hc.posalliance.retrofit.ApiCallback;
import com.hc.posalliance.util.TextEditUtil;

import app.util.Logger;
import app.util.PrefsUtil;

/**
 * 结算卡: binds ("type" "add") or changes ("type" "change") the settlement card that withdrawals go
 * to. The bank comes from BankListActivity (request 101); the saved card is stored as bank_name
 * and bank_card, and real_status becomes "2" (verified with a card), which SettingActivity and
 * WithdrawActivity read when they show again.
 */
public class BankCardActivity extends BaseActivity {

    public TextView holderText;
    public TextView currentCardText;
    public TextView bankNameText;
    public EditText cardEdit;
    public Button submitButton;

    public String type = "";
    public String bankName = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_card);
        // Any type other than "change", including a missing one, is treated as a first binding and
        // skips loading the current card.
        type = getIntent().getExtras().getString("type", "");
        initToolBarAsDeputy(type.equals("change") ? "变更结算卡" : "绑定结算卡");
        initView();
        if (type.equals("change")) {
            loadBankInfo();
        }
    }

    public final void initView() {
        holderText = findViewById(R.id.bank_card_holder_text);
        currentCardText = findViewById(R.id.bank_card_current_text);
        bankNameText = findViewById(R.id.bank_card_bank_name_text);
        cardEdit = findViewById(R.id.bank_card_number_edit);
        submitButton = findViewById(R.id.bank_card_submit_button);

        // The holder name is only displayed from the stored user_name; submitBankCard does not
        // send it.
        holderText.setText("持卡人: " + PrefsUtil.getString(this, "user_name", ""));

        bankNameText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toClass(BankListActivity.class, 101);
            }
        });
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Spaces are stripped before the checks, so "6222 0000 1111" becomes the
                // 12-character "622200001111" and passes. The bank is checked before the length.
                String bankCard = ("" + cardEdit.getText()).replace(" ", "");
                if (bankName.isEmpty()) {
                    toastShow("请选择开户银行");
                    return;
                }
                if (bankCard.length() < 12) {
                    toastShow("请输入正确的银行卡号");
                    return;
                }
                submitBankCard(bankCard);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or empty result leaves any earlier bank choice and its label unchanged.
        if (requestCode == 101 && resultCode == RESULT_OK && data != null && data.getExtras() != null) {
            bankName = data.getExtras().getString("bank_name", "");
            bankNameText.setText(bankName);
        }
    }

    //当前结算卡
    public final void loadBankInfo() {
        addSubscription(apiStores().loadBankInfo(userId, userToken), new ApiCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject data) {
                if (data == null) {
                    Logger.error("*************获取结算卡 数据获取失败: data = null");
                    return;
                }
                String code = "" + data.get("code");
                String msg = "" + data.get("msg");
                if (code.contains("200")) {
                    JSONObject card = data.getJSONObject("data");
                    if (card != null) {
                        // Missing bank_name or bank_card fields print as "null". The number goes
                        // through TextEditUtil.cardToEncrypt before it is shown.
                        currentCardText.setText("当前结算卡: " + card.get("bank_name") + "  "
                                + TextEditUtil.cardToEncrypt("" + card.get("bank_card")));
                    }
                } else if (code.contains("401")) {
                    toLoginClass();
                } else {
                    Logger.error("***************获取结算卡 数据返回失败 msg = " + msg);
                    toastShow(msg);
                }
            }

            @Override
            public void onFailure(String msg) {
                Logger.error("*************获取结算卡 请求失败 msg = " + msg);
                toastShow(msg);
            }

            @Override
            public void onFinish() {
            }
        });
    }

    //绑定结算卡
    public final void submitBankCard(String bankCard) {
        // The waiting dialog opened here is closed in onFinish.
        showWaiting();
        // No photo of the card is taken here, so bank_img goes empty.
        addSubscription(apiStores().loadBankCard(userId, userToken, bankName, bankCard, ""), new ApiCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject data) {
                if (data == null) {
                    Logger.error("*************绑定结算卡 数据获取失败: data = null");
                    return;
                }
                String code = "" + data.get("code");
                String msg = "" + data.get("msg");
                if (code.contains("200")) {
                    // Preferences change only after the server accepts the card, so a failed bind
                    // leaves the stored bank_name, bank_card and real_status as they were.
                    // bankName is read when the response arrives.
                    PrefsUtil.put(mActivity, "bank_name", bankName);
                    PrefsUtil.put(mActivity, "bank_card", bankCard);
                    PrefsUtil.put(mActivity, "real_status", "2");
                    toastShow(msg);
                    // Closing the screen happens only on success. On error the screen stays open
                    // with the entered number for another try.
                    finish();
                } else if (code.contains("401")) {
                    toLoginClass();
                } else {
                    Logger.error("***************绑定结算卡 数据返回失败 msg = " + msg);
                    toastShow(msg);
                }
            }

            @Override
            public void onFailure(String msg) {
                Logger.error("*************绑定结算卡 请求失败 msg = " + msg);
                toastShow(msg);
            }

            @Override
            public void onFinish() {
                dismissWaiting();
            }
        });
    }
}
