/*
 * Runs a two-step password reset screen. Step one takes a user name and asks the presenter to send
 * a verification code; step two takes that code and a new password and asks the presenter to set
 * the password. The presenter calls back through the ForgetPasswordView methods, so skipToStepTwo,
 * startTimer, onResetPwSuccess and showErrorMessage run when requests return. A Handler counts
 * down a 60-second resend delay, one message per second. mCurrentStep decides whether Back closes
 * the screen or returns to step one.
 */
package com.galmetra.android.defaults.uc.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.BaseMVPActivity;
import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.app.utils.ActivityUtils;
import com.galmetra.android.defaults.uc.presenter.ForgetPasswordPresenter;
import com.galmetra.android.defaults.uc.view.ForgetPasswordView;
import com.galmetra.android.mc.character.StringUtils;
import com.galmetra.android.mc.comp.edit.EditTextWithClear;
import com.galmetra.android.mc.comp.textview.TbcDrawableTextView;

/**
 * 修改密码界面
 */
public class ForgetPasswordActivity extends BaseMVPActivity<ForgetPasswordPresenter> implements ForgetPasswordView {

    /**
     * Holds 1 or 2 and is set only by skipToStep; handleBack reads it to choose between finishing
     * and going back to step one.
     */
    private int mCurrentStep;
    private TbcDrawableTextView mReturnBtn;
    private EditTextWithClear mUserNameEt;
    private Button mNextStepBtn;
    private LinearLayout mStepOneLayout;
    /**
     * User name captured when the code was first requested; the resend and the final reset both
     * send this value, not whatever the field holds later.
     */
    private String mInputUserName;
    private EditTextWithClear mSeccodeEt;
    private EditTextWithClear mNewPasswordEt;
    private Button mCompleteBtn;
    private LinearLayout mStepTwoLayout;
    /**
     * Message codes for mTimerHandler: TIMER_START is one countdown tick, and TIMER_STOP removes
     * any tick still queued.
     */
    public static final int TIMER_START = 200;
    public static final int TIMER_STOP = 400;
    /**
     * Seconds still to show on the resend label; startTimer resets it to 60, and each tick shows
     * the value and then decrements it.
     */
    public int mTimerCurrentTime = 60;
    private TextView mResendTimerTv;
    private ImageView mControlVisibilityBtn;
    private TextView mResentBtn;
    /**
     * Flipped before use by the visibility button, so the first tap makes it false and masks the
     * password.
     */
    private boolean mIsCurrentPasswordVisible = true;
    /**
     * The no-argument constructor binds the Handler to the main thread's looper, so its messages
     * may update views directly. Trace: startTimer shows 60s and leaves 59; ticks then show 59
     * down to 1. The tick that finds 0, about 60 seconds in, calls stopTimer and posts no further
     * tick.
     */
    Handler mTimerHandler = new Handler(){
        public void handleMessage(Message msg) {
            if (msg.what == TIMER_STOP) {
                // Removing the queued tick is what ends the countdown; without it the
                // self-reposting chain would keep running.
                if (hasMessages(TIMER_START)) {
                    removeMessages(TIMER_START);
                }
            } else if (msg.what == TIMER_START) {
                if (mTimerCurrentTime > 0) {
                    mResendTimerTv.setText("重新发送"+mTimerCurrentTime + "s");
                    mTimerCurrentTime--;
                    sendEmptyMessageDelayed(TIMER_START, 1000);
                } else {
                    stopTimer();
                }
            }
            super.handleMessage(msg);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.uc_forget_pw_activity);
        initView();
        // Step one is shown before its listeners are set; step two's listeners are attached only
        // when skipToStepTwo is called back.
        skipToStep(1);
        setStepOneComponents();
    }

