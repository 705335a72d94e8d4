/*
 * Drives start-up, first-run guide, version checks, log in and log out through the real screens
 * against the Backend test double, under Robolectric. Each test starts either from the launcher
 * intent or from a screen launched directly, and reach() follows started intents until the wanted
 * screen appears. Before each test setUp clears JPushInterface's static initialized, alias and
 * stopped fields so that push calls can be checked per test. Waits run the app in 100 ms steps
 * through waitFor, and the app's toasts are read from their own view.
 */
package com.hc.posalliance.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import backend.Backend;

import cn.jiguang.api.utils.JCollectionAuth;
import cn.jpush.android.api.JPushInterface;

import com.hc.posalliance.R;
import com.hc.posalliance.SplashActivity;
import com.hc.posalliance.StartApp;
import com.hc.posalliance.activity.GuideActivity;
import com.hc.posalliance.activity.LoginActivity;
import com.hc.posalliance.activity.MainActivity;
import com.hc.posalliance.activity.SettingActivity;

import app.util.PrefsUtil;

import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Start-up and log in (and log out), run from the launcher and the login screen. */
@RunWith(RobolectricTestRunner.class)
public class StartAndLoginTest extends BackendJobTest {
    /**
     * Set anew in setUp for each test; preference writes and started-intent checks go through it.
     */
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // These static fields persist between tests, so they are cleared before each one.
        JPushInterface.initialized = false;
        JPushInterface.alias = null;
        JPushInterface.stopped = false;
    }

    private Activity launcher() throws Exception {
        // Starts the splash as the launcher would, with the MAIN action and LAUNCHER category.
        return StartApp.launch(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
            .setClass(app, SplashActivity.class));
    }

    private void loggedIn() {
        // A stored user with isFirst false and the agreement accepted skips the guide and the
        // agreement on start-up.
        PrefsUtil.put(app, "isFirst", false);
        PrefsUtil.put(app, "userId", "10001");
        PrefsUtil.put(app, "userToken", "stand-in-token");
        PrefsUtil.put(app, "agreeAgreement", "yes");
    }

    /** The text of the app's own toast (BaseActivity.toastShow). */
    static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        // Returns null when no toast has been shown; otherwise the text sits in a TextView of the
        // toast's own view.
        return toast == null ? null : ((TextView) toast.getView().findViewById(2131231298)).getText().toString();
    }

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Allows up to 300 × 100 ms = 30 s of app time, then fails the test if the condition still
        // does not hold.
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            StartApp.run(100);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** Follows the started screens until the target screen is reached. */
    static Activity reach(Activity from, Class<? extends Activity> target) throws Exception {
        Activity screen = from;
        // At most ten hops, each waiting up to 10 s for the current screen to start another.
        for (int i = 0; i < 10 && screen.getClass() != target; i++) {
            screen = StartApp.follow(screen, 10000);
        }
        assertEquals(target, screen.getClass());
        return screen;
    }

    @Test
    public void firstRunGoesThroughTheGuideToHome() throws Exception {
        Activity screen = reach(launcher(), GuideActivity.class);
        // The splash's version check is sent with type 1.
        assertEquals("1", Backend.last("versionUpdate").param("type"));

        screen.findViewById(R.id.skip_button).performClick();
        Activity main = reach(screen, MainActivity.class);
        // Skipping the guide stores isFirst as false, so the next start goes straight to home.
        assertFalse(PrefsUtil.getBoolean(app, "isFirst", true));
        // The splash passes the banner and message data it loaded to the home screen as intent
        // extras.
        assertTrue(main.getIntent().getStringExtra("home_banner").contains("盟友招募计划"));
        assertTrue(main.getIntent().getStringExtra("home_msg").contains("系统维护通知"));
        java.util.List<String> shown = StartApp.texts(main);
        // The banner shows one of the two slides, and which one depends on when the slideshow is
        // read.
        assertTrue(shown.contains("盟友招募计划") || shown.contains("五月交易返现"));
    }

    @Test
    public void returningUserGetsUserInfoAndHomeData() throws Exception {
        loggedIn();
        Activity main = reach(launcher(), MainActivity.class);
        // A stored login makes start-up fetch the user's info with the stored token and keep its
        // name and level.
        assertEquals("stand-in-token", Backend.last("user/personalInfo").param("token"));
        assertEquals("张伟", PrefsUtil.getString(app, "user_name", ""));
        assertEquals(1, PrefsUtil.getInt(app, "fh_level", 0));
        // The push alias is set to the stored user id.
        assertEquals("10001", JPushInterface.alias);
        assertTrue(StartApp.texts(main).contains("¥ 1280.50"));
    }

    @Test
    public void versionAnswerDecidesTheUpdateDialog() throws Exception {
        loggedIn();
        String update = "{\"code\":200,\"msg\":\"ok\",\"data\":{\"status\":\"1\",\"is_force\":\"%s\","
            + "\"is_newyear\":\"0\",\"v_url\":\"http://update.example/app.apk\"}}";
        // status 1 offers an update; is_force 0 keeps the cancel button.
        Backend.answer("versionUpdate", String.format(update, "0"));
        Activity splash = launcher();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_dialog_confirm).performClick();
        Intent view = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // Confirming opens v_url in a VIEW intent, and the dialog stays up.
        assertEquals("http://update.example/app.apk", view.getDataString());
        assertTrue(dialog.isShowing());
        // Cancelling an optional update lets start-up go on to home.
        dialog.findViewById(R.id.btn_dialog_cancel).performClick();
        reach(splash, MainActivity.class);

        // A forced update leaves no way past the dialog.
        Backend.answer("versionUpdate", String.format(update, "1"));
        // The earlier dialog is held because the latest dialog stays the same until a new one
        // opens.
        Dialog before = ShadowDialog.getLatestDialog();
        launcher();
        waitFor(() -> ShadowDialog.getLatestDialog() != before);
        // A forced update hides cancel, and one second later still no screen has been started.
        assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_cancel).getVisibility());
        StartApp.run(1000);
        assertNull(shadowOf(app).getNextStartedActivity());

        // A refused version check on a phone with no login goes to the home data, not the user info.
        Backend.reset();
        // Reset first so the earlier user-info request does not count, then a refused check is
        // toasted with its message.
        Backend.answer("versionUpdate", "{\"code\":403,\"msg\":\"版本检查未通过\"}");
        // With empty user id and token, start-up loads the slideshow but asks for no user info.
        PrefsUtil.put(app, "userId", "");
        PrefsUtil.put(app, "userToken", "");
        Activity refused = launcher();
        waitFor(() -> "版本检查未通过".equals(toast()));
        reach(refused, MainActivity.class);
        assertNull(Backend.last("user/personalInfo"));
        assertTrue(Backend.last("homePageSlideshow") != null);

        // A failed version check still sends a first run to the guide.
        Backend.answer("versionUpdate", 500, "");
        // A server error on the version check still lets a first run reach the guide.
        PrefsUtil.put(app, "isFirst", true);
        reach(launcher(), GuideActivity.class);

        // An optional update dismissed on a first run goes on to the guide as well.
        Backend.answer("versionUpdate", String.format(update, "0"));
        // Held so the wait can tell the new update dialog from the one already shown.
        Dialog shown = ShadowDialog.getLatestDialog();
        Activity first = launcher();
        waitFor(() -> ShadowDialog.getLatestDialog() != shown);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_cancel).performClick();
        reach(first, GuideActivity.class);
    }

    @Test
    public void loginWithSmsCodeAndAgreementReachesHome() throws Exception {
        Activity login = StartApp.launch(new Intent(app, LoginActivity.class));
        ((EditText) login.findViewById(R.id.phone_input)).setText("13800130001");
        // Sends verify_code with type 1 and starts a countdown on the button, whose text then ends
        // in " s".
        login.findViewById(R.id.code_button).performClick();
        waitFor(() -> "短信验证码已下发".equals(toast()));
        assertEquals("1", Backend.last("user/verify_code").param("type"));
        assertTrue(((TextView) login.findViewById(R.id.code_button)).getText().toString().endsWith(" s"));

        ((EditText) login.findViewById(R.id.code_input)).setText("123456");
        ((CheckBox) login.findViewById(R.id.checkbox)).setChecked(true);
        login.findViewById(R.id.login_button).performClick();
        // With the agreement not yet accepted, login first shows the agreement dialog; submitting
        // it accepts and logs in.
        ShadowDialog.getLatestDialog().findViewById(R.id.submit_button).performClick();
        // The login stores the user id and accepted agreement, initialises push with the id as
        // alias and opens home.
        Activity main = reach(login, MainActivity.class);

        assertEquals("13800130001", Backend.last("user/login").param("user_phone"));
        assertEquals("123456", Backend.last("user/login").param("code"));
        assertEquals("10001", PrefsUtil.getString(app, "userId", ""));
        assertEquals("yes", PrefsUtil.getString(app, "agreeAgreement", ""));
        assertTrue(JPushInterface.initialized);
        assertEquals("10001", JPushInterface.alias);
        assertTrue(StartApp.texts(main).contains("¥ 1280.50"));
    }

    @Test
    public void loginChecksItsInputAndShowsTheServersAnswer() throws Exception {
        Activity login = StartApp.launch(new Intent(app, LoginActivity.class));
        EditText phone = login.findViewById(R.id.phone_input);
        View codeButton = login.findViewById(R.id.code_button);
        View loginButton = login.findViewById(R.id.login_button);
        // Seven digits fail the phone check before any code is requested.
        phone.setText("1380013");
        codeButton.performClick();
        assertEquals("请正确输入手机号", toast());
        phone.setText("13800130001");
        loginButton.performClick();
        assertEquals("请输短信验证码", toast());
        ((EditText) login.findViewById(R.id.code_input)).setText("123456");
        loginButton.performClick();
        // Each missing input is checked in turn: phone, then code, then the agreement checkbox.
        assertEquals("请先勾选阅读App用户协议及隐私政策", toast());

        codeButton.performClick();
        waitFor(() -> "短信验证码已下发".equals(toast()));
        // A second tap during the countdown only toasts the remaining wait and sends no second
        // request.
        codeButton.performClick();
        assertTrue(toast().endsWith("秒后再试"));
        // Exactly one code request went out across both taps.
        assertEquals(1, Backend.requests("user/verify_code").size());

        // Refusing the agreement sends nothing; a rejected code shows the server's message.
        ((CheckBox) login.findViewById(R.id.checkbox)).setChecked(true);
        loginButton.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel_button).performClick();
        StartApp.run(500);
        assertNull(Backend.last("user/login"));
        // With the agreement already accepted, login goes to the server without the dialog.
        PrefsUtil.put(app, "agreeAgreement", "yes");
        Backend.answer("user/login", "{\"code\":400,\"msg\":\"验证码错误\"}");
        loginButton.performClick();
        waitFor(() -> "验证码错误".equals(toast()));
        StartApp.run(500);
        // A rejected code toasts the server's message, stores no user, fetches no user info and
        // stays on the login screen.
        assertNull(Backend.last("user/personalInfo"));
        assertEquals("", PrefsUtil.getString(app, "userId", ""));
        assertFalse(login.isFinishing());
    }

    @Test
    public void logoutClearsTheUserAndStopsPush() throws Exception {
        loggedIn();
        PrefsUtil.put(app, "user_name", "张伟");
        PrefsUtil.put(app, "fh_level", 2);
        PrefsUtil.put(app, "userPhone", "13800130001");
        JPushInterface.alias = "10001";
        // Sets up a full signed-in state, including push alias and collection consent, so logout
        // has everything to clear.
        JCollectionAuth.auth = true;
        Activity settings = StartApp.launch(new Intent(app, SettingActivity.class));
        settings.findViewById(R.id.btn_logout).performClick();

        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // Login is started with exactly NEW_TASK and CLEAR_TASK, so no earlier screen remains
        // behind it.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, next.getFlags());
        assertTrue(settings.isFinishing());
        // Defaults of "?" and -1 prove that the keys are written as empty and 0, not merely left
        // unset.
        assertEquals("", PrefsUtil.getString(app, "userId", "?"));
        assertEquals("", PrefsUtil.getString(app, "userToken", "?"));
        assertEquals("", PrefsUtil.getString(app, "agreeAgreement", "?"));
        assertEquals("", PrefsUtil.getString(app, "user_name", "?"));
        assertEquals(0, PrefsUtil.getInt(app, "fh_level", -1));
        assertNull(JPushInterface.alias);
        assertTrue(JPushInterface.stopped);
        assertFalse(JCollectionAuth.auth);
        // The login screen offers the last phone number again.
        Activity login = StartApp.launch(next);
        // userPhone is not cleared, so the login screen fills in the last phone number.
        assertEquals("13800130001", ((EditText) login.findViewById(R.id.phone_input)).getText().toString());
    }
}
