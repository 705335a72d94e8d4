/*
 * Launches the WiFi screens and the scanner screen directly by Intent, with no sign-in, and checks
 * only what they show or return. For the scanner, the test preloads CaptureFragment with the text
 * its next scan yields, runs the looper so the scan is delivered, and reads the finished
 * activity's result through Robolectric's shadow.
 */
package com.hc.posalliance.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.hc.posalliance.StartApp;
import com.hc.posalliance.activity.SecondActivity;
import com.hc.posalliance.activity.WiFiActivity;
import com.hc.posalliance.activity.WiFiChangeActivity;
import com.hc.posalliance.activity.WiFiEarningsActivity;
import com.uuzuche.lib_zxing.activity.CaptureFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Plain screens: the WiFi pages show their layouts; SecondActivity hands back what it scanned. */
@RunWith(RobolectricTestRunner.class)
public class PlainScreensJobTest extends BackendJobTest {

    @Test
    public void plainScreensShowTheirPagesAndTheScannerReturnsItsText() throws Exception {
        // Each WiFi screen's full list of visible texts must be exactly its single title.
        assertEquals("[WiFi]", StartApp.texts(launch(WiFiActivity.class)).toString());
        assertEquals("[WiFi更换]", StartApp.texts(launch(WiFiChangeActivity.class)).toString());
        assertEquals("[WiFi收益]", StartApp.texts(launch(WiFiEarningsActivity.class)).toString());

        CaptureFragment.setNextScan("SN20240001");
        Activity scanner = launch(SecondActivity.class);
        // 100 ms of looper time lets the queued scan arrive, so the activity can set its result
        // and finish.
        StartApp.run(100);
        assertTrue(scanner.isFinishing());
        Intent result = shadowOf(scanner).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(scanner).getResultCode());
        // result_type 1 marks a successful scan; the default 0 would mean the extra is missing.
        assertEquals(1, result.getIntExtra("result_type", 0));
        assertEquals("SN20240001", result.getStringExtra("result_string"));
    }

    /**
     * Starts any screen class through StartApp with a plain Intent on the test application.
     */
    private static Activity launch(Class<? extends Activity> screen) throws Exception {
        return StartApp.launch(new Intent(RuntimeEnvironment.getApplication(), screen));
    }
}
