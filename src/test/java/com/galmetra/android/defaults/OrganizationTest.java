/*
 * Drives the organization screen opened from the user tab in three cases: a group switch that
 * succeeds, one that fails, and a user with no group. openOrganization logs in, opens the screen
 * and keeps both the index activity and the intent that opened it in fields. The refused-switch
 * test needs both: it hands the screen's result back to that same index through receiveResult and
 * checks that the tab shows the returned group.
 */
package com.galmetra.android.defaults;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;

import com.galmetra.android.defaults.index.ui.IndexActivity;
import com.galmetra.android.defaults.me.ui.MeOrganizationActivity;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Organization (我的 -> 所属组织). */
public class OrganizationTest extends AppTestBase {

    /**
     * Set by openOrganization; receives the screen's result in the back-key check.
     */
    private IndexActivity index;
    /**
     * The intent that started the organization screen, passed back with its result.
     */
    private Intent opened;

    @Test
    public void switchToOtherGroupReopensIndex() throws Exception {
        MeOrganizationActivity org = openOrganization();
        // the current group marked
        assertEquals(View.VISIBLE, org.findViewById(R.id.me_organization_refrigerator_right_img).getVisibility());
        assertEquals(View.GONE, org.findViewById(R.id.me_organization_freezer_right_img).getVisibility());
        org.findViewById(R.id.me_organization_freezer).performClick();
        // A successful switch starts a new index screen and finishes the organization screen, so
        // the new index is built from that intent.
        IndexActivity index = start(nextStarted(org));
        assertTrue(org.isFinishing());
        // The user's group code is held in ext14; it changes only after the switch succeeds.
        assertEquals("FREEZER", MainApplication.getUserInfo().getExt14());
        // the discover tab shows the new group's categories
        final RecyclerView grid = (RecyclerView) index.findViewById(R.id.discover_recycle_view);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The grid fills only after the categories for the new group have arrived.
                return grid.getAdapter() != null && grid.getAdapter().getItemCount() > 0;
            }
        });
        // Without a measure and layout the RecyclerView has no child views, so texts(grid) would
        // find no names.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 2000);
        String names = texts(grid);
        assertTrue(names, names.contains("冷柜课件") && !names.contains("冰箱课件"));
    }

    @Test
    public void refusedSwitchKeepsGroupAndBackReturnsChoice() throws Exception {
        MeOrganizationActivity org = openOrganization();
        // After the second group entry is dropped from the server data, switching to it fails; the
        // error toast, the unchanged ICEBOX group and the screen staying open are then asserted.
        server.data().getAsJsonArray("groups").remove(1);
        org.findViewById(R.id.me_organization_freezer).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowToast.getTextOfLatestToast() != null;
            }
        });
        assertEquals("组织不存在", ShadowToast.getTextOfLatestToast());
        assertEquals("ICEBOX", MainApplication.getUserInfo().getExt14());
        assertFalse(org.isFinishing());

        // back: result 1 with the choice, shown by the 我的 tab
        org.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(org.isFinishing());
        assertEquals(1, shadowOf(org).getResultCode());
        Intent result = shadowOf(org).getResultIntent();
        assertEquals("FREEZER", result.getStringExtra(MeOrganizationActivity.ORGANIZATION));
        // The result goes to the index with the original intent, as a real return would deliver
        // it.
        shadowOf(index).receiveResult(opened, 1, result);
        assertEquals("冷柜\n", texts(index.findViewById(R.id.me_main_user_group)));
    }

    @Test
    public void userWithNoGroupHasNeitherMarked() throws Exception {
        // The first user's ext14 is removed before login, so neither group mark is shown.
        server.data().getAsJsonArray("users").get(0).getAsJsonObject().remove("ext14");
        MeOrganizationActivity org = openOrganization();
        assertEquals(View.GONE, org.findViewById(R.id.me_organization_refrigerator_right_img).getVisibility());
        assertEquals(View.GONE, org.findViewById(R.id.me_organization_freezer_right_img).getVisibility());
    }

    private MeOrganizationActivity openOrganization() throws Exception {
        index = loginAs("zhangsan", "123456");
        index.findViewById(R.id.index_me_radio_btn).performClick();
        index.findViewById(R.id.me_main_organization_layout).performClick();
        opened = nextStarted(index);
        return start(opened);
    }

}
