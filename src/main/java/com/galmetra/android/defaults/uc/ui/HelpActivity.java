/*
 * Static help screen inflated from its layout, with a back button.
 */
package com.galmetra.android.defaults.uc.ui;

import android.os.Bundle;
import android.view.View;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.BaseAppCompatActivity;

/**
 * 内置帮助，没有配置帮助地址时由设置页打开。
 */
public class HelpActivity extends BaseAppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.uc_help_activity);

        // The only handler on the screen; it finishes the activity and returns to whatever started
        // it.
        findViewById(R.id.return_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
