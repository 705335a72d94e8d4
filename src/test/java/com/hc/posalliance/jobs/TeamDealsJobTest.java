/*
 * Robolectric tests that drive the team and deal screens by clicking through them, then check the
 * texts shown and the requests recorded by Backend. Each test either starts from the signed-in
 * home given by main(), or stores a user id and token in prefs and launches a screen itself. After
 * each click, next() yields the screen that was started, and await polls until a condition holds,
 * because the data loads asynchronously. The private helpers read back the refresh state and the
 * parameters of recorded requests, so the tests can assert on what the screens asked for.
 */
package com.hc.posalliance.jobs;

import static com.hc.posalliance.jobs.SignedInHome.await;
import static com.hc.posalliance.jobs.SignedInHome.main;
import static com.hc.posalliance.jobs.SignedInHome.next;
import static com.hc.posalliance.jobs.SignedInHome.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import app.earnings.home.CoreDealFragment;
import app.util.PrefsUtil;
import backend.Backend;
import com.hc.posalliance.R;
import com.hc.posalliance.StartApp;
import com.hc.posalliance.activity.CoreDealActivity;
import com.hc.posalliance.activity.CoreFacilitatorActivity;
import com.hc.posalliance.activity.DealDetailsActivity;
import com.hc.posalliance.activity.EarningsDetailsActivity;
import com.hc.posalliance.activity.MainActivity;
import com.hc.posalliance.activity.MyAgentActivity;
import com.hc.posalliance.activity.MyDealActivity;
import com.hc.posalliance.activity.PerformanceDetailsActivity;
import com.hc.posalliance.activity.UpgradeLevelActivity;
import com.hc.posalliance.activity.UpgradeUserActivity;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** Team and deals: agents, core facilitators and their deals, own deals, performance, agents to upgrade. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TeamDealsJobTest extends BackendJobTest {
    /**
     * Used to store prefs and build intents in the tests that open a screen directly instead of
     * through the home page.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void agentsAndCoreFacilitatorsOpenTheirDeals() throws Exception {
        MainActivity main = main();
        main.findViewById(R.id.agent_layout).performClick();
        MyAgentActivity agents = (MyAgentActivity) next();
        assertTrue(await(() -> agents.agentList.size() == 2));
        // The agent list is asked for the current month as yyyy-MM, so a run in May 2024 expects
        // "2024-05".
        assertEquals(new SimpleDateFormat("yyyy-MM").format(Calendar.getInstance().getTime()),
            Backend.last("data/agentList").param("date"));
        assertTrue(StartApp.texts(agents).containsAll(List.of("代理商成员（ 3人 ）", "*伟    13800130001")));

        // An agent's deals: the team page first, then the own page.
        agents.recyclerView.getChildAt(0).findViewById(R.id.container).performClick();
        CoreDealActivity deals = (CoreDealActivity) next();
        // Opening an agent's deals sends two queryCoreFacilitator requests, and both must have
        // arrived before their parameters are read.
        assertTrue(await(() -> Backend.requests("queryCoreFacilitator").size() == 2));
        assertEquals("张伟的数据", deals.title_content.getText().toString());
        // The two requests are compared as a set so their order doesn't matter; both are for user
        // 100, one with type 2 and one with type 1.
        assertEquals(Set.of(List.of("100", "2"), List.of("100", "1")), Set.of(
            params(Backend.requests("queryCoreFacilitator").get(0)), params(Backend.requests("queryCoreFacilitator").get(1))));
        // The first fragment is the team page, which queries type 2.
        assertEquals("2", ((CoreDealFragment) deals.fragmentList.get(0)).queryType);
        assertTrue(await(() -> StartApp.texts(deals).contains("交易量: 1280.5")));
        deals.second_tab_layout.performClick();
        // Clicking the second tab moves the pager to index 1.
        assertEquals(1, deals.view_pager.getCurrentItem());

        // The core facilitators of the mine page.
        main.findViewById(R.id.main_tab_mine).performClick();
        main.findViewById(R.id.coreFacilitatorLayout).performClick();
        CoreFacilitatorActivity facilitators = (CoreFacilitatorActivity) next();
        assertTrue(await(() -> facilitators.facilitators.size() == 2));
        assertTrue(StartApp.texts(facilitators).containsAll(List.of("核心服务商（ 2人 ）", "*娜    138****0002")));
        // The second row is 李娜, whose deals open under her own title.
        facilitators.recyclerView.getChildAt(1).findViewById(R.id.it_core_layout).performClick();
        CoreDealActivity other = (CoreDealActivity) next();
        assertEquals("李娜的数据", other.title_content.getText().toString());
    }

    @Test
    public void ownDealsByMonthAndProductOpenATrade() throws Exception {
        MainActivity main = main();
        main.findViewById(R.id.main_tab_mine).performClick();
        main.findViewById(R.id.deal_layout).performClick();
        MyDealActivity deals = (MyDealActivity) next();
        assertTrue(await(() -> deals.products.size() == 2));
        assertTrue(StartApp.texts(deals).containsAll(List.of("交易总额: 1636.5", "电签POS", "智能POS")));

        // Choosing the second product (智能POS) loads its trades for the month that the screen holds
        // in deals.date.
        deals.productRecycler.getChildAt(1).findViewById(R.id.rebate_ctl).performClick();
        assertTrue(await(() -> deals.deals.size() == 2));
        Backend.Request trades = Backend.last("data/getMonthOrDayProductTradingDetails");
        assertEquals(List.of("101", deals.date), List.of(trades.param("son_id"), trades.param("date")));
        assertEquals("智能POS 交易明细", deals.productText.getText().toString());

        deals.dealRecycler.getChildAt(1).findViewById(R.id.container).performClick();
        DealDetailsActivity trade = (DealDetailsActivity) next();
        // The trade details fill in after snGetUserInfo answers for the clicked trade's SN.
        assertTrue(await(() -> "*伟".contentEquals(trade.userNameText.getText())));
        assertEquals("SN2024000002", Backend.last("data/snGetUserInfo").param("sn"));
        assertTrue(StartApp.texts(trade).containsAll(List.of("稳盈政策B", "扫码交易", "贷记卡", "0.60%", "2024-05-02 10:10:00")));

        // The previous month reloads the products and drops the trades shown.
        Calendar month = Calendar.getInstance();
        // The expected month is worked out before the click; Calendar.add rolls the year as well,
        // so January 2024 gives "2023-12".
        month.add(Calendar.MONTH, -1);
        deals.prevButton.performClick();
        // Waits until a volume request for a new month is recorded, since the last one on record
        // still carries the month of the trades shown.
        assertTrue(await(() -> !Backend.last("data/getMonthOrDayProductTradingVolume").param("date").equals(trades.param("date"))));
        assertEquals(new SimpleDateFormat("yyyy-MM").format(month.getTime()),
            Backend.last("data/getMonthOrDayProductTradingVolume").param("date"));
        // Changing the month clears the trades list as well as reloading the products.
        assertEquals(0, deals.deals.size());
    }

    @Test
    public void anAgentIsPickedForTheLevelChange() throws Exception {
        // Stores a user id and token so the directly launched screen runs as signed in.
        PrefsUtil.put(app, "userId", "10001");
        PrefsUtil.put(app, "userToken", "tok");
        UpgradeLevelActivity level = (UpgradeLevelActivity) StartApp.launch(new Intent(app, UpgradeLevelActivity.class));
        level.findViewById(R.id.select_agent_layout).performClick();
        // Peeking leaves the started intent in place; it is kept so the picked result can later be
        // handed back to this screen.
        Intent pick = shadowOf(level).peekNextStartedActivityForResult().intent;
        UpgradeUserActivity users = (UpgradeUserActivity) next();
        assertTrue(await(() -> users.displayedUsers.size() == 2));

        // The search keeps the agents whose name or phone holds the word.
        ((EditText) users.findViewById(R.id.searchText)).setText("0002");
        users.findViewById(R.id.searchBtn).performClick();
        assertEquals(1, users.displayedUsers.size());
        // Lets pending work run before the filtered list's first row is clicked.
        StartApp.run(50);
        users.recyclerView.getChildAt(0).findViewById(R.id.layout).performClick();
        assertTrue(users.isFinishing());
        Intent picked = shadowOf(users).getResultIntent();
        // Picking finishes the picker with the agent's id, name and level as extras.
        assertEquals(List.of("101", "李娜", "8"), List.of(picked.getStringExtra("receive_id"),
            picked.getStringExtra("receive_name"), picked.getStringExtra("receive_level")));
        // The result is delivered to the level screen by hand, which must then show the picked
        // name.
        shadowOf(level).receiveResult(pick, shadowOf(users).getResultCode(), picked);
        assertTrue(StartApp.texts(level).contains("李娜"));
        // Picking an agent leads the level screen to request user/upgradeScope.
        assertTrue(await(() -> Backend.last("user/upgradeScope") != null));
    }

    @Test
    public void performanceDetailsPageThroughAPolicyGroup() throws Exception {
        PrefsUtil.put(app, "userId", "10001");
        PrefsUtil.put(app, "userToken", "tok");
        // Opened for type 1 and month 2024-05, which carry through to the merchant request checked
        // below.
        Activity earnings = StartApp.launch(new Intent(app, EarningsDetailsActivity.class)
            .putExtra("type_id", "1").putExtra("date_time", "2024-05"));
        assertTrue(await(() -> earnings.findViewById(R.id.container) != null));
        earnings.findViewById(R.id.container).performClick();
        PerformanceDetailsActivity details = (PerformanceDetailsActivity) next();
        // Waits for both rows and for the refresh to end, so later load-more and refresh calls are
        // not dropped.
        assertTrue(await(() -> details.traderList.size() == 2 && settled(details)));
        assertEquals("畅享政策A", details.titleText.getText().toString());
        assertEquals("( 3 )台", details.countText.getText().toString());
        // Policy 100, type 1, month 2024-05, genre 3 and page 1.
        assertEquals(List.of("100", "1", "2024-05", "3", "1"), merchantPage());

        // The next page (past the end here) is asked for and adds nothing; a failure is shown.
        details.refreshLayout.autoLoadMore();
        // Page 2 is requested, and the rows stay at two because that page brings nothing.
        assertTrue(await(() -> "2".equals(merchantPage().get(4)) && settled(details)));
        assertEquals(2, details.traderList.size());
        // The next merchant request answers code 500, so the screen shows the reply's msg as a
        // toast.
        Backend.answer("data/newMerchantDetails", "{\"code\":500,\"msg\":\"查询失败\"}");
        details.refreshLayout.autoRefresh();
        assertTrue(await(() -> "查询失败".equals(toast())));
        // A refresh requests page 1 again, even though its answer fails.
        assertEquals("1", merchantPage().get(4));
    }

    private static boolean settled(PerformanceDetailsActivity details) {
        // RefreshState.None means no refresh and no load-more are under way.
        return details.refreshLayout.getState() == RefreshState.None;
    }

    /** The last page that the details screen (15 rows a page, unlike the five of the group) asked for. */
    private static List<String> merchantPage() {
        List<Backend.Request> sent = Backend.requests("data/newMerchantDetails");
        sent.removeIf(request -> !"15".equals(request.param("rows")));
        // Throws IndexOutOfBoundsException if no 15-row request was ever sent.
        Backend.Request last = sent.get(sent.size() - 1);
        return List.of(last.param("policy_id"), last.param("type"), last.param("date"), last.param("genre"), last.param("page"));
    }

    private static List<String> params(Backend.Request request) {
        // The user and query type of one queryCoreFacilitator request.
        return List.of(request.param("user_id"), request.param("type"));
    }
}
