/*
 * Drives the login screen: a normal login through the welcome screen to the index screen, with
 * what it saves and sends to the server; empty fields and a wrong password; offline login with the
 * network removed; and user-name commands that open the debug and server-address screens. type
 * fills both fields, and offline taps login and returns the toast. click and find locate a dialog
 * button by its text, and click is package-visible for ExitTest.
 */
package com.galmetra.android.defaults;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;

import com.galmetra.android.defaults.app.utils.AppPathUtil;
import com.galmetra.android.defaults.dm.ui.DmMainActivity;
import com.galmetra.android.defaults.index.ui.IndexActivity;
import com.galmetra.android.defaults.square.util.MobileAppUtil;
import com.galmetra.android.defaults.stub.PlatformServer;
import com.galmetra.android.defaults.uc.repository.LoginLocalDataSource;
import com.galmetra.android.defaults.uc.repository.WelcomeLocalDataSource;
import com.galmetra.android.defaults.uc.ui.AppEnvListActivity;
import com.galmetra.android.defaults.uc.ui.DebugConfigActivity;
import com.galmetra.android.defaults.uc.ui.LoginActivity;
import com.galmetra.android.defaults.uc.ui.WelcomeActivity;

import java.io.File;
import java.util.Collections;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Log in, offline login, server address. */
public class LoginTest extends AppTestBase {

