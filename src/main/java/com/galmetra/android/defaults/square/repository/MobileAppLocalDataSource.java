/*
 * Stores the whole app list as one Gson JSON string under a single preference key, and each save
 * replaces the previous list. Every lookup reads and parses that string again through
 * getMobileAppList. A missing or blank value therefore yields an empty list, never null.
 */
package com.galmetra.android.defaults.square.repository;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galmetra.android.defaults.app.mapper.MobileApp;
import com.galmetra.android.mc.character.StringUtils;
import com.galmetra.android.mc.storage.TbcSharedpreferences;

import java.util.ArrayList;
import java.util.List;

/**
 * 移动应用列表的本地存储
 */
public class MobileAppLocalDataSource {

    private static final String MOBILE_APP_LIST_KEY = "MOBILE_APP_LIST";

    /**
     * Overwrites the stored list in full; apps missing from the new list are gone afterwards.
     */
    public static void saveMobileAppList(List<MobileApp> mobileAppList) {
        TbcSharedpreferences.save(MOBILE_APP_LIST_KEY, new Gson().toJson(mobileAppList));
    }

    /**
     * 保存的应用中编码在codeList里的应用
     */
    public static List<MobileApp> getMobileListByCode(List<String> codeList) {
        List<MobileApp> result = new ArrayList<>();
        for (MobileApp mobileApp : getMobileAppList()) {
            // Uses List.contains, so each saved app costs a scan of codeList. Saved order is kept,
            // and duplicate saved entries are all returned.
            if (codeList.contains(mobileApp.getAppCode())) {
                result.add(mobileApp);
            }
        }
        return result;
    }

    /**
     * 给定应用中本地也保存了的应用
     */
    public static List<MobileApp> getFilterMobileApps(List<MobileApp> mobileApps) {
        // Collects the saved codes first, so each given app is matched by its code rather than by
        // object equality.
        List<String> savedCodes = new ArrayList<>();
        for (MobileApp mobileApp : getMobileAppList()) {
            savedCodes.add(mobileApp.getAppCode());
        }

        List<MobileApp> result = new ArrayList<>();
        // A null input gives an empty result, and the result follows the order of the given list,
        // not the saved one.
        if (mobileApps != null) {
            for (MobileApp mobileApp : mobileApps) {
                if (savedCodes.contains(mobileApp.getAppCode())) {
                    result.add(mobileApp);
                }
            }
        }
        return result;
    }

    /**
     * 保存的应用列表, 没有时为空列表
     */
    public static List<MobileApp> getMobileAppList() {
        String json = TbcSharedpreferences.get(MOBILE_APP_LIST_KEY, "");
        List<MobileApp> list = null;
        if (StringUtils.isNotBlank(json)) {
            list = new Gson().fromJson(json, new TypeToken<List<MobileApp>>() {
            }.getType());
        }
        // Gson returns null for a JSON null literal, and this fallback turns that case into an
        // empty list as well.
        return list == null ? new ArrayList<MobileApp>() : list;
    }
}
