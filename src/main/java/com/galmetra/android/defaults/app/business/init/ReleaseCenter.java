/*
 * Clears global state. Exiting the app only drops the session id. Logging out also drops the
 * in-memory user and calls ActivityLifecycleManager.exitApp. Nothing saved in preferences is
 * changed here.
 */
package com.galmetra.android.defaults.app.business.init;

import android.app.Activity;
import android.content.Context;

import com.galmetra.android.defaults.MainApplication;
import com.galmetra.android.defaults.app.utils.ActivityLifecycleManager;

/**
 * 退出应用、退出登录时释放资源
 */
public class ReleaseCenter {

    /**
     * 退出应用: 清除会话
     */
    public static void releaseResourceWhenExitApp(Activity activity) {
        MainApplication.setSessionId(null);
    }

    /**
     * 退出登录: 清除会话和内存中的用户, 关闭打开的页面
     */
    public static void releaseResourceWhenLogoutApp(Context context) {
        // Services created after this call send no eln_session_id.
        MainApplication.setSessionId(null);
        MainApplication.setUserInfo(null);
        ActivityLifecycleManager.exitApp();
    }
}
