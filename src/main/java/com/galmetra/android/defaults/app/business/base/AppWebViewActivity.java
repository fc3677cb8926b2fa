/*
 * Generic web page screen that loads the "url" extra in an X5WebView, below a title bar with a
 * close button. The bar shows the "title" extra when one is given. Otherwise showPageTitle hands
 * the title TextView to the base class, which fills it with the page's own title. Links open
 * inside the same view through GlobalH5UrlDefine.
 */
package com.galmetra.android.defaults.app.business.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.constants.GlobalH5UrlDefine;
import com.galmetra.android.defaults.app.business.x5.X5WebView;
import com.galmetra.android.mc.character.StringUtils;

/**
 * 通用网页界面，extras: url, title（无title时显示网页标题）
 */
public class AppWebViewActivity extends BaseWebViewActivity {

    /**
     * 渠道信息，LinkUtil拼接链接时使用
     */
    public static String channel;
    /**
     * Both channel fields are static, so one value is shared by every instance and every screen.
     */
    public static String channelId;

    protected String url;
    protected String title;
    private TextView mTitleTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 基类onCreate中会调用initTitleLayout和initWebView，所以先读取数据
        initData();
        super.onCreate(savedInstanceState);
    }

    /**
     * Missing extras leave url and title null; a null title makes the page title show instead.
     */
    protected void initData() {
        Intent intent = getIntent();
        url = intent.getStringExtra("url");
        title = intent.getStringExtra("title");
    }

    @Override
    protected View initTitleLayout() {
        View view = LayoutInflater.from(this).inflate(R.layout.els_main, null);
        initFinishBtn((TextView) view.findViewById(R.id.close_btn));
        mTitleTv = (TextView) view.findViewById(R.id.els_main_title_tv);
        // isNotEmpty treats an empty title like a missing one, so the page title is used.
        if (StringUtils.isNotEmpty(title)) {
            mTitleTv.setText(title);
        }
        return view;
    }

    @Override
    protected TextView showPageTitle() {
        // With title "Help" this returns null, so the page title never overwrites "Help"; with no
        // title it returns the TextView to fill.
        return StringUtils.isNotEmpty(title) ? null : mTitleTv;
    }

    @Override
    protected void initWebView(X5WebView webView) {
        GlobalH5UrlDefine.setWebViewClient(webView);
        webView.loadUrl(url);
    }
}
