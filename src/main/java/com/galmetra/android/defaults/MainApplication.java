/*
 * Process-wide holder for the current user, the session id and a few flags, all in static fields
 * read through static getters. onCreate runs before any activity and does five things in order:
 * stores the instance for getContext, initializes TbcSharedpreferences, registers
 * ActivityLifecycleManager, loads the last user, and applies a host saved at runtime to
 * AppEnvConstants. This state lives only in memory. ReleaseCenter clears the session and user, and
 * ServiceManager reads them each time it builds a service.
 */
package com.galmetra.android.defaults;

import android.app.Application;
import android.content.Context;

import com.galmetra.android.defaults.app.business.constants.AppEnvConstants;
import com.galmetra.android.defaults.app.business.constants.GlobalH5UrlDefine;
import com.galmetra.android.defaults.app.mapper.UserInfo;
import com.galmetra.android.defaults.app.utils.ActivityLifecycleManager;
import com.galmetra.android.defaults.uc.repository.LoginLocalDataSource;
import com.galmetra.android.mc.character.StringUtils;
import com.galmetra.android.mc.storage.TbcSharedpreferences;

/**
 * 应用入口: 保存当前用户、会话等全局信息
 */
public class MainApplication extends Application {

    private static MainApplication instance;

    /**
     * 推送token, 没有推送时为null
     */
    public static String device_token;

    private static UserInfo userInfo;

    private static String sessionId;

    private static Boolean isshowFuLiShe;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Preferences are initialized first because the host read below goes through
        // TbcSharedpreferences.
        TbcSharedpreferences.init(this);
        registerActivityLifecycleCallbacks(new ActivityLifecycleManager());

        // 上次登录的用户
        userInfo = LoginLocalDataSource.getUserInfo();

        // 在AppEnvListActivity中保存的服务器地址
        String host = TbcSharedpreferences.get("app_env_host", "");
        // A missing or blank saved host keeps the default value of AppEnvConstants.host.
        if (StringUtils.isNotBlank(host)) {
            AppEnvConstants.host = host;
        }
    }

    public static MainApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    public static UserInfo getUserInfo() {
        return userInfo;
    }

    public static void setUserInfo(UserInfo info) {
        userInfo = info;
    }

    /**
     * 当前用户的id
     */
    public static String getCurrentUserId() {
        // Returns null when no user is loaded, such as on first install or after ReleaseCenter
        // clears the user, so callers must handle null.
        return userInfo == null ? null : userInfo.getUserId();
    }

    /**
     * 当前用户的公司编码
     */
    public static String getCorpCode() {
        // A null corp code here makes ServiceManager leave the corp_code parameter off services it
        // creates.
        return userInfo == null ? null : userInfo.getCorpCode();
    }

    public static String getSessionId() {
        return sessionId;
    }

    /**
     * Passing null clears the session, and services created afterwards send no eln_session_id.
     */
    public static void setSessionId(String id) {
        sessionId = id;
    }

    public static void setIsshowFuLiShe(Boolean isshow) {
        isshowFuLiShe = isshow;
    }

    /**
     * 服务器返回的H5协议
     */
    public static void setLinkHttps(String linkHttps) {
        // Blank values are ignored, so a missing server value keeps the current protocol prefix.
        if (StringUtils.isNotBlank(linkHttps)) {
            GlobalH5UrlDefine.wxProtocol = linkHttps;
        }
    }
}
