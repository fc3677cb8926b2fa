/*
 * Static helpers that show short toasts, either at the default position or centred, from a string
 * or a resource id. They also hand a URL to whichever app handles ACTION_VIEW.
 */
package com.galmetra.android.defaults.app.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.widget.Toast;

/**
 * Activity相关工具类.
 */
public class ActivityUtils {

    public static void showShortToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void showShortToast(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    /**
     * 屏幕中间显示的短提示.
     */
    public static void showMiddleShortToast(Context context, String message) {
        Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        // Gravity.CENTER with zero x and y offsets puts the toast in the middle of the screen
        // instead of the default bottom position.
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public static void showMiddleShortToast(Context context, int resId) {
        Toast toast = Toast.makeText(context, resId, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * 交给浏览器下载文件.
     *
     * @param activity activity
     * @param url      下载地址
     */
    public static void downloadFile(Activity activity, String url) {
        // Uri.parse does not validate the address. If no installed app can handle the intent,
        // startActivity throws ActivityNotFoundException.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        activity.startActivity(intent);
    }
}
