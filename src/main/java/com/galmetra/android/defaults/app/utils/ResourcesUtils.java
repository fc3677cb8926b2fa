/*
 * Reads string resources through the MainApplication instance and formats them only when arguments
 * are given.
 */
package com.galmetra.android.defaults.app.utils;

import com.galmetra.android.defaults.MainApplication;

/**
 * 资源工具类.
 */
public class ResourcesUtils {

    /**
     * 取字符串资源，有参数时按参数格式化.
     */
    public static String getString(int resId, Object... formatArgs) {
        // A call with no extra arguments passes an empty array, not null, so this check is enough.
        if (formatArgs.length == 0) {
            // 无参数时不格式化，字符串里的%原样保留
            return MainApplication.getInstance().getString(resId);
        }
        return MainApplication.getInstance().getString(resId, formatArgs);
    }
}
