/*
 * Runs the withdrawal screen, where the user enters an amount kept to two decimals and to the
 * current balance, then confirms with the pay password. initView wires the input filter and
 * buttons; onStart, run each time the screen becomes visible, reloads certification, bank card and
 * pay-password state from preferences and calls loadBalance. Submit checks certification, a bound
 * card, the pay password, a non-empty amount and a minimum of 100, in that order. It then has
 * showKeyboardDialog collect the password, and requestWithdraw sends it; a 200 reply clears the
 * amount and reloads the balance.
 */
package com.hc.posalliance.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.alibaba.fastjson.JSONObject;
import com.hc.posalliance.R;
import com.hc.posalliance.base.BaseActivity;
import com.hc.posalliance.model.AccountModel;
import com.hc.posalliance.retrofit.ApiCallback;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.xyzlf.custom.keyboardlib.IKeyboardListener;
import com.xyzlf.custom.keyboardlib.KeyboardDialog;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import app.util.Logger;
import app.util.PrefsUtil;

import java.math.BigDecimal;

/**
 * Class Note:
 * 提现页面.
 */
public class WithdrawActivity extends BaseActivity {
    public ConstraintLayout titleLayout, bankCardLayout, addCardLayout;
    public ImageButton backButton;
    public TextView bankCardText, balanceText;
    public EditText amountEdit;
    public TextView allButton;
    public QMUIRoundButton submitButton;
    public KeyboardDialog keyboardDialog;
    /**
     * balance stays "" until loadBalance succeeds, and the cap in afterTextChanged and the all
     * button do nothing while it is empty; realStatus "" or "0" counts as not certified.
     */
    public String balance = "", bankCard = "", bankName = "", amount = "", payPassword = "", realStatus = "";

