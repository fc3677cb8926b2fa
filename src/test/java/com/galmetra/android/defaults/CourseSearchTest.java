/*
 * Tests course search within a category. A blank keyword is refused with a toast, and a keyword
 * fills the list with matching course titles. Reused row views show their own data, and a narrower
 * keyword returns one course that opens.
 */
package com.galmetra.android.defaults;

import static com.galmetra.android.defaults.CategoryCoursesTest.badge;
import static com.galmetra.android.defaults.CategoryCoursesTest.row;
import static com.galmetra.android.defaults.CategoryCoursesTest.waitRows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.galmetra.android.defaults.els.ui.search.ElsSearchCourseMainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Course search. */
public class CourseSearchTest extends AppTestBase {

    @Test
    public void keywordAndCategoryListMatchingCourses() throws Exception {
        loginAs("zhangsan", "123456");
        Intent intent = new Intent().putExtra("categoryId", "c10");
        ElsSearchCourseMainActivity search = Robolectric.buildActivity(ElsSearchCourseMainActivity.class, intent).setup().get();
        EditText keyword = (EditText) search.findViewById(R.id.els_search_course_keyword);
        ListView list = (ListView) search.findViewById(R.id.els_search_course_list);
        keyword.setText("  ");
        search.findViewById(R.id.els_search_course_btn).performClick();
        assertEquals("请输入搜索关键字", ShadowToast.getTextOfLatestToast());
        // No adapter means no search was run for the blank keyword.
        assertNull(list.getAdapter());

        keyword.setText("冰箱");
        search.findViewById(R.id.els_search_course_btn).performClick();
        waitRows(list, 10);
        for (int i = 0; i < 10; i++) {
            // split keeps each row's first line, the course title.
            assertTrue(texts(row(list, i)).split("\n")[0].contains("冰箱"));
        }
        assertEquals("冰箱温区设置\n王工\n120人学习\n64人完成\n4.0分\n", texts(row(list, 7)));
        assertEquals(R.drawable.select_oneself_img, badge(row(list, 7)));
        // row 7 reused for i09, which has no score: its own count and badge
        View reused = list.getAdapter().getView(6, row(list, 7), list);
        assertEquals("冰箱噪音问题排查\n暂无讲师\n54人学习\n12人完成\n0分\n", texts(reused));
        assertEquals(R.drawable.els_required_study, badge(reused));
        // "门店" also names f08, which is outside the category
        keyword.setText("门店");
        search.findViewById(R.id.els_search_course_btn).performClick();
        // Only one course in category c10 matches, so the list shrinks from ten rows to one.
        waitRows(list, 1);
        assertTrue(texts(row(list, 0)).startsWith("冰箱门店陈列规范\n"));
        list.performItemClick(null, 0, 0);
        // The tapped row's course id reaches the opened page's URL.
        assertTrue(nextStarted(search).getStringExtra("url").contains("courseId=i03&"));
    }
}
