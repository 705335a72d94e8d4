/*
 * Robolectric tests drive the signed-in app through the activity list and its detail screens, task
 * progress with its filter, and the union poster page. For each step they check what the screen
 * shows and the parameters of the last request that Backend recorded for an endpoint. Each test
 * starts from SignedInHome.main() and casts the result of next() to the screen it expects. await
 * polls a condition while the app runs. Filter screens started for a result get that result handed
 * back by hand through receiveResult. The helpers row and pager reach views inside a RecyclerView
 * or a nested ViewPager, and poster and near read and compare the pixels of the rendered poster.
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

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.util.PrefsUtil;
import backend.Backend;
import com.hc.posalliance.R;
import com.hc.posalliance.StartApp;
import com.hc.posalliance.activity.ActivitiesDetailsActivity;
import com.hc.posalliance.activity.ActivitiesListActivity;
import com.hc.posalliance.activity.KingShowActivity;
import com.hc.posalliance.activity.LevelActivity;
import com.hc.posalliance.activity.LuckyActivity;
import com.hc.posalliance.activity.MainActivity;
import com.hc.posalliance.activity.TaskDetailsActivity;
import com.hc.posalliance.activity.TaskFiltrateActivity;
import com.hc.posalliance.activity.TaskProgressActivity;
import com.hc.posalliance.activity.UnionHiActivity;
import com.hc.posalliance.util.MD5Util;
import com.tencent.connect.share.QQShare;
import com.tencent.tauth.Tencent;

import java.io.File;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** Activities and tasks: the activity list and details, task progress with its filter, the mini-program code page. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ActivitiesTasksJobTest extends BackendJobTest {
    /**
     * The Robolectric application, used to store preferences and grant permissions before the
     * screens start.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // JUnit 4 runs the superclass @Before first, so Backend is already started when
        // real_status is stored for every test in this class.
        PrefsUtil.put(app, "real_status", "1");
    }

    @Test
    public void activitiesOpenTheirPagesAndTasksAreFiltered() throws Exception {
        MainActivity main = main();
        // A home banner leads to the activity list, one page of 12.
        ViewPager banner = pager(main.findViewById(R.id.banner_view));
        // Clicks the first page of the banner pager, which pager found by searching down from
        // banner_view.
        banner.getChildAt(0).performClick();
        ActivitiesListActivity list = (ActivitiesListActivity) next();
        // Waits for five activities because rows 0 to 4 are used below. A smaller answer would
        // make the later row lookups fail.
        assertTrue(await(() -> list.dataList.size() == 5));
        // Both paging parameters are packed into one list so a single assertion checks page 1 with
        // 12 rows.
        assertEquals(List.of("1", "12"), List.of(Backend.last("activityList").param("page"), Backend.last("activityList").param("rows")));

        // A plain activity shows its images; activities 49, 50 and 51 have their own screens.
        row(list.recyclerView, 0, R.id.containerView).performClick();
        ActivitiesDetailsActivity details = (ActivitiesDetailsActivity) next();
        assertTrue(await(() -> details.dataList.size() == 2));
        // The expected URL is Backend.url() joined to the relative image path, so the details list
        // holds full addresses.
        assertEquals(Backend.url() + "img/green.png", details.dataList.get(1));
        row(list.recyclerView, 2, R.id.containerView).performClick();
        assertTrue(next() instanceof KingShowActivity);
        row(list.recyclerView, 3, R.id.containerView).performClick();
        assertTrue(next() instanceof LuckyActivity);
        row(list.recyclerView, 4, R.id.containerView).performClick();
        // LevelActivity receives the activity id as the string "51", not as a number.
        assertEquals("51", ((LevelActivity) next()).activityId);

        // Task progress from the mine page, filtered by SN, policy and status.
        main.findViewById(R.id.main_tab_mine).performClick();
        // taskProgressLayout is found on main only after the mine tab has been selected.
        main.findViewById(R.id.taskProgressLayout).performClick();
        TaskProgressActivity progress = (TaskProgressActivity) next();
        assertTrue(await(() -> progress.progressList.size() == 2));
        // Before any filter, the list is requested with status "0".
        assertEquals("0", Backend.last("activityProgressList").param("status"));
        progress.findViewById(R.id.imageView_filter).performClick();
        // Peeking leaves the intent queued so next() can still launch the filter, and the saved
        // intent is needed later to deliver the result.
        Intent filterIntent = shadowOf(progress).peekNextStartedActivityForResult().intent;
        TaskFiltrateActivity filter = (TaskFiltrateActivity) next();
        // The policies must be loaded before the policy dialog opens, or its list would have no
        // row 1.
        assertTrue(await(() -> filter.policies.size() == 2));
        filter.findViewById(R.id.constraintLayout_policy).performClick();
        RecyclerView policies = ShadowDialog.getLatestDialog().findViewById(R.id.recyclerView);
        // Gives the dialog's RecyclerView time to lay out; without it
        // findViewHolderForAdapterPosition(1) returns null.
        StartApp.run(50);
        // The second policy is picked; its id "101" shows up in the request as policy_id.
        policies.findViewHolderForAdapterPosition(1).itemView.performClick();
        filter.findViewById(R.id.constraintLayout_status).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.textView_onGoing).performClick();
        ((EditText) filter.findViewById(R.id.editText_sn)).setText("SN2024000002");
        // The form now shows the chosen policy name and status label before it is confirmed.
        assertTrue(StartApp.texts(filter).containsAll(List.of("稳盈政策B", "进行中")));
        filter.findViewById(R.id.button_confirm).performClick();
        assertTrue(filter.isFinishing());
        // Robolectric does not pass results between activities by itself, so the filter's result
        // code and intent are delivered to progress by hand.
        shadowOf(progress).receiveResult(filterIntent, shadowOf(filter).getResultCode(), shadowOf(filter).getResultIntent());
        // Waiting for status "1" (the ongoing choice) proves the reload used the filter. The same
        // request also restarts at page "1".
        assertTrue(await(() -> "1".equals(Backend.last("activityProgressList").param("status"))));
        Backend.Request sent = Backend.last("activityProgressList");
        assertEquals(List.of("SN2024000002", "101", "1"), List.of(sent.param("sn"), sent.param("policy_id"), sent.param("page")));

        // A machine's tasks.
        assertTrue(await(() -> progress.recyclerView.getChildCount() == 2));
        // Row 1 is the machine SN2024000002, whose SN and policy are then sent to progressDetails.
        progress.recyclerView.getChildAt(1).performClick();
        TaskDetailsActivity tasks = (TaskDetailsActivity) next();
        assertTrue(await(() -> tasks.tasks.size() == 2));
        assertEquals(List.of("SN2024000002", "101"),
            List.of(Backend.last("progressDetails").param("sn"), Backend.last("progressDetails").param("policy_id")));
        assertTrue(StartApp.texts(tasks).containsAll(List.of("任务标题 2", "任务说明 2")));
    }

    @Test
    public void theMiniProgramCodeIsPutOnThePosterSavedAndShared() throws Exception {
        // Storage permissions are granted before the page starts so the later save can write into
        // the public pictures directory.
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE,
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = main();
        main.findViewById(R.id.union_layout).performClick();
        UnionHiActivity union = (UnionHiActivity) next();
        // The poster is ready only when three detail rows exist and the drawn image is 600 pixels
        // wide; the pixel checks depend on that.
        assertTrue(await(() -> union.recyclerView.getChildCount() == 3 && poster(union).getWidth() == 600));
        Backend.Request code = Backend.last("unionHi/user/appCode");
        // The inviter id is the signed-in user id, 10001.
        assertEquals("10001", code.param("inviter_id"));
        // The sign is derived from a fixed prefix plus the inviter id, so a change to either makes
        // this fail.
        assertEquals(MD5Util.md5_32("xsl10001"), code.param("sign"));
        // After the code succeeds, the details of activity 52 are requested.
        assertEquals("52", Backend.last("activityDetail").param("activity_id"));

        // The code (orange) sits on the second-to-last detail image, over the poster's own colour.
        Bitmap poster = poster(union);
        // The point (290, 290) lies inside the pasted code and (100, 100) outside it. near allows
        // a difference of 3 per channel.
        assertTrue(near(0xF08C28, poster.getPixel(290, 290)));
        assertTrue(near(0xFAECD2, poster.getPixel(100, 100)));

        // Saving puts the code into the pictures; sharing hands on the link with the code's id.
        union.findViewById(R.id.btn_hi_union_save).performClick();
        // Polled rather than read at once, because the confirmation toast appears only after
        // saving completes.
        assertTrue(await(() -> "图片已保存到相册".equals(toast())));
        // The file name carries the user id, and a length above zero shows that bytes were
        // written.
        assertTrue(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "小程序码10001.jpg").length() > 0);
        union.findViewById(R.id.btn_hi_union_mini_program).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_share_qq_content).performClick();
        // The QQ target URL carries id 100, the id of the mini-program code.
        assertEquals("https://share.example/hiGuide/html/index.html?id=100",
            Tencent.lastShareParams.getString(QQShare.SHARE_TO_QQ_TARGET_URL));
        union.findViewById(R.id.btn_hi_union_mini_program).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_share_wx_friend_content).performClick();
        // Choosing WeChat friend closes the share dialog, and the WeChat API object then exists.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(union.wxApi != null);
    }

    @Test
    public void withoutTheCodeThereIsNothingToShareOrSave() throws Exception {
        // appCode fails with code 500. Its message is expected to reach the user unchanged.
        Backend.answer("unionHi/user/appCode", "{\"code\":500,\"msg\":\"签名错误\"}");
        // The page is launched directly rather than through main(), so the login preferences are
        // stored here.
        PrefsUtil.put(app, "userId", "10001");
        PrefsUtil.put(app, "userToken", "tok");
        UnionHiActivity union = (UnionHiActivity) StartApp.launch(new Intent(app, UnionHiActivity.class));
        assertTrue(await(() -> "签名错误".equals(toast())));
        // No detail request is made: fetching the details depends on getting the code first.
        assertNull(Backend.last("activityDetail"));
        assertEquals(View.GONE, union.detailLayout.getVisibility());
        union.findViewById(R.id.btn_hi_union_mini_program).performClick();
        // Both the share button and the save button give the same refusal, and no share dialog is
        // ever created.
        assertEquals("获取小程序码失败", toast());
        union.findViewById(R.id.btn_hi_union_save).performClick();
        assertEquals("获取小程序码失败", toast());
        assertNull(union.shareDialog);

        // A code whose image doesn't load: the details still show, without the code, and saving is refused.
        Backend.answer("unionHi/user/appCode", "{\"code\":200,\"msg\":\"成功\",\"data\":{\"id\":100,\"app_img\":\"" + Backend.url() + "img/none.png\"}}");
        UnionHiActivity noImage = (UnionHiActivity) StartApp.launch(new Intent(app, UnionHiActivity.class));
        assertTrue(await(() -> noImage.recyclerView.getChildCount() == 3 && poster(noImage).getWidth() == 600));
        // The waiting dialog is closed even though the code image failed to load.
        assertFalse(noImage.waiting_dialog.isShowing());
        // At the code's position the poster keeps its own colour, so nothing was pasted.
        assertTrue(near(0xFAECD2, poster(noImage).getPixel(290, 290)));
        noImage.findViewById(R.id.btn_hi_union_save).performClick();
        assertEquals("获取小程序码失败", toast());
    }

    /** The picture of the second-to-last detail image. */
    private static Bitmap poster(UnionHiActivity union) {
        // Row 1 of the three rows is the second-to-last image. The casts expect the ImageView to
        // hold a BitmapDrawable.
        return ((BitmapDrawable) ((ImageView) union.recyclerView.getChildAt(1).findViewById(R.id.image_thumbnail))
            .getDrawable()).getBitmap();
    }

    /** Whether the colour is the RGB one, give or take the rounding of scaling. */
    private static boolean near(int rgb, int color) {
        // Compares blue, green and red (shifts 0, 8, 16) and ignores alpha. For example, 0xF08C28
        // against 0xF28A29 differs by 1, 2 and 2, so near returns true.
        for (int shift = 0; shift < 24; shift += 8) {
            if (Math.abs((rgb >> shift & 0xFF) - (color >> shift & 0xFF)) > 3) {
                return false;
            }
        }
        return true;
    }

    static View row(RecyclerView list, int position, int id) throws Exception {
        // Scrolling binds a holder for the position, and the short run lets layout finish.
        // Otherwise findViewHolderForAdapterPosition may return null.
        list.scrollToPosition(position);
        StartApp.run(50);
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    static ViewPager pager(View view) {
        // A depth-first search that returns the first ViewPager in child order. It returns null
        // when the tree has none.
        if (view instanceof ViewPager) {
            return (ViewPager) view;
        }
        // The instanceof test in the loop condition stops the search at leaf views.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ViewPager found = pager(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
