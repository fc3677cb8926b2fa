/*
 * Launch screen that picks where the app starts. If the intent carries the exit flag it just
 * closes. Otherwise it reads the saved user from LoginLocalDataSource. It opens WelcomeActivity
 * with the stored credentials when auto-login is on and a user exists, and LoginActivity in every
 * other case. Both paths call finish(), so this screen never stays on the back stack.
 */
package com.galmetra.android.defaults;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.galmetra.android.defaults.app.mapper.UserInfo;
import com.galmetra.android.defaults.uc.repository.LoginLocalDataSource;
import com.galmetra.android.defaults.uc.ui.LoginActivity;
import com.galmetra.android.defaults.uc.ui.WelcomeActivity;
import com.galmetra.android.mc.character.DesEncrypt;

/**
 * 启动页: 自动登录时进入欢迎页, 否则进入登录页; 带exit时直接退出
 */
public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // AppCommonUtil.exitApp 退出应用
        if (getIntent().getBooleanExtra("exit", false)) {
            // The return skips the routing below, so an exit request starts no new screen.
            finish();
            return;
        }

        UserInfo userInfo = LoginLocalDataSource.getUserInfo();
        Intent intent = new Intent();
        // Both checks are needed: with auto-login on but no saved user, the getters below would be
        // called on null.
        if (LoginLocalDataSource.isAutoLogin() && userInfo != null) {
            intent.setClass(this, WelcomeActivity.class);
            intent.putExtra(LoginActivity.CORPCODE, userInfo.getCorpCode());
            intent.putExtra(LoginActivity.LOGINNAME, userInfo.getLoginName());
            // The saved password is kept encrypted, so it is decrypted with DesEncrypt before
            // being handed to the welcome screen.
            intent.putExtra(LoginActivity.PASSWORD, DesEncrypt.decrypt(userInfo.getPassword(), "tbc"));
        } else {
            intent.setClass(this, LoginActivity.class);
        }
        startActivity(intent);
        finish();
    }
}
