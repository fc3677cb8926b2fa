/*
 * Tests the category course screen: the first page of ten rows, the second page loaded by
 * scrolling, row texts, cover and badge visibility, and subcategory and search navigation. It also
 * checks the toasts shown when a course tap is refused. Its row, shown, badge, footer and waitRows
 * helpers are shared with the other list tests.
 */
package com.galmetra.android.defaults;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.galmetra.android.defaults.els.ui.category.ElsCategoriesMainActivity;
import com.galmetra.android.mc.comp.listview.TbcListView;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Category courses. */
public class CategoryCoursesTest extends AppTestBase {

    @Test
    public void categoryPagesCoursesAndOpensThem() throws Exception {
        Activity index = loginAs("zhangsan", "123456");
        final RecyclerView grid = (RecyclerView) index.findViewById(R.id.discover_recycle_view);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return grid.getChildCount() > 0;
            }
        });
        grid.getChildAt(0).findViewById(R.id.dis_classification_item_layout).performClick();
        ElsCategoriesMainActivity cat = start(nextStarted(index));
        assertEquals("冰箱课件\n", texts(cat.findViewById(R.id.tv_child_categories_title)));
        ListView list = (ListView) cat.findViewById(R.id.child_categories_courses_list);
        // Ten rows matches the page size that BaseListViewAdapter requests.
        waitRows(list, 10);
        // SELECTED courses of c10 and its children, newest first
        assertEquals("冰箱售后常见问题\n孙老师\n99人学习\n41人完成\n3.8分\n", texts(row(list, 0)));
        assertEquals("+-+", shown(row(list, 0)));
        assertEquals(R.drawable.els_required_study, badge(row(list, 0)));
        assertEquals("冰箱噪音问题排查\n暂无讲师\n54人学习\n12人完成\n0分\n", texts(row(list, 4)));
        // i11: square, SELF
        assertEquals("-+-", shown(row(list, 2)));
        // This is the NORMAL footer text, so more rows exist than the first page loaded.
        assertEquals("加载更多", footer(list));
        // Scrolling to row 9 brings the footer into view, which starts the next-page load in
        // TbcListView's scroll listener.
        list.setSelection(9);
        waitRows(list, 11);
        assertTrue(texts(row(list, 10)).startsWith("冰箱门店陈列规范\n暂无讲师"));
        // The second page added one row and moved the footer to NO_MORE.
        assertEquals("没有更多了", footer(list));

        RecyclerView sub = (RecyclerView) cat.findViewById(R.id.child_categories_courses_recyclerview);
        assertEquals("冰箱产品知识\n基础知识\n", texts(sub));
        sub.getChildAt(1).findViewById(R.id.dis_classification_item_layout).performClick();
        Intent child = nextStarted(cat);
        // The second subcategory cell passes its id and title to the child category screen.
        assertEquals("c12 基础知识", child.getStringExtra("categoryId") + " " + child.getStringExtra("categorytitle"));
        cat.findViewById(R.id.els_search_course).performClick();
        Intent search = nextStarted(cat);
        assertEquals(".els.ui.search.ElsSearchCourseMainActivity c10",
                search.getComponent().getShortClassName() + " " + search.getStringExtra("categoryId"));
        // A click with a null view at position 3 goes through the list's item click listener,
        // which opens course i10.
        list.performItemClick(null, 3, 0);
        assertTrue(nextStarted(cat).getStringExtra("url").contains("courseId=i10&"));
    }

    @Test
    public void courseTapWithoutPermissionIsToasted() throws Exception {
        loginAs("zhangsan", "123456");
        Intent intent = new Intent().putExtra("categoryId", "c14");
        ElsCategoriesMainActivity cat = Robolectric.buildActivity(ElsCategoriesMainActivity.class, intent).setup().get();
        waitRows((ListView) cat.findViewById(R.id.child_categories_courses_list), 1);
        // i15: in his category, not for his group
        tapFirstAndToast(cat, "您没有学习该课程的权限");
        // moved out of his group's categories: the server's no-privilege error
        server.data().getAsJsonArray("courses").get(14).getAsJsonObject().addProperty("categoryId", "c23");
        tapFirstAndToast(cat, "您没有学习该课程的权限");
        // any other error: its cause
        MainApplication.setSessionId("gone");
        tapFirstAndToast(cat, "会话已失效，请重新登录");
    }

    private void tapFirstAndToast(ElsCategoriesMainActivity cat, final String toast) throws Exception {
        // Clearing earlier toasts means the wait below matches only this tap's toast, even when it
        // repeats the previous text.
        ShadowToast.reset();
        ((ListView) cat.findViewById(R.id.child_categories_courses_list)).performItemClick(null, 0, 0);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return toast.equals(ShadowToast.getTextOfLatestToast());
            }
        });
        // A refused tap must not start any activity.
        assertNull(shadowOf(cat).getNextStartedActivity());
    }

    static void waitRows(final ListView list, final int rows) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // getCount includes the footer, so it is subtracted to count data rows only.
                return list.getCount() - list.getFooterViewsCount() == rows;
            }
        });
    }

    /** The row as shown. */
    static View row(ListView list, int position) {
        // Builds a fresh row view with no view to reuse, so rows that are off the screen can be
        // checked too.
        return list.getAdapter().getView(position, null, list);
    }

    /** + shown, - not: cover, vertical cover, badge. */
    static String shown(View row) {
        String s = "";
        for (int id : new int[] {R.id.native_course_cover, R.id.native_course_vertical_cover, R.id.els_have_select}) {
            // Example: cover shown, vertical cover hidden and badge shown give +-+.
            s += row.findViewById(id).getVisibility() == View.VISIBLE ? "+" : "-";
        }
        return s;
    }

    static String footer(ListView list) {
        // Reads the footer text that TbcListView.updateState sets for the current state.
        return ((TextView) ((TbcListView) list).footerView).getText().toString();
    }

    static int badge(View row) {
        // The drawable's source resource id tells which badge image the row shows.
        return shadowOf(((ImageView) row.findViewById(R.id.els_have_select)).getDrawable()).getCreatedFromResId();
    }
}
