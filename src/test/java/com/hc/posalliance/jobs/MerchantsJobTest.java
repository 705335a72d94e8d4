/*
 * Checks the merchant screens under Robolectric against the Backend fake, reaching each screen
 * through taps on the home, service or operation menus and collecting it with `next()`. The first
 * test follows a product's policy into its merchants and, through each row's action dialog, into
 * one terminal's trades (with a debit-card filter) and another's task progress. The second opens
 * the operation menu three times for trade-rebate codes, activity rebates and shared orders.
 * `inDialog` looks a view up in the most recently shown dialog, so it has to be called after the
 * tap that opens that dialog.
 */
package com.hc.posalliance.jobs;

import static com.hc.posalliance.jobs.SignedInHome.await;
import static com.hc.posalliance.jobs.SignedInHome.main;
import static com.hc.posalliance.jobs.SignedInHome.next;
import static com.hc.posalliance.jobs.TerminalsTransferJobTest.mine;
import static com.hc.posalliance.jobs.TerminalsTransferJobTest.row;
import static com.hc.posalliance.jobs.TerminalsTransferJobTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import backend.Backend;
import com.hc.posalliance.R;
import com.hc.posalliance.StartApp;
import com.hc.posalliance.activity.HdMerchantActivity;
import com.hc.posalliance.activity.HdRebateActivity;
import com.hc.posalliance.activity.HdRebateDetailsActivity;
import com.hc.posalliance.activity.MainActivity;
import com.hc.posalliance.activity.MerchantDealActivity;
import com.hc.posalliance.activity.MerchantDealDetailsActivity;
import com.hc.posalliance.activity.MerchantDealScreenActivity;
import com.hc.posalliance.activity.MerchantProgress;
import com.hc.posalliance.activity.ProductListActivity;
import com.hc.posalliance.activity.ProductMerActivity;
import com.hc.posalliance.activity.ShareOrderDetailActivity;
import com.hc.posalliance.activity.ShareOrderNumActivity;
import com.hc.posalliance.activity.SnAddMerchantActivity;
import com.hc.posalliance.activity.SnDetailsActivity;
import com.hc.posalliance.activity.SnMerchantActivity;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** Merchants (products, merchants, trades, progress) and merchant codes, rebates and shared orders. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MerchantsJobTest extends BackendJobTest {

    /**
     * Searches the decor view of the latest dialog; a view that is not there gives null, and
     * calling it on that result throws.
     */
    static View inDialog(int id) {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewById(id);
    }

    @Test
    public void merchantsOfAProductTheirTradesAndProgress() throws Exception {
        MainActivity main = main();
        main.findViewById(R.id.main_tab_service).performClick();
        main.findViewById(R.id.product_capability_ll).performClick();
        ProductListActivity products = (ProductListActivity) next();
        row(products.getWindow().getDecorView(), R.id.rv_policy, 0).findViewById(R.id.click_container).performClick();
        ProductMerActivity merchants = (ProductMerActivity) next();
        // The title combines the policy name with its count of terminals (3).
        assertEquals("畅享政策A  3台", merchants.titleView.getText().toString());
        assertTrue(await(() -> StartApp.texts(merchants).contains("商户名称：张记便利店")));
        // Merchants are loaded for the first policy's id, 100.
        assertEquals("100", Backend.last("data/newMerchantDetails").param("policy_id"));

        // 交易 of the first terminal, narrowed to debit cards by the filter screen.
        row(merchants.getWindow().getDecorView(), R.id.recycler_view, 0).findViewById(R.id.product_mer_layout).performClick();
        // Each merchant row opens an action dialog on the screen; its trade entry opens the
        // terminal's trades.
        merchants.dialog.getWindow().getDecorView().findViewById(R.id.versionchecklib_deal).performClick();
        MerchantDealActivity deals = (MerchantDealActivity) next();
        assertTrue(await(() -> StartApp.texts(deals).contains("共2笔")));
        // Trades are requested by the first terminal's SN.
        assertEquals("SN2024000001", Backend.last("data/getAllTerminalTransactions").param("sn"));
        deals.findViewById(R.id.merchant_deal_screen_button).performClick();
        // The filter screen is started for a result and receives the current month as dateTime; it
        // is launched by hand and its result is handed back below.
        ShadowActivity.IntentForResult filter = shadowOf(deals).getNextStartedActivityForResult();
        assertEquals("2024-05", filter.intent.getStringExtra("dateTime"));
        MerchantDealScreenActivity screen = (MerchantDealScreenActivity) StartApp.launch(filter.intent);
        screen.findViewById(R.id.card_type_layout).performClick();
        screen.dialog.getWindow().getDecorView().findViewById(R.id.debit_card_option).performClick();
        screen.findViewById(R.id.right_confirm_button).performClick();
        shadowOf(deals).receiveResult(filter.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        // After the debit-card filter the list goes from two trades to one.
        assertTrue(StartApp.texts(deals).containsAll(Arrays.asList("共1笔", "商户名: 张记便利店")));
        // Lets the filtered list lay out its rows before the first row is tapped.
        StartApp.run(100);
        row(deals.getWindow().getDecorView(), R.id.merchant_deal_recycler, 0).performClick();
        MerchantDealDetailsActivity deal = (MerchantDealDetailsActivity) next();
        // The details fill in after their request answers; the cardholder's name is shown masked.
        assertTrue(await(() -> StartApp.texts(deal).contains("*伟")));
        assertTrue(StartApp.texts(deal).containsAll(Arrays.asList(
            "畅享政策A", "M202400001", "O20240501100000001", "1280.5", "刷卡交易", "借记卡", "6222****0001")));

        // 进度 of the second terminal.
        row(merchants.getWindow().getDecorView(), R.id.recycler_view, 1).findViewById(R.id.product_mer_layout).performClick();
        merchants.dialog.getWindow().getDecorView().findViewById(R.id.versionchecklib_progress).performClick();
        MerchantProgress progress = (MerchantProgress) next();
        assertTrue(await(() -> StartApp.texts(progress).contains("任务说明 2")));
        assertEquals("SN2024000002", Backend.last("progressDetails").param("sn"));
        // The progress request carries the second terminal's SN and its own policy id, 101.
        assertEquals("101", Backend.last("progressDetails").param("policy_id"));
    }

    @Test
    public void merchantCodesRebatesAndSharedOrders() throws Exception {
        MainActivity main = mine();

        // 交易返利: the codes, searched by SN, a code's details, and a new code for a merchant.
        main.findViewById(R.id.operation_layout).performClick();
        inDialog(R.id.choose_item_1).performClick();
        SnMerchantActivity codes = (SnMerchantActivity) next();
        assertTrue(await(() -> StartApp.texts(codes).contains("机身终端号: SN2024000002")));
        // Tapping the top bar opens the search field; typing 000001 narrows the list to the one
        // code whose SN contains it.
        codes.findViewById(R.id.common_sn_top_bar_layout).performClick();
        ((EditText) codes.findViewById(R.id.common_sn_search_edit)).setText("000001");
        StartApp.run(100);
        assertEquals(1, ((RecyclerView) codes.findViewById(R.id.common_sn_recyclerView)).getAdapter().getItemCount());
        assertTrue(StartApp.texts(codes).contains("机身终端号: SN2024000001"));
        row(codes.getWindow().getDecorView(), R.id.common_sn_recyclerView, 0).findViewById(R.id.item_root).performClick();
        inDialog(R.id.sn_operation_details_textView).performClick();
        SnDetailsActivity details = (SnDetailsActivity) next();
        // The code details show the merchant number, the rate and the masked phone and name.
        assertTrue(await(() -> StartApp.texts(details).containsAll(Arrays.asList("M202400001", "0.00015", "138****0001  *伟"))));

        codes.findViewById(R.id.sn_merchant_add_button).performClick();
        SnAddMerchantActivity add = (SnAddMerchantActivity) next();
        row(add.getWindow().getDecorView(), R.id.merchantList, 0).findViewById(R.id.container).performClick();
        // Tapping a merchant opens a dialog whose rate list loads asynchronously; the test waits
        // for that list before picking its second rate.
        assertTrue(await(() -> ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewById(R.id.mRecyclerView) != null));
        row(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.mRecyclerView, 1).findViewById(R.id.container).performClick();
        // The second rate, 0.00010, is shown for confirmation before anything is sent.
        assertEquals("当前设置返利比例为: 0.00010", ((TextView) inDialog(R.id.rateText)).getText().toString());
        inDialog(R.id.confirmButton).performClick();
        // Confirming sends createSnCode with the SN and the picked rate, then shows a dialog whose
        // code image must be set.
        assertTrue(await(() -> Backend.last("createSnCode") != null && ShadowDialog.getLatestDialog().getWindow()
            .getDecorView().findViewById(R.id.codeView) != null));
        assertEquals("SN2024000001", Backend.last("createSnCode").param("sn"));
        assertEquals("0.00010", Backend.last("createSnCode").param("rate"));
        assertNotNull(((ImageView) inDialog(R.id.codeView)).getDrawable());

        // 活动返利: a terminal's rebate records and one record.
        main.findViewById(R.id.operation_layout).performClick();
        inDialog(R.id.choose_item_2).performClick();
        HdMerchantActivity hd = (HdMerchantActivity) next();
        row(hd.getWindow().getDecorView(), R.id.recyclerView, 1).performClick();
        inDialog(R.id.incomeText).performClick();
        HdRebateActivity rebates = (HdRebateActivity) next();
        // The second terminal's SN is passed to the rebate screen as the snCode extra.
        assertEquals("SN2024000002", rebates.getIntent().getStringExtra("snCode"));
        row(rebates.getWindow().getDecorView(), R.id.recycler_view, 0).findViewById(R.id.rebate_ctl).performClick();
        HdRebateDetailsActivity rebate = (HdRebateDetailsActivity) next();
        assertTrue(await(() -> StartApp.texts(rebate).containsAll(Arrays.asList("SN2024000002", "138****0002  *娜", "已到账"))));

        // 分享订单编码: a shared order's code details with its activity steps.
        main.findViewById(R.id.operation_layout).performClick();
        inDialog(R.id.choose_item_3).performClick();
        ShareOrderNumActivity orders = (ShareOrderNumActivity) next();
        row(orders.getWindow().getDecorView(), R.id.list_recycler, 0).findViewById(R.id.container).performClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        // The shared order's row opens an option menu; its details entry opens the order with its
        // activity steps.
        assertTrue(texts(menu).contains("查看编码详情"));
        menu.getWindow().getDecorView().findViewById(R.id.view_code_detail_option).performClick();
        Activity order = next();
        assertTrue(order instanceof ShareOrderDetailActivity);
        assertTrue(await(() -> StartApp.texts(order).containsAll(Arrays.asList(
            "DD202405010001", "已付款", "活动1", "首月交易满5000元", "50", "活动2", "30"))));
    }
}
