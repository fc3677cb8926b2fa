/*
 * Thin wrappers over android.util.Log. debug takes the caller's tag, while error always logs under
 * the fixed TAG with the throwable's stack trace.
 */
package com.galmetra.android.defaults.app.utils;

import android.util.Log;

/**
 * 日志工具类.
 */
public class LogUtil {

    private static final String TAG = "galmetra";

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void error(String msg, Throwable e) {
        Log.e(TAG, msg, e);
    }
}
