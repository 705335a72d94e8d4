/*
 * Shows the account balance, income and expenses, and links to income and expense details,
 * withdrawal records and the withdraw screen. initView binds the views and click targets once in
 * onCreate. loadAccount runs from onStart, so the figures are fetched again each time the screen
 * becomes visible, such as after returning from the withdraw screen. The AccountModel result is
 * written straight into the three text views, with out_money shown negated.
 */
package com.hc.posalliance.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.hc.posalliance.R;
import com.hc.posalliance.base.BaseActivity;
import com.hc.posalliance.model.AccountModel;
import com.hc.posalliance.retrofit.ApiCallback;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import app.util.Logger;

import java.math.BigDecimal;

public class MyAccountActivity extends BaseActivity {

    public ImageButton backButton;
    public ConstraintLayout titleBar;

    /**
     * Filled from user_money, in_money and out_money after each successful load. The out_money
     * figure is shown with its sign flipped.
     */
    public TextView userMoneyText, inMoneyText, outMoneyText;

    public QMUIRoundButton withdrawButton;

    public ConstraintLayout incomeExpenseLayout, withdrawalsRecordsLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_my_account);

        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);

        initView();
    }

    public final void initView() {
        backButton = findViewById(R.id.back_button);
        titleBar = findViewById(R.id.title_bar);
        // Pads the title bar down by the status bar height so the title sits below the translucent
        // status bar.
        titleBar.setPadding(0, QMUIStatusBarHelper.getStatusbarHeight(this), 0, 0);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        userMoneyText = findViewById(R.id.user_money_text);
        inMoneyText = findViewById(R.id.in_money_text);
        outMoneyText = findViewById(R.id.out_money_text);

        withdrawButton = findViewById(R.id.withdraw_button);

        incomeExpenseLayout = findViewById(R.id.income_expense_layout);
        withdrawalsRecordsLayout = findViewById(R.id.withdrawals_records_layout);

        incomeExpenseLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Income and expense details open through toFragmentClass, while the other two
                // targets use toClass.
                toFragmentClass(IncomeExpenseActivity.class);
            }
        });
        withdrawalsRecordsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toClass(WithdrawalsRecordsActivity.class);
            }
        });
        withdrawButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toClass(WithdrawActivity.class);
            }
        });
    }

    @Override
    public void onStart() {
        // Loading here rather than in onCreate refreshes the figures each time the activity starts
        // again, for example when the user comes back from another screen.
        super.onStart();

        loadAccount();
    }

    /**
     * Fetches the account with userId and userToken. On a code containing 200 it fills the three
     * text views. On 401 it toasts the message and goes to login. Any other code is logged and
     * toasted.
     */
    public final void loadAccount() {
        addSubscription(apiStores().loadAccount(userId, userToken),
                new ApiCallback<AccountModel>() {
                    @Override
                    public void onSuccess(AccountModel model) {

                        if (model == null) {
                            Logger.error("*************获取我的账户 数据获取失败: data = null");
                            return;
                        }

                        String code = "" + model.getCode();
                        String msg = "" + model.getMsg();
                        if (code.contains("200")) {
                            // Shows out_money negated by subtracting it from zero, e.g. 25.50
                            // becomes -25.50 and keeps both decimals, while a negative out_money
                            // would be shown as positive.
                            BigDecimal usableBigDecimal = new BigDecimal("0");
                            usableBigDecimal = usableBigDecimal.subtract(model.getData().getOut_money());
                            String outString = "" + usableBigDecimal;
                            userMoneyText.setText("" + model.getData().getUser_money());
                            inMoneyText.setText("" + model.getData().getIn_money());
                            outMoneyText.setText(outString);
                        } else if (code.contains("401")) {
                            // In the 401 case the message is shown before leaving for the login
                            // screen.
                            toastShow(msg,Gravity.BOTTOM,0,QMUIDisplayHelper.dpToPx(18),0);
                            toLoginClass();
                        } else {
                            Logger.error("***************获取我的账户 数据返回失败 msg = " + msg);
                            toastShow(msg,Gravity.BOTTOM,0,QMUIDisplayHelper.dpToPx(18),0);
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        // Every toast here sits at the bottom with an 18dp vertical offset
                        // converted to pixels.
                        toastShow(msg,Gravity.BOTTOM,0,QMUIDisplayHelper.dpToPx(18),0);
                        Logger.error("*************获取我的账户 msg = " + msg);
                    }

                    @Override
                    public void onFinish() {
                    }
                });
    }
}
