/*
 * Walks the settings, profile and help screens from the signed-in home, using the SignedInHome
 * helpers to tap labelled rows, type into fields and await server answers. The settings test runs
 * phone change, version check, feedback, account cancel and logout in that order on one settings
 * screen, so logout has to come last. The profile test follows the avatar through gallery pick,
 * crop and upload, then decodes the name card's QR bitmap with ZXing. The help test checks the
 * lists fetched from the server, and the failure of saving a video under two storage states.
 */
package com.hc.posalliance.jobs;

import static com.hc.posalliance.jobs.SignedInHome.await;
import static com.hc.posalliance.jobs.SignedInHome.main;
import static com.hc.posalliance.jobs.SignedInHome.next;
import static com.hc.posalliance.jobs.SignedInHome.tap;
import static com.hc.posalliance.jobs.SignedInHome.tapIn;
import static com.hc.posalliance.jobs.SignedInHome.type;
import static com.hc.posalliance.jobs.SignedInHome.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.util.PrefsUtil;
import backend.Backend;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.hc.posalliance.R;
import com.hc.posalliance.StartApp;
import com.hc.posalliance.activity.CancelAccountActivity;
import com.hc.posalliance.activity.HelpIssueDetailsActivity;
import com.hc.posalliance.activity.InformationActivity;
import com.hc.posalliance.activity.LoginActivity;
import com.hc.posalliance.activity.MainActivity;
import com.hc.posalliance.activity.NameCardActivity;
import com.hc.posalliance.activity.PhoneChangeActivity;
import com.hc.posalliance.activity.SuggestActivity;
import com.hc.posalliance.activity.VersionUpdatingActivity;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Settings, profile and help: phone, version, feedback, logout, avatar upload, name card, help pages. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingsProfileJobTest extends BackendJobTest {
    /**
     * The test application, read once per test instance for prefs, permissions and started
     * intents.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void settingsChangeThePhoneCheckTheVersionSendFeedbackAndLogOut() throws Exception {
        main().findViewById(R.id.setting_layout).performClick();
        Activity settings = next();

        tap(settings, "手机号码修改");
        Activity phone = next();
        assertTrue(phone instanceof PhoneChangeActivity);
        // The current phone is shown masked, with its middle four digits replaced by stars.
        assertTrue(StartApp.texts(phone).contains("当前手机号: 138****0001"));
        phone.findViewById(R.id.phone_change_old_code_button).performClick();
        assertTrue(await(() -> Backend.last("verify_code") != null));
        // The code request for the old phone carries type 4.
        assertEquals("4", Backend.last("verify_code").param("type"));
        type(phone, R.id.phone_change_old_code_edit, "1234");
        phone.findViewById(R.id.phone_change_next_button).performClick();
        // The new-phone section becomes visible only after the old code is accepted, so the check
        // awaits it.
        assertTrue(await(() -> phone.findViewById(R.id.phone_change_new_layout).isShown()));
        type(phone, R.id.phone_change_new_phone_edit, "13900139000");
        type(phone, R.id.phone_change_new_code_edit, "5678");
        phone.findViewById(R.id.phone_change_submit_button).performClick();
        assertTrue(await(phone::isFinishing));
        assertEquals("13900139000", Backend.last("verifyNewPhone").param("user_phone"));
        // On success, the new number is written to prefs under the key user_phone.
        assertEquals("13900139000", PrefsUtil.getString(app, "user_phone", ""));

        tap(settings, "检查版本");
        Activity version = next();
        assertTrue(version instanceof VersionUpdatingActivity);
        version.findViewById(R.id.updateBtn).performClick();
        // The default answer reports no update, and the screen shows this as a toast.
        assertTrue(await(() -> "已经是最新版本了".equals(toast())));
        // This scripted answer has status 1 and is_force 1. The {server} placeholder in v_url must
        // be replaced with the backend's address, as the later check on the VIEW intent shows.
        Backend.answer("versionUpdate", "{\"code\":200,\"msg\":\"ok\",\"data\":{\"status\":\"1\",\"is_force\":\"1\",\"v_url\":\"{server}page/app.html\"}}");
        version.findViewById(R.id.updateBtn).performClick();
        assertTrue(await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        Dialog update = ShadowDialog.getLatestDialog();
        assertTrue(!update.findViewById(R.id.cancelBtn).isShown());  // a forced update cannot be refused
        update.findViewById(R.id.submitBtn).performClick();
        // The submit button opens the download address with a VIEW intent, which is read straight
        // from the application's shadow.
        Intent view = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Backend.url() + "page/app.html", view.getDataString());

        tap(settings, "意见反馈");
        Activity suggest = next();
        assertTrue(suggest instanceof SuggestActivity);
        type(suggest, R.id.edit_text, "希望增加夜间模式");
        // The counter counts characters: the eight typed characters show as 8 of 100.
        assertTrue(StartApp.texts(suggest).contains("8/100"));
        suggest.findViewById(R.id.button).performClick();
        assertTrue(await(suggest::isFinishing));
        assertEquals("希望增加夜间模式", Backend.last("feedback").param("content"));

        tap(settings, "注销账号");
        Activity cancel = next();
        assertTrue(cancel instanceof CancelAccountActivity);
        cancel.findViewById(R.id.customer_service_btn).performClick();
        assertEquals("您当前微信版本不支持", toast());  // the WeChat stand-in supports no service chat

        tap(settings, "退出登录");
        // Logging out finishes settings, opens the login screen and clears the stored userId.
        assertTrue(settings.isFinishing());
        assertTrue(next() instanceof LoginActivity);
        assertEquals("", PrefsUtil.getString(app, "userId", ""));
    }

    @Test
    public void avatarIsUploadedToOssAndTheNameCardShowsTheInviteQr() throws Exception {
        MainActivity main = main();
        main.findViewById(R.id.main_tab_mine).performClick();
        main.findViewById(R.id.avatar).performClick();
        Activity info = next();
        assertTrue(info instanceof InformationActivity);
        // The profile must show four values from the signed-in user's data.
        assertTrue(StartApp.texts(info).containsAll(java.util.Arrays.asList("张伟", "V3", "13800130001", "赵强")));

        // Avatar: gallery, then the system cropper, then the cropped file goes to OSS.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Clicking the avatar opens a choice dialog once the looper runs; tapIn then picks the
        // gallery entry by its label.
        info.findViewById(R.id.iv_avatar).performClick();
        StartApp.run(100);
        tapIn(ShadowDialog.getLatestDialog(), "相册");
        Intent gallery = shadowOf(info).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        // Returning a picked image URI makes the screen start the crop intent next.
        shadowOf(info).receiveResult(gallery, Activity.RESULT_OK,
            new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        Intent crop = shadowOf(info).getNextStartedActivityForResult().intent;
        // The crop intent names its output file in EXTRA_OUTPUT, and the test writes five bytes
        // there itself so the upload has a file to read.
        File cropped = new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        cropped.getParentFile().mkdirs();
        Files.write(cropped.toPath(), new byte[] {1, 2, 3, 4, 5});
        // Returning OK from the crop leads to the upload and then to the icon update request.
        shadowOf(info).receiveResult(crop, Activity.RESULT_OK, new Intent());
        assertTrue(await(() -> "修改成功".equals(toast())));
        // The upload is found as the first recorded PUT request, and its path must contain the
        // user id.
        Backend.Request put = Backend.requests().stream().filter(r -> r.method.equals("PUT")).findFirst().get();
        String userId = PrefsUtil.getString(app, "userId", "");
        assertTrue(put.path, put.path.contains("new_power/icon/" + userId));
        String icon = Backend.last("updateIcon").param("icon");
        assertTrue(icon, icon.startsWith(Backend.url() + "new_power/icon/" + userId));
        // The icon URL sent to the server is also stored under the icon key.
        assertEquals(icon, PrefsUtil.getString(app, "icon", ""));

        // Name card: the QR holds the register link with the agent's name and id.
        tap(info, "名片");
        Activity card = next();
        assertTrue(card instanceof NameCardActivity);
        assertTrue(StartApp.texts(card).containsAll(java.util.Arrays.asList("张伟", userId)));
        Bitmap qr = ((BitmapDrawable) ((ImageView) card.findViewById(R.id.image_qr)).getDrawable()).getBitmap();
        // The bitmap's pixels are copied out as ARGB ints so that ZXing's luminance source can
        // read them.
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        String link = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
            new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)))).getText();
        // The decoded link must end with the agent name and the user id as query parameters.
        assertTrue(link, link.endsWith("?agentName=张伟&code=" + userId));
    }

    @Test
    public void helpPagesListTheServersEntriesAndShowTheirDetails() throws Exception {
        MainActivity main = main();
        main.findViewById(R.id.common_problem_layout).performClick();
        Activity problems = next();
        RecyclerView problemList = problems.findViewById(R.id.problem_list);
        // The problem list expects two entries from the server before any row is tapped; the help
        // list below is checked the same way.
        assertTrue(await(() -> problemList.getAdapter().getItemCount() == 2));
        assertTrue(StartApp.texts(problems).contains("您好, 张伟"));
        // Tapping the second row opens its detail page, which shows the numbered title and the
        // answer.
        problemList.findViewHolderForAdapterPosition(1).itemView.performClick();
        Activity answer = next();
        assertTrue(answer instanceof HelpIssueDetailsActivity);
        assertTrue(StartApp.texts(answer).containsAll(java.util.Arrays.asList("2.如何绑定银行卡？", "在设置中进入银行卡，按提示填写。")));

        main.findViewById(R.id.using_help_layout).performClick();
        Activity help = next();
        RecyclerView helpList = help.findViewById(R.id.recyclerView);
        assertTrue(await(() -> helpList.getAdapter().getItemCount() == 2));
        helpList.findViewHolderForAdapterPosition(1).itemView.performClick();
        Activity pictures = next();
        assertTrue(StartApp.texts(pictures).contains("图文教程"));
        RecyclerView images = pictures.findViewById(R.id.eduImageDetail);
        // The picture tutorial page must already hold two images, with no await.
        assertEquals(2, images.getAdapter().getItemCount());

        // Saving a video fails with no external storage, and with storage when the video can't be
        // fetched: each closes the progress and says so.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The detail screen is launched directly with a JSON extra of type 3, a video whose
        // content URL is expected not to be fetchable.
        Activity video = StartApp.launch(new Intent(app, HelpIssueDetailsActivity.class).putExtra("dataJSONO",
            "{\"type\":3,\"title\":\"视频教程\",\"content\":\"" + Backend.url() + "video/none.mp4\"}"));
        // With storage removed, saving fails before any download; with storage mounted, it fails
        // when the fetch fails. Both cases must end with the same toast and a closed dialog.
        for (String storage : java.util.Arrays.asList(Environment.MEDIA_REMOVED, Environment.MEDIA_MOUNTED)) {
            ShadowEnvironment.setExternalStorageState(storage);
            // Toasts are reset on each pass so that the second pass cannot succeed on the first
            // pass's toast.
            ShadowToast.reset();
            video.findViewById(R.id.save_btn).performClick();
            // The save button opens a dialog, and clicking its downloaded_layout starts the save.
            ShadowDialog.getLatestDialog().findViewById(R.id.downloaded_layout).performClick();
            assertTrue(storage, await(() -> "视频保存失败".equals(toast()) && !ShadowDialog.getLatestDialog().isShowing()));
        }
    }
}
