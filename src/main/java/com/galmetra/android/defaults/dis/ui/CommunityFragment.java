/*
 * Shows the colleague circle as a web page in an X5WebView, with two native controls around it: a
 * text view that opens DisColleagueSendActivity to post, and a close button that steps back
 * through the page history. onCreateView inflates the layout and stores the context, which
 * onViewCreated then needs to build the page URL and start the activity. The URL carries the corp
 * code, session id and app version. The fragment itself is exposed to page scripts, and a chrome
 * client drives the progress bar until loading finishes.
 */
package com.galmetra.android.defaults.dis.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.galmetra.android.defaults.MainApplication;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.BaseAppFragment;
import com.galmetra.android.defaults.app.business.constants.AppEnvConstants;
import com.galmetra.android.defaults.app.business.constants.GlobalH5UrlDefine;
import com.galmetra.android.defaults.app.business.x5.X5WebView;
import com.galmetra.android.mc.util.AppInfoUtil;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

/**
 * 同事圈
 */
public class CommunityFragment extends BaseAppFragment {
    private View mfragmentView;
    private X5WebView mWebview;
    private ProgressBar mProgressBar;
    private Context mContext;

    public static CommunityFragment newInstance(){
        return new CommunityFragment();
    }

    public CommunityFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mfragmentView = inflater.inflate(R.layout.community_fragment, container, false);
        initData();
        return mfragmentView;
    }

    private void initData() {
        // Captured here because initSend and initWebView, both called later from onViewCreated,
        // use it.
        mContext = this.getContext();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initCloseBtn();
        initWebView();
        initSend();
    }

    /**
     * 同事圈发表
     */
    private void initSend() {
        TextView editText = (TextView) mfragmentView.findViewById(R.id.dis_workmate_edit);
        editText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, DisColleagueSendActivity.class);
                startActivity(intent);
            }
        });
    }

    private void initWebView() {
        mWebview = (X5WebView) mfragmentView.findViewById(R.id.dis_circle_of_workmate_webView);
        GlobalH5UrlDefine.setWebViewClient(mWebview);
        // Joins protocol, host, a fixed path and query string, then the corp code, session id and
        // app version read at this moment; a later change of session shows only when the view is
        // built again.
        StringBuilder urlBuilder = new StringBuilder();

        urlBuilder.append(GlobalH5UrlDefine.wxProtocol);
        urlBuilder.append(AppEnvConstants.host);
        urlBuilder.append("/im/html/colleague");
        urlBuilder.append("/colleague.index.do?");
        urlBuilder.append("app_id=CloudStudy");
        urlBuilder.append("&mobileType=android");
        urlBuilder.append("&corp_code=" + MainApplication.getCorpCode());
        urlBuilder.append("&eln_session_id=" + MainApplication.getSessionId());
        urlBuilder.append("&cloud_version=" + AppInfoUtil.getVersionName(mContext.getApplicationContext()));

        mWebview.loadUrl(urlBuilder.toString());

        // Methods of this fragment that are open to scripts become callable from the page under
        // the name mobile_android.
        mWebview.addJavascriptInterface(this, "mobile_android");
        mProgressBar = (ProgressBar) mfragmentView.findViewById(R.id.dis_circle_of_workmate_progressbar);
        // The progress bar is looked up before this client is set, since its callback writes to
        // mProgressBar.
        mWebview.setWebChromeClient(new ProgressBarWebChromeClient());
    }

    private void initCloseBtn() {
        TextView closeBtn = (TextView) mfragmentView.findViewById(R.id.close_btn);
        // The close button is optional in the layout; without it no back navigation is wired.
        if(closeBtn != null){
            closeBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Goes back only within the page's own history; on the first page the click
                    // does nothing.
                    if (mWebview.canGoBack()) {
                        mWebview.goBack();
                    }
                }
            });

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // mWebview is set only once onViewCreated has run, so this check covers a fragment
        // destroyed before its view was built.
        if (mWebview != null) {
            mWebview.removeAllViews();
            mWebview.destroy();
        }
    }

    private class ProgressBarWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            mProgressBar.setProgress(newProgress);
            // At 100 the bar is hidden, and nothing here makes it visible again for later page
            // loads.
            if (newProgress == 100) {
                mProgressBar.setVisibility(View.GONE);
            }
            super.onProgressChanged(view, newProgress);
        }
    }
}
