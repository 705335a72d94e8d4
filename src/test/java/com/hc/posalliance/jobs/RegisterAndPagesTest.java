/*
 * Covers registration, the agreement and privacy pages, and the about screen, each reached by
 * clicking through the screens that open it. Unlike the other job tests, it uses the helpers from
 * StartAndLoginTest plus its own next(), which launches the next started activity that Robolectric
 * recorded. The register tests set fields by numeric resource ids and feed scan results back with
 * receiveResult. They then check toasts, dialogs, stored prefs and the last Backend request of
 * each name. The agreement test times countdowns with StartApp.run against static flags on
 * CertificationActivity, so it clears those flags before each launch whose outcome it checks.
 */
package com.hc.posalliance.jobs;

import static com.hc.posalliance.jobs.StartAndLoginTest.reach;
import static com.hc.posalliance.jobs.StartAndLoginTest.toast;
import static com.hc.posalliance.jobs.StartAndLoginTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import backend.Backend;

import com.hc.posalliance.R;
import com.hc.posalliance.StartApp;
import com.hc.posalliance.activity.AboutUsActivity;
import com.hc.posalliance.activity.AgreementActivity;
import com.hc.posalliance.activity.CertificationActivity;
import com.hc.posalliance.activity.LoginActivity;
import com.hc.posalliance.activity.MainActivity;
import com.hc.posalliance.activity.PrivacyTxtActivity;
import com.hc.posalliance.activity.RegisterActivity;
import com.hc.posalliance.activity.SellAgreementActivity;
import com.hc.posalliance.activity.SettingActivity;
import com.hc.posalliance.activity.WebPageActivity;

import app.util.LinkSpan;
import app.util.PrefsUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Register and agreements and pages, opened from the screens that open them. */
@RunWith(RobolectricTestRunner.class)
public class RegisterAndPagesTest extends BackendJobTest {
    /**
     * The Robolectric application, set before each test and used for intents, permissions and
     * prefs.
     */
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * Takes the next started-activity intent recorded on the application's shadow and launches it,
     * so each call uses up one started activity.
     */
    private Activity next() throws Exception {
        return StartApp.launch(shadowOf(app).getNextStartedActivity());
    }

    /** Opens the register screen from the login screen; its views are found by number, as its code does. */
    private Activity registerScreen() throws Exception {
        Activity login = StartApp.launch(new Intent(app, LoginActivity.class));
        login.findViewById(R.id.register_text).performClick();
        Activity register = next();
        // The phone set next, 13800130002, must reappear later as user_phone in the sign-in
        // request and as the stored userPhone.
        assertEquals(RegisterActivity.class, register.getClass());
        ((EditText) register.findViewById(2131230808)).setText("13800130002");
        return register;
    }

