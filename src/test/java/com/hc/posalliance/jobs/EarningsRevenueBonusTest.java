/*
 * Robolectric tests run the earnings, income and expense, revenue, team bonus and dividend
 * screens. Each test starts from a MainActivity reached by launching SplashActivity with login
 * preferences and following started activities. A click on the current screen starts the next one:
 * next(Class) checks the class of the queued intent, launches it and lets its requests run. Filter
 * and picker screens started for a result are launched from getNextStartedActivityForResult, and
 * their result is delivered back through receiveResult. find and click reach views by their text,
 * and until waits on answers that arrive off the main thread.
 */
package com.hc.posalliance.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.hc.posalliance.R;
import com.hc.posalliance.SplashActivity;
import com.hc.posalliance.StartApp;
import com.hc.posalliance.activity.BonusDetailsActivity;
import com.hc.posalliance.activity.BonusListActivity;
import com.hc.posalliance.activity.DividendActivity;
import com.hc.posalliance.activity.DividendLevelActivity;
import com.hc.posalliance.activity.DividendLevelListActivity;
import com.hc.posalliance.activity.EarningsActivity;
import com.hc.posalliance.activity.EarningsDetailsActivity;
import com.hc.posalliance.activity.IncomeExpenseActivity;
import com.hc.posalliance.activity.MainActivity;
import com.hc.posalliance.activity.MyAccountActivity;
import com.hc.posalliance.activity.MyRevenueActivity;
import com.hc.posalliance.activity.MyRevenueDetailsActivity;
import com.hc.posalliance.activity.RevenueDetailsActivity;
import com.hc.posalliance.activity.RevenueListActivity;
import com.hc.posalliance.activity.TeamBonusActivity;
import com.hc.posalliance.activity.UpgradeUserActivity;

import app.earnings.home.MineFragment;
import app.util.PrefsUtil;
import backend.Backend;

