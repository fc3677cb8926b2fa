/*
 * Tests the course page. The course URL loads into the web view, and the started sync service
 * reports once to the server. Script calls through the mobile_android bridge open the player and
 * the download screen, and returning from the player reloads the page. The close button hides on
 * an online-document page.
 */
package com.galmetra.android.defaults;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.galmetra.android.defaults.app.business.x5.X5WebView;
import com.galmetra.android.defaults.els.service.ElsSyncService;
import com.galmetra.android.defaults.els.ui.ElsMainActivity;
import com.galmetra.android.defaults.els.util.ElsNativeUtil;

import java.lang.reflect.Method;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

/** The course page. */
public class CoursePageTest extends AppTestBase {

    @Test
    public void pageLoadsSyncsAndBridgesToPlayerAndDownload() throws Exception {
        Activity index = loginAs("zhangsan", "123456");
        ElsNativeUtil.openElsMainActivity(index, "i01", "http");
        ElsMainActivity page = start(nextStarted(index));
        assertEquals("我的课程\n", texts(page.findViewById(R.id.els_main_title_tv)));
        ViewGroup root = (ViewGroup) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        // The page's web view wrapper is the second child of the layout root.
        WebView web = (WebView) ((X5WebView) root.getChildAt(1)).getView();
        ShadowWebView shadow = shadowOf(web);
        assertTrue(shadow.getLastLoadedUrl().startsWith("http://" + server.host() + "/h5/els/course.html?courseId=i01&"));

        // the sync service, run as the system would
        Intent sync = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // startCommand takes flags 0 and start id 1, as for a first start.
        Robolectric.buildService(ElsSyncService.class, sync).create().startCommand(0, 1);
        // The sync may finish after startCommand returns, so the test polls the server's count.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return server.syncCount() == 1;
            }
        });

        // This is the object the page registered as its script interface under the name
        // mobile_android.
        Object bridge = shadow.getJavascriptInterface("mobile_android");
        js(bridge, "playSco", "i01", "sco2");
        Intent play = nextStarted(page);
        assertEquals(".els.ui.ElsScoPlayerActivity i01 sco2", play.getComponent().getShortClassName()
                + " " + play.getStringExtra("course_id") + " " + play.getStringExtra("sco_id"));
        // back from the player (any result): the page reloads
        shadowOf(page).receiveResult(play, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, shadow.getReloadInvocations());
        js(bridge, "courseDownload", "i01");
        Intent download = nextStarted(page);
        assertEquals(".dm.ui.CourseDownloadDetailActivity i01",
                download.getComponent().getShortClassName() + " " + download.getStringExtra("courseId"));

        View close = page.findViewById(R.id.close_btn);
        shadow.getWebViewClient().onPageFinished(web, "http://h/els/COURSE_COURSE_STUDY/ONLINEDOC/x.html");
        // A URL on the ONLINEDOC study path hides close, and the plain course page shows it again.
        assertEquals(View.GONE, close.getVisibility());
        shadow.getWebViewClient().onPageFinished(web, "http://h/els/course.html");
        assertEquals(View.VISIBLE, close.getVisibility());
    }

    /** A call of the page script. */
    private static void js(Object bridge, String name, String... args) throws Exception {
        // Every public method with the matching name is called, so a name with no method does
        // nothing and raises no error.
        for (Method method : bridge.getClass().getMethods()) {
            if (method.getName().equals(name)) {
                method.setAccessible(true);
                // Casting to Object[] passes the strings as separate arguments rather than as one
                // array argument.
                method.invoke(bridge, (Object[]) args);
            }
        }
        // Idling lets work that the bridge posted to the main thread, such as starting an
        // activity, run before the caller checks.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
