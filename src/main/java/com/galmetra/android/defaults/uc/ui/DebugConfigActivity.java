/*
 * Shows a plain screen whose title reads 调试配置; it has no other views or behavior.
 */
package com.galmetra.android.defaults.uc.ui;

import android.os.Bundle;
import android.widget.TextView;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.BaseAppCompatActivity;

/**
 * 调试配置，登录页输入 cloudDebug 打开。
 */
public class DebugConfigActivity extends BaseAppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses a generic titled layout; the title view is looked up only after this inflation,
        // or findViewById would find nothing.
        setContentView(R.layout.app_plain_title_activity);
        ((TextView) findViewById(R.id.app_plain_title)).setText("调试配置");
    }
}
