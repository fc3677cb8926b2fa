/*
 * Stores the cloud setting as one Gson JSON string and parses it again on every getter call. Both
 * getters go through getCloudSetting, so before any save they fall back: the micro-listen flag to
 * false, and the help URL to null.
 */
package com.galmetra.android.defaults.uc.repository;

import com.google.gson.Gson;
import com.galmetra.android.defaults.app.mapper.CloudSetting;
import com.galmetra.android.mc.character.StringUtils;
import com.galmetra.android.mc.storage.TbcSharedpreferences;

/**
 * 云配置的本地存储
 */
public class WelcomeLocalDataSource {

    private static final String CLOUD_SETTING_KEY = "CLOUD_SETTING";

    public static void saveCloudSetting(CloudSetting cloudSetting) {
        TbcSharedpreferences.save(CLOUD_SETTING_KEY, new Gson().toJson(cloudSetting));
    }

    /**
     * 是否开启微听
     */
    public static boolean getEnableMicroListen() {
        CloudSetting cloudSetting = getCloudSetting();
        // Short-circuits when there is no setting, so with nothing saved micro listen counts as
        // off.
        return cloudSetting != null && cloudSetting.getEnableMicroListen();
    }

    /**
     * 帮助页面地址
     */
    public static String getHelpUrl() {
        CloudSetting cloudSetting = getCloudSetting();
        // Returns null rather than an empty string when nothing is saved, so callers must
        // null-check before using the URL.
        return cloudSetting == null ? null : cloudSetting.getHelpUrl();
    }

    /**
     * 保存的云配置, 没有时返回null
     */
    private static CloudSetting getCloudSetting() {
        String json = TbcSharedpreferences.get(CLOUD_SETTING_KEY, "");
        // Blank and missing values are treated alike and give null.
        if (StringUtils.isBlank(json)) {
            return null;
        }
        return new Gson().fromJson(json, CloudSetting.class);
    }
}
