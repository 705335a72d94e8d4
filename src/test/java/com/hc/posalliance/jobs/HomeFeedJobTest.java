/*
 * Robolectric tests that drive the signed-in home screen against the scripted backend set up by
 * BackendJobTest, checking both what the screens show and which requests reach the backend. Each
 * test opens MainActivity through SignedInHome.main, clicks views, then polls with await until the
 * asynchronous loads or requests have happened. The tests then read the recorded requests through
 * Backend.last or Backend.requests. Backend.answer replaces a reply, so it has to be called before
 * the click that sends that request. The photo helper walks the picture picker's camera cell so
 * the publishing paths have a real picture to upload.
 */
package com.hc.posalliance.jobs;

import static com.hc.posalliance.jobs.SignedInHome.await;
import static com.hc.posalliance.jobs.SignedInHome.main;
import static com.hc.posalliance.jobs.SignedInHome.next;
import static com.hc.posalliance.jobs.SignedInHome.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import backend.Backend;
import com.hc.posalliance.R;
import com.hc.posalliance.StartApp;
import com.hc.posalliance.activity.DynamicPublishActivity;
import com.hc.posalliance.activity.HomeApplyActivity;
import com.hc.posalliance.activity.HomeCourseActivity;
import com.hc.posalliance.activity.MainActivity;
import com.hc.posalliance.activity.MessageDetailsActivity;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** Home and feed: MainActivity's tabs, the home data, the feed with praise and publishing a post. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeFeedJobTest extends BackendJobTest {

    @Before
    public void setUp() throws Exception {
        // Granted before each test so the picker and camera paths opened from the publish screen
        // run as permitted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA,
            android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Test
    public void homeShowsTheStartDataAndTheFeedPraisesAndPublishes() throws Exception {
        MainActivity main = main();
        List<String> home = StartApp.texts(main);
        // The banner and the newest messages (both handed on by the splash) take turns.
        assertTrue(home.toString(), home.contains("盟友招募计划") || home.contains("五月交易返现"));
        assertTrue(home.toString(), home.contains("五月交易返现活动开始") || home.contains("系统维护通知"));
        assertTrue(home.toString(), home.contains("¥ 1280.50"));              // balance, loaded by the home page
        // The main pager holds four pages; the feed tab clicked below selects index 2 of them.
        assertEquals(4, main.viewPager.getAdapter().getCount());

        // The feed tab: praise the post not yet liked.
        main.findViewById(R.id.main_tab_order).performClick();
        assertEquals(2, main.viewPager.getCurrentItem());
        RecyclerView feed = main.findViewById(R.id.recycle_view);
        // The feed loads asynchronously, so without this wait the view holder looked up next could
        // still be missing.
        assertTrue(await(() -> feed.getAdapter().getItemCount() == 2));
        // Position 0 is the post not yet liked; clicking its praise control sends clickPraise.
        feed.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tertiary_container).performClick();
        assertTrue(await(() -> Backend.last("clickPraise") != null));
        // The request names the praised post by its id, sent as the string parameter dt_id.
        assertEquals("100", Backend.last("clickPraise").param("dt_id"));

        // Publish a post with one picked picture: it goes to OSS, and its key to issueDynamic.
        main.findViewById(R.id.add_dt).performClick();
        // next() hands back the activity that the add button just started.
        DynamicPublishActivity publish = (DynamicPublishActivity) next();
        ((EditText) publish.findViewById(R.id.contact_content_edit)).setText("今天装机三台");
        GridView grid = publish.findViewById(R.id.image_grid);
        // While no picture is chosen, cell 0 is the add cell.
        grid.performItemClick(grid.getChildAt(0), 0, 0);   // the add cell opens the picture list
        // Lets the queued work run so that the picker's start is recorded before it is read.
        StartApp.run(200);
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The recorded intent is launched as a real picker, photo() drives it, and its result is
        // then fed back to the publish screen as though the picker had returned.
        Activity picker = StartApp.launch(opened);
        shadowOf(publish).receiveResult(opened, Activity.RESULT_OK, photo(picker));
        assertEquals(2, grid.getAdapter().getCount());      // the picture and the add cell
        publish.findViewById(R.id.submit_button).performClick();
        // The screen finishes only after the upload and issueDynamic both succeed, so finishing
        // marks the whole publish as done.
        assertTrue(await(publish::isFinishing));
        Backend.Request sent = Backend.last("issueDynamic");
        assertEquals("今天装机三台", sent.param("title"));
        // The key must be 10001, then one or more digits, then 0.jpg. The same key must also
        // appear as a PUT path under new_power/dynamic, which ties the uploaded file to the post.
        assertTrue(sent.param("img"), sent.param("img").matches("10001\\d+0\\.jpg"));
        assertTrue(Backend.requests().stream().anyMatch(r -> r.method.equals("PUT")
            && r.path.endsWith("new_power/dynamic/" + sent.param("img"))));
    }

    @Test
    public void failuresKeepThePostAndAnUnreadNoticeOpensItsDetails() throws Exception {
        // The newest unread notice pops up on the home page and opens its details.
        Backend.answer("homePageShowMessage", "{\"code\":200,\"msg\":\"成功\",\"data\":[{\"notice_id\":7,"
            + "\"title\":\"停机维护\",\"content\":\"今晚停机\",\"notice_time\":\"2024-06-01\",\"is_read\":0}]}");
        // Opened after the answer is set so that the home page reads the scripted unread notice.
        MainActivity main = main();
        Dialog notice = ShadowDialog.getLatestDialog();
        assertEquals("停机维护", ((TextView) notice.findViewById(R.id.dialog_notice_title)).getText().toString());
        // Confirming the notice starts MessageDetailsActivity, which gets the notice id as the
        // string extra "7".
        notice.findViewById(R.id.dialog_confirm).performClick();
        Activity details = next();
        assertTrue(details instanceof MessageDetailsActivity);
        assertEquals("7", details.getIntent().getStringExtra("notice_id"));

        // A post the server refuses stays open with the server's word.
        Backend.answer("issueDynamic", "{\"code\":500,\"msg\":\"内容违规\"}");
        main.findViewById(R.id.add_dt).performClick();
        DynamicPublishActivity publish = (DynamicPublishActivity) next();
        // Submitted with no text and no picture, so no upload happens and the img parameter is
        // sent empty.
        publish.findViewById(R.id.submit_button).performClick();
        assertTrue(await(() -> "内容违规".equals(toast())));
        // A refused post leaves the screen open, so the user's text is kept.
        assertFalse(publish.isFinishing());
        assertEquals("", Backend.last("issueDynamic").param("img"));

        // With a picture, a refused upload and then a refused token each close the dialog and keep the post.
        GridView grid = publish.findViewById(R.id.image_grid);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        StartApp.run(200);
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        shadowOf(publish).receiveResult(opened, Activity.RESULT_OK, photo(StartApp.launch(opened)));
        // The object-storage path now answers 403, so the picture upload fails.
        Backend.answer("new_power/dynamic", 403, "");
        publish.findViewById(R.id.submit_button).performClick();
        // The failure toast names the picture by its 1-based position, and the progress dialog has
        // to be closed as well.
        assertTrue(await(() -> "第 1张上传失败".equals(toast()) && !publish.progressDialog.isShowing()));
        // Next the token endpoint fails with 500. The check is only that the dialog closes and the
        // screen stays open.
        Backend.answer("ossToken", 500, "");
        publish.findViewById(R.id.submit_button).performClick();
        assertTrue(await(() -> !publish.progressDialog.isShowing()));
        assertFalse(publish.isFinishing());
    }

    @Test
    public void applyAndCourseListsLoadOnPull() throws Exception {
        HomeApplyActivity apply = (HomeApplyActivity) StartApp.launch(
            new Intent(RuntimeEnvironment.getApplication(), HomeApplyActivity.class));
        // Waits for the two scripted items of the first load.
        assertTrue(await(() -> apply.recyclerView.getAdapter().getItemCount() == 2));
        apply.refreshLayout.autoRefresh();
        // A pull refresh still shows 2 items, not 4, so the refreshed data replaces the list
        // instead of being appended to it.
        assertTrue(await(() -> apply.recyclerView.getAdapter().getItemCount() == 2));
        apply.applyButton.performClick();
        // The target activity is checked by its class name as a string.
        assertEquals("com.hc.posalliance.activity.BuyMachineActivity",
            shadowOf(apply).getNextStartedActivity().getComponent().getClassName());

        HomeCourseActivity course = (HomeCourseActivity) StartApp.launch(
            new Intent(RuntimeEnvironment.getApplication(), HomeCourseActivity.class));
        assertTrue(await(() -> StartApp.texts(course).contains("注册教程标题 2")));
        course.refreshLayout.autoRefresh();
        // After a refresh, the course list still holds the second tutorial title.
        assertTrue(await(() -> StartApp.texts(course).contains("注册教程标题 2")));
    }

    /** Takes a photo with the picture list's camera cell and confirms it; returns what the list hands back. */
    private static Intent photo(Activity picker) throws Exception {
        // The first child of the content frame is the picker's root layout; its child at index 1
        // is the grid of cells, whose cell 0 is the camera.
        ViewGroup root = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        GridView cells = (GridView) root.getChildAt(1);
        cells.performItemClick(cells.getChildAt(0), 0, 0);
        // The camera is started for a result with ACTION_IMAGE_CAPTURE; the test answers it
        // itself.
        Intent camera = shadowOf(picker).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // A 300×200 bitmap filled with one colour plays the shot and is returned in the "data"
        // extra, where a capture intent puts its thumbnail.
        Bitmap shot = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        shot.eraseColor(0xFF3366CC);
        shadowOf(picker).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", shot));
        // The confirm button's label shows the count picked out of the nine allowed, here one.
        SignedInHome.tap(picker, "确定(1/9)");
        assertTrue(picker.isFinishing());
        // The picker finishes on confirm, and its result intent is what the publish screen
        // receives.
        return shadowOf(picker).getResultIntent();
    }
}