import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Earnings, revenue, bonus and dividends, each run from the screen that leads to it. */
@RunWith(RobolectricTestRunner.class)
public class EarningsRevenueBonusTest extends BackendJobTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        // The application is fetched in setUp, before each test, so every test works on that run's
        // application.
        app = RuntimeEnvironment.getApplication();
    }

    /** Logged in, the launcher's chain of start-up requests ends on MainActivity. */
    private Activity main() throws Exception {
        // These preferences are written before the launch so the splash screen reads them on
        // start-up.
        PrefsUtil.put(app, "isFirst", false);
        PrefsUtil.put(app, "userId", "10001");
        PrefsUtil.put(app, "userToken", "stand-in-token");
        PrefsUtil.put(app, "agreeAgreement", "yes");
        Activity a = StartApp.launch(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
            .setClass(app, SplashActivity.class));
        // The overall deadline is 30 seconds, and each follow step gets 5000 ms. If MainActivity
        // is not reached in time, the loop stops and the assertion fails.
        long end = System.currentTimeMillis() + 30000;
        while (!(a instanceof MainActivity) && System.currentTimeMillis() < end) {
            a = StartApp.follow(a, 5000);
        }
        assertTrue(a instanceof MainActivity);
        return a;
    }

    /** The "mine" tab's view, whose menu entries open the revenue, bonus and dividend screens. */
    private View mine(Activity main) throws Exception {
        // After the tab switch, a 500 ms run lets MineFragment attach so its view can be searched.
        main.findViewById(R.id.main_tab_mine).performClick();
        StartApp.run(500);
        for (Fragment f : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFragment) {
                return f.getView();
            }
        }
        throw new AssertionError("no MineFragment");
    }

    /** Clicks the first view showing text, or its nearest ancestor that takes clicks. */
    private static void click(View root, String text) {
        View v = find(root, text);
        assertNotNull(text, v);
        // Climbs from the matched text to the nearest ancestor with a click listener. A label
        // inside a clickable row therefore clicks the row.
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    private static View find(View v, String text) {
        // Views that are not VISIBLE are skipped with their whole subtree, so hidden copies of a
        // text never match. The search is depth-first in child order.
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Launches the screen the app started last and lets its requests finish. */
    private Activity next(Class<?> expected) throws Exception {
        // getNextStartedActivity removes the intent from the queue. Intents left over from earlier
        // clicks would come first, which is why the tests clear the queue before some steps.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        Activity a = StartApp.launch(intent);
        // Gives the new screen 300 ms for its first requests before it is returned.
        StartApp.run(300);
        return a;
    }

    /** Runs the app until the condition holds (10 s at most): answers arrive on other threads. */
    private static void until(String what, BooleanSupplier condition) throws Exception {
        // The message names what was awaited, so a timeout shows which step failed.
        assertTrue(what, SignedInHome.await(condition));
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static int rows(Activity a, int id) {
        // Counts the adapter's items rather than the laid-out children, so rows off screen are
        // counted too.
        return ((RecyclerView) a.findViewById(id)).getAdapter().getItemCount();
    }

    private static View dialogView(int id) {
        // Looks up views inside the latest dialog's decor view, the dialog shown by the last
        // click.
        return ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewById(id);
    }

    private static String toast() {
        // Reads the text of a child of the latest toast's view.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(2131231298)).getText().toString();
    }

    @Test
    public void earningsByPeriod() throws Exception {
        Activity main = main();
        main.findViewById(R.id.main_tab_service).performClick();
        until("total", () -> text(main, R.id.all_money_tv).equals("¥ 8650.00"));

        // a day picked on the home tab is the period of the figures and of the screens it opens
        main.findViewById(R.id.date_select_ib).performClick();
        // Switches the picker to day mode and confirms. The request then carries a date on day 01.
        dialogView(R.id.day_select_tv).performClick();
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认");
        until("day figures", () -> Backend.last("data/achievements").param("date").endsWith("-01"));
        String day = Backend.last("data/achievements").param("date");
        assertTrue(day, day.matches("\\d{4}-\\d{2}-01"));
        // The heading names the picked day, "1号".
        assertEquals("1号个人数据", text(main, R.id.detail1_tv));

        main.findViewById(R.id.personal_view_tv).performClick();
        Activity list = next(EarningsActivity.class);
        until("periods", () -> StartApp.texts(list).contains("5月个人数据"));
        // The period list is requested with type "1" and the same date that the home tab used.
        assertEquals("1", Backend.last("data/achievementsRecent").param("type"));
        assertEquals(day, Backend.last("data/achievementsRecent").param("date"));
        RecyclerView periods = list.findViewById(R.id.recyclerview);
        periods.getChildAt(0).findViewById(R.id.earnings_layout).performClick();
        Activity details = next(EarningsDetailsActivity.class);
        assertEquals("个人业绩", text(details, R.id.title_text));
        details.findViewById(R.id.tab_1_layout).performClick();
        until("new agents", () -> StartApp.texts(details).contains("*伟    138****0001"));
        // The period row opened was May 2024, so new agents are requested for "2024-05".
        assertEquals("2024-05", Backend.last("data/newAgent").param("date"));
    }

    @Test
    public void incomeAndExpense() throws Exception {
        Activity main = main();
        click(mine(main), "账户详情");
        Activity account = next(MyAccountActivity.class);
        account.findViewById(R.id.income_expense_layout).performClick();
        Activity screen = next(IncomeExpenseActivity.class);
        until("income", () -> StartApp.texts(screen).contains("2024-04-28号总收入"));
        List<String> shown = StartApp.texts(screen);
        // income days grouped under their month
        int at = shown.indexOf("2024-05");
        assertEquals(Arrays.asList("2024-05", "2024-05-02号总收入", "+1280.5", "2024-05-01号扣款", "-20.0",
            "2024-04", "2024-04-28号总收入", "+356.0"), shown.subList(at, at + 8));
        // After switching to the expense page, the expense rows are awaited.
        screen.findViewById(R.id.cl_expenseL).performClick();
        // the expense page's rows (answered for type 2)
        until("expenses", () -> StartApp.texts(screen).contains("提现500.0元"));
    }

    @Test
    public void revenueChartsListAndFilter() throws Exception {
        Activity main = main();
        // This answer replaces the default for the trade totals, with is_own 0 at 2299.5 and
        // is_own 1 at 700.5.
        Backend.answer("data/totalRevenueFromDirectAndTeamTransactions", "{\"code\":200,\"msg\":\"成功\",\"data\":"
            + "[{\"is_own\":0,\"sum_money\":2299.5},{\"is_own\":1,\"sum_money\":700.5}]}");
        click(mine(main), "我的收益");
        Activity revenue = next(MyRevenueActivity.class);
        until("total", () -> text(revenue, R.id.total_revenue_model_display_tv).equals("1636.5"));
        // is_own 1 is the own (直营) trade, 0 the team's
        until("trade", () -> text(revenue, R.id.model_deal_content_one_money_tv).equals("¥ 700.5"));
        assertEquals("¥ 2299.5", text(revenue, R.id.model_deal_content_two_money_tv));
        // the ring is drawn again with the shares
        assertTrue(shadowOf((View) revenue.findViewById(R.id.model_deal_cartogram_ccv)).wasInvalidated());
        // The trend chart's empty label hides once data arrives, and the chart itself is visible.
        until("trend", () -> revenue.findViewById(R.id.model_all_line_chart_one_empty_tv).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, revenue.findViewById(R.id.model_all_line_chart_one_lcv).getVisibility());

        revenue.findViewById(R.id.total_revenue_model_detail_tv).performClick();
        Activity products = next(MyRevenueDetailsActivity.class);
        RecyclerView productRows = products.findViewById(R.id.recycler_view_my_revenue_details_products);
        until("products", () -> productRows.getChildCount() == 2);
        // each product's bar shows its share of the total: 1280.5 of 1636.5
        assertEquals(78, ((ProgressBar) productRows.getChildAt(0).findViewById(R.id.progressBar)).getProgress());
        productRows.getChildAt(0).findViewById(R.id.container).performClick();
        Activity list = next(RevenueListActivity.class);
        until("revenue rows", () -> rows(list, R.id.rv_revenueProductData) == 2);
        // The first product's id, 100, is sent as son_id.
        assertEquals("100", Backend.last("data/incomeDetailsOfEachProduct").param("son_id"));

        list.findViewById(R.id.iv_filter).performClick();
        Intent filterIntent = shadowOf(list).getNextStartedActivityForResult().intent;
        Activity filter = StartApp.launch(filterIntent);
        ((EditText) filter.findViewById(R.id.etScreenSN)).setText("0002");
        filter.findViewById(R.id.layoutScreenType).performClick();
        dialogView(R.id.layout_flash_temple).performClick();
        filter.findViewById(R.id.btnScreenSearch).performClick();
        shadowOf(list).receiveResult(filterIntent, shadowOf(filter).getResultCode(), shadowOf(filter).getResultIntent());
        RecyclerView rows = list.findViewById(R.id.rv_revenueProductData);
        // The count is checked right after receiveResult without waiting, so it must already be 1
        // at that point.
        assertEquals(1, rows.getAdapter().getItemCount());
        StartApp.run(100);

        // Clears leftover started intents so that next() sees the details screen.
        shadowOf(app).clearNextStartedActivities();
        rows.getChildAt(0).findViewById(R.id.containerView).performClick();
        Activity details = next(RevenueDetailsActivity.class);
        // The details show the SN masked in its middle digits.
        until("revenue details", () -> StartApp.texts(details).contains("SN2024****02"));
        List<String> shown = StartApp.texts(details);
        assertTrue(shown.contains("非直营商户"));
        assertTrue(shown.contains("未入账"));
    }

    @Test
    public void teamBonusAndFilter() throws Exception {
        Activity main = main();
        click(mine(main), "团队奖金");
        Activity team = next(TeamBonusActivity.class);
        // The labels are formatted with a leading space and parentheses around the value.
        until("team total", () -> text(team, R.id.tv_total_team_amount_label).equals(" (1636.5)"));
        assertEquals(" (8)", text(team, R.id.tv_total_person_count_label));

        team.findViewById(R.id.bonus_list_button).performClick();
        Activity list = next(BonusListActivity.class);
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        until("bonus rows", () -> rows.getAdapter().getItemCount() == 2);

        list.findViewById(R.id.imageview_filter).performClick();
        Intent filterIntent = shadowOf(list).getNextStartedActivityForResult().intent;
        Activity filter = StartApp.launch(filterIntent);
        filter.findViewById(R.id.constraintLayout_status).performClick();
        // Choosing the unpaid status in the dialog leaves one of the two rows.
        dialogView(R.id.tv_status_unpaid).performClick();
        filter.findViewById(R.id.button_confirm).performClick();
        shadowOf(list).receiveResult(filterIntent, shadowOf(filter).getResultCode(), shadowOf(filter).getResultIntent());
        assertEquals(1, rows.getAdapter().getItemCount());
        StartApp.run(100);

        shadowOf(app).clearNextStartedActivities();
        // The queue was just cleared, so next() finds the details intent started by this click.
        rows.getChildAt(0).findViewById(R.id.item_layout).performClick();
        Activity details = next(BonusDetailsActivity.class);
        List<String> shown = StartApp.texts(details);
        assertTrue(shown.contains("终端编号：SN2024000002"));
        assertTrue(shown.contains("类    型：大POS"));
        assertTrue(shown.contains("入账状态：未入账"));
    }

    @Test
    public void dividendsAndLevels() throws Exception {
        Activity main = main();
        click(mine(main), "我的分红");
        Activity dividend = next(DividendActivity.class);
        until("dividend sums", () -> text(dividend, R.id.item_dividend_receive_history_sum).equals("1280.5"));
        until("months", () -> rows(dividend, R.id.activity_dividend_recyclerview) == 2);

        // Returns to the mine tab on main, which stays alive while the dividend screen is open.
        click(mine(main), "分红管理");
        Activity levels = next(DividendLevelActivity.class);
        levels.findViewById(R.id.activity_dividend_level_one).performClick();
        // Without a chosen agent, level one is refused with a toast.
        assertEquals("请先选择代理商", toast());
        levels.findViewById(R.id.activity_dividend_level_receiver).performClick();
        // The receiver is picked in UpgradeUserActivity, started for a result. A result carrying
        // the agent's id, name and phone is delivered by hand.
        Intent pick = shadowOf(levels).getNextStartedActivityForResult().intent;
        assertEquals(UpgradeUserActivity.class.getName(), pick.getComponent().getClassName());
        shadowOf(levels).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("receive_id", "10002")
            .putExtra("receive_name", "李娜").putExtra("receive_phone", "13800130002"));
        // the stored dividend level (1) allows level one only
        ShadowDialog.reset();
        // ShadowDialog was reset just before, so a null latest dialog shows that tapping level two
        // opened nothing.
        levels.findViewById(R.id.activity_dividend_level_two).performClick();
        assertEquals(null, ShadowDialog.getLatestDialog());
        levels.findViewById(R.id.activity_dividend_level_one).performClick();
        // Confirms with the dialog's left button. The request and the success toast are then
        // awaited together.
        dialogView(R.id.item_payway_order_status_left).performClick();
        until("sent", () -> Backend.last("user/updateFhLevel") != null && "修改成功".equals(toast()));
        assertEquals("10002", Backend.last("user/updateFhLevel").param("sub_user_id"));
        // Picking level one sends fh_level "0" for agent 10002.
        assertEquals("0", Backend.last("user/updateFhLevel").param("fh_level"));

        shadowOf(app).clearNextStartedActivities();
        // The header opens the list of level records, which the test waits to hold two rows.
        levels.findViewById(R.id.activity_dividend_level_header).performClick();
        Activity records = next(DividendLevelListActivity.class);
        until("level records", () -> rows(records, R.id.rv_msg_list) == 2);
    }
}
