/*
 * Sets up the status bar's window flags by API level. From Lollipop on it can be a solid colour or
 * transparent with content drawn under it; on KitKat it can only be made translucent; on older
 * versions nothing changes. The fragment helper combines the transparent mode with top padding
 * equal to the status bar height.
 */
package com.galmetra.android.defaults.app.utils;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏工具类.
 */
public class StatusBarUtil {

    /**
     * 状态栏设为不透明的指定颜色.
     */
    public static void setColorNoTranslucent(Activity activity, int color) {
        // setStatusBarColor exists only from API 21, so below Lollipop this method does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            // setStatusBarColor takes effect only when FLAG_TRANSLUCENT_STATUS is cleared and
            // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is set, which is why both flags come first.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(color);
        }
    }

    /**
     * 状态栏透明，内容延伸到状态栏下面.
     */
    public static void setTransparent(Activity activity) {
        Window window = activity.getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // LAYOUT_FULLSCREEN lets the content lay out under the status bar, and LAYOUT_STABLE
            // keeps the insets steady. This call replaces any other system UI flags already on the
            // decor view.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // KitKat has no status bar colour API, so translucency is the only option there.
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * Fragment顶部为图片时使用：状态栏透明，needOffsetView（可为null）下移一个状态栏高度.
     */
    public static void setTransparentForImageViewInFragment(Activity activity, View needOffsetView) {
        setTransparent(activity);
        if (needOffsetView != null) {
            // The top padding is replaced by the status bar height, not added to it, while the
            // other sides keep their padding. The padding is applied even below KitKat, where the
            // bar was not made transparent.
            needOffsetView.setPadding(needOffsetView.getPaddingLeft(),
                    DeviceInfoUtil.getStatusBarHeight(activity),
                    needOffsetView.getPaddingRight(), needOffsetView.getPaddingBottom());
        }
    }
}
