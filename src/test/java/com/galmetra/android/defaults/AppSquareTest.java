/*
 * Robolectric tests of the app square. They open it from a discover-grid category, check that the
 * saved apps are listed in order, open an app by its row and check the event the server records. A
 * second test checks the toast shown when a category's app is no longer offered by the server.
 */
package com.galmetra.android.defaults;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;

import com.galmetra.android.defaults.app.business.base.AppWebViewActivity;
import com.galmetra.android.defaults.els.ui.ElsCourseCenterActivity;
import com.galmetra.android.defaults.index.ui.IndexActivity;
import com.galmetra.android.defaults.square.ui.AppSquareActivity;
import com.google.gson.JsonObject;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The app square and opening apps. */
public class AppSquareTest extends AppTestBase {

    @Test
    public void appSquareListsSavedAppsAndOpensThem() throws Exception {
        IndexActivity index = loginAs("zhangsan", "123456");
        tapCategory(index, "实用工具");
        AppSquareActivity square = start(nextStarted(index));
        ListView list = (ListView) square.findViewById(R.id.app_square_list);
        shadowOf(list).populateItems();
        // texts joins every visible TextView with a newline, so each name here is one row, in list
        // order.
        assertEquals("我的课程\n课程中心\n专题学习\n学习地图\n知识库\n在线考试\n我的考试\n问卷调查\n资讯中心\n问答互动\n客服中心\n活动\n",
                texts(list));

        // Position 4 is the fifth row, the 知识库 entry, which matches the title checked below;
        // position 1 later is the 课程中心 row.
        shadowOf(list).performItemClick(4);
        Intent app = nextStarted(square);
        assertEquals(AppWebViewActivity.class.getName(), app.getComponent().getClassName());
        assertTrue(app.getStringExtra("url").contains("/km_user/index.html?app_id=your_app_id&terminal=app&mobileType=android&from=square&"));
        assertEquals("知识库", app.getStringExtra("title"));
        // The event may arrive after the activity starts, so the test polls until exactly one is
        // recorded.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return server.events().size() == 1;
            }
        });
        JsonObject event = server.events().get(0);
        assertEquals("module_enter km_user 知识库", event.get("eventId").getAsString() + " "
                + event.get("param1").getAsString() + " " + event.get("param2").getAsString());

        shadowOf(list).performItemClick(1);
        assertEquals(ElsCourseCenterActivity.class.getName(), nextStarted(square).getComponent().getClassName());
    }

    @Test
    public void appMissingFromTheSavedListIsToasted() throws Exception {
        // the server no longer offers qsm_user, the app that 调查中心 opens
        assertEquals("qsm_user", server.data().getAsJsonArray("apps").remove(7).getAsJsonObject().get("appCode").getAsString());
        // The remove call above both deletes entry 7 from the server's app list and checks that it
        // was the expected app, so the login sees a list without it.
        IndexActivity index = loginAs("zhangsan", "123456");
        tapCategory(index, "调查中心");
        assertEquals("暂不支持该应用", ShadowToast.getTextOfLatestToast());
    }

    private void tapCategory(final IndexActivity index, String name) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((RecyclerView) index.findViewById(R.id.discover_recycle_view)).getChildCount() > 0;
            }
        });
        RecyclerView grid = (RecyclerView) index.findViewById(R.id.discover_recycle_view);
        for (int i = 0; i < grid.getChildCount(); i++) {
            // Matching on the name plus a trailing newline compares the cell's last text. There is
            // no break, so every cell that matches is clicked.
            if (texts(grid.getChildAt(i)).endsWith(name + "\n")) {
                grid.getChildAt(i).findViewById(R.id.dis_classification_item_layout).performClick();
            }
        }
    }
}
