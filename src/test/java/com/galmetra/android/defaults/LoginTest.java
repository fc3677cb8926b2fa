package com.galmetra.android.defaults;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;

import com.galmetra.android.defaults.index.ui.IndexActivity;
import com.galmetra.android.defaults.uc.ui.LoginActivity;
import com.galmetra.android.defaults.uc.ui.WelcomeActivity;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Job 2: log in. */
public class LoginTest extends AppTestBase {

    @Test
    public void loginOpensIndex() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.uc_login_username_edittext)).setText("zhangsan");
        ((EditText) login.findViewById(R.id.uc_login_password_edittext)).setText("123456");
        login.findViewById(R.id.login_login_btn).performClick();
        Intent welcome = nextStarted(login);
        assertEquals(WelcomeActivity.class.getName(), welcome.getComponent().getClassName());
        WelcomeActivity w = start(welcome);
        Intent index = nextStarted(w);
        assertEquals(IndexActivity.class.getName(), index.getComponent().getClassName());
        start(index);
        assertEquals("zhangsan", MainApplication.getUserInfo().getLoginName());
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return server.appRels().size() == 1;
            }
        });
    }
}