    @Test
    public void loginOpensIndex() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, "zhangsan", "123456");
        login.findViewById(R.id.login_login_btn).performClick();
        // Login first starts the welcome screen, which then starts the index screen.
        Intent welcome = nextStarted(login);
        assertEquals(WelcomeActivity.class.getName(), welcome.getComponent().getClassName());
        WelcomeActivity w = start(welcome);
        Intent index = nextStarted(w);
        assertEquals(IndexActivity.class.getName(), index.getComponent().getClassName());
        start(index);
        assertEquals("zhangsan", MainApplication.getUserInfo().getLoginName());
        assertNotNull(MainApplication.getSessionId());
        String saved = LoginLocalDataSource.getUserInfo().getPassword();
        // The saved password is neither empty nor the typed text.
        assertFalse(saved.isEmpty() || "123456".equals(saved));
        assertTrue(LoginLocalDataSource.isAutoLogin());
        assertTrue(WelcomeLocalDataSource.getHelpUrl().endsWith("/h5/help/index.html"));
        // The welcome screen caches its image on disk as welcome.jpg.
        assertTrue(new File(AppPathUtil.getImageDiskCacheDir(w), "welcome.jpg").length() > 0);
        // These effects happen asynchronously after the index screen opens: one app relation, a
        // cached app name and two server requests.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return server.appRels().size() == 1 && "课程中心".equals(MobileAppUtil.getAppName("els_course_center"))
                        && server.paths().toString().contains("canShowImall")
                        && server.paths().toString().contains("isAppFirstInAndAddCoin");
            }
        });
        // The relation was registered for this user's id and the app id.
        assertEquals("u001", server.appRels().get(0).get("userId").getAsString());
        assertEquals("your_app_id", server.appRels().get(0).get("appId").getAsString());
    }

    @Test
    public void emptyFieldsAndWrongPassword() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, "", "123456");
        login.findViewById(R.id.login_login_btn).performClick();
        // An empty name stops the login with a toast and no request.
        assertEquals("用户名", ShadowToast.getTextOfLatestToast());
        type(login, "lisi", "");
        // The keyboard's done action logs in just as the button does.
        password(login).onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("密码", ShadowToast.getTextOfLatestToast());
        // Neither empty-field attempt started any screen.
        assertNull(shadowOf(login).getNextStartedActivity());

        type(login, "lisi", "123456");
        password(login).onEditorAction(EditorInfo.IME_ACTION_DONE);
        // With a wrong password, the welcome screen hands control back to the login screen.
        Intent back = nextStarted(start(nextStarted(login)));
        assertEquals(LoginActivity.class.getName(), back.getComponent().getClassName());
        start(back);
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
        // A failed login saves no user.
        assertNull(LoginLocalDataSource.getUserInfo());
    }

    @Test
    public void offlineLogin() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) MainApplication.getContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // The network is saved so it can be restored for the online login.
        NetworkInfo network = cm.getActiveNetworkInfo();
        // No active network is what the app treats as offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // With no account logged in before, offline login is refused.
        assertEquals("网络不可用，首次登录请先连接网络", offline(login, "lisi", "abc123"));

        shadowOf(cm).setActiveNetworkInfo(network);
        // An online login stores the account that offline login then checks against.
        loginAs("lisi", "abc123");
        shadowOf(cm).setActiveNetworkInfo(null);
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Another account is refused offline, and so is the stored account with the wrong
        // password.
        assertEquals("网络不可用，离线时只能使用上次登录的账号", offline(login, "zhangsan", "123456"));
        assertEquals("密码与上次登录的不一致", offline(login, "lisi", "123456"));
        offline(login, "lisi", "abc123");
        // The right account and password only ask first, with a dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("是否离线学习"));
        click(dialog, "取消");
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(login).getNextStartedActivity());
        offline(login, "lisi", "abc123");
        click(ShadowDialog.getLatestDialog(), "继续");
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(DmMainActivity.class.getName(), next.getComponent().getClassName());
        // Continue opens the offline screen with the offline login method and finishes the login
        // screen.
        assertEquals("login_method_offline", next.getStringExtra("login_method"));
        assertTrue(login.isFinishing());
    }

    @Test
    public void serverAddress() throws Exception {
        // A first login stores the name that the login screen shows again later.
        loginAs("zhangsan", "123456");
        // Port 0 lets the second server take any free port.
        PlatformServer other = PlatformServer.start(0);
        try {
            LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
            // An incomplete command does nothing.
            type(login, "cloudDebu", "");
            assertNull(shadowOf(login).getNextStartedActivity());
            // Typing the full command into the name field is enough to open the debug screen; no
            // button is tapped.
            type(login, "cloudDebug", "");
            assertEquals(DebugConfigActivity.class.getName(),
                    shadowOf(login).getNextStartedActivity().getComponent().getClassName());
            type(login, "ipconfig", "");
            Intent envIntent = nextStarted(login);
            assertEquals(AppEnvListActivity.class.getName(), envIntent.getComponent().getClassName());
            Activity env = start(envIntent);
            ((EditText) env.findViewById(R.id.uc_app_env_host)).setText(other.host());
            env.findViewById(R.id.uc_app_env_ok).performClick();
            assertTrue(env.isFinishing());
            // receiveResult delivers the address screen's result to the login screen as a real
            // activity result would.
            shadowOf(login).receiveResult(envIntent, shadowOf(env).getResultCode(), shadowOf(env).getResultIntent());
            // After the result the name field shows the stored user again instead of the command.
            assertEquals("zhangsan", user(login).getText().toString());

            type(login, "wangwu", "888888");
            login.findViewById(R.id.login_login_btn).performClick();
            Intent index = nextStarted(start(nextStarted(login)));
            assertEquals(IndexActivity.class.getName(), index.getComponent().getClassName());
            assertTrue(other.paths().contains("/v1/mobile/session/loginV2.html"));
            // The new login reached the second server, and the first one still saw only the
            // earlier login.
            assertEquals(1, Collections.frequency(server.paths(), "/v1/mobile/session/loginV2.html"));
        } finally {
            other.stop();
        }
    }

    /** Types into the offline login screen, taps 登录, returns the toast (null when none). */
    private static String offline(LoginActivity login, String name, String pwd) {
        // Resetting first makes null mean this tap raised no toast.
        ShadowToast.reset();
        type(login, name, pwd);
        login.findViewById(R.id.login_login_btn).performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    private static void type(Activity login, String name, String pwd) {
        user(login).setText(name);
        password(login).setText(pwd);
    }

    private static EditText user(Activity login) {
        return (EditText) login.findViewById(R.id.uc_login_username_edittext);
    }

    private static EditText password(Activity login) {
        return (EditText) login.findViewById(R.id.uc_login_password_edittext);
    }

    /** Taps the dialog's button with that text. */
    static void click(Dialog dialog, String text) {
        Button b = find(dialog.getWindow().getDecorView(), text);
        assertNotNull(text, b);
        b.performClick();
    }

    private static Button find(View v, String text) {
        // contentEquals compares the text of any CharSequence, styled text included.
        if (v instanceof Button && text.contentEquals(((Button) v).getText())) {
            return (Button) v;
        }
        // Depth-first over the children; the first matching button wins.
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                Button b = find(((ViewGroup) v).getChildAt(i), text);
                if (b != null) {
                    return b;
                }
            }
        }
        return null;
    }
}
