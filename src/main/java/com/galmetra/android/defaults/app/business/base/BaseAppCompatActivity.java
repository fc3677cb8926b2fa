/*
 * Base activity that paints the status bar in the theme color right after the framework onCreate.
 * setStatusBar is the hook subclasses override to change or skip this.
 */
package com.galmetra.android.defaults.app.business.base;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.utils.StatusBarUtil;

/**
 * 所有界面的基类
 */
public class BaseAppCompatActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBar();
    }

    /**
     * 设置状态栏，默认为主题色；子类可重写
     */
    protected void setStatusBar() {
        StatusBarUtil.setColorNoTranslucent(this, getResources().getColor(R.color.themeColor));
    }
}
