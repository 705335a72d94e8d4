/*
 * Launches the signed-in home, opens the certificate from it, and checks the agent's name, phone
 * and certification date in the text.
 */
package com.hc.posalliance.jobs;

import static com.hc.posalliance.jobs.SignedInHome.main;
import static com.hc.posalliance.jobs.SignedInHome.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.hc.posalliance.R;
import com.hc.posalliance.StartApp;
import com.hc.posalliance.activity.CertificateActivity;
import com.hc.posalliance.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** A certified agent's certificate, opened from the home page, shows the agent and the date of certification. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CertificateJobTest extends BackendJobTest {
    @Test
    public void certifiedAgentSeesTheCertificate() throws Exception {
        MainActivity main = main();
        main.findViewById(R.id.certificate_layout).performClick();
        Activity certificate = next();
        assertTrue(certificate instanceof CertificateActivity);
        String body = ((TextView) certificate.findViewById(R.id.body_content)).getText().toString();
        // The body is passed as the failure message, so a mismatch prints the text that was
        // actually shown. A full-width space follows the comma.
        assertTrue(body, body.startsWith("经审核，　张伟(13800130001)\n"));
        assertEquals("2024 年 01 月 16 日", ((TextView) certificate.findViewById(R.id.date_content)).getText().toString());
    }
}
