/*
 * Post-login setup that calls two WelcomeModel checks. The second takes the current user id from
 * MainApplication, so this must run after the user is set; otherwise it gets null.
 */
package com.galmetra.android.defaults.app.business.init;

import android.content.Context;

import com.galmetra.android.defaults.MainApplication;
import com.galmetra.android.defaults.uc.model.WelcomeModel;

/**
 * 登录后的初始化
 */
public class InitCenter {

    public static void initAfterLogin(Context context) {
        // 是否显示福利社
        WelcomeModel.canShowImall();
        // 首次登录
        WelcomeModel.getIsFirstLogin(MainApplication.getCurrentUserId());
    }
}
