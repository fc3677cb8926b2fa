package com.galmetra.android.defaults.me.ui;

import com.galmetra.android.defaults.app.business.base.AppWebViewActivity;

/**
 * "我的"中的功能网页（如客服），extras: url, title
 */
public class MeFunctionWebViewActivity extends AppWebViewActivity {
}
