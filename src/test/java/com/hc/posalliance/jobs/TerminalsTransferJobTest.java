/*
 * Robolectric tests for the terminal lists, terminal registration, transfer of terminals to an
 * agent with its records, and the callback of terminals, each driven by clicks from the signed-in
 * 我的 tab and checked against the texts shown and the requests recorded by Backend. The helper
 * mine() opens that tab. The helper row() waits until a RecyclerView has bound a position before
 * returning its item view, so the tests never click a row that is not there yet. The helpers
 * texts() and collect() read every TextView under a dialog's window, because dialog content does
 * not show up in StartApp.texts of the activity.
 */
package com.hc.posalliance.jobs;

import static com.hc.posalliance.jobs.SignedInHome.await;
import static com.hc.posalliance.jobs.SignedInHome.main;
import static com.hc.posalliance.jobs.SignedInHome.next;
import static com.hc.posalliance.jobs.SignedInHome.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import backend.Backend;
import com.hc.posalliance.R;
import com.hc.posalliance.StartApp;
import com.hc.posalliance.activity.CallbackActivity;
import com.hc.posalliance.activity.MainActivity;
import com.hc.posalliance.activity.TerminalListActivity;
import com.hc.posalliance.activity.TerminalRegisterActivity;
import com.hc.posalliance.activity.TransferActivity;
import com.hc.posalliance.activity.TransferAgentActivity;
import com.hc.posalliance.activity.TransferDetailsActivity;
import com.hc.posalliance.activity.TransferRecordActivity;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.uuzuche.lib_zxing.activity.CaptureFragment;

import app.earnings.home.TransferRecordFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

