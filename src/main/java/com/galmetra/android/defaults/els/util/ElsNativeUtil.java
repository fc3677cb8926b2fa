/*
 * Static helpers for the course pages: a course status check, a pixel-to-dip conversion, and a
 * launcher that builds the course link and opens ElsMainActivity.
 */
package com.galmetra.android.defaults.els.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.galmetra.android.defaults.app.utils.LinkUtil;
import com.galmetra.android.defaults.els.ui.ElsMainActivity;
import com.galmetra.android.defaults.square.util.MobileAppUtil;
import com.galmetra.android.mc.character.StringUtils;

/**
 * 课程原生页面工具类
 */
public class ElsNativeUtil {

    /**
     * 已选、已完成、学习中的课程可以直接打开
     */
    public static boolean getCheckUserCanLoadCourse(String courseStatus) {
        return "SELECTED".equals(courseStatus)
                || "FINISHED".equals(courseStatus)
                || "IN_PROGESS".equals(courseStatus);
    }

    /**
     * px 转 dip
     */
    public static int px2dip(Context context, int pxValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds positive input to the nearest integer, e.g. 45 px at
        // density 2.0 gives 22.5 + 0.5 = 23.
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * 打开课程详情页面
     *
     * @param resourceProtocol 资源协议, 有值时替换链接的协议
     */
    public static void openElsMainActivity(Activity activity, String courseId, String resourceProtocol) {
        String url = LinkUtil.getFormatLink(MobileAppUtil.getModelDetailLink("up_my_course", courseId), "ELS");
        if (StringUtils.isNotBlank(resourceProtocol) && url.contains("://")) {
            // "https" 或 "https://" 都按协议名处理
            url = resourceProtocol.replace("://", "") + url.substring(url.indexOf("://"));
        }

        Intent intent = new Intent(activity, ElsMainActivity.class);
        // The title is the app name looked up for the same up_my_course code that built the link.
        intent.putExtra("title", MobileAppUtil.getAppName("up_my_course"));
        intent.putExtra("url", url);
        activity.startActivity(intent);
    }
}
