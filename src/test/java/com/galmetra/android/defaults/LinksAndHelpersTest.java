/*
 * Calls the app's static helpers directly: LinkUtil link building, DiscoverUtil stage texts, act
 * tagging and splitting, photo path merging and icons, and ForgetPsdUtil status texts. Link
 * building reads state set here on MainApplication and AppWebViewActivity, so those setters run
 * before the calls they affect.
 */
package com.galmetra.android.defaults;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.os.Build;

import com.galmetra.android.defaults.app.business.base.AppWebViewActivity;
import com.galmetra.android.defaults.app.mapper.UserInfo;
import com.galmetra.android.defaults.app.utils.LinkUtil;
import com.galmetra.android.defaults.dis.util.DiscoverUtil;
import com.galmetra.android.defaults.tam.domain.ActInfo;
import com.galmetra.android.defaults.uc.util.ForgetPsdUtil;
import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;

/** Links and helpers, as public calls. */
public class LinksAndHelpersTest extends AppTestBase {

    @Test
    public void linkUtilAddsTheAppParameters() {
        // The corp code and session id set here appear in the added parameters as corp_code and
        // eln_session_id.
        MainApplication.setUserInfo(new Gson().fromJson("{corpCode:cool}", UserInfo.class));
        MainApplication.setSessionId("s1");
        // The parameters every formatted link must gain, in this order.
        String p = "app_id=your_app_id&terminal=app&mobileType=android&from=ME&corp_code=cool&eln_session_id=s1&cloud_version=1.0.0";
        // They go before the fragment: after "?" when the url has no query, after "&" when it has
        // one.
        assertEquals("http://h/a.html?" + p + "#/list", LinkUtil.getFormatLink("http://h/a.html#/list", "ME"));
        assertEquals("http://h/a.html?x=1&" + p + "#/list", LinkUtil.getFormatLink("http://h/a.html?x=1#/list", "ME"));
        // the fragment is all after the first "#", even empty or with another "#"
        assertEquals("http://h/a.html?" + p + "#/a#b", LinkUtil.getFormatLink("http://h/a.html#/a#b", "ME"));
        assertEquals("http://h/a.html?" + p + "#", LinkUtil.getFormatLink("http://h/a.html#", "ME"));

        // These static channel values feed getLinkUrl.
        AppWebViewActivity.channel = "wx";
        AppWebViewActivity.channelId = "7";
        // Channel, device and OS parameters are put at the front of the existing query, before
        // a=1.
        assertEquals("http://h/p?channel=wx&channel_id=7&device_info=" + Build.MODEL + "&os_version="
                + Build.VERSION.RELEASE + "&a=1", LinkUtil.getLinkUrl("http://h/p?a=1"));
        // A url without a query comes back unchanged.
        assertEquals("http://h/p", LinkUtil.getLinkUrl("http://h/p"));
    }

    @Test
    public void discoverUtilTextsListsPathsAndIcons() throws Exception {
        String[] stages = {"IN_PROGRESS", "FINISHED", "CLOSE", "STOP", "NOTPASS", "ENROLL_FINISHED", "ENROLL",
            "APPROVAL", "NOT_START", "COMING_ENDING", "OTHER"};
        String texts = "";
        for (String stage : stages) {
            texts += DiscoverUtil.getActStageText(stage) + ",";
        }
        // Each listed stage has a text; the unknown "OTHER" gives an empty string, hence the ",,"
        // at the end.
        assertEquals("进行中,已结束,已关闭,已停止,未通过,报名结束,报名中,审批中,未开始,即将结束,,", texts);

        Gson gson = new Gson();
        ActInfo a = gson.fromJson("{topped:true}", ActInfo.class), b = new ActInfo();
        ActInfo c = gson.fromJson("{topped:true}", ActInfo.class);
        DiscoverUtil.setOperationalActType(asList(a, b));
        // b had no topped value and comes out tagged as operational with topped set to false; a
        // null list is passed without error.
        assertEquals("{\"actType\":\"act_operational\",\"topped\":false}", gson.toJson(b));
        DiscoverUtil.setOperationalActType(null);
        // An empty list gives null, not an empty map.
        assertNull(DiscoverUtil.separateTopAndNormalList(new ArrayList<ActInfo>()));
        Map<String, List<ActInfo>> split = DiscoverUtil.separateTopAndNormalList(asList(a, b, c));
        // Topped acts keep their input order, a before c.
        assertEquals(asList(a, c), split.get("TOPPED_ACT"));
        assertEquals(asList(b), split.get("UNTOPPED_ACT"));

        File photo = File.createTempFile("cam", ".jpg");
        ArrayList<String> camera = new ArrayList<>();
        ArrayList<String> grid = new ArrayList<>(asList("old.jpg"));
        // An existing photo given twice is added once, after old.jpg, and a path with no file is
        // skipped.
        DiscoverUtil.exitCamera(asList(photo.getPath(), "/no/such.jpg", photo.getPath()), camera, grid);
        assertEquals(asList("old.jpg", photo.getPath()), grid);
        Intent data = new Intent().putStringArrayListExtra("photo_img_path_list", new ArrayList<>(asList("p1", "p2")))
                .putStringArrayListExtra("camera_img_path_list", new ArrayList<>(asList("c1")));
        DiscoverUtil.exitLocalAlbum(data, new ArrayList<String>(), camera, grid);
        // The album result replaces the grid: camera paths first, then photo paths; old.jpg is
        // gone.
        assertEquals(asList("c1", "p1", "p2"), grid);

        assertEquals(R.drawable.sygj_img, DiscoverUtil.getClassificationIcon("ALL_APP"));
        // An unknown classification falls back to the default image.
        assertEquals(R.drawable.default_img, DiscoverUtil.getClassificationIcon("其他"));
    }

    @Test
    public void forgetPsdUtilStatusTexts() {
        // codes the forgot-password screen does not get from the server
        assertEquals("短信发送失败|验证失败|", ForgetPsdUtil.getStatus("PHONE_SEND_FAIL") + "|"
                + ForgetPsdUtil.getStatus("reset_password_fail") + "|" + ForgetPsdUtil.getStatus("OTHER"));
    }
}
