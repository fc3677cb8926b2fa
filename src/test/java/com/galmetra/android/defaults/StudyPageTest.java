/*
 * Opens the study tab and checks its sections: common apps, latest subjects, micro courses and
 * courses. It also checks the two covers, the urls the course cards and an app open, and the
 * status bar colour that follows scrolling. A second test points the app at an unreachable host
 * after login. There the section requests fail with toasts, and the common apps fall back to a
 * fixed list. scrollTo pushes the scroll-change callback and runs the main looper, so the colour
 * can be read right after each scroll.
 */
package com.galmetra.android.defaults;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;

import com.galmetra.android.defaults.app.business.constants.AppEnvConstants;
import com.galmetra.android.defaults.index.ui.IndexActivity;
import com.google.gson.JsonArray;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The study page. */
public class StudyPageTest extends AppTestBase {

    @Test
    public void studyPageShowsItsSectionsAndOpensCourses() throws Exception {
        // the two newest courses: i03 with a portrait cover, i14 whose picture is missing
        JsonArray courses = server.data().getAsJsonArray("courses");
        // Entries 2 and 13 get the latest publish dates, so they head the latest-course list, i03
        // first. Entry 13's cover points at a path the server does not serve, so its picture
        // fails.
        courses.get(2).getAsJsonObject().addProperty("publishDate", "2026-01-01");
        courses.get(13).getAsJsonObject().addProperty("publishDate", "2026-02-01");
        courses.get(13).getAsJsonObject().addProperty("coverImgUrl", "http://" + server.host() + "/missing/i14.png");
        IndexActivity index = loginAs("zhangsan", "123456");
        index.findViewById(R.id.index_communicate_radio_btn).performClick();
        final ScrollView page = (ScrollView) index.findViewById(R.id.home_scroll_view);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Ready when the header image has loaded at 750 pixels wide and the page shows the
                // 22 lines asserted below.
                Drawable d = ((ImageView) page.findViewById(R.id.home_head_img)).getDrawable();
                return d instanceof BitmapDrawable && ((BitmapDrawable) d).getBitmap().getWidth() == 750
                        && texts(page).split("\n").length == 22;
            }
        });
        assertEquals("常用应用\n我的课程\n课程中心\n专题学习\n知识库\n"
                + "最新专题\n冰箱新品上市专题\n冷柜旺季备战专题\n新员工成长专题\n门店服务提升专题\n"
                + "最新微课\n一分钟看懂风冷\n冷柜除霜小技巧\n如何介绍变频优势\n门店陈列三要点\n"
                + "最新课程\n冰箱门店陈列规范\n冰箱课件\n冷链物流概论(电脑端)\n通用微课\n客户异议处理\n通用微课\n", texts(page));
        ViewGroup cards = (ViewGroup) index.findViewById(R.id.home_latest_course_recycler_view);
        // The first card, i03 with a portrait cover, uses the vertical cover; the second, whose
        // picture failed, shows the cover_new view.
        assertEquals(View.VISIBLE, cards.getChildAt(0).findViewById(R.id.home_latest_courses_list_item_vertical_cover).getVisibility());
        assertEquals(View.VISIBLE, cards.getChildAt(1).findViewById(R.id.home_latest_courses_list_item_cover_new).getVisibility());

        cards.getChildAt(0).performClick();
        Intent course = nextStarted(index);
        assertEquals("我的课程", course.getStringExtra("title"));
        // The course url is built from the server host, course id, app id, from=STUDY, corp code,
        // current session id and cloud version.
        assertEquals("http://" + server.host() + "/h5/els/course.html?courseId=i03&app_id=your_app_id&terminal=app&mobileType"
                + "=android&from=STUDY&corp_code=cool&eln_session_id=" + MainApplication.getSessionId() + "&cloud_version=1.0.0",
                course.getStringExtra("url"));
        ((ViewGroup) index.findViewById(R.id.home_common_app_layout)).getChildAt(2).performClick();
        assertTrue(nextStarted(index).getStringExtra("url").contains("/els_subject_manage/index.html?app_id=your_app_id&terminal=app&mobileType=android&from=study&"));

        // Scrolling down first makes the return to the top a real change, so the transparent
        // colour comes from the scroll callback; scrolling down again must give the theme colour.
        scrollTo(page, 400);
        scrollTo(page, 0);
        assertEquals(Color.TRANSPARENT, index.getWindow().getStatusBarColor());
        scrollTo(page, 400);
        assertEquals(index.getResources().getColor(R.color.themeColor), index.getWindow().getStatusBarColor());
    }

    @Test
    public void failedAppListFallsBackToTheFixedOrder() throws Exception {
        final IndexActivity index = loginAs("zhangsan", "123456");
        // Set after login, so the login succeeds and every request made by the tab fails.
        AppEnvConstants.host = "127.0.0.1:1";
        index.findViewById(R.id.index_communicate_radio_btn).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // the four other sections toast their errors
                return ((ViewGroup) index.findViewById(R.id.home_common_app_layout)).getChildCount() > 0
                        && ShadowToast.shownToastCount() >= 4;
            }
        });
        assertEquals("我的课程\n课程中心\n专题学习\n在线考试\n学习地图\n知识库\n问卷调查\n",
                texts(index.findViewById(R.id.home_common_app_layout)));
    }

    /** Scrolls; the window tells it in its next frame. */
    private static void scrollTo(ScrollView view, int y) {
        // Robolectric's paused looper runs no frames, so the scroll-changed callback is dispatched
        // directly and posted work is then run with idle().
        view.scrollTo(0, y);
        ReflectionHelpers.callInstanceMethod(view.getViewTreeObserver(), "dispatchOnScrollChanged");
        shadowOf(Looper.getMainLooper()).idle();
    }
}
