/*
 * Exercises the three pay-password screens against the Backend recorder: setting it from the
 * settings list, resetting it with an SMS code, and changing it with the old password. Each form
 * is filled with type and submitted by clicking its button. The result is judged by the toast, by
 * whether the screen finishes, and by the parameters of the last request with the matching name.
 * The second test runs the local checks that come before any request, then scripts a refused reset
 * answer to show that the screen stays open.
 */
package com.hc.posalliance.jobs;

import static com.hc.posalliance.jobs.SignedInHome.await;
import static com.hc.posalliance.jobs.SignedInHome.main;
import static com.hc.posalliance.jobs.SignedInHome.next;
import static com.hc.posalliance.jobs.SignedInHome.tap;
import static com.hc.posalliance.jobs.SignedInHome.type;
import static com.hc.posalliance.jobs.SignedInHome.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import app.util.PrefsUtil;
import backend.Backend;
import com.hc.posalliance.R;
import com.hc.posalliance.StartApp;
import com.hc.posalliance.activity.PwdChangeActivity;
import com.hc.posalliance.activity.PwdResetActivity;
import com.hc.posalliance.activity.PwdSettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** Pay password: set it, reset it with an SMS code, change it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PayPasswordJobTest extends BackendJobTest {

    @Test
    public void payPasswordIsSetResetAndChanged() throws Exception {
        main().findViewById(R.id.setting_layout).performClick();
        Activity settings = next();

        // Set: two equal entries of six digits.
        tap(settings, "支付密码设置");
        Activity set = next();
        assertTrue(set instanceof PwdSettingActivity);
        type(set, R.id.passwordEdit, "123456");
        // The confirmation differs from the password in its last two digits, so the local check
        // must reject the pair without contacting the server.
        type(set, R.id.confirmPasswordEdit, "123465");
        set.findViewById(R.id.submitButton).performClick();
        assertEquals("两次输入的密码不匹配", toast());
        // assertNull proves the mismatch stopped the request before it was sent.
        assertNull(Backend.last("setPayPassword"));
        type(set, R.id.confirmPasswordEdit, "123456");
        set.findViewById(R.id.submitButton).performClick();
        // Only a successful answer finishes the screen, so waiting for isFinishing also waits for
        // the request.
        assertTrue(await(set::isFinishing));
        assertEquals("123456", Backend.last("setPayPassword").param("pay_password"));
        // After a successful set, the stored pay_pswd flag must differ from its default of 0.
        assertFalse(PrefsUtil.getString(set, "pay_pswd", "0").equals("0"));

        // Reset: an SMS code to the stored phone, then the new password with the code.
        tap(settings, "支付密码修改");
        Activity reset = next();
        assertTrue(reset instanceof PwdResetActivity);
        // No phone is typed on this screen, yet the code request must carry the stored phone
        // 13800130001 and type 3.
        reset.findViewById(R.id.btn_send_code).performClick();
        assertTrue(await(() -> "短信验证码已下发".equals(toast())));
        assertEquals("13800130001", Backend.last("verify_code").param("user_phone"));
        assertEquals("3", Backend.last("verify_code").param("type"));
        // After the code is sent, the button shows a countdown whose text ends with " s".
        assertTrue(((TextView) reset.findViewById(R.id.btn_send_code)).getText().toString().endsWith(" s"));
        type(reset, R.id.et_code, "8888");
        type(reset, R.id.et_new_pwd, "654321");
        type(reset, R.id.et_confirm_pwd, "654321");
        reset.findViewById(R.id.btn_submit).performClick();
        assertTrue(await(reset::isFinishing));
        // The reset request must carry both the typed code and the new password.
        assertEquals("8888", Backend.last("resetPayPassword").param("code"));
        assertEquals("654321", Backend.last("resetPayPassword").param("pay_password"));

        // Change: the old password and the new one (no screen of the app opens this one).
        Activity change = StartApp.launch(new Intent(RuntimeEnvironment.getApplication(), PwdChangeActivity.class));
        // The old password typed here is the value set by the reset step above, so this step
        // relies on running after it.
        type(change, R.id.et_old_pwd, "654321");
        type(change, R.id.et_new_pwd, "112233");
        type(change, R.id.et_confirm_pwd, "112233");
        change.findViewById(R.id.btn_submit).performClick();
        assertTrue(await(change::isFinishing));
        assertEquals("修改成功", toast());
        assertEquals("654321", Backend.last("updatePayPassword").param("old_password"));
        assertEquals("112233", Backend.last("updatePayPassword").param("new_password"));
    }

    @Test
    public void aRefusedCodeKeepsTheResetScreenOpen() throws Exception {
        // main() is called only for the signed-in setup it performs; the reset screen is then
        // launched directly.
        main();
        Activity reset = StartApp.launch(new Intent(RuntimeEnvironment.getApplication(), PwdResetActivity.class));
        // Submitting the empty form must stop at the first missing field, the SMS code, and show a
        // toast.
        reset.findViewById(R.id.btn_submit).performClick();
        assertEquals("请输入短信验证码", toast());
        type(reset, R.id.et_code, "0000");
        type(reset, R.id.et_new_pwd, "654321");
        type(reset, R.id.et_confirm_pwd, "654320");
        reset.findViewById(R.id.btn_submit).performClick();
        // The mismatch check runs before any request, so resetPayPassword is still absent.
        assertEquals("两次输入密码不匹配", toast());
        assertNull(Backend.last("resetPayPassword"));

        // The next reset request is answered with code 400 and a message, which must appear as the
        // toast while the screen stays open.
        Backend.answer("user/resetPayPassword", "{\"code\":400,\"msg\":\"验证码错误\"}");
        type(reset, R.id.et_confirm_pwd, "654321");
        reset.findViewById(R.id.btn_submit).performClick();
        assertTrue(await(() -> "验证码错误".equals(toast())));
        assertFalse(reset.isFinishing());
    }
}
