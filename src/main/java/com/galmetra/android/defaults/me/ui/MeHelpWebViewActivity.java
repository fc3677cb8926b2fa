/*
 * Replaces initData so that the inherited url field is taken from the help_url extra.
 */
package com.galmetra.android.defaults.me.ui;

import com.galmetra.android.defaults.app.business.base.AppWebViewActivity;

/**
 * 帮助网页，extra: help_url；标题取网页标题
 */
public class MeHelpWebViewActivity extends AppWebViewActivity {

    @Override
    protected void initData() {
        url = getIntent().getStringExtra("help_url");
    }
}