/** Terminals (types, lists, registration) and transfer and callback of terminals. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TerminalsTransferJobTest extends BackendJobTest {

    /** The signed-in agent's 我的 tab. */
    static MainActivity mine() throws Exception {
        MainActivity main = main();
        main.findViewById(R.id.main_tab_mine).performClick();
        return main;
    }

    /** The row at position of the list with the given id under root, once the list has it. */
    static View row(View root, int listId, int position) throws Exception {
        RecyclerView list = root.findViewById(listId);
        assertTrue(await(() -> list.findViewHolderForAdapterPosition(position) != null));
        // The position is looked up again once await has seen it bound, and the bound holder's
        // view is returned.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The texts that a dialog shows. */
    static java.util.List<String> texts(Dialog dialog) {
        java.util.List<String> out = new java.util.ArrayList<>();
        // Starts from the decor view so the dialog's whole view tree is searched.
        collect(dialog.getWindow().getDecorView(), out);
        return out;
    }

    private static void collect(View view, java.util.List<String> out) {
        if (view instanceof TextView) {
            // Any TextView subclass, such as an EditText or a Button, is counted too.
            out.add(((TextView) view).getText().toString());
        }
        // The instanceof test in the loop condition makes a leaf view end the loop at once;
        // children are visited depth first, in tree order.
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            collect(((android.view.ViewGroup) view).getChildAt(i), out);
        }
    }

    @Test
    public void terminalListsAndRegistration() throws Exception {
        mine().findViewById(R.id.terminal_layout).performClick();
        TerminalListActivity terminals = (TerminalListActivity) next();
        // Waits for the first tab's terminals before checking the list's other texts.
        assertTrue(await(() -> StartApp.texts(terminals).contains("终端编号:SN2024000001")));
        assertTrue(StartApp.texts(terminals).containsAll(java.util.Arrays.asList(
            "畅享政策A", "( 3 )台", "商户名称::张记便利店", "已登记", "终端服务商:李娜", "未登记")));

        // The second tab asks for type 1.
        terminals.findViewById(R.id.layout_second_container).performClick();
        assertTrue(await(() -> Backend.requests("terminalRegistrationTypeCount").stream()
            .anyMatch(r -> "1".equals(r.param("type")))));

        // A registered terminal opens its saved registration; the change is sent and the form closes.
        View first = row(terminals.fragments.get(0).getView(), R.id.recyclerView, 0);
        row(first, R.id.goods_list, 0).findViewById(R.id.container).performClick();
        TerminalRegisterActivity register = (TerminalRegisterActivity) next();
        EditText name = register.findViewById(R.id.et_name);
        // A registered terminal's form is filled from its saved data, which loads asynchronously.
        assertTrue(await(() -> name.getText().toString().equals("张记便利店")));
        // The remark section stays hidden for a registered terminal; for an unregistered one,
        // opened with is_log 0 in the next test, it is visible.
        assertEquals(View.GONE, register.findViewById(R.id.layout_remark).getVisibility());
        name.setText("王五");
        register.findViewById(R.id.btn_submit).performClick();
        assertTrue(await(register::isFinishing));
        Backend.Request sent = Backend.last("terminalRegistrationRemarks");
        // Fields that were not edited are sent with their saved values: id 100, phone 13800130001
        // and remarks 老客户.
        assertEquals("100", sent.param("id"));
        assertEquals("王五", sent.param("name"));
        assertEquals("13800130001", sent.param("phone"));
        assertEquals("老客户", sent.param("remarks"));
        assertEquals("保存成功", toast());
    }

    @Test
    public void registrationNeedsNameAndPhoneAndStaysOpenWhenRefused() throws Exception {
        mine();
        Bundle extras = new Bundle();
        // is_log 0 opens the form for terminal 101 as not yet registered.
        extras.putInt("is_log", 0);
        extras.putString("details_Id", "101");
        extras.putString("type_Id", "1");
        Activity register = StartApp.launch(new Intent(RuntimeEnvironment.getApplication(),
            TerminalRegisterActivity.class).putExtras(extras));
        assertEquals(View.VISIBLE, register.findViewById(R.id.layout_remark).getVisibility());
        ((EditText) register.findViewById(R.id.et_name)).setText("王五");
        // With the phone empty, submitting only shows a toast and sends nothing.
        register.findViewById(R.id.btn_submit).performClick();
        assertEquals("请填写商户姓名和联系方式", toast());
        assertNull(Backend.last("terminalRegistrationRemarks"));

        // The next registration request is answered with code 400, so its msg is shown as the
        // toast.
        Backend.answer("terminalRegistrationRemarks", "{\"code\":400,\"msg\":\"终端已登记\"}");
        ((EditText) register.findViewById(R.id.et_phone)).setText("13800130009");
        ((EditText) register.findViewById(R.id.et_remarks)).append("新店");
        register.findViewById(R.id.btn_submit).performClick();
        assertTrue(await(() -> "终端已登记".equals(toast())));
        assertEquals("新店", Backend.last("terminalRegistrationRemarks").param("remarks"));
        // A refused registration leaves the form open.
        assertFalse(register.isFinishing());
    }

    @Test
    public void transferToAnAgentRecordsAndCallback() throws Exception {
        MainActivity main = mine();
        main.findViewById(R.id.transfer_layout).performClick();
        TransferActivity transfer = (TransferActivity) next();
        // Waits for both policies before the policy dialog is opened.
        assertTrue(await(() -> transfer.policies.size() == 2));

        // Pick the policy, then tick both of its terminals.
        transfer.findViewById(R.id.transfer_cashier_button).performClick();
        // The second policy in the dialog is 稳盈政策B.
        row(transfer.dialog.getWindow().getDecorView(), R.id.transfer_recycler_view, 1)
            .findViewById(R.id.it_cut_layout).performClick();
        View list = transfer.getWindow().getDecorView();
        row(list, R.id.transfer_recycler_view, 0).findViewById(R.id.layout_container).performClick();
        row(list, R.id.transfer_recycler_view, 1).findViewById(R.id.layout_container).performClick();
        assertTrue(StartApp.texts(transfer).containsAll(java.util.Arrays.asList("稳盈政策B", "共2台", "已选:2台")));
        // Submitting with terminals chosen but no agent is refused with a toast.
        transfer.findViewById(R.id.transfer_submit_button).performClick();
        assertEquals("请选择代理商", toast());

        // The agent comes back from the picker.
        transfer.findViewById(R.id.transfer_door_place_button).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(transfer).getNextStartedActivityForResult();
        // The agent picker is started for request code 101.
        assertEquals(101, pick.requestCode);
        // The picker is launched by hand from the intent that was started for the result.
        TransferAgentActivity agents = (TransferAgentActivity) StartApp.launch(pick.intent);
        row(agents.getWindow().getDecorView(), R.id.transfer_agent_recycler, 1)
            .findViewById(R.id.it_team_agent_layout).performClick();
        shadowOf(transfer).receiveResult(pick.intent, shadowOf(agents).getResultCode(), shadowOf(agents).getResultIntent());
        // The picked agent's name, 李娜, is shown on the receiver button.
        assertEquals("李娜", ((TextView) transfer.findViewById(R.id.transfer_business_area_button)).getText().toString());

        // Cashback to the receiver, confirmed.
        transfer.findViewById(R.id.transfer_submit_button).performClick();
        // After the cancel button, the dialog text names the policy, the count, the receiver's
        // level and name, and cashback to the receiver.
        transfer.dialog.getWindow().getDecorView().findViewById(R.id.public_cancel_button).performClick();
        assertEquals("共划拨稳盈政策B 2台给(8级代理商)李娜，并设置<返现归他>，点击确认，立即划拨!",
            ((TextView) transfer.dialog.getWindow().getDecorView().findViewById(R.id.public_dialog_content)).getText().toString());
        transfer.dialog.getWindow().getDecorView().findViewById(R.id.public_confirm_button).performClick();
        // Waits for the transfer request and for the dialog to still be showing, since that dialog
        // then reports the outcome.
        assertTrue(await(() -> Backend.last("transferTerminal") != null && transfer.dialog.isShowing()));
        Backend.Request sent = Backend.last("transferTerminal");
        // The receiver's id comes back from the picker, the two ticked terminals are sent joined
        // as "100,101", and is_fx 1 carries the cashback choice.
        assertEquals("10003", sent.param("receive_id"));
        assertEquals("100,101", sent.param("id"));
        assertEquals("1", sent.param("is_fx"));
        assertTrue(texts(transfer.dialog).contains("划拨成功"));

        // The records, and one record's terminals.
        transfer.findViewById(R.id.transfer_cashier_url).performClick();
        TransferRecordActivity records = (TransferRecordActivity) next();
        TransferRecordFragment transfers = (TransferRecordFragment) records.fragments.get(0);
        // the first page's refresh has closed before pulling up, which SmartRefreshLayout ignores until then
        assertTrue(await(() -> transfers.dataList.size() == 2 && transfers.refreshLayout.getState() == RefreshState.None));
        transfers.refreshLayout.autoLoadMore(); // pulling up asks for page 2 and the footer settles
        assertTrue(await(() -> transfers.refreshLayout.getState() == RefreshState.None));
        // The load-more asked for page 2, and the list stays at two rows.
        assertEquals("2", Backend.last("transferRecordList").param("page"));
        assertEquals(2, transfers.dataList.size());
        row(records.fragments.get(0).getView(), R.id.recyclerView, 0).findViewById(R.id.container).performClick();
        TransferDetailsActivity details = (TransferDetailsActivity) next();
        // The record's details list each terminal's SN with its count.
        assertTrue(StartApp.texts(details).containsAll(java.util.Arrays.asList(
            "接收人: 张伟", "共2台", "SN:SN2024000001(3台装)", "SN:SN2024000002(8台装)")));

        // Callback: the start SN is scanned, the filter keeps the later terminal, which is recalled.
        main.findViewById(R.id.callback_layout).performClick();
        CallbackActivity callback = (CallbackActivity) next();
        // Waits for both callback policies before the policy dialog is opened.
        assertTrue(await(() -> callback.policies.size() == 2));
        callback.findViewById(R.id.layout_agent).performClick();
        row(callback.dialog.getWindow().getDecorView(), R.id.recycler_view, 0)
            .findViewById(R.id.item_callback_policy_container).performClick();
        // Choosing the first policy lists its two terminals.
        assertTrue(await(() -> StartApp.texts(callback).contains("共2台")));
        // An sn typed as the terminal shows it, letters and all, is compared by its digits.
        callback.findViewById(R.id.image_bottom).performClick();
        callback.snStartInput.setText("SN2024000001");
        callback.dialog.getWindow().getDecorView().findViewById(R.id.button_right).performClick();
        // With start SN2024000001, only SN2024000002 is left, so the start terminal itself is not
        // kept.
        assertTrue(StartApp.texts(callback).containsAll(java.util.Arrays.asList("共1台", "SN: SN2024000002")));
        callback.findViewById(R.id.image_bottom).performClick();
        // Permissions are granted before the scan button, so the scanner can be started.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA, Manifest.permission.WAKE_LOCK, Manifest.permission.VIBRATE);
        callback.dialog.getWindow().getDecorView().findViewById(R.id.filter_sn_start_scan).performClick();
        StartApp.run(200);
        ShadowActivity.IntentForResult scan = shadowOf(callback).getNextStartedActivityForResult();
        // Sets the code the scanner will report before the scanner is launched.
        CaptureFragment.setNextScan("2024000001");
        Activity scanner = StartApp.launch(scan.intent);
        StartApp.run(200);
        // The scan result is handed back by hand, and the start field then holds the scanned
        // digits only.
        shadowOf(callback).receiveResult(scan.intent, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        assertEquals("2024000001", callback.snStartInput.getText().toString());
        callback.dialog.getWindow().getDecorView().findViewById(R.id.button_right).performClick();
        // The scanned start filters just as the typed one did.
        assertTrue(StartApp.texts(callback).containsAll(java.util.Arrays.asList("共1台", "SN: SN2024000002")));
        // Ticks the one remaining terminal before asking for the callback.
        row(callback.getWindow().getDecorView(), R.id.recycler_view, 0).findViewById(R.id.row_layout).performClick();
        callback.findViewById(R.id.button_left).performClick();
        Dialog confirm = callback.dialog;
        // The confirmation names the count of ticked terminals, here one.
        assertEquals("是否确定回拨1台终端, 回拨后请保留将终端交还上级的凭证!",
            ((TextView) confirm.getWindow().getDecorView().findViewById(R.id.textview_content)).getText().toString());
        confirm.getWindow().getDecorView().findViewById(R.id.button_right).performClick();
        assertTrue(await(() -> Backend.last("submitCallbackMachines") != null));
        // The request carries the terminal's user id 101 and its SN.
        assertEquals("101", Backend.last("submitCallbackMachines").param("user_id_list"));
        assertEquals("SN2024000002", Backend.last("submitCallbackMachines").param("sn_list"));
        assertTrue(await(() -> "撤机成功".equals(toast())));
    }
}
