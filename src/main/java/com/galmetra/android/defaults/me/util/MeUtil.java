/*
 * Looks up a locally saved mobile app by its code and returns that app's entry URL or name. When
 * no saved app has the code, it returns an empty string instead of null.
 */
package com.galmetra.android.defaults.me.util;

import com.galmetra.android.defaults.app.mapper.MobileApp;
import com.galmetra.android.defaults.square.repository.MobileAppLocalDataSource;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的-功能入口工具类
 */
public class MeUtil {

    /**
     * 功能应用的H5入口, 没有保存该应用时为空串
     */
    public static String getFunctionLink(String code) {
        MobileApp mobileApp = getSavedApp(code);
        return mobileApp == null ? "" : mobileApp.getAppUrl();
    }

    /**
     * 功能应用的名称, 没有保存该应用时为空串
     */
    public static String getFunctionTitle(String code) {
        MobileApp mobileApp = getSavedApp(code);
        return mobileApp == null ? "" : mobileApp.getAppName();
    }

    /**
     * Wraps the one code in a list so it can reuse the code-list filter of the local data source.
     */
    private static MobileApp getSavedApp(String code) {
        List<String> codeList = new ArrayList<>();
        codeList.add(code);
        List<MobileApp> mobileApps = MobileAppLocalDataSource.getMobileListByCode(codeList);
        // If several saved apps share the code, the first one in saved order wins.
        return mobileApps.isEmpty() ? null : mobileApps.get(0);
    }
}
