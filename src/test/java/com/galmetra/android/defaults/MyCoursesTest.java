/*
 * Logs in, opens the tab with the user's course list and checks it row by row: the first page of
 * ten courses plus a footer, each row's texts, badges and cover, the second page loaded by
 * scrolling past the end, and what tapping the footer or a course starts. Rows are read through
 * the adapter with a null convertView, so each check inflates a fresh row and does not depend on
 * which rows the ListView has laid out or recycled.
 */
package com.galmetra.android.defaults;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.galmetra.android.defaults.els.ui.ElsMainActivity;
import com.galmetra.android.defaults.index.ui.IndexActivity;

import java.util.concurrent.Callable;

import org.junit.Test;

/** My courses (tab 我的). */
public class MyCoursesTest extends AppTestBase {

    @Test
    public void myStudyListPagesAndOpensCourse() throws Exception {
        IndexActivity index = loginAs("zhangsan", "123456");
        index.findViewById(R.id.index_me_radio_btn).performClick();
        assertEquals("张三\n冰箱\n", texts(index.findViewById(R.id.me_main_user_name))
                + texts(index.findViewById(R.id.me_main_user_group)));
        final ListView list = (ListView) index.findViewById(R.id.me_main_course_list);
        // Ten courses means an adapter count of 11, because the footer row is counted too.
        waitForRows(list, 10);
        // newest first: i01 in progress (must), i02 scored (selective), i03 self study without teacher
        assertRow(list, 0, "冰箱保鲜原理入门\n王工\n当前进度：课程学习\n结业条件：课后考试\n", true, false);
        assertRow(list, 1, "双开门冰箱卖点讲解\n李老师\n当前进度：已完成\n结业条件：课程学习\n", false, true);
        assertRow(list, 2, "冰箱门店陈列规范\n暂无讲师\n当前进度：课前测试\n结业条件：课程学习\n", false, false);
        // i03's cover is portrait (180x240): the vertical cover shows
        View portrait = list.getAdapter().getView(2, null, list);
        assertEquals(View.VISIBLE, portrait.findViewById(R.id.native_course_vertical_cover).getVisibility());

        // scrolled past the last row (laid out at once: the looper runs no frames): page two, then no more
        list.setSelection(9);
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        list.scrollListBy(list.getHeight());
        // Fifteen rows plus the footer means the second page added five courses, so position 15 is
        // now the footer row.
        waitForRows(list, 15);
        assertEquals("冰箱高端渠道内部攻略", texts(list.getAdapter().getView(14, null, list)).split("\n")[0]);
        assertEquals("没有更多了\n", texts(list.getAdapter().getView(15, null, list)));

        // the footer opens nothing, a course opens its page
        list.performItemClick(null, 15, 0);
        assertNull(shadowOf(index).getNextStartedActivity());
        // Position 1 is the second row asserted above, so the started page must carry
        // courseId=i02.
        list.performItemClick(null, 1, 0);
        Intent course = shadowOf(index).getNextStartedActivity();
        assertEquals(ElsMainActivity.class.getName(), course.getComponent().getClassName());
        assertTrue(course.getStringExtra("url"), course.getStringExtra("url").contains("course.html?courseId=i02&"));
    }

    /**
     * The count must equal rows + 1 exactly: before the adapter is set, or while the count
     * differs, the condition stays false.
     */
    private void waitForRows(final ListView list, final int rows) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // the rows and the footer
                return list.getAdapter() != null && list.getAdapter().getCount() == rows + 1;
            }
        });
    }

    /**
     * A row passes only when its joined texts match and the must-study and selective marks are
     * visible exactly as the two flags say.
     */
    private static void assertRow(ListView list, int i, String texts, boolean must, boolean selective) {
        View row = list.getAdapter().getView(i, null, list);
        assertEquals(texts, texts(row));
        assertEquals(must, row.findViewById(R.id.els_img_must_study).getVisibility() == View.VISIBLE);
        assertEquals(selective, row.findViewById(R.id.els_can_not_study).getVisibility() == View.VISIBLE);
    }
}
