/*
 * Holds the URL scheme prefix that ServiceManager puts in front of the host, and a helper that
 * keeps link navigation inside a given web view.
 */
package com.galmetra.android.defaults.app.business.constants;

import com.galmetra.android.defaults.app.business.x5.X5WebView;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * H5页面相关定义
 */
public class GlobalH5UrlDefine {

    /**
     * H5协议，服务器返回时由MainApplication.setLinkHttps修改
     */
    public static String wxProtocol = "http://";

    /**
     * 网页中的链接在当前控件中打开
     */
    public static void setWebViewClient(X5WebView webView) {
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true after loading the URL tells the view the app handled the link, so
                // it opens in this view and not elsewhere.
                view.loadUrl(url);
                return true;
            }
        });
    }
}