    private void setStepOneComponents() {
        mReturnBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handleBack();
            }
        });

        mUserNameEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any character enables the button, so whitespace-only text also enables it and is
                // then rejected on click.
                if (s.toString().length() > 0) {
                    mNextStepBtn.setEnabled(true);
                } else {
                    mNextStepBtn.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // 初始化界面
        mNextStepBtn.setEnabled(mUserNameEt.getText().length() > 0);

        mNextStepBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (StringUtils.isBlank(mUserNameEt.getText().toString())) {
                    ActivityUtils.showMiddleShortToast(ForgetPasswordActivity.this, R.string.uc_forget_pw_phone_num_empty_tip);
                } else {
                    mInputUserName = mUserNameEt.getText().toString();
                    mPresenter.sendGettingCodeMessage(mInputUserName, false);
                }
            }
        });
    }

    /**
     * 当页面返回的时候，刷新数据
     */
    private void resetData() {
        // The user name field itself keeps its text, so going back leaves it ready for a new
        // request.
        mInputUserName = "";
        mSeccodeEt.setText("");
        mNewPasswordEt.setText("");
    }

    private void handleBack() {
        if (mCurrentStep == 1) {
            finish();
        } else if (mCurrentStep == 2) {
            resetData();
            // Stopping the countdown also brings the resend button back for the next time step two
            // is shown.
            stopTimer();
            skipToStep(1);
        }
    }

    /**
     * step 1 显示输入用户名步骤的布局
     * step 2 显示重置密码步骤的布局
     * @param step
     */
    private void skipToStep(int step) {
        if (step == 1) {
            mStepOneLayout.setVisibility(View.VISIBLE);
            mStepTwoLayout.setVisibility(View.GONE);
        } else if (step == 2) {
            mStepTwoLayout.setVisibility(View.VISIBLE);
            mStepOneLayout.setVisibility(View.GONE);
        }
        mCurrentStep = step;
    }

    private void initView() {
        mReturnBtn = (TbcDrawableTextView) findViewById(R.id.return_btn);
        mUserNameEt = (EditTextWithClear) findViewById(R.id.uc_forget_pw_phone_num_et);
        mNextStepBtn = (Button) findViewById(R.id.uc_forget_pw_next_step_btn);
        mStepOneLayout = (LinearLayout) findViewById(R.id.uc_forget_pw_step_one_layout);
        mSeccodeEt = (EditTextWithClear) findViewById(R.id.uc_forget_pw_seccode_et);
        mResendTimerTv = (TextView) findViewById(R.id.uc_forget_pw_resend_timer);
        mNewPasswordEt = (EditTextWithClear) findViewById(R.id.uc_forget_pw_new_pw_et);
        mControlVisibilityBtn = (ImageView) findViewById(R.id.uc_forget_pw_control_visibility_btn);
        mCompleteBtn = (Button) findViewById(R.id.uc_forget_pw_finish_btn);
        mStepTwoLayout = (LinearLayout) findViewById(R.id.uc_forget_pw_step_two_layout);
        mResentBtn = (TextView) findViewById(R.id.uc_forget_pw_resent_tv);
    }

    @Override
    protected ForgetPasswordPresenter initPresenter() {
        return new ForgetPasswordPresenter(this);
    }

    @Override
    public void skipToStepTwo() {
        skipToStep(2);
        setStepTwoComponents();
    }

    /**
     * TIMER_STOP clears any tick still queued before the screen finishes.
     */
    @Override
    public void onResetPwSuccess() {
        mTimerHandler.sendEmptyMessage(TIMER_STOP);
        ActivityUtils.showShortToast(ForgetPasswordActivity.this, R.string.uc_forget_pw_reset_success);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the Back press so handleBack can return from step two instead of closing the
        // screen.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            handleBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void setStepTwoComponents() {
        mSeccodeEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each of the two watchers also checks the other field, so the complete button is
                // enabled only while both the code and the new password are non-empty.
                if (s.toString().length() > 0 && mNewPasswordEt.getText().toString().length() > 0) {
                    mCompleteBtn.setEnabled(true);
                } else {
                    mCompleteBtn.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        mNewPasswordEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s == null || s.length() == 0
                        || mSeccodeEt.getText().toString().length() == 0) {
                    mCompleteBtn.setEnabled(false);
                } else {
                    mCompleteBtn.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // 重发按钮点击
        mResentBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Resends to the stored user name with the resend flag set; the presenter shows
                // progress first.
                mPresenter.sendGettingCodeMessage(mInputUserName, true);
            }
        });

        mCompleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An enabled button only means both fields are non-empty. This check also rejects
                // blank input and passwords shorter than 6 characters before any request is sent.
                if (isSeccodeAndNewpwLegal(mSeccodeEt.getText().toString(), mNewPasswordEt.getText().toString())) {
                    // The countdown stops before the request goes out, so after a failed reset the
                    // resend button is visible rather than the timer.
                    stopTimer();
                    mPresenter.setNewPassword(mInputUserName, mSeccodeEt.getText().toString(), mNewPasswordEt.getText().toString());
                }
            }
        });

        mControlVisibilityBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mIsCurrentPasswordVisible = !mIsCurrentPasswordVisible;
                if (mIsCurrentPasswordVisible){
                    mNewPasswordEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    mControlVisibilityBtn.setImageResource(R.drawable.forget_pw_visible_icon);
                } else {
                    mNewPasswordEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    mControlVisibilityBtn.setImageResource(R.drawable.forget_pw_invisible_icon);
                }
            }
        });
    }

    /**
     * Checks in order and toasts only the first problem found. Example: code "1234" with password
     * "abc" passes the two blank checks and fails on length, since 3 < 6.
     */
    private boolean isSeccodeAndNewpwLegal(String seccode, String newPassword) {
        boolean result = true;
        if (StringUtils.isBlank(seccode)) {
            ActivityUtils.showMiddleShortToast(this, R.string.uc_forget_pw_seccode_empty_tip);
            result = false;
        } else if (StringUtils.isBlank(newPassword)) {
            ActivityUtils.showMiddleShortToast(this, R.string.uc_forget_pw_new_pw_empty_tip);
            result = false;
        } else if (newPassword.length() < 6) {
            ActivityUtils.showMiddleShortToast(this, R.string.uc_register_pw_length_short);
            result = false;
        }
        return result;
    }

    @Override
    public void startTimer() {
        // Counting from 60 again makes a resend restart the countdown rather than continue it.
        mTimerCurrentTime = 60;
        // Schedules only the first tick; the handler reposts each one after it.
        mTimerHandler.sendEmptyMessageDelayed(TIMER_START, 1000);
        mResentBtn.setVisibility(View.GONE);
        mResendTimerTv.setVisibility(View.VISIBLE);
        // The first value is shown here rather than by the handler, and the decrement below means
        // the first tick shows 59.
        mResendTimerTv.setText("重新发送"+mTimerCurrentTime + "s");
        mTimerCurrentTime--;
    }

    @Override
    public void stopTimer() {
        // The stop is sent as a message, so queued ticks are removed when the handler processes
        // it, while the label and button swap happens at once.
        mTimerHandler.sendEmptyMessage(TIMER_STOP);
        mResendTimerTv.setVisibility(View.GONE);
        mResentBtn.setVisibility(View.VISIBLE);
    }

    @Override
    public void showErrorMessage(AppErrorInfo appErrorInfo) {
        // Only the error's cause is shown, as a short toast; the current step and the entered text
        // stay as they were.
        ActivityUtils.showShortToast(this, appErrorInfo.getCause());
    }

    @Override
    protected void onDestroy() {
        // Removing every callback and message keeps countdown ticks from reaching views after the
        // activity is destroyed.
        mTimerHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
