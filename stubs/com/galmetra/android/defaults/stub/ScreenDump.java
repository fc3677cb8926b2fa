package com.galmetra.android.defaults.stub;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galmetra.android.defaults.app.business.constants.AppEnvConstants;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Not a *Test: launches the manifest's launcher activity against the stand-in server, follows the
 * activities it opens while it closes itself (MainActivity -> LoginActivity, WelcomeActivity ->
 * IndexActivity), and prints the visible texts of the last screen.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreenDump {

    /** System property with the server's "host:port" (set by Launch); without it a server is started here. */
    public static final String HOST_PROPERTY = "platform.host";

    @Test
    public void show() throws Exception {
        PlatformServer server = null;
        String host = System.getProperty(HOST_PROPERTY);
        if (host == null) {
            server = PlatformServer.start(0);
            host = server.host();
        }
        AppEnvConstants.host = host;
        try {
            Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(RuntimeEnvironment.getApplication().getPackageName());
            List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager()
                    .queryIntentActivities(intent, 0);
            intent.setClassName(RuntimeEnvironment.getApplication(), found.get(0).activityInfo.name);
            Activity activity = null;
            for (int hop = 0; intent != null && hop < 5; hop++) {
                @SuppressWarnings("unchecked")
                Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
                activity = Robolectric.buildActivity(cls, intent).setup().get();
                System.out.println("--> " + cls.getName());
                intent = nextScreen(activity);
            }
            StringBuilder sb = new StringBuilder("=== " + activity.getClass().getName() + " : " + activity.getTitle() + " ===\n");
            dump(activity.getWindow().getDecorView(), 0, sb);
            System.out.print(sb);
        } finally {
            if (server != null) {
                server.stop();
            }
        }
    }

    /** The activity this one opened when it closes itself (waits up to 3 s for the server's answers), else null. */
    private static Intent nextScreen(Activity activity) throws InterruptedException {
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (activity.isFinishing()) {
                return shadowOf(activity).getNextStartedActivity();
            }
            Thread.sleep(100);
        }
        return null;
    }

    private static void dump(View v, int depth, StringBuilder sb) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            for (int i = 0; i < depth; i++) {
                sb.append("  ");
            }
            sb.append(v.getClass().getSimpleName()).append(": ").append(t.getText());
            if (t.getText().length() == 0 && t.getHint() != null) {
                sb.append("[").append(t.getHint()).append("]");
            }
            sb.append('\n');
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                dump(g.getChildAt(i), depth + 1, sb);
            }
        }
    }
}
