/*
 * Keeps the auto-login flag as a boolean preference and the current user as Gson JSON under one
 * key. Saving a user overwrites the previous one.
 */
package com.galmetra.android.defaults.uc.repository;

import com.google.gson.Gson;
import com.galmetra.android.defaults.app.mapper.UserInfo;
import com.galmetra.android.mc.character.StringUtils;
import com.galmetra.android.mc.storage.TbcSharedpreferences;

/**
 * 登录信息的本地存储
 */
public class LoginLocalDataSource {

    /**
     * 当前用户, LoginActivity 离线登录时也读取这个key
     */
    private static final String CURRENT_USER_KEY = "CURRENTUSER";

    private static final String AUTO_LOGIN_KEY = "AUTO_LOGIN";

    /**
     * 修改自动登录
     */
    public static void updateAutoLoginSp(boolean isAutoLogin) {
        TbcSharedpreferences.save(AUTO_LOGIN_KEY, isAutoLogin);
    }

    public static boolean isAutoLogin() {
        // Defaults to false, so auto login stays off until updateAutoLoginSp(true) has been saved.
        return TbcSharedpreferences.get(AUTO_LOGIN_KEY, false);
    }

    /**
     * 保存用户信息(json)
     */
    public static void saveUserInfo(UserInfo userInfo) {
        TbcSharedpreferences.save(CURRENT_USER_KEY, new Gson().toJson(userInfo));
    }

    /**
     * 上次保存的用户, 没有时返回null
     */
    public static UserInfo getUserInfo() {
        String userInfoJson = TbcSharedpreferences.get(CURRENT_USER_KEY, "");
        // A missing or whitespace-only value returns null, so callers must check for a null user
        // before using it.
        if (StringUtils.isBlank(userInfoJson)) {
            return null;
        }
        // Parses the stored JSON back into a UserInfo on every call, so each caller gets its own
        // object.
        return new Gson().fromJson(userInfoJson, UserInfo.class);
    }
}
