/*
 * Callback for a JavaScript bridge that receives a single string tag on each call.
 */
package com.galmetra.android.defaults.app.business.x5;

/**
 * 网页JS桥接口
 */
public interface WebViewJavaScriptFunction {

    void onJsFunctionCalled(String tag);
}
