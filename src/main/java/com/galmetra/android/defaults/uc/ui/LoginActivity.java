/*
 * Collects a user name and password and starts login. With a network connection it hands the
 * credentials and any navigation extras to WelcomeActivity. Without one it compares them with the
 * last stored user and offers an offline entry into DmMainActivity. Typing certain keywords into
 * the user name field opens settings screens, and an OK result from them fills the fields from the
 * application's saved user. Back shows an exit dialog instead of closing the screen.
 */
package com.galmetra.android.defaults.uc.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.galmetra.android.defaults.MainApplication;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.BaseAppCompatActivity;
import com.galmetra.android.defaults.app.business.comp.TbcDialog;
import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.app.mapper.UserInfo;
import com.galmetra.android.defaults.app.utils.ActivityUtils;
import com.galmetra.android.defaults.app.utils.StatusBarUtil;
import com.galmetra.android.defaults.dm.ui.DmMainActivity;
import com.galmetra.android.defaults.uc.util.AppExitDialogUtil;
import com.galmetra.android.mc.character.DesEncrypt;
import com.galmetra.android.mc.character.StringUtils;
import com.galmetra.android.mc.net.NetUtils;
import com.galmetra.android.mc.storage.TbcSharedpreferences;

public class LoginActivity extends BaseAppCompatActivity {

    /**
     * Extra keys: the first three carry the credentials to WelcomeActivity, and LOGINFAILURE is
     * read from the incoming intent as an AppErrorInfo.
     */
    public static final String CORPCODE = "corpCode";

    public static final String LOGINNAME = "loginName";

    public static final String PASSWORD = "passWord";

    public static final String LOGINFAILURE = "loginFailure";

    private EditText corpCodeEt;

    private EditText userNameEt;

    private EditText passwordEt;

    private Button loginBtn;

    private TextView mForgetPwBtn;

    /**
     * Values of the incoming messageType and messageValue extras, passed on unchanged to
     * WelcomeActivity.
     */
    private String navigateType;

    private String navigateValue;

