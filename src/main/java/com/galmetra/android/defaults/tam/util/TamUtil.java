/*
 * Opens a pushed activity material page in the app's web view.
 */
package com.galmetra.android.defaults.tam.util;

import android.app.Activity;
import android.content.Intent;

import com.galmetra.android.defaults.app.business.base.AppWebViewActivity;
import com.galmetra.android.defaults.app.utils.LinkUtil;
import com.galmetra.android.defaults.square.util.MobileAppUtil;

/**
 * 活动工具类
 */
public class TamUtil {

    /**
     * 打开推送的活动资料页面. 只用到资料id, 其余参数不使用
     */
    public static void navigateToChatActivity(Activity activity, String materialId, String extra1,
                                              String extra2, String extra3, String extra4, boolean extraFlag) {
        // Appends the material id to the detail link saved for the activity-management app code,
        // then formats the result with the push source tag. With no saved link, the URL is only
        // the id.
        String url = LinkUtil.getFormatLink(MobileAppUtil.getModelDetailLink("tam_activity_manage", materialId), "push");
        Intent intent = new Intent(activity, AppWebViewActivity.class);
        intent.putExtra("url", url);
        activity.startActivity(intent);
    }
}
