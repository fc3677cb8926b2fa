/*
 * Shows the shared plain-title layout with the fixed title "课程下载" and has no other behaviour of
 * its own.
 */
package com.galmetra.android.defaults.dm.ui;

import android.os.Bundle;
import android.widget.TextView;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.BaseAppCompatActivity;

/**
 * 课程下载（extra: courseId）。
 */
public class CourseDownloadDetailActivity extends BaseAppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must run before findViewById, or the title lookup returns null and the
        // setText call throws.
        setContentView(R.layout.app_plain_title_activity);
        ((TextView) findViewById(R.id.app_plain_title)).setText("课程下载");
    }
}
