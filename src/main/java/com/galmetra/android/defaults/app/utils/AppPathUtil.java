/*
 * Returns the image disk cache directory, cache/image under the app's cache dir, and creates it on
 * first use.
 */
package com.galmetra.android.defaults.app.utils;

import android.content.Context;

import java.io.File;

/**
 * 应用目录工具类.
 */
public class AppPathUtil {

    /**
     * 图片磁盘缓存目录（cache/image），不存在时创建.
     */
    public static File getImageDiskCacheDir(Context context) {
        File dir = new File(context.getCacheDir(), "image");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }
}
