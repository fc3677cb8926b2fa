/*
 * Runs the password-reset requests between a view and a model. The request methods show the view's
 * progress indicator and pass the work to the model. The model answers through the success and
 * failure methods below, which hide progress and then move the view on or show the error.
 */
package com.galmetra.android.defaults.uc.presenter;

import com.galmetra.android.defaults.app.business.base.BaseMVPPresenter;
import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.uc.model.ForgetPasswordModel;
import com.galmetra.android.defaults.uc.view.ForgetPasswordView;

public class ForgetPasswordPresenter extends BaseMVPPresenter<ForgetPasswordView, ForgetPasswordModel> {
    @Override
    protected ForgetPasswordModel initModel() {
        // The model gets this presenter so it can call the success and failure methods below.
        return new ForgetPasswordModel(this);
    }

    public ForgetPasswordPresenter(ForgetPasswordView view) {
        attachView(view);
    }

    /**
     * The flag goes to the model unchanged. Of the two success callbacks, only
     * sendGettingCodeMessageSuccess moves the view to step two; the resend one only restarts the
     * timer.
     */
    public void sendGettingCodeMessage(String username, boolean isResent) {
        mView.showProgress();
        mModel.sendGettingCodeMessage(username, isResent);
    }

    public void sendGettingCodeMessageSuccess() {
        mView.hideProgress();
        mView.skipToStepTwo();
        mView.startTimer();
    }

    public void sendGettingCodeMessageFailed(AppErrorInfo appErrorInfo) {
        mView.hideProgress();
        mView.showErrorMessage(appErrorInfo);
    }

    public void resentGettingCodeMessageSuccess() {
        mView.hideProgress();
        mView.startTimer();
    }

    public void setNewPassword(String phoneNum, String seccode, String newPassword) {
        mView.showProgress();
        mModel.setNewPassword(phoneNum, seccode, newPassword);
    }

    public void setNewPasswordSuccess() {
        mView.hideProgress();
        mView.onResetPwSuccess();
    }

    public void setNewPasswordFailed(AppErrorInfo appErrorInfo) {
        mView.hideProgress();
        mView.showErrorMessage(appErrorInfo);
    }
}
