package com.galmetra.android.defaults.uc.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.BaseAppCompatActivity;
import com.galmetra.android.defaults.app.business.constants.AppEnvConstants;
import com.galmetra.android.mc.storage.TbcSharedpreferences;

/**
 * 服务器地址设置，登录页输入 ipconfig 打开。确定后保存地址并返回 RESULT_OK。
 */
public class AppEnvListActivity extends BaseAppCompatActivity {

    private EditText hostEt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.uc_app_env_list_activity);

        hostEt = (EditText) findViewById(R.id.uc_app_env_host);
        // Prefilled with the host currently in use.
        hostEt.setText(AppEnvConstants.host);

        findViewById(R.id.uc_app_env_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only surrounding whitespace is removed before saving.
                String host = hostEt.getText().toString().trim();
                // Saved for the next start (MainApplication reads it back) and used at once, as
                // the services are built from the current host on each call.
                TbcSharedpreferences.save("app_env_host", host);
                AppEnvConstants.host = host;
                // RESULT_OK tells the caller the host was saved. Leaving with Back gives
                // RESULT_CANCELED instead.
                setResult(RESULT_OK);
                finish();
            }
        });
    }
}
