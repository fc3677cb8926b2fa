/*
 * Shows an ELS web page in an X5 web view and starts the ELS sync service when created; the title
 * and URL come from the launching intent. The page's script calls playSco or courseDownload on the
 * mobile_android bridge, and each call becomes a Message on handler. The handler's handleMessage
 * then opens the SCO player or the course download detail screen. When the player returns under
 * REQUESTCODE, the page is reloaded, and the close button is hidden while the loaded URL is an
 * online document page.
 */
package com.galmetra.android.defaults.els.ui;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.Pair;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.TextView;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.BaseWebViewActivity;
import com.galmetra.android.defaults.app.business.x5.WebViewJavaScriptFunction;
import com.galmetra.android.defaults.app.business.x5.X5WebView;
import com.galmetra.android.defaults.dm.ui.CourseDownloadDetailActivity;
import com.galmetra.android.defaults.els.service.ElsSyncServiceUtil;
import com.galmetra.android.mc.character.StringUtils;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class ElsMainActivity extends BaseWebViewActivity {
    private String title;
    private String url;
    private X5WebView mX5WebView;
    private TextView returnBtn;
    private TextView mTitleTv;
    
    /**
     * 判断播放时返回
     */
    private static final int REQUESTCODE = 102;

    /**
     * Bound to the looper of the thread that runs onCreate, which is the main thread, so bridge
     * calls are turned into activity starts there; it is created in initHandler before the bridge
     * can send to it.
     */
    private Handler handler;

    /**
     * DOWNLOAD messages carry the course id as a String in obj; PLAY messages carry a Pair of
     * course id and SCO id.
     */
    private static final int DOWNLOAD_MESSAGEWHAT = 100;
    private static final int PLAY_MESSAGEWHAT = 101;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        ElsSyncServiceUtil.startService(this, new Intent());
        // initTitleLayout reads title, initWebView reads url, and the bridge sends to handler, so
        // the intent data and the handler are set up before super.onCreate.
        initData();
        initHandler();
        super.onCreate(savedInstanceState);
    }

    private void initData() {
        Intent intent = getIntent();
        title = intent.getStringExtra("title");
        url = intent.getStringExtra("url");
    }

    @Override
    protected View initTitleLayout() {
        View view = LayoutInflater.from(this).inflate(R.layout.els_main, null);
        returnBtn = (TextView) view.findViewById(R.id.close_btn);
        initFinishBtn(returnBtn);
        mTitleTv = (TextView) view.findViewById(R.id.els_main_title_tv);
        // With no title extra, the layout's own text for this view is left unchanged.
        if (mTitleTv != null && StringUtils.isNotEmpty(title)) {
            mTitleTv.setText(title);
        }
        return view;
    }

    @Override
    protected TextView showPageTitle() {
        return StringUtils.isNotEmpty(title) ? null : mTitleTv;
    }

    @Override
    protected void initWebView(@NonNull X5WebView webView) {
        System.out.println("els--url------->" + url);
        webView.loadUrl(url);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        webView.getView().setOverScrollMode(View.OVER_SCROLL_ALWAYS);
        this.mX5WebView = webView;
        mX5WebView.setWebViewClient(new WebViewClient() {
	        @Override
	        public void onPageFinished(WebView view, String url) {
	            super.onPageFinished(view, url);
	            Log.i("els_url", url);
	    		// Checked on every finished load, so the button comes back as soon as navigation
	    		// leaves a URL containing the online document path.
	    		if (url.contains("COURSE_COURSE_STUDY/ONLINEDOC")) {
	    			returnBtn.setVisibility(View.GONE);
	    		} else {
	    			returnBtn.setVisibility(View.VISIBLE);
	    		}
	    	}
        });
        // Page script reaches these methods as mobile_android; only methods marked
        // @JavascriptInterface are callable, so onJsFunctionCalled is not exposed and does nothing
        // here.
        webView.addJavascriptInterface(new WebViewJavaScriptFunction() {
            @Override
            public void onJsFunctionCalled(String tag) {
            }

            /**
             * 播放课件
             *
             * @param courseId
             * @param scoId
             */
            @JavascriptInterface
            public void playSco(String courseId, String scoId) {
                // Bridge calls can arrive off the main thread, so the ids are packed into a Pair
                // and posted to handler rather than starting the player here.
                Pair<String, String> pair = new Pair<String, String>(courseId, scoId);
                Message.obtain(handler, PLAY_MESSAGEWHAT, pair).sendToTarget();
            }

            /**
             * 下载
             *
             * @param courseId
             */
            @JavascriptInterface
            public void courseDownload(String courseId) {
                // Same hand-off as playSco; the course id String becomes the message's obj.
                Message.obtain(handler, DOWNLOAD_MESSAGEWHAT, courseId).sendToTarget();
            }
        }, "mobile_android");
    }

    private void initHandler() {
        handler = new Handler(Looper.myLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case DOWNLOAD_MESSAGEWHAT:
                        Intent intent = new Intent();
                        intent.setClass(ElsMainActivity.this, CourseDownloadDetailActivity.class);
                        intent.putExtra("courseId", (String) msg.obj);
                        startActivity(intent);
                        break;
                    case PLAY_MESSAGEWHAT:
                        Intent playIntent = new Intent();
                        // Unchecked cast; the only sender of PLAY_MESSAGEWHAT is playSco, which
                        // always posts a Pair<String, String>.
                        Pair<String, String> pair = (Pair<String, String>) msg.obj;
                        playIntent.setClass(ElsMainActivity.this, ElsScoPlayerActivity.class);
                        playIntent.putExtra("course_id", pair.first);
                        playIntent.putExtra("sco_id", pair.second);
                        // Started for a result so that onActivityResult can reload the page once
                        // the player closes.
                        startActivityForResult(playIntent, REQUESTCODE);
                        break;
                    default:
                        break;
                }
                // Passed on to the base Handler after either branch, as well as for unknown what
                // codes.
                super.handleMessage(msg);
            }
        };
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Any exception from the base configuration handling is printed and swallowed, so a
        // configuration change does not end the activity.
        try {
            super.onConfigurationChanged(newConfig);
            System.out.println("------------onconfig");
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The reload runs for any result code, including a cancelled player; posting queues it on
        // the web view's UI queue after this callback returns.
        if (requestCode == REQUESTCODE) {
            mX5WebView.post(new Runnable() {

                @Override
                public void run() {
                    mX5WebView.reload();
                }
            });
        }
    }
}
