/*
 * Static lookups of device facts: the model, the OS release, a phone or pad client type,
 * ANDROID_ID, and the status bar height in pixels.
 */
package com.galmetra.android.defaults.app.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.provider.Settings;

/**
 * 设备信息工具类.
 */
public class DeviceInfoUtil {

    /**
     * 设备型号.
     */
    public static String getDeviceInfo() {
        return Build.MODEL;
    }

    /**
     * 系统版本.
     */
    public static String getPhoneOsVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * 终端类型：大屏为ANDROIDPAD，其余为ANDROIDPHONE.
     */
    public static String getClientType(Context context) {
        // The mask keeps only the size bits of screenLayout, which give SMALL, NORMAL, LARGE or
        // XLARGE in rising order, or UNDEFINED as 0.
        int screenSize = context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK;
        // LARGE and XLARGE both give ANDROIDPAD, while SMALL, NORMAL and UNDEFINED give
        // ANDROIDPHONE.
        if (screenSize >= Configuration.SCREENLAYOUT_SIZE_LARGE) {
            return "ANDROIDPAD";
        }
        return "ANDROIDPHONE";
    }

    /**
     * 设备标识（ANDROID_ID）.
     */
    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * 状态栏高度（px），取不到时为0.
     */
    public static int getStatusBarHeight(Context context) {
        // getIdentifier returns 0 when the system has no such dimen, and that case falls through
        // to the 0 result.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            return context.getResources().getDimensionPixelSize(resourceId);
        }
        return 0;
    }
}
