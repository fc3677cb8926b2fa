/*
 * Walks the two-step password reset screen: step one takes a user name and has the server issue a
 * security code, step two takes that code and a new password, with a 60-second countdown before a
 * resend is allowed. Time is advanced by idling the main looper, and the wait helpers poll until a
 * view shows or a toast appears. failedLogin checks from the login screens which password works,
 * and ShadowToast is reset before each case so an earlier toast cannot satisfy the next wait.
 */
package com.galmetra.android.defaults;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.galmetra.android.defaults.uc.ui.ForgetPasswordActivity;
import com.galmetra.android.defaults.uc.ui.LoginActivity;

import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Forgot password. */
public class ForgotPasswordTest extends AppTestBase {

    @Test
    public void resetFromLoginScreen() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.uc_login_forget_pw_btn).performClick();
        // The reset screen is built from the intent the login screen started.
        ForgetPasswordActivity a = start(nextStarted(login));
        // keys sends key events, so the name goes in through the keyboard path; without a shift
        // key the letters come out lowercase even though keys upper-cases them to find the codes.
        keys(a.findViewById(R.id.uc_forget_pw_phone_num_et), "lisi");
        assertEquals("lisi", text(a, R.id.uc_forget_pw_phone_num_et));
        click(a, R.id.uc_forget_pw_next_step_btn);
        waitShown(a, R.id.uc_forget_pw_step_two_layout);
        assertEquals(View.GONE, a.findViewById(R.id.uc_forget_pw_step_one_layout).getVisibility());
        // Step two opens with the timer at 60 and the resend link hidden.
        assertEquals("重新发送60s", text(a, R.id.uc_forget_pw_resend_timer));
        assertEquals(View.GONE, a.findViewById(R.id.uc_forget_pw_resent_tv).getVisibility());
        // 60 s countdown (the looper's frames let it drift a little), then resend
        idle(30);
        // Keeps only the digits: "重新发送30s" gives 30.
        int left = Integer.parseInt(text(a, R.id.uc_forget_pw_resend_timer).replaceAll("\\D", ""));
        assertTrue(left >= 29 && left <= 32);
        // At 55 s the countdown is still running, so resend stays hidden.
        idle(25);
        assertEquals(View.GONE, a.findViewById(R.id.uc_forget_pw_resent_tv).getVisibility());
        idle(10);
        // By 65 s the countdown has ended and the timer is hidden, making the resend link usable.
        assertEquals(View.GONE, a.findViewById(R.id.uc_forget_pw_resend_timer).getVisibility());
        click(a, R.id.uc_forget_pw_resent_tv);
        waitShown(a, R.id.uc_forget_pw_resend_timer);
        // A resend restarts the countdown from 60.
        assertEquals("重新发送60s", text(a, R.id.uc_forget_pw_resend_timer));
        // server.securityCode gives the code issued for that user, so the test types the real one.
        type(a, R.id.uc_forget_pw_seccode_et, server.securityCode("lisi"));
        type(a, R.id.uc_forget_pw_new_pw_et, "newpass1");
        click(a, R.id.uc_forget_pw_finish_btn);
        waitToast("密码重置成功");
        assertTrue(a.isFinishing());
        // the old password no longer logs in, the new one does
        assertEquals("用户名或密码错误", failedLogin("lisi", "abc123"));
        loginAs("lisi", "newpass1");
        // The login that succeeds is the user whose password was reset.
        assertEquals("lisi", MainApplication.getUserInfo().getLoginName());
    }

    @Test
    public void stepOneKeepsOnBadUser() throws Exception {
        ForgetPasswordActivity a = Robolectric.buildActivity(ForgetPasswordActivity.class).setup().get();
        // On an empty screen the next button starts disabled.
        assertFalse(a.findViewById(R.id.uc_forget_pw_next_step_btn).isEnabled());
        // A blank name (two spaces), an unknown user and a user without a bound phone, each with
        // its toast.
        String[][] cases = {{"  ", "请输入用户名"}, {"nobody", "该用户不存在"}, {"wangwu", "该用户/手机号未绑定"}};
        for (String[] c : cases) {
            ShadowToast.reset();
            type(a, R.id.uc_forget_pw_phone_num_et, c[0]);
            click(a, R.id.uc_forget_pw_next_step_btn);
            waitToast(c[1]);
            assertEquals(View.VISIBLE, a.findViewById(R.id.uc_forget_pw_step_one_layout).getVisibility());
            assertEquals(View.GONE, a.findViewById(R.id.uc_forget_pw_step_two_layout).getVisibility());
            // No code is issued for any rejected name.
            assertNull(server.securityCode(c[0]));
        }
    }

    @Test
    public void stepTwoChecksEyeAndBack() throws Exception {
        ForgetPasswordActivity a = Robolectric.buildActivity(ForgetPasswordActivity.class).setup().get();
        type(a, R.id.uc_forget_pw_phone_num_et, "zhangsan");
        click(a, R.id.uc_forget_pw_next_step_btn);
        waitShown(a, R.id.uc_forget_pw_step_two_layout);
        String code = server.securityCode("zhangsan");
        // Differs from the real code only in the first character: "123456" becomes "223456", and
        // any code not starting with 1 gets a 1.
        String wrong = (code.charAt(0) == '1' ? "2" : "1") + code.substring(1);
        // Blank code, blank password, a five-character password, then a wrong code, which only
        // gets a generic error toast.
        String[][] cases = {{" ", "abcdef", "请输入验证码"}, {code, "  ", "请输入新密码"},
                {code, "abc12", "密码长度不能少于6位"}, {wrong, "abcdef", "出现异常"}};
        for (String[] c : cases) {
            ShadowToast.reset();
            type(a, R.id.uc_forget_pw_seccode_et, c[0]);
            type(a, R.id.uc_forget_pw_new_pw_et, c[1]);
            click(a, R.id.uc_forget_pw_finish_btn);
            waitToast(c[2]);
            assertFalse(a.isFinishing());
        }
        // None of those attempts changed the password, so the one that was tried still fails.
        assertEquals("用户名或密码错误", failedLogin("zhangsan", "abcdef"));
        // eye: hidden, then shown again
        EditText pw = (EditText) a.findViewById(R.id.uc_forget_pw_new_pw_et);
        // The new password starts visible; the first tap of the eye hides it, the second shows it
        // again.
        click(a, R.id.uc_forget_pw_control_visibility_btn);
        assertTrue(pw.getTransformationMethod() instanceof PasswordTransformationMethod);
        click(a, R.id.uc_forget_pw_control_visibility_btn);
        assertFalse(pw.getTransformationMethod() instanceof PasswordTransformationMethod);
        // back in step two: step one, countdown stopped
        click(a, R.id.uc_forget_pw_resent_tv);
        waitShown(a, R.id.uc_forget_pw_resend_timer);
        // The timer is read after 2 s of running, so it is below 60 when back is pressed.
        idle(2);
        String left = text(a, R.id.uc_forget_pw_resend_timer);
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(View.VISIBLE, a.findViewById(R.id.uc_forget_pw_step_one_layout).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.uc_forget_pw_step_two_layout).getVisibility());
        assertFalse(a.isFinishing());
        idle(5);
        // Five more idle seconds leave the text unchanged, which shows back stopped the countdown.
        assertEquals(left, text(a, R.id.uc_forget_pw_resend_timer));
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Back in step one closes the screen.
        assertTrue(a.isFinishing());
    }

    /** Logs in through the screens with a wrong password; returns the cause toasted on login. */
    private String failedLogin(String loginName, String password) throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.uc_login_username_edittext)).setText(loginName);
        ((EditText) login.findViewById(R.id.uc_login_password_edittext)).setText(password);
        login.findViewById(R.id.login_login_btn).performClick();
        // The login screen goes to the welcome screen, which sends a failed login back to the
        // login screen.
        Activity back = start(nextStarted(start(nextStarted(login))));
        assertTrue(back instanceof LoginActivity);
        // The cause is the latest toast shown during that trip.
        return ShadowToast.getTextOfLatestToast();
    }

    private static void type(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    /** Types the text key by key, as a keyboard does. */
    private static void keys(View v, String s) {
        v.requestFocus();
        // Upper-casing matches the KEYCODE_ constant names; only letters and digits map to a key
        // code this way.
        for (char c : s.toUpperCase().toCharArray()) {
            int code = KeyEvent.keyCodeFromString("KEYCODE_" + c);
            v.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
            v.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
        }
    }

    private static void click(Activity a, int id) {
        View v = a.findViewById(id);
        // A disabled view fails here instead of silently ignoring the click.
        assertTrue(v.isEnabled());
        v.performClick();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void idle(int seconds) {
        // Runs the main looper's tasks that fall due within that many seconds, which is what moves
        // the countdown on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private static void waitShown(final Activity a, final int id) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Polled by waitFor until the view becomes visible.
                return a.findViewById(id).getVisibility() == View.VISIBLE;
            }
        });
    }

    private static void waitToast(final String text) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Only the latest toast counts, so an older matching toast is hidden by any toast
                // shown after it.
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }
}
