/*
 * Runs the startup flow: shows a cached splash image, logs in with credentials from the intent,
 * loads app data, then moves on to the index screen or back to login. The activity is itself the
 * model's callback, so each stage starts from the previous success: loginSuccess calls getAppData,
 * and loadNecessaryDataSuccess opens IndexActivity. Either failure returns to LoginActivity with
 * the error, while a failure of optional data is only logged. Push message extras are held until
 * the index screen opens.
 */
package com.galmetra.android.defaults.uc.ui;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.BaseAppCompatActivity;
import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.app.utils.AppPathUtil;
import com.galmetra.android.defaults.app.utils.LogUtil;
import com.galmetra.android.defaults.index.ui.IndexActivity;
import com.galmetra.android.defaults.uc.model.WelcomeModel;
import com.galmetra.android.defaults.uc.presenter.IWelcomePresenter;

import java.io.File;

/**
 * 欢迎页: 登录并加载必要数据后进入首页
 */
public class WelcomeActivity extends BaseAppCompatActivity implements IWelcomePresenter {

    private WelcomeModel model;

    /**
     * Push message type and value from the launching intent, passed unchanged to IndexActivity;
     * null when the intent has no such extras.
     */
    private String messageType;

    private String messageValue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.uc_welcome_activity);

        // 显示缓存的启动页图片
        ImageView welcomeImg = (ImageView) findViewById(R.id.uc_welcome_imageview);
        File welcomeFile = new File(AppPathUtil.getImageDiskCacheDir(this).getPath(), "welcome.jpg");
        // Only a file already present in the image disk cache is shown; otherwise the layout's own
        // image stays.
        if (welcomeFile.exists()) {
            welcomeImg.setImageBitmap(BitmapFactory.decodeFile(welcomeFile.getPath()));
        }

        Intent intent = getIntent();
        String corpCode = intent.getStringExtra(LoginActivity.CORPCODE);
        String loginName = intent.getStringExtra(LoginActivity.LOGINNAME);
        String passWord = intent.getStringExtra(LoginActivity.PASSWORD);
        messageType = intent.getStringExtra("messageType");
        messageValue = intent.getStringExtra("messageValue");

        model = new WelcomeModel(this);
        // Starts the login; every later step is driven by the callbacks below.
        model.getUserInfo(corpCode, loginName, passWord);
    }

    @Override
    public void loginSuccess() {
        model.getAppData();
    }

    @Override
    public void loginFailure(AppErrorInfo appErrorInfo) {
        backToLogin(appErrorInfo);
    }

    @Override
    public void loadNecessaryDataSuccess() {
        Intent intent = new Intent(this, IndexActivity.class);
        intent.putExtra("messageType", messageType);
        intent.putExtra("messageValue", messageValue);
        startActivity(intent);
        // Finishing here means the back key on the index screen does not return to this page.
        finish();
    }

    @Override
    public void loadNecessaryDataFailed(AppErrorInfo appErrorInfo) {
        backToLogin(appErrorInfo);
    }

    @Override
    public void loadUnnecessaryDataFailed(AppErrorInfo appErrorInfo) {
        // Only logged at debug level; no navigation happens on this path.
        LogUtil.debug("WelcomeActivity", appErrorInfo.getCause());
    }

    /**
     * 回到登录页并显示错误原因
     */
    private void backToLogin(AppErrorInfo appErrorInfo) {
        Intent intent = new Intent(this, LoginActivity.class);
        // Hands the error to the login page under LOGINFAILURE so it can show the cause; putExtra
        // needs AppErrorInfo to be Serializable or Parcelable.
        intent.putExtra(LoginActivity.LOGINFAILURE, appErrorInfo);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // model is created in onCreate, so it is set by the time this runs.
        model.close();
    }
}