    public final void initView() {
        backButton = findViewById(R.id.ib_back);
        titleLayout = findViewById(R.id.layout_title);
        // 为沉浸式状态栏增加顶部内边距.
        titleLayout.setPadding(0, QMUIStatusBarHelper.getStatusbarHeight(this), 0, 0);
        backButton.setOnClickListener(v -> finish());
        bankCardLayout = findViewById(R.id.layout_bank_card);
        addCardLayout = findViewById(R.id.layout_add_card);
        bankCardText = findViewById(R.id.tv_bank_card);
        TextView withdrawText = findViewById(R.id.tv_withdraw);
        amountEdit = findViewById(R.id.et_amount);
        amountEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            // Every setText here fires the watcher again on the corrected text, which already
            // satisfies the rule just applied, so the recursion stops after one extra pass.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    if (s == null || s.length() == 0) return;
                    if (s.toString().contains(".")) {
                        // More than two digits after the point are cut off: "12.345" has its point
                        // at index 2, 6 - 1 - 2 = 3 > 2, so it becomes its first 5 characters,
                        // "12.34", with the cursor at the end.
                        if ((s.length() - 1 - s.toString().indexOf(".")) > 2) {
                            s = s.toString().subSequence(0,
                                    s.toString().indexOf(".") + 2 + 1);
                            amountEdit.setText(s);
                            amountEdit.setSelection(s.length());
                        }
                    }
                    // A lone "." becomes "0." with the cursor after the point.
                    if (s.toString().trim().equals(".")) {
                        s = "0" + s;
                        amountEdit.setText(s);
                        amountEdit.setSelection(2);
                    }
                    // A leading zero may only be followed by a point: "05" is cut back to "0",
                    // while "0.5" is kept.
                    if (s.toString().startsWith("0")
                            && s.toString().trim().length() > 1) {
                        if (!s.toString().substring(1, 2).equals(".")) {
                            amountEdit.setText(
                                    s.subSequence(0, 1));
                            amountEdit.setSelection(1);
                            return;
                        }
                    }
                } catch (Exception e) {
                    // Any exception while correcting resets the field to the current balance,
                    // which is "" before loadBalance has succeeded.
                    amountEdit.setText(balance);
                    amountEdit.setSelection(balance.length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Reads the field rather than s, since onTextChanged may have just replaced the
                // text.
                String amountStr = "" + amountEdit.getText();
                if (amountStr.isEmpty() || balance.isEmpty()) return;
                BigDecimal bigBalanceDecimal = new BigDecimal(balance);
                BigDecimal bigAmountDecimal = new BigDecimal(amountStr);
                // With a zero balance any input is erased, and the resulting empty text returns at
                // the top of this method; an amount above the balance, say 60 against "50.00", is
                // replaced by "50.00".
                if (bigBalanceDecimal.compareTo(new BigDecimal("0")) == 0) {
                    amountEdit.setText("");
                } else if (bigAmountDecimal.compareTo(bigBalanceDecimal) == 1) {
                    amountEdit.setText(balance);
                    amountEdit.setSelection(balance.length());
                }
            }
        });
        TextView unitText = findViewById(R.id.tv_unit);
        balanceText = findViewById(R.id.tv_balance);
        allButton = findViewById(R.id.tv_all);
        submitButton = findViewById(R.id.qr_submit);
        addCardLayout.setOnClickListener(v -> {
            // A card can be added only once certified; otherwise the user is sent to
            // CertificationActivity, and the "add" type is passed to BankCardActivity.
            if (realStatus.isEmpty() || realStatus.equals("0")) {
                toastShow("请先实名认证", 80, 0, QMUIDisplayHelper.dpToPx(18), 0);
                toClass(CertificationActivity.class);
            } else {
                Bundle bundle = new Bundle();
                bundle.putString("type", "add");
                toClass(BankCardActivity.class, bundle);
            }
        });
        allButton.setOnClickListener(v -> {
            if (balance.isEmpty()) return;
            BigDecimal bigDecimal = new BigDecimal(balance);
            if (bigDecimal.compareTo(new BigDecimal("0")) != 0) {
                amountEdit.setText(balance);
                amountEdit.setSelection(balance.length());
            }
        });
        submitButton.setOnClickListener(v -> {
            // 判断用户是否已实名认证.
            if (realStatus.isEmpty() || realStatus.equals("0")) {
                toastShow("请先实名认证", 80, 0, QMUIDisplayHelper.dpToPx(18), 0);
                toClass(CertificationActivity.class);
                return;
            }
            // 判断用户是否已绑定结算卡.
            if (bankCard.isEmpty() || bankName.isEmpty()) {
                toastShow("请先绑定结算卡", 80, 0, QMUIDisplayHelper.dpToPx(18), 0);
                Bundle bundle = new Bundle();
                bundle.putString("type", "add");
                toClass(BankCardActivity.class, bundle);
                return;
            }
            // 判断用户是否已设置支付密码:
            if (payPassword.equals("0")) {
                // Reached only for the exact value "0"; an empty value, which onStart reads when
                // the preference is missing, lets submission go on.
                toastShow("请先设置支付密码", 80, 0, QMUIDisplayHelper.dpToPx(18), 0);
                toClass(PwdSettingActivity.class);
                return;
            }
            // Kept in the field because requestWithdraw sends this value once the password has
            // been entered.
            amount = "" + amountEdit.getText();
            // 校验提现金额.
            if (amount.isEmpty()) {
                toastShow("请输入提现金额", 80, 0, QMUIDisplayHelper.dpToPx(18), 0);
                return;
            }
            BigDecimal amountDecimal = new BigDecimal(amount);
            // compareTo returns -1 only below 100, so exactly 100 passes and "99.99" is rejected.
            if (amountDecimal.compareTo(new BigDecimal("100")) == -1) {
                toastShow("提现金额需不小于100元", 80, 0, QMUIDisplayHelper.dpToPx(18), 0);
                return;
            }
            showKeyboardDialog();
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw);
        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        initView();
    }

    /**
     * Runs each time the screen becomes visible, so returning from certification, card binding or
     * password setup refreshes the state the submit checks read.
     */
    @Override
    public void onStart() {
        super.onStart();
        // 获取用户实名认证状态.
        realStatus = PrefsUtil.getString(this, "real_status", "");
        // 获取本地存储的银行卡账户:
        bankName = PrefsUtil.getString(this, "bank_name", "");
        bankCard = PrefsUtil.getString(this, "bank_card", "");
        // 获取用户支付密码状态.
        payPassword = PrefsUtil.getString(this, "pay_pswd", "");
        if (bankCard.isEmpty() || bankName.isEmpty()) {
            bankCardLayout.setVisibility(View.GONE);
            addCardLayout.setVisibility(View.VISIBLE);
        } else {
            bankCardLayout.setVisibility(View.VISIBLE);
            addCardLayout.setVisibility(View.GONE);
            // Shows the bank name with the card's last four characters, e.g. "123456789" gives
            // "（6789）"; bankCard needs at least four characters for this substring.
            bankCardText.setText(bankName + "（" + bankCard.substring(bankCard.length() - 4) + "）");
        }
        loadBalance();
    }

    /**
     * Sends the amount saved by the submit listener with the stored card, bank name and entered
     * password; the reply code is matched by substring, so a missing code becomes "null" and falls
     * to the error toast.
     */
    public final void requestWithdraw(String password) {
        addSubscription(apiStores().loadWithdraw(userId, userToken, amount, bankCard, bankName, password), new ApiCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject model) {
                if (model == null) {
                    // 没有数据返回.
                    Logger.debug("*************提交提现申请 数据获取失败: data = null");
                } else {
                    String code = "" + model.get("code");
                    String msg = "" + model.get("msg");
                    if (code.contains("200")) {
                        toastShow("提现申请已提交", 80, 0, QMUIDisplayHelper.dpToPx(18), 1);
                        // Clearing the field lets afterTextChanged return early, and the balance
                        // is fetched again so the display reflects the withdrawal.
                        amountEdit.setText("");
                        loadBalance();
                    } else if (code.contains("401")) {
                        toLoginClass();
                    } else {
                        Logger.debug("***************提交提现申请 数据返回失败 msg = " + msg);
                        toastShow(msg, 80, 0, QMUIDisplayHelper.dpToPx(18), 0);
                    }
                }
            }

            @Override
            public void onFailure(String msg) {
                toastShow(msg, 80, 0, QMUIDisplayHelper.dpToPx(18), 0);
                Logger.debug("*************提交提现申请 msg = " + msg);
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * A new dialog is built on every call and replaces the field; completing the password sends
     * the request and dismisses the dialog, and the forgot-password link dismisses it and opens
     * PwdResetActivity.
     */
    public final void showKeyboardDialog() {
        keyboardDialog = new KeyboardDialog(mActivity);
        keyboardDialog.setKeyboardLintener(new IKeyboardListener() {
            @Override
            public void onPasswordChange(String password) {
            }

            @Override
            public void onPasswordComplete(String password) {
                requestWithdraw(password);
                keyboardDialog.dismiss();
            }

            @Override
            public void onForgetPwd() {
                keyboardDialog.dismiss();
                toClass(PwdResetActivity.class);
            }
        });
        keyboardDialog.show();
    }

    /**
     * Stores user_money as a string in balance, which the watcher, the all button and the catch
     * fallback read; until a call succeeds, balance keeps its previous value.
     */
    public final void loadBalance() {
        addSubscription(apiStores().loadAccount(userId, userToken), new ApiCallback<AccountModel>() {
            @Override
            public void onSuccess(AccountModel model) {
                if (model == null) {
                    // 没有数据返回.
                    Logger.debug("*************获取用户实时余额 数据获取失败: data = null");
                } else {
                    String code = "" + model.getCode();
                    String msg = "" + model.getMsg();
                    if (code.contains("200")) {
                        // getData() is used without a null check whenever the code contains 200.
                        balance = "" + model.getData().getUser_money();
                        balanceText.setText("获取用户实时余额 " + balance + " 元，");
                    } else if (code.contains("401")) {
                        toLoginClass();
                    } else {
                        Logger.debug("***************获取用户实时余额 数据返回失败 msg = " + msg);
                        toastShow(msg, 80, 0, QMUIDisplayHelper.dpToPx(18), 0);
                    }
                }
            }

            @Override
            public void onFailure(String msg) {
                toastShow(msg, 80, 0, QMUIDisplayHelper.dpToPx(18), 0);
                Logger.debug("*************获取我的账户 msg = " + msg);
            }

            @Override
            public void onFinish() {
            }
        });
    }
}
