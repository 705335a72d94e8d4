/*
 * Drives the shop and order screens end to end under Robolectric against the Backend test double,
 * whose answers each test may replace with Backend.answer and whose recorded requests it reads
 * back with Backend.last and Backend.requests. Most tests start from the home screen through
 * SignedInHome.main or launch one screen directly, then move on by taking the next started intent
 * with next(). Asynchronous loading is waited out with await, and UI checks read visible text from
 * activities and dialogs. PayTask's answer and WXPayEntryActivity.payFlag are static and outlive a
 * test, so tearDown puts them back after each test.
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

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.util.PrefsUtil;
import backend.Backend;
import com.alipay.sdk.app.PayTask;
import com.hc.posalliance.R;
import com.hc.posalliance.StartApp;
import com.hc.posalliance.activity.BuyListActivity;
import com.hc.posalliance.activity.ConfirmOrderActivity;
import com.hc.posalliance.activity.LogisticsActivity;
import com.hc.posalliance.activity.MainActivity;
import com.hc.posalliance.activity.OrderActivity;
import com.hc.posalliance.activity.OrderDetailsActivity;
import com.hc.posalliance.activity.OrderMachineActivity;
import com.hc.posalliance.activity.OrderPolicyActivity;
import com.hc.posalliance.activity.OrderProductActivity;
import com.hc.posalliance.activity.PolicyExplainActivity;
import com.hc.posalliance.activity.ProductDescriptionActivity;
import com.hc.posalliance.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.xyzlf.custom.keyboardlib.KeyboardDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** Shop (products, policy, cart, confirming an order) and orders and payment. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShopOrdersJobTest extends BackendJobTest {
    /** An order of one gift pack as PolicyExplainActivity hands it to ConfirmOrderActivity. */
    private static final String ONE_PACK = "{\"type\":\"1\",\"goods_id\":\"100\",\"goods_money\":\"1280.5\","
        + "\"json_array\":[{\"goods_id\":\"100\",\"goods_img\":\"\",\"goods_name\":\"流量卡礼包\","
        + "\"goods_detail\":\"说明 1\",\"goods_num\":\"1\",\"goods_price\":\"1280.5\"}]}";

    /**
     * The Robolectric application that every preference write and started-intent query in these
     * tests goes through.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // Stores a signed-in user for the tests that launch a screen directly; SignedInHome.main()
        // overwrites userId with its own value.
        PrefsUtil.put(app, "userId", "10001");
        PrefsUtil.put(app, "userToken", "tok");
    }

    @After
    public void tearDown() {
        // Both are static, so a payment answer or a WeChat flag left by one test would leak into
        // the next.
        PayTask.setAnswer(null);
        WXPayEntryActivity.payFlag = false;
    }

    @Test
    public void shopBuysAGiftPackAndPaysWithThePayPassword() throws Exception {
        // A stored pay_pswd of "1" lets balance payment go on to the password keyboard instead of
        // toasting that no password is set.
        PrefsUtil.put(app, "pay_pswd", "1");
        MainActivity main = main();
        main.findViewById(R.id.buy_machine_layout).performClick();
        Activity machines = next();
        RecyclerView groups = machines.findViewById(R.id.rv_list);
        // The machine list loads asynchronously; two rows are the two company groups the backend
        // answers with.
        assertTrue(await(() -> groups.getChildCount() == 2));
        assertTrue(StartApp.texts(machines).contains("汇通支付"));

        // The second product of the first company, its first policy.
        RecyclerView products = groups.getChildAt(0).findViewById(R.id.recycler_view);
        products.getChildAt(1).findViewById(R.id.product_image_view).performClick();
        ProductDescriptionActivity product = (ProductDescriptionActivity) next();
        // Two policies loaded for the tapped product, whose id 101 is what productPolicy was asked
        // for as son_id.
        assertTrue(await(() -> product.detailsList.size() == 2));
        assertEquals("101", Backend.last("goods/productPolicy").param("son_id"));
        product.policyRecycler.getChildAt(0).findViewById(R.id.policy_item_image).performClick();

        // The policy screen opens with the product notice; cancelling stays on it.
        PolicyExplainActivity policy = (PolicyExplainActivity) next();
        // The product notice opens by itself once the policy screen loads, so it has to be awaited
        // before it can be cancelled.
        assertTrue(await(() -> texts(ShadowDialog.getLatestDialog()).contains("激活后按月返现")));
        view(ShadowDialog.getLatestDialog(), R.id.notice_cancel_button).performClick();
        policy.buyButton.performClick();
        // Buy first shows the policy terms, and only confirming them loads the gift packs for
        // policy 100.
        assertTrue(texts(ShadowDialog.getLatestDialog()).contains("1、加入订购清单及立即采购表示您已仔细阅读并认可招商政策各项要求\n2、本政策适用于新采购机具"));
        view(ShadowDialog.getLatestDialog(), R.id.confirm_button).performClick();
        assertTrue(await(() -> texts(ShadowDialog.getLatestDialog()).contains("8台装")));
        assertEquals("100", Backend.last("goods/policyGift").param("policy_id"));
        RecyclerView gifts = (RecyclerView) view(ShadowDialog.getLatestDialog(), R.id.gift_recycler);
        // Picks the second gift pack, whose price shows later as 356.0 on the confirmation screen.
        gifts.getChildAt(1).findViewById(R.id.layout_gift).performClick();
        view(ShadowDialog.getLatestDialog(), R.id.purchase_buy_button).performClick();

        // Confirming the order with the default address and paying from the balance.
        ConfirmOrderActivity confirm = (ConfirmOrderActivity) next();
        // The default address is fetched after the screen opens, so its text is awaited before the
        // order is submitted.
        assertTrue(await(() -> StartApp.texts(confirm).contains("广东省深圳市南山区科技园路1号")));
        assertTrue(StartApp.texts(confirm).containsAll(List.of("收款音箱", "¥ 356.0", "张伟")));
        confirm.findViewById(R.id.button_submit).performClick();
        assertTrue(await(() -> texts(ShadowDialog.getLatestDialog()).contains("账户余额支付")));
        Backend.Request purchase = Backend.last("order/purchase");
        // The purchase carries type 1 (one pack straight from a policy), data 101, count 1 and the
        // default receiver's name and phone.
        assertEquals(List.of("1", "101", "1", "张伟", "13800130001"), List.of(purchase.param("type"),
            purchase.param("data"), purchase.param("num"), purchase.param("receive_name"), purchase.param("receive_phone")));
        // tv_pod selects balance payment, which opens the pay-password keyboard instead of paying
        // at once.
        view(ShadowDialog.getLatestDialog(), R.id.tv_pod).performClick();
        view(ShadowDialog.getLatestDialog(), R.id.button_pay).performClick();
        typePassword("123456");
        // The six digits are sent together with type 3 (balance) and the order number the purchase
        // returned.
        assertTrue(await(() -> Backend.last("pay/orderPay") != null));
        Backend.Request pay = Backend.last("pay/orderPay");
        assertEquals(List.of("3", "DD202405030003", "123456"),
            List.of(pay.param("type"), pay.param("order_no"), pay.param("pay_password")));
        // After a successful payment the confirmation screen finishes and opens the order's
        // details by its number.
        assertTrue(await(confirm::isFinishing));
        Activity details = next();
        assertTrue(details instanceof OrderDetailsActivity);
        assertEquals("DD202405030003", details.getIntent().getStringExtra("order_no"));
    }

    @Test
    public void policyAddsToTheCartAndAnEmptyGiftListMeansWithdrawn() throws Exception {
        PolicyExplainActivity policy = (PolicyExplainActivity) StartApp.launch(
            new Intent(app, PolicyExplainActivity.class).putExtra("policy_id", "100"));
        // Waits for both the cart badge count of 2 and the product notice, which load
        // independently.
        assertTrue(await(() -> "2".contentEquals(policy.badgeView.getText()) && ShadowDialog.getLatestDialog() != null));
        view(ShadowDialog.getLatestDialog(), R.id.notice_cancel_button).performClick();
        policy.buyButton.performClick();
        view(ShadowDialog.getLatestDialog(), R.id.confirm_button).performClick();
        assertTrue(await(() -> texts(ShadowDialog.getLatestDialog()).contains("3台装")));
        ((RecyclerView) view(ShadowDialog.getLatestDialog(), R.id.gift_recycler)).getChildAt(0)
            .findViewById(R.id.layout_gift).performClick();
        view(ShadowDialog.getLatestDialog(), R.id.purchase_cart_button).performClick();
        // Adding to the cart raises the badge from 2 to 3, and the request carries the policy id
        // as goods_id.
        assertTrue(await(() -> "3".contentEquals(policy.badgeView.getText())));
        assertEquals("100", Backend.last("order/addOrderList").param("goods_id"));

        // A policy with no gift packs left is withdrawn: no gift sheet.
        Backend.answer("goods/policyGift", "{\"code\":200,\"msg\":\"成功\",\"data\":[]}");
        policy.buyButton.performClick();
        // The notice is held before confirming because the withdrawn case must show no newer gift
        // sheet.
        Dialog notice = ShadowDialog.getLatestDialog();
        view(notice, R.id.confirm_button).performClick();
        assertTrue(await(() -> "该产品已下架".equals(toast())));
        // texts() returns an empty list for a dialog that is not showing, so this also holds when
        // no dialog remains.
        assertFalse(texts(ShadowDialog.getLatestDialog()).contains("选择赠品"));
    }

    @Test
    public void cartChangesCountsDeletesAndSettles() throws Exception {
        BuyListActivity cart = (BuyListActivity) StartApp.launch(new Intent(app, BuyListActivity.class));
        // The cart shows two rows whose totals add up to 6689.50 before any change.
        assertTrue(await(() -> cart.recyclerView.getChildCount() == 2 && "¥ 6689.50".contentEquals(cart.priceView.getText())));

        // Plus on the first row takes its count from 3 to 4 and sends qd_id 100 with type 1.
        cart.recyclerView.getChildAt(0).findViewById(R.id.plus_text).performClick();
        assertTrue(await(() -> "4".contentEquals(count(cart, 0))));
        assertEquals(List.of("100", "1"), changed());
        // Reduce on the second row takes 8 to 7 with type 2; delete on the first row sends type 3
        // and leaves one row.
        cart.recyclerView.getChildAt(1).findViewById(R.id.reduce_text).performClick();
        assertTrue(await(() -> "7".contentEquals(count(cart, 1))));
        assertEquals(List.of("101", "2"), changed());
        cart.recyclerView.getChildAt(0).findViewById(R.id.delete_text).performClick();
        assertTrue(await(() -> cart.dataList.size() == 1));
        assertEquals(List.of("100", "3"), changed());
        // With row 100 gone, the total is recomputed for the remaining row 101 only.
        assertTrue(await(() -> "101".equals(Backend.last("order/summation").param("qd_id"))));

        cart.settleButton.performClick();
        ConfirmOrderActivity confirm = (ConfirmOrderActivity) next();
        // A cart checkout hands type 2 to the confirmation screen, unlike type 1 for a purchase
        // straight from a policy.
        assertTrue(confirm.getIntent().getStringExtra("objectData").contains("\"type\":\"2\""));
        assertTrue(await(() -> StartApp.texts(confirm).containsAll(List.of("收款音箱", "¥ 6689.50"))));
        assertEquals("101", Backend.last("order/summation").param("qd_id"));

        // A count of one goes no lower, and nothing is sent.
        Backend.answer("order/getOrderList", "{\"code\":200,\"msg\":\"成功\",\"data\":[{\"qd_id\":102,\"nums\":1,"
            + "\"goods_info\":{\"parent_name\":\"星联支付\",\"gift_name\":\"流量卡礼包\",\"num\":3,\"price\":1280.5}}]}");
        BuyListActivity single = (BuyListActivity) StartApp.launch(new Intent(app, BuyListActivity.class));
        assertTrue(await(() -> single.recyclerView.getChildCount() == 1));
        // Counting the requests before the tap shows that the refused decrease sends nothing.
        int sent = Backend.requests("order/orderListAddSubDel").size();
        single.recyclerView.getChildAt(0).findViewById(R.id.reduce_text).performClick();
        assertEquals("数量不能再减少了", toast());
        assertEquals(sent, Backend.requests("order/orderListAddSubDel").size());
    }

    @Test
    public void confirmOrderRules() throws Exception {
        // No default address: the order cannot be sent.
        Backend.answer("receive/defaultSite", "{\"code\":300,\"msg\":\"暂无地址\"}");
        // With no default address the add-address layout shows and submitting only toasts.
        ConfirmOrderActivity confirm = confirm();
        assertTrue(await(() -> confirm.findViewById(R.id.layout_add_address).getVisibility() == View.VISIBLE));
        confirm.findViewById(R.id.button_submit).performClick();
        assertEquals("未选择收货地址", toast());
        assertNull(Backend.last("order/purchase"));

        // An address picked from the list; the count changes the total by the unit price.
        confirm.findViewById(R.id.layout_select_address).performClick();
        // The select-address screen is started for a result; receiveResult hands it back as if an
        // address were chosen there.
        Intent pick = shadowOf(confirm).peekNextStartedActivityForResult().intent;
        assertEquals("select", pick.getStringExtra("type"));
        shadowOf(confirm).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("receive_name", "李娜")
            .putExtra("receive_phone", "13800130002").putExtra("receive_site", "北京市海淀区"));
        RecyclerView goods = confirm.findViewById(R.id.lv_goods_list);
        // textview_5 lowers the count and refuses below 1; textview_6 raises it to 2.
        goods.getChildAt(0).findViewById(R.id.item_confirm_order_textview_5).performClick();
        assertEquals("当前数量不能再减少了", toast());
        goods.getChildAt(0).findViewById(R.id.item_confirm_order_textview_6).performClick();
        StartApp.run(50);
        assertEquals("2", ((TextView) goods.getChildAt(0).findViewById(R.id.item_confirm_order_textview_4)).getText().toString());
        // Two packs at the unit price of 1280.5 give 2 × 1280.5 = 2561.0.
        assertEquals("¥ 2561.0", ((TextView) confirm.findViewById(R.id.tv_total_price)).getText().toString());

        // A refused order shows the server's word and opens no payment.
        Backend.answer("order/purchase", "{\"code\":500,\"msg\":\"库存不足\"}");
        // The server's refusal text is toasted as it is, and the request still carries the chosen
        // address and count 2.
        confirm.findViewById(R.id.button_submit).performClick();
        assertTrue(await(() -> "库存不足".equals(toast())));
        Backend.Request purchase = Backend.last("order/purchase");
        assertEquals(List.of("李娜", "北京市海淀区", "2"), List.of(purchase.param("receive_name"),
            purchase.param("receive_site"), purchase.param("num")));
        // No payment dialog may be showing after a refused purchase.
        assertFalse(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());

        // Paying needs a way to pay, and the balance needs a pay password.
        Backend.reset();
        confirm.findViewById(R.id.button_submit).performClick();
        assertTrue(await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        Dialog pay = ShadowDialog.getLatestDialog();
        // Paying with no method chosen only toasts.
        view(pay, R.id.button_pay).performClick();
        assertEquals("请选择支付方式", toast());
        view(pay, R.id.tv_pod).performClick();
        view(pay, R.id.button_pay).performClick();
        // This test stores no pay_pswd, so balance payment stops at a toast, keeps the dialog open
        // and sends no payment.
        assertEquals("未设置支付密码", toast());
        assertTrue(pay.isShowing());
        assertNull(Backend.last("pay/orderPay"));
    }

    @Test
    public void ordersFromTheMinePageShowDetailsLogisticsAndTerminals() throws Exception {
        MainActivity main = main();
        main.findViewById(R.id.main_tab_mine).performClick();
        // Gives the mine tab time to lay out before its order entry is tapped.
        StartApp.run(100);
        main.findViewById(R.id.order_layout_type0).performClick();
        OrderActivity orders = (OrderActivity) next();
        assertTrue(await(() -> orders.orders.size() == 2));
        // The first order entry asks ddList for type 0.
        assertEquals("0", Backend.last("order/ddList").param("type"));
        assertTrue(StartApp.texts(orders).containsAll(List.of("已发货", "畅享政策A-流量卡礼包", "查看物流")));

        // The shipped order's logistics from the list.
        orders.orderList.getChildAt(0).findViewById(R.id.ship_button).performClick();
        // Logistics are fetched before the screen is started, so the started intent has to be
        // awaited.
        assertTrue(await(() -> shadowOf(app).peekNextStartedActivity() != null));
        Activity logistics = next();
        assertTrue(logistics instanceof LogisticsActivity);
        assertTrue(await(() -> StartApp.texts(logistics).contains("已签收，签收人：本人")));
        assertTrue(StartApp.texts(logistics).containsAll(List.of("签收", "顺丰速运", "SF1000000001")));

        // Its details, logistics again and its terminals.
        orders.orderList.getChildAt(0).performClick();
        OrderDetailsActivity details = (OrderDetailsActivity) next();
        // Details are asked for by order_id 100 and show the carrier and waybill number.
        assertTrue(await(() -> StartApp.texts(details).contains("快递信息：顺丰速运  SF1000000001")));
        assertEquals("100", Backend.last("order/ddDetails").param("order_id"));
        details.findViewById(R.id.LogisticsConst).performClick();
        assertTrue(await(() -> shadowOf(app).peekNextStartedActivity() != null));
        assertEquals("SF1000000001", next().getIntent().getStringExtra("stringNumber"));
        // TypePayButt on a shipped order opens its terminals, which are fetched by order_id.
        details.findViewById(R.id.TypePayButt).performClick();
        Activity terminals = next();
        assertTrue(terminals instanceof OrderMachineActivity);
        assertTrue(await(() -> StartApp.texts(terminals).contains("SN:SN2024000002")));
        assertEquals("100", Backend.last("order/ddSn").param("order_id"));

        // A goods row opens its product's and its policy's descriptions.
        RecyclerView goods = details.findViewById(R.id.RefRecy);
        goods.getChildAt(1).findViewById(R.id.it_order_details_goods_layout).performClick();
        // Lets the goods row's choice dialog open before its entries are tapped by text.
        StartApp.run(50);
        tap(ShadowDialog.getLatestDialog(), "查看产品说明");
        assertTrue(next() instanceof OrderProductActivity);
        assertTrue(await(() -> Backend.last("goods/productExplainDetails") != null));
        assertEquals("101", Backend.last("goods/productExplainDetails").param("son_id"));
        goods.getChildAt(1).findViewById(R.id.it_order_details_goods_layout).performClick();
        StartApp.run(50);
        tap(ShadowDialog.getLatestDialog(), "查看政策说明");
        assertTrue(next() instanceof OrderPolicyActivity);
        assertTrue(await(() -> Backend.last("goods/policyExplain") != null));
        assertEquals("101", Backend.last("goods/policyExplain").param("policy_id"));
    }

    @Test
    public void orderRules() throws Exception {
        // Type 2 opens the list on the shipped tab, as the title shows.
        OrderActivity orders = (OrderActivity) StartApp.launch(new Intent(app, OrderActivity.class).putExtra("type", "2"));
        assertTrue(await(() -> orders.orders.size() == 2));
        assertEquals("已发货", orders.titleText.getText().toString());

        // The search finds orders by order number or terminal; cancelling shows all again.
        orders.findViewById(R.id.order_search_btn).performClick();
        ((EditText) orders.findViewById(R.id.order_search_et)).setText("DD202405020002");
        // Filtering runs on each text change, so the list can be checked right after setText.
        assertEquals("DD202405020002", orders.orders.get(0).getOrder_no());
        assertEquals(1, orders.orders.size());
        ((EditText) orders.findViewById(R.id.order_search_et)).setText("SN2024000001");
        // The terminal number matches both orders, unlike the single-order number before it.
        assertEquals(2, orders.orders.size());
        orders.findViewById(R.id.order_search_cancel).performClick();
        assertEquals(2, orders.orders.size());

        // The carrier refuses the query: no logistics screen.
        Backend.answer("order/logisticsInfo", "{\"code\":500,\"msg\":\"查询失败\"}");
        // Lets the list settle before the failing logistics query is triggered.
        StartApp.run(100);
        orders.orderList.getChildAt(0).findViewById(R.id.ship_button).performClick();
        assertTrue(await(() -> "获取物流信息失败".equals(toast())));
        // A failed query toasts and starts no activity.
        assertNull(shadowOf(app).peekNextStartedActivity());

        // The details cannot be had: the failure is shown.
        Backend.answer("order/ddDetails", 500, "");
        OrderDetailsActivity details = (OrderDetailsActivity) StartApp.launch(new Intent(app, OrderDetailsActivity.class)
            .putExtra("order_no", "DD202405010001").putExtra("order_id", "100"));
        // An HTTP 500 with an empty body is toasted with its status code, and no order status is
        // shown.
        assertTrue(await(() -> "网络错误 500".equals(toast())));
        assertFalse(StartApp.texts(details).contains("交易成功"));
    }

    @Test
    public void payingAnswersUnpaidUnlessThePaymentGoesThrough() throws Exception {
        // A stored pay password lets the later balance payment reach the keyboard.
        PrefsUtil.put(app, "pay_pswd", "1");
        ConfirmOrderActivity confirm = confirm();
        assertTrue(await(() -> StartApp.texts(confirm).contains("张伟")));
        confirm.findViewById(R.id.button_submit).performClick();
        assertTrue(await(() -> ShadowDialog.getLatestDialog() != null));
        // WeChat is pay type 2; the app records the order number and raises payFlag while WeChat
        // handles it.
        view(ShadowDialog.getLatestDialog(), R.id.tv_wechat_pay).performClick();
        view(ShadowDialog.getLatestDialog(), R.id.button_pay).performClick();
        assertTrue(await(() -> Backend.last("pay/orderPay") != null));
        assertEquals("2", Backend.last("pay/orderPay").param("type"));
        assertTrue(await(() -> WXPayEntryActivity.payFlag));
        assertEquals("DD202405030003", WXPayEntryActivity.orderNumber);

        // WeChat hands back a cancelled payment; done opens the order, still unpaid.
        WXPayEntryActivity result = weChatAnswers(BaseResp.ErrCode.ERR_USER_CANCEL);
        assertTrue(StartApp.texts(result).contains("支付已取消"));
        result.doneButton.performClick();
        OrderDetailsActivity details = (OrderDetailsActivity) next();
        // The details, fetched by order_no, show the order as failed with a pay-now button.
        assertTrue(await(() -> StartApp.texts(details).containsAll(List.of("交易失败", "立即付款"))));
        assertEquals("DD202405030003", Backend.last("order/ddDetails").param("order_no"));

        // Alipay answers unpaid.
        details.findViewById(R.id.TypePayButt).performClick();
        // Alipay is pay type 1; PayTask's default answer is not a success, so the payment fails.
        view(ShadowDialog.getLatestDialog(), R.id.ZFBPayButt).performClick();
        view(ShadowDialog.getLatestDialog(), R.id.FinalPayButt).performClick();
        assertTrue(await(() -> "支付失败".equals(toast())));
        // PayTask records the order info it was given, showing that the server's pay answer
        // reached it.
        assertEquals("stand-in-alipay-order-info", PayTask.lastOrderInfo);
        assertEquals(List.of("1", "DD202405030003"), List.of(Backend.last("pay/orderPay").param("type"),
            Backend.last("pay/orderPay").param("order_no")));

        // A payment that goes through.
        PayTask.setAnswer(Collections.singletonMap("resultStatus", "9000"));
        details.findViewById(R.id.TypePayButt).performClick();
        // Only the final pay button is tapped this time, and a resultStatus of 9000 is toasted as
        // success.
        view(ShadowDialog.getLatestDialog(), R.id.FinalPayButt).performClick();
        assertTrue(await(() -> "支付成功".equals(toast())));

        // The balance asks for the pay password and pays with it.
        Backend.answer("pay/orderPay", "{\"code\":200,\"msg\":\"余额支付完成\"}");
        // Balance payment toasts the server's own message once the typed password is sent.
        details.findViewById(R.id.TypePayButt).performClick();
        view(ShadowDialog.getLatestDialog(), R.id.BalancePayButt).performClick();
        view(ShadowDialog.getLatestDialog(), R.id.FinalPayButt).performClick();
        typePassword("654321");
        assertTrue(await(() -> "余额支付完成".equals(toast())));
        assertEquals(List.of("3", "DD202405030003", "654321"), List.of(Backend.last("pay/orderPay").param("type"),
            Backend.last("pay/orderPay").param("order_no"), Backend.last("pay/orderPay").param("pay_password")));
    }

    /**
     * Opens the confirmation screen with ONE_PACK as if a policy had handed it one pack, skipping
     * the shop screens.
     */
    private ConfirmOrderActivity confirm() throws Exception {
        return (ConfirmOrderActivity) StartApp.launch(
            new Intent(app, ConfirmOrderActivity.class).putExtra("objectData", ONE_PACK));
    }

    /** WeChat's answer to a payment, as it hands it to the app's WXPayEntryActivity. */
    private WXPayEntryActivity weChatAnswers(int errCode) throws Exception {
        // Builds a PayResp carrying only the error code, written into a bundle the way the WeChat
        // SDK delivers it.
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = WXPayEntryActivity.class.getName();
        args.bundle = new Bundle();
        resp.toBundle(args.bundle);
        args.token = "com.tencent.mm.openapi.token";
        // send starts the app's WXPayEntryActivity with that bundle; Robolectric records the
        // intent instead of starting it.
        assertTrue(MMessageActV2.send(app, args));
        Intent intent = shadowOf(app).getNextStartedActivity();
        // The launched intent also carries the token under wx_token_key before the result screen
        // is created.
        intent.putExtra("wx_token_key", args.token);
        return (WXPayEntryActivity) StartApp.launch(intent);
    }

    /**
     * Reads the count shown on one cart row, as a CharSequence for contentEquals.
     */
    private static CharSequence count(BuyListActivity cart, int row) {
        return ((TextView) cart.recyclerView.getChildAt(row).findViewById(R.id.number_text)).getText();
    }

    /**
     * Gives the qd_id and the type (1 more, 2 less, 3 delete) of the last cart change sent.
     */
    private static List<String> changed() {
        Backend.Request request = Backend.last("order/orderListAddSubDel");
        return List.of(request.param("qd_id"), request.param("type"));
    }

    /** Types the pay password on the keyboard that the pay button opened. */
    private static void typePassword(String password) {
        Dialog keyboard = ShadowDialog.getLatestDialog();
        assertTrue(keyboard instanceof KeyboardDialog);
        // split("") gives one key per character, so "123456" taps 1, 2, 3, 4, 5 and 6 in order.
        for (String key : password.split("")) {
            tap(keyboard, key);
        }
    }

    /**
     * Searches the dialog's decor view, since a dialog's content is not inside any activity.
     */
    private static View view(Dialog dialog, int id) {
        return dialog.getWindow().getDecorView().findViewById(id);
    }

    private static List<String> texts(Dialog dialog) {
        List<String> out = new ArrayList<>();
        // An absent or hidden dialog yields an empty list, so contains checks return false instead
        // of throwing.
        if (dialog != null && dialog.isShowing()) {
            collect(dialog.getWindow().getDecorView(), out);
        }
        return out;
    }

    /** Taps the view that shows the text in the dialog (or the clickable view that holds it). */
    private static void tap(Dialog dialog, String text) {
        // Every view showing the text is gathered, and the first in depth-first order is tapped.
        List<View> found = new ArrayList<>();
        find(dialog.getWindow().getDecorView(), text, found);
        View view = found.get(0);
        // Climbs to the nearest ancestor with a click listener, since the label itself is often
        // not clickable.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    private static void collect(View view, List<String> out) {
        // Hidden or gone views are skipped with their whole subtree, so the list holds only what
        // is on screen.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are left out; buttons and edit texts count as TextViews too.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    private static void find(View view, String text, List<View> found) {
        // contentEquals compares the string with the view's CharSequence without turning spans
        // into a string.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                find(((ViewGroup) view).getChildAt(i), text, found);
            }
        }
    }
}
