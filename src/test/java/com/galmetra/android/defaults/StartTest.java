/*
 * Checks the three ways the launcher activity MainActivity starts. Without a saved login it
 * forwards to the login screen and finishes. After a login it forwards to the welcome screen with
 * the saved corp code, name and password; that screen logs in again and opens the index. With the
 * exit extra it finishes and starts nothing.
 */
package com.galmetra.android.defaults;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.galmetra.android.defaults.index.ui.IndexActivity;
import com.galmetra.android.defaults.uc.ui.LoginActivity;
import com.galmetra.android.defaults.uc.ui.WelcomeActivity;

import java.util.Collections;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The start. */
public class StartTest extends AppTestBase {

    @Test
    public void firstStartShowsLogin() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent next = nextStarted(main);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(main.isFinishing());
        LoginActivity login = start(next);
        assertNotNull((EditText) login.findViewById(R.id.uc_login_username_edittext));
        assertNotNull((EditText) login.findViewById(R.id.uc_login_password_edittext));
        assertEquals("登录", ((Button) login.findViewById(R.id.login_login_btn)).getText().toString());
    }

    @Test
    public void savedLoginLogsInAgain() throws Exception {
        // Logging in first leaves a saved login, which the next start uses.
        loginAs("lisi", "abc123");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent welcome = nextStarted(main);
        assertEquals(WelcomeActivity.class.getName(), welcome.getComponent().getClassName());
        assertEquals("cool", welcome.getStringExtra(LoginActivity.CORPCODE));
        assertEquals("lisi", welcome.getStringExtra(LoginActivity.LOGINNAME));
        assertEquals("abc123", welcome.getStringExtra(LoginActivity.PASSWORD));
        WelcomeActivity w = start(welcome);
        // the startup picture cached at the first login is shown
        assertNotNull(((ImageView) w.findViewById(R.id.uc_welcome_imageview)).getDrawable());
        Intent index = nextStarted(w);
        assertEquals(IndexActivity.class.getName(), index.getComponent().getClassName());
        // Two calls to the login endpoint: the one made by loginAs and the automatic one made by
        // the welcome screen.
        assertEquals(2, Collections.frequency(server.paths(), "/v1/mobile/session/loginV2.html"));
    }

    @Test
    public void exitExtraFinishes() throws Exception {
        loginAs("zhangsan", "123456");
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent().putExtra("exit", true)).setup().get();
        // With exit set, nothing is started at all, not even the login screen.
        assertTrue(main.isFinishing());
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
