/*
 * Tests the level screens reached from MainActivity's mine tab and banner against the scripted
 * backend. These are level details and their periods, the sprint task reset, the level policies
 * and their records, the monthly indicators, upgrading an agent and the king activity. Each test
 * moves by clicks, takes the new screen from next() or started(), and awaits the asynchronous
 * data. It then compares view texts and the parameters of the last request to each endpoint. The
 * pager and row helpers come from ActivitiesTasksJobTest. The local helpers find a pay-keyboard
 * key by its text and read a button's background alpha.
 */
package com.hc.posalliance.jobs;

import static com.hc.posalliance.jobs.ActivitiesTasksJobTest.pager;
import static com.hc.posalliance.jobs.ActivitiesTasksJobTest.row;
import static com.hc.posalliance.jobs.SignedInHome.await;
import static com.hc.posalliance.jobs.SignedInHome.main;
import static com.hc.posalliance.jobs.SignedInHome.next;
import static com.hc.posalliance.jobs.SignedInHome.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.util.PrefsUtil;
import backend.Backend;
import com.hc.posalliance.R;
import com.hc.posalliance.StartApp;
import com.hc.posalliance.activity.ActivitiesListActivity;
import com.hc.posalliance.activity.KingProgressActivity;
import com.hc.posalliance.activity.KingShowActivity;
import com.hc.posalliance.activity.LevelActivity;
import com.hc.posalliance.activity.LevelClassifyActivity;
import com.hc.posalliance.activity.LevelDetailsActivity;
import com.hc.posalliance.activity.LevelIndexActivity;
import com.hc.posalliance.activity.LevelIndexDetail;
import com.hc.posalliance.activity.LevelListActivity;
import com.hc.posalliance.activity.LevelPRDetailsActivity;
import com.hc.posalliance.activity.LevelPolicyActivity;
import com.hc.posalliance.activity.LevelPolicyRecordActivity;
import com.hc.posalliance.activity.MainActivity;
import com.hc.posalliance.activity.UpdateRecordActivity;
import com.hc.posalliance.activity.UpgradeLevelActivity;
import com.hc.posalliance.activity.UpgradeUserActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** Levels: level details, second period and sprint task, level policies, indicators, upgrading an agent, the king activity. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LevelsJobTest extends BackendJobTest {

    @Before
    public void setUp() throws Exception {
        // Stored before each test, so every screen opened later reads real_status as "1".
        PrefsUtil.put(RuntimeEnvironment.getApplication(), "real_status", "1");
    }

    @Test
    public void levelDetailsLeadToThePeriodsTheSprintResetAndThePolicies() throws Exception {
        MainActivity main = main();
        main.findViewById(R.id.main_tab_mine).performClick();
        main.findViewById(R.id.levelDetailsLayout).performClick();
        LevelDetailsActivity details = (LevelDetailsActivity) next();
        // Waits until the level data has filled the first view before the seven values are
        // compared.
        assertTrue(await(() -> details.levelView.getText().length() > 0));
        // The expected values are listed in the order of the views passed to List.of, not by
        // level.
        assertEquals(List.of("V5", "V4", "V3", "V5", "V2", "V4", "V5"), List.of(text(details.levelView),
            text(details.ptLevelView), text(details.trueLevelView), text(details.zcLevelView),
            text(details.oneLevelView), text(details.twoLevelView), text(details.threeLevelView)));

        // The second period and its records.
        details.secondPeriodLayout.performClick();
        LevelClassifyActivity second = (LevelClassifyActivity) next();
        assertTrue(await(() -> text(second.validText).length() > 0));
        // The same twoSchedule endpoint serves three screens, told apart by type: 0 for the second
        // period, 1 for its records, 2 for the sprint task.
        assertEquals("0", Backend.last("twoSchedule").param("type"));
        assertTrue(StartApp.texts(second).containsAll(List.of("第二期扶持", "12", "资深盟友", "V4", "V3", "有效")));
        second.recordIcon.performClick();
        LevelListActivity secondRecords = (LevelListActivity) next();
        assertTrue(await(() -> secondRecords.items.size() == 2));
        assertEquals("1", Backend.last("twoSchedule").param("type"));
        assertTrue(StartApp.texts(secondRecords).containsAll(List.of("第二期扶持参加记录", "新手盟友", "无效")));

        // The sprint task is reset with the pay password.
        details.taskLayout.performClick();
        LevelClassifyActivity sprint = (LevelClassifyActivity) next();
        // taskId is filled from the sprint reply, and the reset later sends it back as id.
        assertTrue(await(() -> "31".equals(sprint.taskId)));
        assertEquals("2", Backend.last("twoSchedule").param("type"));
        assertTrue(StartApp.texts(sprint).containsAll(List.of("冲刺任务", "V5", "2024-07-15")));
        sprint.findViewById(R.id.cs_reset_btn).performClick();
        Dialog keyboard = ShadowDialog.getLatestDialog();
        // split("") yields the six single digits, and each one is clicked on the dialog's
        // keyboard.
        for (String key : "246810".split("")) {
            key(keyboard.getWindow().getDecorView(), key).performClick();
        }
        // The reset request is sent only after the whole pay password has been typed, so the test
        // waits for it.
        assertTrue(await(() -> Backend.last("resetSprintTask") != null));
        assertEquals(List.of("31", "246810"), List.of(Backend.last("resetSprintTask").param("id"),
            Backend.last("resetSprintTask").param("pay_pwd")));
        // On success the screen shows the toast and finishes.
        assertTrue(await(() -> "重置成功".equals(toast()) && sprint.isFinishing()));

        // The level policy, its records and one record.
        details.policyLayout.performClick();
        LevelPolicyActivity policy = (LevelPolicyActivity) next();
        // Waits for the end time, the last of the policy fields to be checked.
        assertTrue(await(() -> text(policy.endTimeView).length() > 0));
        assertEquals(List.of("5", "4", "3", "5", "2024-08-01 10:00:00"), List.of(text(policy.zcLevelView),
            text(policy.ptLevelView), text(policy.trueLevelView), text(policy.levelView), text(policy.endTimeView)));
        policy.recordButton.performClick();
        LevelPolicyRecordActivity records = (LevelPolicyRecordActivity) next();
        assertTrue(await(() -> records.records.size() == 2));
        // Lets the list lay out its rows so that child 1, the second record, exists before it is
        // clicked.
        StartApp.run(50);
        records.recordList.getChildAt(1).performClick();
        LevelPRDetailsActivity record = (LevelPRDetailsActivity) next();
        assertEquals(List.of("8", "6", "7", "2024-05-02 10:07:00"), List.of(text(record.numsView),
            text(record.theLevelView), text(record.updateLevelView), text(record.createTimeView)));
    }

    @Test
    public void theUpgradeActivityCountsThisMonthsIndicators() throws Exception {
        MainActivity main = main();
        // Child 0 of the banner pager opens the activities list.
        pager(main.findViewById(R.id.banner_view)).getChildAt(0).performClick();
        ActivitiesListActivity list = (ActivitiesListActivity) next();
        assertTrue(await(() -> list.dataList.size() == 5));
        // Row 4, the fifth of the five activities, opens the upgrade activity.
        row(list.recyclerView, 4, R.id.containerView).performClick();
        LevelActivity level = (LevelActivity) next();
        // Waits for both the statistics text and the two indicator records.
        assertTrue(await(() -> text(level.statsText).length() > 0 && level.dataArray.size() == 2));
        // Formatted at run time in the pattern the indicator request sends, so it matches whatever
        // the current month is.
        String month = new SimpleDateFormat("yyyy-MM").format(new Date());
        assertEquals(List.of("51", month), List.of(Backend.last("activityDetail").param("activity_id"),
            Backend.last("indexRecord").param("date")));
        // Two machines picked up, one activated and one agent: four, and two more pick-ups give V9.
        assertEquals("总数量：4\n提货数量：2\n激活数量：1\n代理数量：1\n\n次月可晋升：V9\n建议：提货2次月可享V9晋升",
            text(level.statsText));
        // The record list is shown because records were loaded.
        assertEquals(View.VISIBLE, level.recyclerView.getVisibility());

        // The indicator records; an agent's record names the team member.
        level.indexButton.performClick();
        LevelIndexActivity index = (LevelIndexActivity) next();
        // Waits for the three indicator records of the month.
        assertTrue(await(() -> index.records.size() == 3));
        assertTrue(StartApp.texts(index).containsAll(List.of(month + " 指标：", "4")));
        // Lays out the rows so that child 2, the agent's record, can be clicked.
        StartApp.run(50);
        index.recordList.getChildAt(2).performClick();
        LevelIndexDetail detail = (LevelIndexDetail) next();
        // The detail joins the team member's name and phone number with two spaces.
        assertTrue(await(() -> "李娜  13800130002".equals(text(detail.descView))));
        // The team check is keyed by the phone number, sent as uid.
        assertEquals("13800130002", Backend.last("isTeamUser").param("uid"));
        assertEquals(List.of("有效代理", "代理商", "无效"), List.of(text(detail.titleView), text(detail.labelView),
            text(detail.statusView)));
    }

    @Test
    public void anAgentIsRaisedOnlyWithinTheRangeTheServerAllows() throws Exception {
        MainActivity main = main();
        main.findViewById(R.id.main_tab_mine).performClick();
        main.findViewById(R.id.upgrade_level_layout).performClick();
        UpgradeLevelActivity upgrade = (UpgradeLevelActivity) next();
        upgrade.levelFiveButton.performClick();
        // Choosing a level before an agent only shows this toast.
        assertEquals("请选择扶持的代理商", toast());
        upgrade.findViewById(R.id.select_agent_layout).performClick();
        // The for-result intent is peeked, not taken, so that next() can still open the user list.
        // The intent is kept to route the chosen user back to the upgrade screen.
        Intent pick = shadowOf(upgrade).peekNextStartedActivityForResult().intent;
        UpgradeUserActivity users = (UpgradeUserActivity) next();
        assertTrue(await(() -> users.displayedUsers.size() == 2));
        StartApp.run(50);
        users.recyclerView.getChildAt(0).findViewById(R.id.layout).performClick();
        // Robolectric does not deliver results between activities by itself, so the user list's
        // result code and intent are passed back by hand.
        shadowOf(upgrade).receiveResult(pick, shadowOf(users).getResultCode(), shadowOf(users).getResultIntent());
        // After the pick, the scope reply sets the highest allowed level to 7.
        assertTrue(await(() -> upgrade.bigLevel == 7));
        assertEquals("100", Backend.last("user/upgradeScope").param("sub_user_id"));
        // Levels inside the allowed range get alpha 255 and levels outside it get 100. So V4 and
        // V7 are enabled, and V3 and V8 are dimmed.
        assertEquals(List.of(100, 255, 255, 100), List.of(alpha(upgrade.levelThreeButton), alpha(upgrade.levelFourButton),
            alpha(upgrade.levelSevenButton), alpha(upgrade.levelEightButton)));

        // V8 is out of range: nothing opens. V5 asks first, then is sent.
        Dialog before = ShadowDialog.getLatestDialog();
        upgrade.levelEightButton.performClick();
        // Clicking a level out of range opens no new dialog, so the latest dialog is still the one
        // from before.
        assertSame(before, ShadowDialog.getLatestDialog());
        upgrade.levelFiveButton.performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The confirm text names the chosen agent and the target level before anything is sent.
        assertTrue(((TextView) confirm.findViewById(R.id.content_text)).getText().toString()
            .startsWith("将扶持代理商 张伟 (13800130001)至V5"));
        confirm.findViewById(R.id.confirm_button).performClick();
        assertTrue(await(() -> Backend.last("user/submitLevelUpdate") != null));
        assertEquals(List.of("100", "5"), List.of(Backend.last("user/submitLevelUpdate").param("sub_user_id"),
            Backend.last("user/submitLevelUpdate").param("level")));
        // The screen finishes after the level update is sent.
        assertTrue(await(upgrade::isFinishing));

        // The records of level changes, searched by name.
        UpgradeLevelActivity again = (UpgradeLevelActivity) StartApp.launch(new Intent(upgrade, UpgradeLevelActivity.class));
        again.updateRecordIcon.performClick();
        UpdateRecordActivity changes = (UpdateRecordActivity) next();
        assertTrue(await(() -> changes.displayedRecords.size() == 2));
        assertTrue(StartApp.texts(changes).containsAll(List.of("扶持等级: V5", "原来等级: V3")));
        ((TextView) changes.findViewById(R.id.searchInput)).setText("李娜");
        changes.findViewById(R.id.searchButton).performClick();
        // Searching by name narrows the displayed records from 2 to 1.
        assertEquals(1, changes.displayedRecords.size());
    }

    @Test
    public void theKingActivityIsJoinedAndItsStagesFollowed() throws Exception {
        MainActivity main = main();
        main.findViewById(R.id.main_tab_mine).performClick();
        main.findViewById(R.id.kingLayout).performClick();
        // The king screen starts only after the backend replies, so started() waits for it.
        KingShowActivity show = (KingShowActivity) started();
        assertTrue(await(() -> show.dataArray.size() == 2));
        assertEquals(View.VISIBLE, show.joinButton.getVisibility());
        show.joinButton.performClick();
        // Waits for the confirm dialog to exist and hold its confirm button before clicking it.
        assertTrue(await(() -> ShadowDialog.getLatestDialog() != null
            && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm) != null));
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm).performClick();
        assertTrue(await(() -> "申请成功".equals(toast())));
        // The join request sends the signed-in user's id 10001.
        assertEquals("10001", Backend.last("joinKing").param("user_id"));
        // A successful join starts the progress screen.
        KingProgressActivity progress = (KingProgressActivity) started();
        assertTrue(await(() -> progress.dataList.size() == 2));
        assertTrue(StartApp.texts(progress).containsAll(List.of("活动周期: 第1阶段", "已完成", "活动周期: 第2阶段", "进行中", "8 台")));

        // Once joined, the mine page goes straight to the progress.
        Backend.answer("isKing", "{\"code\":200,\"msg\":\"ok\",\"data\":{\"is_king\":\"1\"}}");
        main.findViewById(R.id.kingLayout).performClick();
        assertTrue(started() instanceof KingProgressActivity);
    }

    /** The screen that the app starts once its request is answered. */
    private static Activity started() throws Exception {
        // Polls until a started activity is recorded; if the wait runs out, next() is still
        // called.
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return next();
    }

    private static String text(TextView view) {
        return view.getText().toString();
    }

    /** The key of the pay-password keyboard that shows the text. */
    private static View key(View view, String text) {
        // Depth-first search for a clickable TextView whose text equals the key. The first match
        // in child order wins.
        if (view instanceof TextView && view.hasOnClickListeners() && text.equals(text((TextView) view))) {
            return view;
        }
        // The instanceof check in the loop condition makes leaf views skip the loop; null is
        // returned when no key matches.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = key(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static int alpha(View button) {
        // Reads the background's alpha, which the upgrade screen uses to mark levels in or out of
        // range.
        return button.getBackground().getAlpha();
    }
}
