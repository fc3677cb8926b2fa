/*
 * Checks the version check on the index screen with a forced and an optional newer version. A
 * forced update has only an update button, cannot be cancelled and is asked again on every start.
 * Cancelling an optional one stores a time in shared preferences, and no check runs until six days
 * have passed. check follows private fields from the activity through its presenter and model to
 * the check's Rx subscription. dialogAfterCheck waits for that subscription to end, then takes the
 * showing update dialog.
 */
package com.galmetra.android.defaults;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;

import com.galmetra.android.defaults.app.business.base.BaseMVPActivity;
import com.galmetra.android.defaults.app.business.base.BaseMVPModel;
import com.galmetra.android.defaults.app.business.base.BaseMVPPresenter;
import com.galmetra.android.defaults.app.business.comp.TbcDialog;
import com.galmetra.android.defaults.index.ui.IndexActivity;
import com.google.gson.JsonParser;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import rx.Subscription;

/** Update check. */
public class UpdateCheckTest extends AppTestBase {

    @Test
    public void forcedUpdateCannotBeCancelled() throws Exception {
        // A forced 1.1.0 is newer than the client's own version.
        addVersion("1.1.0", true);
        IndexActivity index = loginAs("zhangsan", "123456");
        Dialog dialog = dialogAfterCheck(index);
        assertFalse(shadowOf(dialog).isCancelable());
        assertTrue(texts(dialog.getWindow().getDecorView()).endsWith("1.1.0\n更新内容：\n修复问题\n立即更新\n"));
        // Position 0 is the only button of the forced dialog, the update.
        button(dialog, 0).performClick();
        assertEquals("http://" + server.host() + "/h5/download/democlient-1.1.0.apk",
                shadowOf(index).getNextStartedActivity().getDataString());
        assertFalse(dialog.isShowing());
        // no time stored: the next start asks again
        assertTrue(dialogAfterCheck(restart()) != null);
    }

    @Test
    public void optionalUpdateWaitsSixDays() throws Exception {
        // same version: no dialog
        IndexActivity index = loginAs("zhangsan", "123456");
        // Before any version is added, the server's version equals the client's, so no dialog
        // shows.
        assertNull(dialogAfterCheck(index));
        addVersion("1.0.1", false);
        index = restart();
        Dialog dialog = dialogAfterCheck(index);
        // Position 0 of the optional dialog cancels: nothing is started, and the time is stored.
        button(dialog, 0).performClick();
        assertNull(shadowOf(index).getNextStartedActivity());
        // time stored: no check for six days
        assertNull(check(restart()));
        // 7 × 86400000 ms = 604800000 ms, seven days back, which is past the six-day wait, so the
        // next start checks again.
        index.getSharedPreferences("localdata", 0).edit()
                .putLong("TbcDialog", System.currentTimeMillis() - 7 * 86400000L).commit();
        index = restart();
        // Position 1 is the update button of the optional dialog.
        button(dialogAfterCheck(index), 1).performClick();
        assertTrue(shadowOf(index).getNextStartedActivity().getDataString().endsWith("democlient-1.0.1.apk"));
    }

    private static IndexActivity restart() {
        return Robolectric.buildActivity(IndexActivity.class).setup().get();
    }

    /**
     * The JSON uses unquoted keys and single quotes, which the lenient JsonParser accepts; the url
     * is relative, as in the data.
     */
    private void addVersion(String v, boolean force) {
        server.data().getAsJsonObject("appVersions").getAsJsonArray("democlient").add(JsonParser.parseString(
                "{version:'" + v + "',forceUpgrade:" + force + ",releaseNotes:'修复问题',url:'h5/download/democlient-" + v + ".apk'}"));
    }

    /** After the version check: its dialog or null. */
    private static Dialog dialogAfterCheck(IndexActivity index) throws Exception {
        // The subscription is unsubscribed once the request has completed, so any dialog is shown
        // by then.
        final Subscription s = check(index);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return s.isUnsubscribed();
            }
        });
        Dialog found = null;
        // The last showing TbcDialog among all shown dialogs wins; other dialogs and dismissed
        // ones are skipped, and none leaves null.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            found = d instanceof TbcDialog && d.isShowing() ? d : found;
        }
        return found;
    }

    /** The screen's version check (null: none). */
    private static Subscription check(Object o) throws Exception {
        // Each field is read from the base class that declares it: mPresenter on the activity,
        // mModel on that presenter, mSubscription on that model.
        Class<?>[] owners = {BaseMVPActivity.class, BaseMVPPresenter.class, BaseMVPModel.class};
        String[] names = {"mPresenter", "mModel", "mSubscription"};
        for (int i = 0; i < 3; i++) {
            Field f = owners[i].getDeclaredField(names[i]);
            f.setAccessible(true);
            o = f.get(o);
        }
        return (Subscription) o;
    }

    private static View button(Dialog dialog, int position) {
        // The content's first child is the dialog root; its last child holds the buttons, picked
        // by position.
        ViewGroup root = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        return ((ViewGroup) root.getChildAt(root.getChildCount() - 1)).getChildAt(position);
    }
}
