/*
 * Checks that the back key on the index and login screens opens an exit dialog, and what its two
 * buttons do. Confirming on the index screen finishes every open activity, starts MainActivity
 * with an exit flag and removes the app relation the login registered on the server. back presses
 * the key and returns the dialog it opened.
 */
package com.galmetra.android.defaults;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;

import com.galmetra.android.defaults.index.ui.IndexActivity;
import com.galmetra.android.defaults.uc.ui.DebugConfigActivity;
import com.galmetra.android.defaults.uc.ui.LoginActivity;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** The exit: back -> exit dialog -> ok. */
public class ExitTest extends AppTestBase {

    @Test
    public void backOnIndexExits() throws Exception {
        IndexActivity index = loginAs("zhangsan", "123456");
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The relation is registered asynchronously after login; waiting for it makes the
                // later check for an empty list prove that the exit removed it.
                return server.appRels().size() == 1;
            }
        });
        // A second, unrelated activity shows that confirming finishes other activities too, not
        // only the one that got the key.
        Activity other = Robolectric.buildActivity(DebugConfigActivity.class).setup().get();
        Dialog dialog = back(index);
        LoginTest.click(dialog, "确定");
        assertFalse(dialog.isShowing());
        assertTrue(index.isFinishing());
        assertTrue(other.isFinishing());
        Intent exit = shadowOf(index).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), exit.getComponent().getClassName());
        // The exit leaves through MainActivity, flagged by the boolean extra "exit".
        assertTrue(exit.getBooleanExtra("exit", false));
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return server.appRels().isEmpty();
            }
        });
    }

    @Test
    public void backOnLoginAsksFirst() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Dialog dialog = back(login);
        // texts collects the dialog's text, which must include the exit question.
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("确定要退出应用吗？"));
        LoginTest.click(dialog, "取消");
        assertFalse(dialog.isShowing());
        // Cancel only closes the dialog; the login screen keeps running.
        assertFalse(login.isFinishing());
        LoginTest.click(back(login), "确定");
        assertTrue(login.isFinishing());
        assertTrue(shadowOf(login).getNextStartedActivity().getBooleanExtra("exit", false));
    }

    private static Dialog back(Activity activity) {
        // onKeyDown must return true, meaning the screen handled back itself instead of closing.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        return ShadowDialog.getLatestDialog();
    }
}
