/*
 * Tests the course center's three lists. The excellent list is requested once and shows measured
 * cover sizes and badges, and the newest list uses the vertical cover for square and portrait
 * covers. The ranking list ends at its first page, so scrolling loads nothing more, and a tap on
 * it opens a course.
 */
package com.galmetra.android.defaults;

import static com.galmetra.android.defaults.CategoryCoursesTest.footer;
import static com.galmetra.android.defaults.CategoryCoursesTest.row;
import static com.galmetra.android.defaults.CategoryCoursesTest.shown;
import static com.galmetra.android.defaults.CategoryCoursesTest.waitRows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static java.util.Collections.frequency;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.ListView;

import com.galmetra.android.defaults.app.mapper.ElsCourseInfo;
import com.galmetra.android.defaults.els.ui.ElsCourseCenterActivity;
import com.galmetra.android.defaults.square.util.MobileAppUtil;

import org.junit.Test;

/** The course center. */
public class CourseCenterTest extends AppTestBase {

    @Test
    public void threeListsWithMeasuredCoversOpenCourses() throws Exception {
        Activity index = loginAs("zhangsan", "123456");
        MobileAppUtil.openDefaultApp(index, "els_course_center", "课程中心", "study");
        ElsCourseCenterActivity center = start(nextStarted(index));

        ListView list = list(center);
        // frequency counts the requests to that path, so a second request for the first list would
        // fail the test.
        assertEquals(1, frequency(server.paths(), "/v1/lcms/courseinfo/listExcellentCourse.html"));
        assertTrue(texts(row(list, 0)).startsWith("冰箱保鲜原理入门\n王工\n356人学习\n"));
        // 320x180 -> 135x75; 640x200 -> 240x75
        assertCover(list, 0, 135, 75, "+-+");
        assertCover(list, 3, 240, 75, "+-+");
        // f01: not chosen, no badge
        assertEquals("+--", shown(row(list, 7)));

        // Switching tabs puts a new list in place, so the list is looked up again.
        center.findViewById(R.id.els_course_center_newest).performClick();
        list = list(center);
        // i11: square 200x200 -> 135x135, the vertical cover
        assertCover(list, 8, 135, 135, "-++");
        // f06: portrait 180x240 -> 56x75, the vertical cover
        assertCover(list, 9, 56, 75, "-+-");

        center.findViewById(R.id.els_course_center_ranking).performClick();
        list = list(center);
        assertTrue(texts(row(list, 0)).startsWith("新员工入职必读\n"));
        // The ranking list's first page already ends the data.
        assertEquals("没有更多了", footer(list));
        // With the state NO_MORE the scroll listener does not load, so the footer text stays the
        // same after the looper runs.
        list.setSelection(9);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("没有更多了", footer(list));
        list.performItemClick(null, 0, 0);
        assertTrue(nextStarted(center).getStringExtra("url").contains("courseId=i14&"));
    }

    private static ListView list(ElsCourseCenterActivity center) throws Exception {
        // the chosen list's fragment is put in place
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = (ListView) center.findViewById(R.id.els_course_center_list);
        // Every list is expected to fill one page of ten rows before the checks.
        waitRows(list, 10);
        return list;
    }

    private static ElsCourseInfo item(ListView list, int position) {
        return (ElsCourseInfo) list.getItemAtPosition(position);
    }

    private static void assertCover(ListView list, int position, int width, int height, String shown) {
        // Checks the cover size stored on the row's ElsCourseInfo, then which of cover, vertical
        // cover and badge the built row shows.
        assertEquals(Integer.valueOf(width), item(list, position).getCoverWidth());
        assertEquals(Integer.valueOf(height), item(list, position).getCoverHeight());
        assertEquals(shown, shown(row(list, position)));
    }
}
