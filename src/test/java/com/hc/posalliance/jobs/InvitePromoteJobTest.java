/*
 * Tests the promotion poster and the invite links. They check that the poster carries the agent's
 * register QR code and that both can be shared. The first path goes from MainActivity to the
 * poster list, waits for the composed preview bitmap and decodes the QR code from a fixed area of
 * it. It then shares to QQ through Tencent.lastShareParams and to WeChat by counting broadcast
 * receivers. A second path opens the invite links from the mine tab and checks the URL and summary
 * handed to QQ. The helper wechatReceivers counts receivers for WeChat's refresh action, and
 * decode enlarges a square of pixels and reads it with ZXing.
 */
package com.hc.posalliance.jobs;

import static com.hc.posalliance.jobs.SignedInHome.await;
import static com.hc.posalliance.jobs.SignedInHome.main;
import static com.hc.posalliance.jobs.SignedInHome.next;
import static com.hc.posalliance.jobs.SignedInHome.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import backend.Backend;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.hc.posalliance.PosApplication;
import com.hc.posalliance.R;
import com.hc.posalliance.activity.InviteDetailsActivity;
import com.hc.posalliance.activity.MainActivity;
import com.hc.posalliance.activity.PromoteDetailsActivity;
import com.tencent.connect.share.QQShare;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.tauth.Tencent;

import java.io.File;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** Invite and promote: the poster with the agent's register QR code, the invite links, sharing. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class InvitePromoteJobTest extends BackendJobTest {

    @Before
    public void setUp() throws Exception {
        // Storage permissions let the poster be written to a file when it is shared.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Test
    public void posterCarriesTheAgentsRegisterCodeAndIsSharedAndInviteLinksToo() throws Exception {
        MainActivity main = main();
        main.findViewById(R.id.promote_layout).performClick();
        Activity promote = next();
        RecyclerView posters = promote.findViewById(R.id.recycler_view);
        // Waits for the two scripted posters before the first one is clicked.
        assertTrue(await(() -> posters.getAdapter().getItemCount() == 2));
        posters.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.imageView).performClick();
        PromoteDetailsActivity details = (PromoteDetailsActivity) next();
        ImageView preview = details.findViewById(R.id.preview_image);
        // The preview holds a BitmapDrawable only once the poster is composed, so the test waits
        // for it before reading pixels.
        assertTrue(await(() -> preview.getDrawable() instanceof BitmapDrawable));

        // The QR code sits where the poster's data puts it and leads to the register page.
        Bitmap poster = ((BitmapDrawable) preview.getDrawable()).getBitmap();
        // The code is read from a square starting at 35% of the width and 30% of the height, with
        // a side of 30% of the width rounded up. For a width of 1000 that is left 350 and side
        // 300. It must decode to the register URL with the agent's name and code.
        assertEquals(PosApplication.registerUrl + "?agentName=张伟&code=10001",
            decode(poster, Math.round(0.35f * poster.getWidth()), Math.round(0.3f * poster.getHeight()),
                (int) Math.ceil(0.3 * poster.getWidth())));

        // Share to QQ: the poster is saved as a picture and handed to QQ.
        details.findViewById(R.id.save_picture_button).performClick();
        // The QQ entry of the share dialog shares the saved poster.
        ShadowDialog.getLatestDialog().findViewById(R.id.qq_layout).performClick();
        Bundle shared = Tencent.lastShareParams;
        assertEquals(QQShare.SHARE_TO_QQ_TYPE_IMAGE, shared.getInt(QQShare.SHARE_TO_QQ_KEY_TYPE));
        // A non-empty file at the local image path shows the poster was saved before it was handed
        // to QQ.
        assertTrue(new File(shared.getString(QQShare.SHARE_TO_QQ_IMAGE_LOCAL_URL)).length() > 0);

        // Sharing to WeChat listens for WeChat's refresh broadcast while the screen lives.
        details.findViewById(R.id.save_picture_button).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.wechat_session_layout).performClick();
        // Exactly one receiver for WeChat's refresh action is registered while the screen is
        // alive.
        assertEquals(1, wechatReceivers());
        details.finish();
        // Finishing alone does not run onDestroy in Robolectric, so it is called directly. The
        // receiver count must then fall back to 0.
        InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(details);
        assertEquals(0, wechatReceivers());

        // The invite links from the mine page: each opens with the agent's name and code, and shares that.
        main.findViewById(R.id.main_tab_mine).performClick();
        // Finds the mine page's entry by its visible text.
        tap(main, "推荐好友");
        Activity links = next();
        // The link list loads asynchronously, so the test waits for its second title.
        assertTrue(await(() -> com.hc.posalliance.StartApp.texts(links).contains("推广链接标题 2")));
        tap(links, "推广链接标题 1");
        Activity invite = next();
        // The expected link is the backend base URL plus the page path, with the agent's name and
        // code added as query parameters.
        String url = Backend.url() + "page/1.html?agentName=张伟&code=10001";
        assertEquals(url, invite.getIntent().getStringExtra("url"));
        // The link's picture, an animated one, becomes the share thumbnail.
        assertTrue(await(() -> ((InviteDetailsActivity) invite).thumbBitmap != null));
        // The title bar's right button opens the share options.
        invite.findViewById(R.id.act_title_base_right_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_share_options_qq).performClick();
        // The QQ share carries the same link as the screen's URL extra, and the link's description
        // as its summary.
        assertEquals(url, Tencent.lastShareParams.getString(QQShare.SHARE_TO_QQ_TARGET_URL));
        assertEquals("推广链接说明 1", Tencent.lastShareParams.getString(QQShare.SHARE_TO_QQ_SUMMARY));
    }

    private static long wechatReceivers() {
        // Counts only receivers whose filter has WeChat's refresh action, so any other receivers
        // the app registers are ignored.
        return shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream()
            .filter(r -> r.intentFilter.hasAction(ConstantsAPI.ACTION_REFRESH_WXAPP)).count();
    }

    /** Reads the QR code of size pixels at (left, top) of the picture, enlarged so that each module is clear. */
    private static String decode(Bitmap picture, int left, int top, int size) throws Exception {
        // Each poster pixel is repeated as an 8×8 block; for a side of 300 this builds a 2400×2400
        // image.
        int scale = 8;
        int[] pixels = new int[size * size * scale * scale];
        for (int y = 0; y < size * scale; y++) {
            for (int x = 0; x < size * scale; x++) {
                // Row-major index into the enlarged image; x / scale and y / scale map each
                // enlarged pixel back to its poster pixel.
                pixels[y * size * scale + x] = picture.getPixel(left + x / scale, top + y / scale);
            }
        }
        RGBLuminanceSource source = new RGBLuminanceSource(size * scale, size * scale, pixels);
        // The PURE_BARCODE hint tells the reader the image is only the code, which fits the
        // tightly cropped square.
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source)),
            Collections.singletonMap(DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();
    }
}
