/*
 * Checks the index screen's bottom tabs: a guide image that depends on a cloud setting, one
 * visible fragment per tab, the status bar colour per tab, and fragments kept across switches and
 * recreation. shown taps a tab, scans every fragment the manager holds and returns the single one
 * not hidden, failing on zero or two.
 */
package com.galmetra.android.defaults;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.support.v4.app.Fragment;
import android.view.View;

import com.galmetra.android.defaults.index.ui.IndexActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Home tabs. */
public class HomeTabsTest extends AppTestBase {

    @Test
    public void tabsSwitchKeepingTheirFragments() throws Exception {
        // guide: not while micro-listen is off; once on, until tapped
        View guide = loginAs("zhangsan", "123456").findViewById(R.id.index_qtk_guide_imageview);
        // With the server's default setting the guide is not shown.
        assertEquals(View.GONE, guide.getVisibility());
        // Turns micro-listen on in the server data, so the next login sees it enabled.
        server.data().getAsJsonObject("cloudSetting").addProperty("enableMicroListen", true);
        IndexActivity index = loginAs("zhangsan", "123456");
        guide = index.findViewById(R.id.index_qtk_guide_imageview);
        assertEquals(View.VISIBLE, guide.getVisibility());
        guide.performClick();
        // Tapping the guide dismisses it.
        assertEquals(View.GONE, guide.getVisibility());
        int theme = index.getResources().getColor(R.color.themeColor);
        Fragment discover = shown(index, R.id.index_coop_radio_btn, "DiscoverFragment");
        shown(index, R.id.index_communicate_radio_btn, "EimMainFragment");
        // The communicate tab keeps the theme colour in the status bar.
        assertEquals(theme, index.getWindow().getStatusBarColor());
        shown(index, R.id.index_community_radio_btn, "DiscoverMainFragment");
        shown(index, R.id.index_me_radio_btn, "MeMainAppFragment");
        // The me tab sets the status bar colour to 0.
        assertEquals(0, index.getWindow().getStatusBarColor());
        // hidden, not removed: the same fragment comes back
        assertSame(discover, shown(index, R.id.index_coop_radio_btn, "DiscoverFragment"));
        assertEquals(theme, index.getWindow().getStatusBarColor());
        ActivityController<IndexActivity> again = Robolectric.buildActivity(IndexActivity.class).setup();
        // The guide, once tapped, stays hidden in a newly built index screen.
        assertEquals(View.GONE, again.get().findViewById(R.id.index_qtk_guide_imageview).getVisibility());
        // recreated (a rotation): no tab's fragment is there twice
        shown(again.get(), R.id.index_me_radio_btn, "MeMainAppFragment");
        // Recreating the activity restores its fragments; had the tab fragment been added again,
        // shown would find two visible ones and fail.
        again.recreate();
        shown(again.get(), R.id.index_me_radio_btn, "MeMainAppFragment");
    }

    /** Taps the tab; the one fragment shown, of that class. */
    private static Fragment shown(IndexActivity index, int tab, String name) {
        index.findViewById(tab).performClick();
        Fragment visible = null;
        for (Fragment f : index.getSupportFragmentManager().getFragments()) {
            if (!f.isHidden()) {
                // A second fragment that is not hidden fails here, because visible is already set.
                assertEquals(null, visible);
                visible = f;
            }
        }
        // When none is visible, visible stays null and getClass throws, so that case fails too.
        assertEquals(name, visible.getClass().getSimpleName());
        return visible;
    }
}
