/*
 * Base activity that builds its layout in code: a vertical LinearLayout with an optional title bar
 * from initTitleLayout on top and an X5WebView below it. onCreate calls the hooks in a fixed
 * order: initTitleLayout, then showPageTitle, then initWebView. Subclasses must therefore have
 * their data ready before calling super.onCreate. The web view is destroyed in onDestroy.
 */
package com.galmetra.android.defaults.app.business.base;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galmetra.android.defaults.app.business.x5.X5WebView;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

/**
 * 网页界面基类：上方为子类提供的标题栏，下方为X5WebView
 */
public abstract class BaseWebViewActivity extends BaseAppCompatActivity {

    private X5WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LinearLayout rootLayout = new LinearLayout(this);
        rootLayout.setOrientation(LinearLayout.VERTICAL);

        // 标题栏，可为空
        View titleView = initTitleLayout();
        if (titleView != null) {
            rootLayout.addView(titleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        // 网页占满剩余空间
        mWebView = new X5WebView(this);
        // Height 0 with weight 1 makes the web view take all the height left below the title bar.
        rootLayout.addView(mWebView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(rootLayout);

        // 需要显示网页标题时，把标题写入子类给出的TextView
        final TextView pageTitleTv = showPageTitle();
        if (pageTitleTv != null) {
            // The chrome client is set before initWebView, so the first page loaded there already
            // reports its title.
            mWebView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onReceivedTitle(WebView view, String title) {
                    super.onReceivedTitle(view, title);
                    // Each title the page reports replaces the text, so navigating inside the view
                    // keeps the bar current.
                    pageTitleTv.setText(title);
                }
            });
        }

        // Runs last, after the view is in the layout and any title client is set, so subclasses
        // can load a URL at once.
        initWebView(mWebView);
    }

    /**
     * 初始化标题栏
     *
     * @return 标题栏，可为null
     */
    protected abstract View initTitleLayout();

    /**
     * 初始化网页，加载地址等
     */
    protected abstract void initWebView(X5WebView webView);

    /**
     * @return 显示网页标题的TextView，为null时不显示网页标题
     */
    protected TextView showPageTitle() {
        return null;
    }

    /**
     * 点击关闭界面
     */
    protected void initFinishBtn(TextView finishBtn) {
        finishBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // mWebView is assigned in onCreate, so this relies on onCreate having completed.
        mWebView.destroy();
        super.onDestroy();
    }
}
