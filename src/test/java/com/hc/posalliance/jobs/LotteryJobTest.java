/*
 * Drives the lottery screens under Robolectric against the Backend fake and checks both what each
 * screen shows and which requests Backend recorded. The `lucky()` helper opens the first banner
 * page, picks the fourth activity row, and waits until the task screen has filled in its counts.
 * The first test follows a winning draw on task two into its records, draw details and user lists.
 * The second covers a task with no chances, a second tap while a draw is running, and a draw whose
 * settle request fails. Started screens are taken in order with `next()`, so each tap must come
 * before the `next()` that collects its screen.
 */
package com.hc.posalliance.jobs;

import static com.hc.posalliance.jobs.ActivitiesTasksJobTest.pager;
import static com.hc.posalliance.jobs.ActivitiesTasksJobTest.row;
import static com.hc.posalliance.jobs.SignedInHome.await;
import static com.hc.posalliance.jobs.SignedInHome.main;
import static com.hc.posalliance.jobs.SignedInHome.next;
import static com.hc.posalliance.jobs.SignedInHome.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import backend.Backend;
import com.hc.posalliance.R;
import com.hc.posalliance.StartApp;
import com.hc.posalliance.activity.ActivitiesListActivity;
import com.hc.posalliance.activity.LuckyActivity;
import com.hc.posalliance.activity.LuckyDetailActivity;
import com.hc.posalliance.activity.LuckyRecordActivity;
import com.hc.posalliance.activity.LuckyTurntableActivity;
import com.hc.posalliance.activity.LuckyUserActivity;
import com.hc.posalliance.activity.MainActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** Lottery: the tasks with their draws, the turntable, the prize records, the draw details and the invited users. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LotteryJobTest extends BackendJobTest {

    @Test
    public void aDrawOnTheTurntableWinsTheServersPrize() throws Exception {
        LuckyActivity lucky = lucky();
        assertTrue(StartApp.texts(lucky).containsAll(List.of("邀请人数：3", "实名人数：2", "提货人数：2", "激活人数：2",
            "任务状态：已结束", "任务到期时间：2024-05-01 10:00:00")));

        // Task two has two draws; the server picks 6.66, the sixth prize of the wheel.
        lucky.iv_lucky_task2.performClick();
        LuckyTurntableActivity wheel = (LuckyTurntableActivity) next();
        // The prize list loads asynchronously, so the test waits until the wheel has all eight
        // prize images before reading the recorded taskRewardList request or pressing go.
        assertTrue(await(() -> wheel.bitmapList.size() == 8));
        assertEquals("2", Backend.last("taskRewardList").param("task_id"));
        assertEquals("可用次数：2", wheel.countText.getText().toString());
        wheel.goButton.performClick();
        assertTrue(await(() -> Backend.last("submitLotteryEnd") != null));
        // One draw makes two calls: lotteryOrInviteTask with type 1 and the task id picks the
        // prize, then submitLotteryEnd settles it with the id that came back (100 here).
        Backend.Request draw = Backend.last("lotteryOrInviteTask");
        assertEquals(List.of("1", "2"), List.of(draw.param("type"), draw.param("task_id")));
        assertEquals("100", Backend.last("submitLotteryEnd").param("id"));
        // `drawing` stays true while the wheel spins, so the result is only checked once it
        // clears; prizeIndex is zero-based, so 5 is the sixth slot.
        assertTrue(await(() -> !wheel.drawing));
        assertEquals(5, wheel.prizeIndex);
        assertEquals("恭喜您获得6.66元红包", text(ShadowDialog.getLatestDialog(), R.id.tv_dialog_content));
        // The count falls from 2 to 1 only after the server accepted the draw.
        assertEquals("可用次数：1", wheel.countText.getText().toString());

        // The prize records of the task.
        wheel.recordButton.performClick();
        LuckyRecordActivity records = (LuckyRecordActivity) next();
        assertTrue(await(() -> records.records.size() == 2));
        assertEquals("2", Backend.last("historyLotteryRecord").param("task_id"));
        assertTrue(StartApp.texts(records).contains("6.66元红包"));

        // The draws of task two, and the invited users who picked up machines.
        lucky.tv_lucky_detail_b.performClick();
        LuckyDetailActivity details = (LuckyDetailActivity) next();
        // The summary fills in after lotteryNumberDetails answers: two draws in total, one of them
        // used by the draw above.
        assertTrue(await(() -> "总次数：2 已使用：1".equals(details.tv_summary.getText().toString())));
        assertEquals("2", Backend.last("lotteryNumberDetails").param("task_id"));
        lucky.tv_buy_detail.performClick();
        // The pick-up list has two users, matching the 提货人数：2 shown on the task screen; the
        // invited list below has three, matching 邀请人数：3.
        LuckyUserActivity buyers = (LuckyUserActivity) next();
        assertTrue(await(() -> buyers.userList.size() == 2));
        assertTrue(StartApp.texts(buyers).containsAll(List.of("张伟", "李娜")));
        lucky.tv_register_detail_a.performClick();
        LuckyUserActivity invited = (LuckyUserActivity) next();
        assertTrue(await(() -> invited.userList.size() == 3));
    }

    @Test
    public void aDrawNeedsAChanceAndCountsOnlyWhenTheServerTakesIt() throws Exception {
        LuckyActivity lucky = lucky();
        lucky.iv_lucky_task3.performClick();
        LuckyTurntableActivity none = (LuckyTurntableActivity) next();
        // Task three has no chances, so go is refused locally with a toast.
        none.goButton.performClick();
        assertEquals("您还未得到抽奖机会", toast());
        // Only draw requests (type 1) are ruled out, because the screen may still send
        // lotteryOrInviteTask with other types.
        assertTrue(Backend.requests("lotteryOrInviteTask").stream().noneMatch(sent -> "1".equals(sent.param("type"))));

        lucky.iv_lucky_task4.performClick();
        LuckyTurntableActivity wheel = (LuckyTurntableActivity) next();
        assertEquals("可用次数：3", wheel.countText.getText().toString());
        // Makes the next settle request fail with code 500 and the message that the screen should
        // then show.
        Backend.answer("submitLotteryEnd", "{\"code\":500,\"msg\":\"开奖失败\"}");
        wheel.goButton.performClick();
        // A second tap while the first draw is still running is refused with the 正在抽奖 toast
        // instead of starting another draw.
        wheel.goButton.performClick();
        assertEquals("正在抽奖", toast());
        assertTrue(await(() -> "开奖失败".equals(toast())));
        // The settle failed, so the count stays at 3 and `drawing` is cleared, which lets the user
        // try again.
        assertEquals("可用次数：3", wheel.countText.getText().toString());
        assertFalse(wheel.drawing);
    }

    private static LuckyActivity lucky() throws Exception {
        MainActivity main = main();
        pager(main.findViewById(R.id.banner_view)).getChildAt(0).performClick();
        ActivitiesListActivity list = (ActivitiesListActivity) next();
        // The activity list loads five entries; row index 3 is the fourth activity, which opens
        // the lottery task screen.
        assertTrue(await(() -> list.dataList.size() == 5));
        row(list.recyclerView, 3, R.id.containerView).performClick();
        LuckyActivity lucky = (LuckyActivity) next();
        // All three header fields are polled together, so the test goes on only once the task
        // details have filled every one of them.
        assertTrue(await(() -> "可抽奖次数：3".equals(lucky.tv_invite_count.getText().toString())
            && "激活人数：2".equals(lucky.tv_active_count.getText().toString())
            && "任务到期时间：2024-05-01 10:00:00".equals(lucky.tv_task_endtime.getText().toString())));
        return lucky;
    }

    /**
     * Assumes the dialog holds a TextView with that id; any other view type makes the cast fail.
     */
    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }
}
