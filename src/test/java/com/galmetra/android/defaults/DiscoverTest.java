/*
 * Drives the discover tab of the index screen after a real login and checks the banner pager, its
 * row of dots and the classification grid against the server's data. load logs in and stores the
 * activity, pager and grid in fields, then waits until both hold content, so it must run first in
 * each test; banners, banner and tap all read those fields. Each tap is checked through the next
 * activity the index screen started, which Robolectric hands out once, so every call sees only
 * what its own tap opened.
 */
package com.galmetra.android.defaults;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.galmetra.android.defaults.home.adapter.HomeBannerPagerAdapter;
import com.galmetra.android.defaults.index.ui.IndexActivity;

import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Test;

/** Discover tab. */
public class DiscoverTest extends AppTestBase {

    private IndexActivity index;
    private ViewPager pager;
    private RecyclerView grid;

    @Test
    public void bannersAndCategoriesOpenTheirPages() throws Exception {
        load("zhangsan", "123456");
        // Five pages (p3 p1 p2 p3 p1) are shown for three banners, and three dots follow with the
        // first one selected, so the pager holds more pages than there are dots.
        assertEquals("p3 p1 p2 p3 p1 100", banners());
        pager.setCurrentItem(0);
        // Page 0 holds the leading p3, so selecting it moves the selection to the third dot:
        // "001".
        assertTrue(banners().endsWith(" 001"));
        // the banner without a link opens nothing
        assertNull(banner(0));
        // Page 1 holds banner p1; its intent carries the banner title and a url that has app_id
        // and from=banner added to its query.
        Intent page = banner(1);
        assertEquals("冰箱新品上市", page.getStringExtra("title"));
        assertTrue(page.getStringExtra("url").matches("http://.*/h5/news/p1.html\\?app_id=.*&from=banner&.*"));
        // The click is also reported as an entrance_banner event with param1 p1, which reaches the
        // server asynchronously, so the test polls for it.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return server.events().toString().contains("entrance_banner\",\"param1\":\"p1\"");
            }
        });
        // The grid's texts in order, with count labels such as 12 or 99+ sitting next to some
        // category names and not others.
        assertEquals("12\n冰箱课件\n1\n新人必修\n99+\n实战攻略\n2\n考试中心\n资讯中心\n5\n调查中心\n问答互动\n实用工具\n", texts(grid));
        ImageView icon = (ImageView) grid.getChildAt(0).findViewById(R.id.dis_classification_item_img);
        // The icon is compared by the resource id it was created from, read through the drawable's
        // shadow.
        assertEquals(R.drawable.bxkj_img, shadowOf(icon.getDrawable()).getCreatedFromResId());
        Intent courses = tap(0);
        assertEquals("冰箱课件", courses.getStringExtra("categorytitle"));
        // Tapping the courseware item passes its title and its two child categories to the next
        // screen.
        assertEquals(2, ((List<?>) courses.getSerializableExtra("childcategories")).size());
        assertEquals("我的考试", tap(3).getStringExtra("title"));
        // Item 7 opens the app square; getShortClassName gives the name relative to the package,
        // hence the leading dot.
        assertEquals(".square.ui.AppSquareActivity", tap(7).getComponent().getShortClassName());
    }

    @Test
    public void otherGroupWithOneBanner() throws Exception {
        // Dropping the first two popularizes leaves only p3.
        server.data().getAsJsonArray("popularizes").remove(0);
        server.data().getAsJsonArray("popularizes").remove(0);
        load("lisi", "abc123");
        // With a single banner there is one page and one dot, with no extra pages around it.
        assertEquals("p3 1", banners());
        // The second user sees another grid, so the grid's content follows the logged-in account.
        assertEquals("7\n冷柜课件\n通用微课\n1\n考试中心\n3\n资讯中心\n实用工具\n", texts(grid));
    }

    private void load(String user, String password) throws Exception {
        index = loginAs(user, password);
        pager = (ViewPager) index.findViewById(R.id.home_extension_bar_pager);
        grid = (RecyclerView) index.findViewById(R.id.discover_recycle_view);
        // The adapter and grid children arrive after the login returns, so reading them at once
        // could find nothing.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return pager.getAdapter() != null && grid.getChildCount() > 0;
            }
        });
    }

    /** The pages' banner ids, then the dots (1 = selected). */
    private String banners() {
        // Builds each page's popularizeId followed by a space, then one digit per dot, 1 for the
        // selected dot and 0 otherwise, e.g. "p3 1" for one banner.
        String s = "";
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            s += ((HomeBannerPagerAdapter) pager.getAdapter()).getItem(i).getArguments().getString("popularizeId") + " ";
        }
        ViewGroup dots = (ViewGroup) index.findViewById(R.id.home_extend_bar_sliding_pot_layout);
        for (int i = 0; i < dots.getChildCount(); i++) {
            // The selected dot is told apart only by the drawable resource its background was
            // created from.
            int res = shadowOf(dots.getChildAt(i).getBackground()).getCreatedFromResId();
            s += res == R.drawable.home_extension_pot_selected ? "1" : "0";
        }
        return s;
    }

    private Intent banner(int position) {
        // getItem returns the fragment for that page; its banner image is clicked, and the result
        // is null when nothing was started.
        View page = ((HomeBannerPagerAdapter) pager.getAdapter()).getItem(position).getView();
        page.findViewById(R.id.home_banner_bar_img).performClick();
        return shadowOf(index).getNextStartedActivity();
    }

    private Intent tap(int position) {
        // The child index is the grid position, which holds only while every item is laid out as a
        // child.
        grid.getChildAt(position).performClick();
        return shadowOf(index).getNextStartedActivity();
    }
}
