/*
 * Shared Robolectric base for the tests. Each test gets a new PlatformServer, and the app is
 * pointed at its host. Helpers log in through the real screens, start the activity an intent
 * names, poll the main looper until a condition holds and read a view tree's visible text.
 */
package com.galmetra.android.defaults;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.galmetra.android.defaults.app.business.constants.AppEnvConstants;
import com.galmetra.android.defaults.index.ui.IndexActivity;
import com.galmetra.android.defaults.stub.PlatformServer;
import com.galmetra.android.defaults.uc.ui.LoginActivity;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Test base: a fresh stand-in server per test, the app pointed at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected PlatformServer server;

    @Before
    public void startServer() throws Exception {
        server = PlatformServer.start(0);
        // Assigned before any screen is built, so the host is in place when the first screen
        // starts.
        AppEnvConstants.host = server.host();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Logs in through the login screen and the welcome screen; returns the index screen. */
    protected IndexActivity loginAs(String loginName, String password) throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.uc_login_username_edittext)).setText(loginName);
        ((EditText) login.findViewById(R.id.uc_login_password_edittext)).setText(password);
        login.findViewById(R.id.login_login_btn).performClick();
        Activity welcome = start(nextStarted(login));
        // Each step waits for the screen to start the next activity before building it.
        return start(nextStarted(welcome));
    }

    /** Runs the main looper until the condition holds (10 s at most). */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        // 200 tries with a 50 ms sleep give the 10 s limit. Idling the main looper on each round
        // delivers messages posted from background threads, such as loaded list pages.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(50);
        }
        // One last check after the loop, so a condition that became true during the final sleep
        // still passes.
        assertTrue("timed out waiting", condition.call());
    }

    /** Starts the activity that the intent names, as the system would. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T start(Intent intent) throws Exception {
        Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
        // setup drives the activity through create, start and resume, with the intent as its
        // launch intent.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** The next activity that this one started (waits for it). */
    protected static Intent nextStarted(final Activity activity) throws Exception {
        // A one-element array lets the anonymous Callable hand the intent out, since captured
        // locals cannot be reassigned.
        final Intent[] next = new Intent[1];
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                next[0] = shadowOf(activity).getNextStartedActivity();
                return next[0] != null;
            }
        });
        return next[0];
    }

    /** All visible texts below the view, one string. */
    protected static String texts(View v) {
        StringBuilder sb = new StringBuilder();
        collect(v, sb);
        return sb.toString();
    }

    private static void collect(View v, StringBuilder sb) {
        // Views that are INVISIBLE or GONE are skipped along with all their children.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            // Order is depth-first, and EditText and Button count too, since they are TextViews.
            // Example: a row with two visible TextViews showing A and B yields A, newline, B,
            // newline.
            sb.append(((TextView) v).getText()).append('\n');
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), sb);
            }
        }
    }
}