    private Context mContext;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.uc_login_activity);

        initData();
        initView();
    }

    private void initData() {
        this.mContext = this;

        Intent intent = this.getIntent();
        // A caller can open this screen with a failure attached; its cause is toasted once on
        // creation.
        AppErrorInfo error = intent.getParcelableExtra(LoginActivity.LOGINFAILURE);
        if (null != error) {
            ActivityUtils.showShortToast(this, error.getCause());
        }
        navigateType = intent.getStringExtra("messageType");
        navigateValue = intent.getStringExtra("messageValue");
    }

    private void initView() {
        corpCodeEt = (EditText) findViewById(R.id.uc_login_corpcode_edittext);
        userNameEt = (EditText) findViewById(R.id.uc_login_username_edittext);
        passwordEt = (EditText) findViewById(R.id.uc_login_password_edittext);
        passwordEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // Every editor action is consumed by returning true, but only the Done action logs
                // in.
                if (EditorInfo.IME_ACTION_DONE == actionId) {
                    handleLogin();
                }

                return true;
            }

        });

        switchEnv();

        loginBtn = (Button) findViewById(R.id.login_login_btn);
        loginBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                handleLogin();
            }

        });

        // 忘记密码
        mForgetPwBtn = (TextView) findViewById(R.id.uc_login_forget_pw_btn);
        mForgetPwBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LoginActivity.this, ForgetPasswordActivity.class);
                startActivity(intent);

            }
        });
    }

    /**
     * Called only after a settings screen returns OK. Fills all three fields from
     * MainApplication's user and, when a password is stored, decrypts it with DesEncrypt and a
     * fixed key.
     */
    private void showLastLoginInfo() {
        UserInfo userInfo = MainApplication.getUserInfo();
        if (null != userInfo) {
            corpCodeEt.setText(userInfo.getCorpCode());
            userNameEt.setText(userInfo.getLoginName());
            if(StringUtils.isNotEmpty(userInfo.getPassword())){

                String password = DesEncrypt.decrypt(userInfo.getPassword(), "tbc");
                passwordEt.setText(password);
            }
        }
    }

    private void switchEnv() {
        userNameEt.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

                // Compares the whole field text, so the screen opens as soon as the last character
                // is typed. Both keywords use request code 1234, which onActivityResult checks.
                if ("ipconfig".equals(s.toString())) {
                    Intent intent = new Intent(mContext, AppEnvListActivity.class);
                    startActivityForResult(intent, 1234);
                }

                if ("cloudDebug".equals(s.toString())) {
                    Intent intent = new Intent(mContext, DebugConfigActivity.class);
                    startActivityForResult(intent, 1234);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    private void handleLogin() {

        // Only the user name and password fields are checked; the corp code field is not read in
        // this method.
        if (isInfoNotEmpty(userNameEt, passwordEt)) {

            // The corp code sent and compared is always this fixed value, whatever corpCodeEt
            // holds.
            String corpCode = "cool";
            String userName = userNameEt.getText().toString();
            String passWord = passwordEt.getText().toString();

            // Online login is not done here: WelcomeActivity receives the credentials and this
            // screen finishes.
            if (NetUtils.isNetworkConnected(MainApplication.getInstance())) {
                Intent intent = new Intent();
                intent.putExtra(CORPCODE, corpCode);
                intent.putExtra(LOGINNAME, userName);
                intent.putExtra(PASSWORD, passWord);
                intent.putExtra("messageType", navigateType);
                intent.putExtra("messageValue", navigateValue);
                intent.setClass(this, WelcomeActivity.class);
                startActivity(intent);

                this.finish();
            } else {
                // Offline path: the last user is stored as JSON under CURRENTUSER, and a blank
                // value gets a toast instead of a login.
                String userInfoJson = TbcSharedpreferences.get("CURRENTUSER","");
                if(StringUtils.isBlank(userInfoJson)){
                    ActivityUtils.showShortToast(LoginActivity.this, R.string.login_first_and_have_no_network);
                }else{
                    UserInfo lastUserInfo = new Gson().fromJson(userInfoJson,UserInfo.class);
                    String lastCorpCode = lastUserInfo.getCorpCode();
                    String lastLoginName = lastUserInfo.getLoginName();
                    // The stored password is decrypted with the same fixed key as in
                    // showLastLoginInfo before the plain-text comparison.
                    String lastPassword = DesEncrypt.decrypt(lastUserInfo.getPassword(), "tbc");
                    // Corp code and login name are checked before the password, so each kind of
                    // mismatch gets its own message.
                    if(!corpCode.equals(lastCorpCode) || !userName.equals(lastLoginName)){
                        ActivityUtils.showShortToast(LoginActivity.this, R.string.login_no_network_and_userinfo_change);
                    }else{
                        if(!passWord.equals(lastPassword)){
                            ActivityUtils.showShortToast(LoginActivity.this, R.string.login_pwd_not_same_as_last);
                        }else{//无网络，用户三项登录信息均与上次相同，输入离线登录
                            TbcDialog dialog = new TbcDialog.Builder().context(LoginActivity.this)
                                    .setContent(R.string.login_offline_dialog_content)
                                    .setBtnList(new int[]{R.string.app_cancel, R.string.dm_action_continue})
                                    .setBtnSelectListener(new TbcDialog.BtnSelectListener() {
                                        @Override
                                        public void itemSelected(String clickedBtnText, int position, Dialog dialog) {
                                            // Position 1 is the second button, continue; cancel
                                            // falls through, and the dialog is dismissed in both
                                            // cases.
                                            if (position == 1) {
                                                Intent intent = new Intent();
                                                intent.putExtra("login_method", "login_method_offline");
                                                intent.setClass(LoginActivity.this, DmMainActivity.class);
                                                startActivity(intent);
                                                finish();
                                            }
                                            dialog.dismiss();
                                        }
                                    })
                                    .setShadow(true)
                                    .build();
                            dialog.show();
                        }
                    }
                }
            }
        }
    }

    /**
     * 判断该界面传递到下一界面的信息是否为空
     *
     * @param editTexts
     * @return
     */
    public boolean isInfoNotEmpty(EditText... editTexts) {
        // Stops at the first blank field and toasts that field's content description. Example: a
        // filled user name with a blank password toasts the password field's description and
        // returns false. With no arguments the result is true.
        boolean isNotEmpty = true;
        for (EditText editText : editTexts) {
            if (StringUtils.isBlank(editText.getText().toString())) {
                isNotEmpty = false;
                ActivityUtils.showShortToast(mContext, editText.getContentDescription().toString());
                break;
            }
        }

        return isNotEmpty;
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setTransparent(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1234 is the one used by both settings screens opened from switchEnv.
        if (Activity.RESULT_OK == resultCode && 1234 == requestCode) {

            showLastLoginInfo();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean returnValue = false;
        // Back is consumed and only shows the exit dialog; every other key goes to the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            AppExitDialogUtil.showExitDialog(this);
            returnValue = true;
        } else {
            returnValue = super.onKeyDown(keyCode, event);
        }

        return returnValue;
    }

}
