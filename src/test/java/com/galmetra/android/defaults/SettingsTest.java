/*
 * Walks the settings screen reached from the user tab. It covers clearing the image cache through
 * a confirm dialog, logging out, and each answer of the version check: a newer, forced, equal or
 * only older version. It also covers the service and help pages and the saved download reminder.
 * Dialogs are read from ShadowDialog and their buttons found by text in the window's view tree.
 * Toasts are awaited because several answers arrive asynchronously.
 */
package com.galmetra.android.defaults;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;

import com.galmetra.android.defaults.app.utils.AppPathUtil;
import com.galmetra.android.defaults.index.ui.IndexActivity;
import com.galmetra.android.defaults.me.ui.MeFunctionWebViewActivity;
import com.galmetra.android.defaults.me.ui.MeSettingActivity;
import com.galmetra.android.defaults.uc.repository.LoginLocalDataSource;
import com.galmetra.android.defaults.uc.ui.HelpActivity;
import com.galmetra.android.defaults.uc.ui.LoginActivity;
import com.google.gson.JsonArray;

import java.io.File;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Settings (我的 -> 设置). */
public class SettingsTest extends AppTestBase {

    /**
     * Kept by openSettings so the logout check can see that the index screen is finishing too.
     */
    private IndexActivity index;

    @Test
    public void clearCacheAndLogout() throws Exception {
        MeSettingActivity s = openSettings();
        assertEquals("当前版本 1.0.0(1)\n", texts(s.findViewById(R.id.me_setting_version_tv)));
        // clear cache: cancel only closes, ok empties the image cache
        File cached = new File(AppPathUtil.getImageDiskCacheDir(s), "cover.png");
        assertTrue(cached.createNewFile());
        s.findViewById(R.id.me_setting_clear_cache_layout).performClick();
        // The latest dialog is the clear-cache confirmation just opened by the tap.
        Dialog ask = ShadowDialog.getLatestDialog();
        button(ask, "取消").performClick();
        assertFalse(ask.isShowing());
        assertTrue(cached.exists());
        s.findViewById(R.id.me_setting_clear_cache_layout).performClick();
        button(ShadowDialog.getLatestDialog(), "确定").performClick();
        // The cache is cleared asynchronously; the toast marks the end before the file is checked.
        waitForToast();
        assertEquals("清除成功", ShadowToast.getTextOfLatestToast());
        assertFalse(cached.exists());

        // logout: deregistered, no auto-login, login screen, old screens gone
        assertEquals(1, server.appRels().size());
        s.findViewById(R.id.me_setting_logout_layout).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(s).getNextStartedActivity().getComponent().getClassName());
        assertFalse(LoginLocalDataSource.isAutoLogin());
        assertTrue(s.isFinishing() && index.isFinishing());
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return server.appRels().isEmpty();
            }
        });
    }

    @Test
    public void versionAnswers() throws Exception {
        MeSettingActivity s = openSettings();
        // Entry 1 is the newest version, 1.2.0. Making it forced changes the next dialog, and
        // removing it leaves a version the client already has.
        JsonArray versions = server.data().getAsJsonObject("appVersions").getAsJsonArray("bingboshi");
        // newer: cancel and update, update hands the url on
        Dialog update = versionDialog(s);
        assertEquals("版本更新\n最新版本：1.2.0\n更新内容：\n1. 新增课程中心\n2. 修复已知问题\n取消\n立即更新\n",
                texts(update.getWindow().getDecorView()));
        button(update, "立即更新").performClick();
        // The relative download path in the data comes back as a full address on the server.
        assertTrue(shadowOf(s).getNextStartedActivity().getDataString().endsWith("/h5/download/bingboshi-1.2.0.apk"));
        // forced: only update, not cancellable
        versions.get(1).getAsJsonObject().addProperty("forceUpgrade", true);
        Dialog forced = versionDialog(s);
        // button returns null when no button has that text, so a forced dialog has no cancel.
        assertNull(button(forced, "取消"));
        assertFalse(shadowOf(forced).isCancelable());
        button(forced, "立即更新").performClick();
        // same version: latest
        versions.remove(1);
        assertEquals("当前已是最新版本\n确定\n", texts(versionDialog(s).getWindow().getDecorView()));
        // only an older version: no content, its error
        versions.get(0).getAsJsonObject().addProperty("version", "0.9.9");
        // Clears earlier toasts so the wait below sees only this answer's toast.
        ShadowToast.reset();
        s.findViewById(R.id.me_setting_version_layout).performClick();
        waitForToast();
        assertEquals("未获取到最新版本信息", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pagesAndWifiReminder() throws Exception {
        // With no help url in the cloud setting, the help row must open the built-in help screen.
        server.data().getAsJsonObject("cloudSetting").remove("helpUrl");
        MeSettingActivity s = openSettings();
        s.findViewById(R.id.me_setting_service_layout).performClick();
        Intent service = shadowOf(s).getNextStartedActivity();
        assertEquals(MeFunctionWebViewActivity.class.getName(), service.getComponent().getClassName());
        assertEquals("客服中心", service.getStringExtra("title"));
        assertTrue(service.getStringExtra("url").contains("/h5/app/my_cos/index.html?app_id="));
        // no help url in the cloud setting: the built-in help
        s.findViewById(R.id.me_setting_help_layout).performClick();
        assertEquals(HelpActivity.class.getName(), shadowOf(s).getNextStartedActivity().getComponent().getClassName());
        // the box and its row both save; a new screen shows the saved choice
        CheckBox box = (CheckBox) s.findViewById(R.id.me_setting_switch_checkbox);
        // The box, then its row twice: three flips from an unchecked start end checked, showing
        // that both the box and the row change the choice.
        box.performClick();
        s.findViewById(R.id.me_setting_download_remind_layout).performClick();
        s.findViewById(R.id.me_setting_download_remind_layout).performClick();
        assertTrue(box.isChecked());
        // A fresh settings screen reads the saved choice rather than the old screen's state.
        MeSettingActivity again = start(new Intent(s, MeSettingActivity.class));
        assertTrue(((CheckBox) again.findViewById(R.id.me_setting_switch_checkbox)).isChecked());
    }

    private MeSettingActivity openSettings() throws Exception {
        index = loginAs("zhangsan", "123456");
        index.findViewById(R.id.index_me_radio_btn).performClick();
        index.findViewById(R.id.me_main_setting_layout).performClick();
        return start(nextStarted(index));
    }

    /** Taps the version row and waits for the answer's dialog. */
    private static Dialog versionDialog(MeSettingActivity s) throws Exception {
        // Counted before the tap: the check shows a progress dialog and then its answer, two new
        // dialogs in all.
        final int shown = ShadowDialog.getShownDialogs().size();
        s.findViewById(R.id.me_setting_version_layout).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // the progress bar, then the answer
                return ShadowDialog.getShownDialogs().size() >= shown + 2;
            }
        });
        // The second new dialog, the answer, is the latest one.
        return ShadowDialog.getLatestDialog();
    }

    private static void waitForToast() throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowToast.getTextOfLatestToast() != null;
            }
        });
    }

    /**
     * Searches the dialog's whole decor view for a button whose text equals text exactly; null
     * when none matches.
     */
    private static Button button(Dialog dialog, String text) {
        return find(dialog.getWindow().getDecorView(), text);
    }

    /**
     * Depth-first search: the node itself first, then each child in order. The loop stops as soon
     * as a subtree returns a match.
     */
    private static Button find(View v, String text) {
        Button found = v instanceof Button && ((Button) v).getText().toString().equals(text) ? (Button) v : null;
        for (int i = 0; found == null && v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            found = find(((ViewGroup) v).getChildAt(i), text);
        }
        return found;
    }
}
