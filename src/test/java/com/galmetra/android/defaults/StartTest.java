package com.galmetra.android.defaults;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;

import com.galmetra.android.defaults.uc.ui.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Job 1: the start. */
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
}