    /**
     * Grants camera and storage permissions so the click can start the scanner, then answers the
     * started intent with the given result_type and result_string, in the form SecondActivity
     * returns them.
     */
    private void scan(Activity register, int resultType, String text) {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
            Manifest.permission.WAKE_LOCK, Manifest.permission.VIBRATE);
        register.findViewById(2131231602).performClick();
        // receiveResult delivers the result to the register activity as the answer to the intent
        // just started.
        shadowOf(register).receiveResult(shadowOf(app).getNextStartedActivity(), Activity.RESULT_OK,
            new Intent().putExtra("result_type", resultType).putExtra("result_string", text));
    }

    @Test
    public void registerUnderAScannedInviterReachesHome() throws Exception {
        Activity register = registerScreen();
        // The registration code request carries type 2, where the pay-password reset in the
        // document's other tests uses 3 and the phone change uses 4.
        register.findViewById(2131230780).performClick();
        waitFor(() -> "短信验证码已下发".equals(toast()));
        assertEquals("2", Backend.last("user/verify_code").param("type"));

        // The inviter code AB12 is taken from the code query parameter of the scanned link.
        scan(register, 1, "http://invite.example/Sign/html/register.html?a=1&code=AB12");
        assertEquals("AB12", ((EditText) register.findViewById(2131230805)).getText().toString());
        ((EditText) register.findViewById(2131230821)).setText("654321");
        ((CheckBox) register.findViewById(R.id.checkbox)).setChecked(true);
        register.findViewById(2131230772).performClick();
        Activity main = reach(register, MainActivity.class);

        Backend.Request sent = Backend.last("user/signIn");
        assertEquals("13800130002", sent.param("user_phone"));
        // The invite code is sent as user_id and the SMS code as code.
        assertEquals("AB12", sent.param("user_id"));
        assertEquals("654321", sent.param("code"));
        // userId 10001 comes from the server's answer, not from anything typed.
        assertEquals("10001", PrefsUtil.getString(app, "userId", ""));
        assertEquals("13800130002", PrefsUtil.getString(app, "userPhone", ""));
        assertTrue(StartApp.texts(main).contains("¥ 1280.50"));
    }

    @Test
    public void registerChecksTheInviterAndShowsFailures() throws Exception {
        Activity register = registerScreen();
        EditText invite = register.findViewById(2131230805);
        // A link of a different form is rejected with a toast even though it has a code parameter,
        // and the invite field stays empty.
        scan(register, 1, "http://other.example/page?code=ZZ");
        assertEquals("不是新势力推广二维码", toast());
        // result_type 2 with no text is the failed-scan case.
        scan(register, 2, null);
        assertEquals("扫码失败", toast());
        assertEquals("", invite.getText().toString());

        // With no SMS code typed, validation stops before it reaches the agreement check.
        register.findViewById(2131230772).performClick();
        assertEquals("请输入验证码", toast());
        ((EditText) register.findViewById(2131230821)).setText("654321");
        register.findViewById(2131230772).performClick();
        assertEquals("请先勾选阅读App用户协议及隐私政策", toast());

        // No inviter: the prompt offers the default code ("是") and sends nothing yet.
        ((CheckBox) register.findViewById(R.id.checkbox)).setChecked(true);
        register.findViewById(2131230772).performClick();
        // The dialog's message and its confirming button are looked up by numeric id.
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertEquals("您未填写邀请码,是否使用默认邀请码", ((TextView) prompt.findViewById(2131231056)).getText().toString());
        ((TextView) prompt.findViewById(2131231222)).performClick();
        // Accepting fills the invite field with the default code 1NEW11 but sends nothing, so
        // another submit is needed.
        assertEquals("1NEW11", invite.getText().toString());
        assertNull(Backend.last("user/signIn"));

        // The next sign-in is scripted to fail with code 400, so the screen must show the message,
        // skip the personalInfo fetch and stay open.
        Backend.answer("user/signIn", "{\"code\":400,\"msg\":\"该手机号已注册\"}");
        register.findViewById(2131230772).performClick();
        waitFor(() -> "该手机号已注册".equals(toast()));
        assertEquals("1NEW11", Backend.last("user/signIn").param("user_id"));
        assertNull(Backend.last("user/personalInfo"));
        assertFalse(register.isFinishing());
    }

    @Test
    public void aboutUsOpensTheAgreementPrivacyWebPageAndHotline() throws Exception {
        // A stored id and token let SettingActivity launch straight away, without the sign-in
        // flow.
        PrefsUtil.put(app, "userId", "10001");
        PrefsUtil.put(app, "userToken", "stand-in-token");
        Activity settings = StartApp.launch(new Intent(app, SettingActivity.class));
        settings.findViewById(R.id.layout_about_us).performClick();
        Activity about = next();
        assertEquals(AboutUsActivity.class, about.getClass());
        assertEquals("版本号: 1.0", ((TextView) about.findViewById(R.id.text_version)).getText().toString());

        about.findViewById(R.id.text_agreement).performClick();
        Activity agreement = next();
        RecyclerView images = agreement.findViewById(R.id.agreement_recycler);
        // The page loads its images from the server; from this link the request carries type 1,
        // and two images must arrive.
        waitFor(() -> images.getAdapter().getItemCount() == 2);
        assertEquals("1", Backend.last("imageData").param("type"));
        assertEquals("用户协议", ((TextView) agreement.findViewById(2131232077)).getText().toString());
        assertEquals("服务协议正文", ((TextView) agreement.findViewById(R.id.agreement_content_text)).getText().toString());
        // Clicking the view with this numeric id finishes the page.
        agreement.findViewById(2131231425).performClick();
        assertTrue(agreement.isFinishing());

        about.findViewById(R.id.text_privacy).performClick();
        Activity privacy = next();
        assertEquals(PrivacyTxtActivity.class, privacy.getClass());
        privacy.findViewById(R.id.tv_privacy_url).performClick();
        Activity web = next();
        assertEquals("极光SDK隐私政策", ((TextView) web.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("https://www.jiguang.cn/license/privacy",
            shadowOf((WebView) web.findViewById(R.id.wb_content)).getLastLoadedUrl());

        about.findViewById(R.id.text_hotline).performClick();
        // The dial intent is read without being launched, and only its action and tel: data are
        // checked.
        Intent dial = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4000000000", dial.getDataString());
    }

    @Test
    public void agreementsCountReadingTimeAndLinksOpenTheirPages() throws Exception {
        // The rules and the sales agreement, opened unread from the certification screen, count
        // as read after 3 seconds; opened as read, they start no countdown.
        CertificationActivity.readAgreement = false;
        CertificationActivity.sellAgreement = false;
        Activity rules = StartApp.launch(new Intent(app, AgreementActivity.class)
            .putExtra("img_type", "2").putExtra("read_rules", false));
        Activity sell = StartApp.launch(new Intent(app, SellAgreementActivity.class)
            .putExtra("user_name", "张伟").putExtra("read_sell", false));
        // At 1.5 s neither 3 s countdown has ended, so both flags are still false.
        StartApp.run(1500);
        assertEquals("服务商守则", ((TextView) rules.findViewById(2131232077)).getText().toString());
        assertFalse(CertificationActivity.readAgreement);
        assertFalse(CertificationActivity.sellAgreement);
        assertTrue(((TextView) sell.findViewById(R.id.sell_agreement_tx)).getText().toString().contains("张伟"));
        // Another 3 s brings the total to 4.5 s, which passes both 3 s countdowns and sets both
        // static flags.
        StartApp.run(3000);
        assertTrue(CertificationActivity.readAgreement);
        assertTrue(CertificationActivity.sellAgreement);
        CertificationActivity.readAgreement = false;
        // Launched with read_rules true, the page starts no countdown, so after 4 s the flag is
        // still false and the countdown text is empty.
        Activity read = StartApp.launch(new Intent(app, AgreementActivity.class)
            .putExtra("img_type", "2").putExtra("read_rules", true));
        StartApp.run(4000);
        assertFalse(CertificationActivity.readAgreement);
        assertEquals("", ((TextView) read.findViewById(R.id.agreement_countdown_text)).getText().toString());

        // A failed answer shows its message and no images.
        Backend.answer("imageData", 500, "");
        // The image request is answered with HTTP 500 and an empty body; read_rules is passed here
        // as an empty string rather than a boolean.
        Activity failed = StartApp.launch(new Intent(app, AgreementActivity.class)
            .putExtra("img_type", "4").putExtra("read_rules", ""));
        // The test waits for the request and any non-empty toast, then expects an empty image
        // list.
        waitFor(() -> Backend.last("imageData") != null && toast() != null && !toast().isEmpty());
        assertEquals(0, ((RecyclerView) failed.findViewById(R.id.agreement_recycler)).getAdapter().getItemCount());

        // The links in the login agreement notice open the three pages.
        Activity login = StartApp.launch(new Intent(app, LoginActivity.class));
        ((EditText) login.findViewById(R.id.phone_input)).setText("13800130001");
        ((EditText) login.findViewById(R.id.code_input)).setText("123456");
        ((CheckBox) login.findViewById(R.id.checkbox)).setChecked(true);
        // Submitting the filled login form with the box ticked opens the notice dialog whose text
        // holds the link spans.
        login.findViewById(R.id.login_button).performClick();
        TextView notice = ShadowDialog.getLatestDialog().findViewById(R.id.content_text);
        Spanned text = (Spanned) notice.getText();
        // The test expects getSpans to return the three LinkSpans in the same order as the pages
        // and words arrays below.
        LinkSpan[] links = text.getSpans(0, text.length(), LinkSpan.class);
        assertEquals(3, links.length);
        Class<?>[] pages = {AgreementActivity.class, PrivacyTxtActivity.class, WebPageActivity.class};
        String[] words = {"《用户注册协议》", "《隐私政策》", "《极光用户协议》"};
        for (int i = 0; i < 3; i++) {
            assertEquals(words[i], text.subSequence(text.getSpanStart(links[i]), text.getSpanEnd(links[i])).toString());
            // Calling the span's onClick directly replaces a tap on the text; each call must start
            // its page, which next() then takes.
            links[i].onClick(notice);
            assertEquals(pages[i], next().getClass());
        }
    }
}
