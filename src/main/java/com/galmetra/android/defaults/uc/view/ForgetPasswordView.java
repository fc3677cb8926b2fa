package com.galmetra.android.defaults.uc.view;

import com.galmetra.android.defaults.app.business.base.BaseMVPView;

/**
 * The interface Forget password view.
 **/
public interface ForgetPasswordView extends BaseMVPView {
    /**
     * Stop timer.
     *停止计时器
     */
    void stopTimer();

    /**
     * Counterpart of stopTimer; the view starts the countdown here.
     */
    void startTimer();

    /**
     * Skip to step two.
     */
    void skipToStepTwo();

    /**
     * Called once the password reset has succeeded.
     */
    void onResetPwSuccess();
}
