/*
 * Resolves apps saved by MobileAppLocalDataSource to display names and launch targets, and keeps a
 * separate detail URL for each app in preferences. openDefaultApp sends one code to a native
 * screen and any other saved app to a web view with its formatted URL, then records a module-entry
 * event. Codes with no saved app only show a toast. getModelDetailLink returns more than the bare
 * id only after saveMaterialInfo has stored a link for that code.
 */
package com.galmetra.android.defaults.square.util;

import android.app.Activity;
import android.content.Intent;

import com.galmetra.android.defaults.app.business.base.AppWebViewActivity;
import com.galmetra.android.defaults.app.mapper.MobileApp;
import com.galmetra.android.defaults.app.utils.ActivityUtils;
import com.galmetra.android.defaults.app.utils.LinkUtil;
import com.galmetra.android.defaults.ck.util.CkEventColectionUtil;
import com.galmetra.android.defaults.els.ui.ElsCourseCenterActivity;
import com.galmetra.android.defaults.square.repository.MobileAppLocalDataSource;
import com.galmetra.android.mc.storage.TbcSharedpreferences;

import java.util.ArrayList;
import java.util.List;

/**
 * 移动应用工具类: 名称、详情链接和打开应用
 */
public class MobileAppUtil {

    /**
     * 详情链接的保存key前缀, 后接应用编码
     */
    private static final String DETAIL_LINK_KEY = "MOBILE_APP_DETAIL_LINK_";

    /**
     * 保存的应用名称, 没有时为空串
     */
    public static String getAppName(String code) {
        MobileApp mobileApp = getSavedApp(code);
        return mobileApp == null ? "" : mobileApp.getAppName();
    }

    /**
     * 保存的应用名称, 没有时为应用编码
     */
    public static String getAppDefaultName(String code) {
        // Unlike getAppName, it falls back to the code itself, so callers always get something to
        // display.
        MobileApp mobileApp = getSavedApp(code);
        return mobileApp == null ? code : mobileApp.getAppName();
    }

    /**
     * 按应用编码保存每个应用的详情链接
     */
    public static void saveMaterialInfo(List<MobileApp> mobileAppList) {
        // Each app writes its own key; code abc, for example, goes under
        // MOBILE_APP_DETAIL_LINK_abc. Entries for apps that drop out of the list are not removed.
        for (MobileApp mobileApp : mobileAppList) {
            TbcSharedpreferences.save(DETAIL_LINK_KEY + mobileApp.getAppCode(), mobileApp.getDetailUrl());
        }
    }

    /**
     * 详情链接后接资源id
     */
    public static String getModelDetailLink(String code, String id) {
        // With no saved link the prefix is empty, so the result is just the id.
        return TbcSharedpreferences.get(DETAIL_LINK_KEY + code, "") + id;
    }

    /**
     * 打开应用: 课程中心为原生页面, 其他应用打开其H5入口
     */
    public static void openDefaultApp(Activity activity, String code, String name, String from) {
        // Checked before the saved-app lookup, so the course center opens natively even when it is
        // not among the saved apps.
        if ("els_course_center".equals(code)) {
            activity.startActivity(new Intent(activity, ElsCourseCenterActivity.class));
            return;
        }

        MobileApp mobileApp = getSavedApp(code);
        if (mobileApp == null) {
            ActivityUtils.showShortToast(activity, "暂不支持该应用");
            return;
        }

        Intent intent = new Intent(activity, AppWebViewActivity.class);
        intent.putExtra("url", LinkUtil.getFormatLink(mobileApp.getAppUrl(), from));
        // The title comes from the caller's name argument, not from the saved app.
        intent.putExtra("title", name);
        activity.startActivity(intent);

        // Reached only after a web-view launch; the course-center branch and the unsupported
        // branch both return before this line.
        new CkEventColectionUtil().pushModuleEnterData(code, name);
    }

    /**
     * Same single-code lookup as in MeUtil: the first saved app with the code, or null when there
     * is none.
     */
    private static MobileApp getSavedApp(String code) {
        List<String> codeList = new ArrayList<>();
        codeList.add(code);
        List<MobileApp> mobileApps = MobileAppLocalDataSource.getMobileListByCode(codeList);
        return mobileApps.isEmpty() ? null : mobileApps.get(0);
    }
}
