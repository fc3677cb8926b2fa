/*
 * Shows the shared plain-title layout with a fixed title and has no other behaviour of its own.
 */
package com.galmetra.android.defaults.dis.ui;

import android.os.Bundle;
import android.widget.TextView;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.BaseAppCompatActivity;

/**
 * 同事圈发表。
 */
public class DisColleagueSendActivity extends BaseAppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must run before findViewById, or the title lookup returns null and the
        // setText call throws.
        setContentView(R.layout.app_plain_title_activity);
        ((TextView) findViewById(R.id.app_plain_title)).setText("发表同事圈");
    }
}
