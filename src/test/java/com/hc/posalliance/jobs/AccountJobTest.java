/*
 * Drives the account and withdrawal screens of a signed-in agent through the UI against the test
 * backend, and checks both what each screen shows and what each request sent. Every test starts
 * from the 我的 tab through mine(), moves to the started screen with next() or StartApp.launch, and
 * waits for background answers with await. Backend.answer replaces one endpoint's reply to
 * exercise failures, and Backend.last reads the parameters of the latest request to an endpoint.
 * The figures asserted, such as the balance 1280.50 and the card ending 0001, are the backend's
 * replies.
 */
package com.hc.posalliance.jobs;

import static com.hc.posalliance.jobs.SignedInHome.await;
import static com.hc.posalliance.jobs.SignedInHome.main;
import static com.hc.posalliance.jobs.SignedInHome.next;
import static com.hc.posalliance.jobs.SignedInHome.tap;
import static com.hc.posalliance.jobs.SignedInHome.tapIn;
import static com.hc.posalliance.jobs.SignedInHome.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.util.PrefsUtil;
import backend.Backend;
import com.hc.posalliance.R;
import com.hc.posalliance.StartApp;
import com.hc.posalliance.activity.BankBranchActivity;
import com.hc.posalliance.activity.BankCardActivity;
import com.hc.posalliance.activity.BankListActivity;
import com.hc.posalliance.activity.MainActivity;
import com.hc.posalliance.activity.MyAccountActivity;
import com.hc.posalliance.activity.PwdSettingActivity;
import com.hc.posalliance.activity.WithdrawActivity;
import com.hc.posalliance.activity.WithdrawalsRecordsActivity;
import com.hc.posalliance.activity.WithheldActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.xyzlf.custom.keyboardlib.KeyboardDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** Account and withdrawal: balance, records, withdrawal with the pay password, bank card, withheld terminals. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AccountJobTest extends BackendJobTest {

    /** The signed-in agent's 我的 tab. */
    static MainActivity mine() throws Exception {
        // The tab click switches MainActivity in place, so the same signed-in activity is returned
        // with the 我的 tab showing.
        MainActivity main = main();
        main.findViewById(R.id.main_tab_mine).performClick();
        return main;
    }

    /** Types the digits on the pay-password keyboard that is showing. */
    static void typePassword(String digits) {
        // The latest dialog must be the KeyboardDialog opened by submit; each digit is a key
        // tapped by its label, so "123456" means six taps.
        Dialog keyboard = ShadowDialog.getLatestDialog();
        assertTrue(keyboard instanceof KeyboardDialog);
        for (char digit : digits.toCharArray()) {
            tapIn(keyboard, String.valueOf(digit));
        }
    }

    @Test
    public void balanceRecordsAndWithdrawalWithThePayPassword() throws Exception {
        MainActivity main = mine();
        main.findViewById(R.id.account_layout).performClick();
        Activity account = next();
        assertTrue(account instanceof MyAccountActivity);
        // The account figures arrive in the background, so 1600.50 is awaited; 1280.50 and -320.00
        // are expected to be shown once it is.
        assertTrue(await(() -> StartApp.texts(account).contains("1600.50")));
        assertTrue(StartApp.texts(account).containsAll(java.util.Arrays.asList("1280.50", "-320.00")));

        tap(account, "提现记录");
        Activity records = next();
        assertTrue(records instanceof WithdrawalsRecordsActivity);
        // Records show amounts as "¥ 500.00" next to their status and time, with both 已到账 and 审核中
        // rows present.
        assertTrue(await(() -> StartApp.texts(records).contains("¥ 500.00")));
        assertTrue(StartApp.texts(records).containsAll(java.util.Arrays.asList("已到账", "审核中", "2024-05-20 15:30:00")));

        account.findViewById(R.id.withdraw_button).performClick();
        WithdrawActivity withdraw = (WithdrawActivity) next();
        // The card label, the bank name followed by the last four digits, is checked right away,
        // while the balance has to be awaited before an amount is typed.
        assertTrue(StartApp.texts(withdraw).contains("招商银行（0001）"));
        assertTrue(await(() -> withdraw.balance.equals("1280.50")));
        ((EditText) withdraw.findViewById(R.id.et_amount)).setText("200");
        withdraw.findViewById(R.id.qr_submit).performClick();
        typePassword("123456");
        // The request carries the typed amount and password and the card's bank name and number
        // with the spaces kept; after success the amount field is cleared.
        assertTrue(await(() -> "提现申请已提交".equals(toast())));
        Backend.Request sent = Backend.last("withdrawDeposit");
        assertEquals("200", sent.param("tx_money"));
        assertEquals("123456", sent.param("pay_password"));
        assertEquals("招商银行", sent.param("bank_name"));
        assertEquals("6222 0000 0000 0001", sent.param("bank_card"));
        assertEquals("", ((EditText) withdraw.findViewById(R.id.et_amount)).getText().toString());
    }

    @Test
    public void withdrawalRulesAndAFailedRequest() throws Exception {
        mine();
        WithdrawActivity withdraw = (WithdrawActivity) StartApp.launch(
            new Intent(RuntimeEnvironment.getApplication(), WithdrawActivity.class));
        assertTrue(await(() -> withdraw.balance.equals("1280.50")));
        EditText amount = withdraw.findViewById(R.id.et_amount);

        // More than the balance is cut back to the balance; under 100 is refused before the keyboard.
        amount.setText("5000");
        assertEquals("1280.50", amount.getText().toString());
        amount.setText("99.99");
        withdraw.findViewById(R.id.qr_submit).performClick();
        assertEquals("提现金额需不小于100元", toast());
        assertFalse(ShadowDialog.getLatestDialog() instanceof KeyboardDialog);

        // A failed request shows its message and keeps the amount.
        Backend.answer("user/withdrawDeposit", "{\"code\":400,\"msg\":\"支付密码错误\"}");
        amount.setText("150");
        withdraw.findViewById(R.id.qr_submit).performClick();
        typePassword("000000");
        assertTrue(await(() -> "支付密码错误".equals(toast())));
        assertEquals("150", amount.getText().toString());

        // Without a pay password the user is sent to set one first.
        PrefsUtil.put(withdraw, "pay_pswd", "0");
        Activity again = StartApp.launch(new Intent(RuntimeEnvironment.getApplication(), WithdrawActivity.class));
        assertTrue(await(() -> !((WithdrawActivity) again).balance.isEmpty()));
        ((EditText) again.findViewById(R.id.et_amount)).setText("150");
        again.findViewById(R.id.qr_submit).performClick();
        assertEquals("请先设置支付密码", toast());
        assertTrue(next() instanceof PwdSettingActivity);
    }

    @Test
    public void bankCardIsChangedWithTheBankAndBranchPickers() throws Exception {
        MainActivity main = mine();
        PrefsUtil.put(main, "real_status", "2");
        main.findViewById(R.id.setting_layout).performClick();
        Activity settings = next();
        tap(settings, "变更结算卡");
        BankCardActivity card = (BankCardActivity) next();
        // The current card is shown masked: the first eleven characters, then ****, then the last
        // four digits.
        assertTrue(await(() -> StartApp.texts(card).contains("当前结算卡: 招商银行  6222 0000 0****0001")));

        card.findViewById(R.id.bank_card_bank_name_text).performClick();
        // The bank picker is started for a result; the test launches it itself and hands its
        // result back with receiveResult, which fills in the bank name.
        Intent pick = shadowOf(card).getNextStartedActivityForResult().intent;
        BankListActivity banks = (BankListActivity) StartApp.launch(pick);
        RecyclerView bankList = banks.findViewById(R.id.recycler_bank);
        assertTrue(await(() -> bankList.getAdapter().getItemCount() == 2));
        ((EditText) banks.findViewById(R.id.search_input)).setText("中国");
        StartApp.run(100);
        assertEquals(1, bankList.getAdapter().getItemCount());
        bankList.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertTrue(banks.isFinishing());
        shadowOf(card).receiveResult(pick, shadowOf(banks).getResultCode(), shadowOf(banks).getResultIntent());
        assertEquals("中国银行", ((TextView) card.findViewById(R.id.bank_card_bank_name_text)).getText().toString());

        ((EditText) card.findViewById(R.id.bank_card_number_edit)).setText("6217 0000 1111 2222");
        // Submit sends the number with its spaces removed, so "6217 0000 1111 2222" becomes
        // 6217000011112222; that number is also stored under bank_card, and the screen finishes on
        // success.
        card.findViewById(R.id.bank_card_submit_button).performClick();
        assertTrue(await(card::isFinishing));
        assertEquals("中国银行", Backend.last("replaceBankCard").param("bank_name"));
        assertEquals("6217000011112222", Backend.last("replaceBankCard").param("bank_card"));
        assertEquals("6217000011112222", PrefsUtil.getString(card, "bank_card", ""));

        // The branch picker, with the extras that the merchant bank step passes.
        Bundle extras = new Bundle();
        extras.putString("bankName", "招商银行");
        extras.putString("provinceName", "广东省");
        extras.putString("cityName", "深圳市");
        extras.putString("companyOrPersonal", "C(个人)");
        Activity branch = StartApp.launch(new Intent(RuntimeEnvironment.getApplication(), BankBranchActivity.class).putExtras(extras));
        RecyclerView branches = branch.findViewById(R.id.recycle_view);
        // The branch request sends the bank name in its JSON body; tapping the second of the three
        // rows returns that branch's name as branch_name in the result intent.
        assertTrue(await(() -> branches.getAdapter().getItemCount() == 3));
        assertTrue(Backend.last("getBranchBank").body.contains("\"bankName\":\"招商银行\""));
        branches.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("招商银行深圳福田支行", shadowOf(branch).getResultIntent().getStringExtra("branch_name"));
    }

    @Test
    public void withheldTerminalsAreReleasedByPolicy() throws Exception {
        MainActivity main = mine();
        tap(main, "截留管理");
        Activity withheld = next();
        assertTrue(withheld instanceof WithheldActivity);
        RecyclerView terminals = withheld.findViewById(R.id.withheld_recycler);
        // A refresh asked for while another one is still closing is dropped, so each one is awaited.
        SmartRefreshLayout refresh = withheld.findViewById(R.id.withheld_refresh);
        assertTrue(await(() -> terminals.getAdapter().getItemCount() == 2 && refresh.getState() == RefreshState.None));
        // The first list request uses policy 31.
        assertEquals("31", Backend.last("cutTerminalList").param("policy_id"));

        // Submitting with nothing selected only toasts; tapping the second row selects it and the
        // counter reads 已选:1台.
        withheld.findViewById(R.id.withheld_submit_button).performClick();
        assertEquals("请选择您要撤销的终端", toast());
        terminals.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertTrue(StartApp.texts(withheld).contains("已选:1台"));
        withheld.findViewById(R.id.withheld_submit_button).performClick();
        // The cancel request sends id 702, the id of the selected row, and the list is then
        // reloaded, so a second cutTerminalList request is awaited until the refresh is idle.
        assertTrue(await(() -> "撤销成功".equals(toast())));
        assertEquals("702", Backend.last("cancelTerminalCut").param("id"));
        assertTrue(await(() -> Backend.requests("cutTerminalList").size() == 2 && refresh.getState() == RefreshState.None));

        // The policy text opens a chooser dialog; picking 稳盈政策B reloads the list with policy_id 32
        // and shows that name.
        withheld.findViewById(R.id.withheld_policy_text).performClick();
        StartApp.run(100);
        tapIn(ShadowDialog.getLatestDialog(), "稳盈政策B");
        assertTrue(await(() -> "32".equals(Backend.last("cutTerminalList").param("policy_id"))));
        assertTrue(StartApp.texts(withheld).contains("稳盈政策B"));
    }
}
