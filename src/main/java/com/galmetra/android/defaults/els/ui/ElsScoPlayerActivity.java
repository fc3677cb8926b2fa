/*
 * Inflates the shared plain-title layout and sets its heading to a fixed string; nothing else is
 * loaded.
 */
package com.galmetra.android.defaults.els.ui;

import android.os.Bundle;
import android.widget.TextView;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.BaseAppCompatActivity;

/**
 * 课件播放，由课程页打开（extras: course_id, sco_id），返回时课程页重新加载。
 */
public class ElsScoPlayerActivity extends BaseAppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before findViewById, or the title lookup returns null.
        setContentView(R.layout.app_plain_title_activity);
        ((TextView) findViewById(R.id.app_plain_title)).setText("课件播放");
    }
}
