/*
 * Web view subclass that turns on JavaScript in both constructors: the plain one used from code
 * and the AttributeSet one used when inflating from XML.
 */
package com.galmetra.android.defaults.app.business.x5;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebView;

/**
 * 腾讯X5网页控件，开启JavaScript
 */
public class X5WebView extends WebView {

    public X5WebView(Context context) {
        super(context);
        initSettings();
    }

    public X5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initSettings();
    }

    private void initSettings() {
        getSettings().setJavaScriptEnabled(true);
    }
}
