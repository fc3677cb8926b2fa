/*
 * Drives a two-step password recovery against UcService. It first verifies the login name so a
 * code can be sent, then resets the password with that code. Each request runs through
 * RxJavaUtil.applySchedulers, and its String result is compared with a fixed success token. Any
 * other value becomes an AppErrorInfo whose cause comes from ForgetPsdUtil.getStatus, and the
 * failure is passed to the presenter.
 */
package com.galmetra.android.defaults.uc.model;

import com.galmetra.android.defaults.app.business.base.BaseMVPModel;
import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.app.core.engine.engine.ServiceManager;
import com.galmetra.android.defaults.app.core.engine.util.ThrowableUtil;
import com.galmetra.android.defaults.app.utils.RxJavaUtil;
import com.galmetra.android.defaults.uc.api.UcService;
import com.galmetra.android.defaults.uc.presenter.ForgetPasswordPresenter;
import com.galmetra.android.defaults.uc.util.ForgetPsdUtil;

import rx.Observable;
import rx.Observer;
import rx.Subscription;

public class ForgetPasswordModel extends BaseMVPModel {


    /**
     * Receives every success and failure callback from both requests. It is set once in the
     * constructor and never replaced.
     */
    private ForgetPasswordPresenter mForgetPasswordPresenter;

    /**
     * @Field mSetNewPwSubscription : 开启设置新密码的订阅
     */
    private Subscription mSetNewPwSubscription;


    public ForgetPasswordModel(ForgetPasswordPresenter forgetPasswordPresenter) {
        super();
        mForgetPasswordPresenter = forgetPasswordPresenter;
    }

    /**
     * Runs the base cleanup first, then cancels a pending password reset if it is still
     * subscribed, so no reset callback reaches the presenter after detach. The verification
     * request in the inherited mSubscription is not touched here.
     */
    @Override
    protected void detachModel() {
        super.detachModel();
        if (mSetNewPwSubscription != null && !mSetNewPwSubscription.isUnsubscribed()) {
            mSetNewPwSubscription.unsubscribe();
        }
    }

    /**
     * Description: 发送验证码短信
     * mobileNum = 用户名
     */
    public void sendGettingCodeMessage(String mobileNum, final boolean isResent) {

        // Each call overwrites the inherited mSubscription, so only the latest verification
        // request is reachable through it, and the earlier one is not cancelled here.
        UcService ucService = ServiceManager.getService(UcService.class);

        Observable<String> ucServiceObservable = ucService.verifyUserAndIpone(mobileNum);
        mSubscription = ucServiceObservable.compose(RxJavaUtil.<String>applySchedulers())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network and HTTP errors are converted by ThrowableUtil and go to the
                        // same failure callback as a rejected verification.
                        AppErrorInfo errorInfo = ThrowableUtil.throwableToAppErrorInfo(e);

                        mForgetPasswordPresenter.sendGettingCodeMessageFailed(errorInfo);
                    }

                    @Override
                    public void onNext(String s) {
                        // Only VERIFY_SUCCESS counts as success, with letter case ignored. For
                        // example, verify_success passes, while any other status string goes to
                        // the else branch.
                        if (s.equalsIgnoreCase("VERIFY_SUCCESS")) {
                            // isResent only decides which success callback fires. Failures are
                            // reported the same way for a first send and a resend.
                            if (!isResent)
                                mForgetPasswordPresenter.sendGettingCodeMessageSuccess();
                            else
                                mForgetPasswordPresenter.resentGettingCodeMessageSuccess();
                        } else {
                            AppErrorInfo errorInfo = new AppErrorInfo();
                            // The cause carries the text that ForgetPsdUtil.getStatus gives for
                            // the server status, while the error code stays the fixed
                            // VERIFY_FAILED.
                            errorInfo.setCause(ForgetPsdUtil.getStatus(s));
                            errorInfo.setErrorCode("VERIFY_FAILED");
                            mForgetPasswordPresenter.sendGettingCodeMessageFailed(errorInfo);
                        }

                    }
                });
    }

    /**
     * @param mobileNum:移动电话号码
     * @param code：发送的验证码
     * @Description 设置新密码
     */
    public void setNewPassword(String mobileNum, String code, String password) {

        UcService ucService = ServiceManager.getService(UcService.class);
        Observable<String> ucServiceObservable = ucService
                .resetPasswordsBySecurityCode(mobileNum, code, password);
        // The reset request is kept apart from mSubscription so that detachModel can cancel it on
        // its own.
        mSetNewPwSubscription = ucServiceObservable
                .compose(RxJavaUtil.<String>applySchedulers())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors raised before any status string arrives are reported through
                        // setNewPasswordFailed, like a rejected reset.
                        AppErrorInfo errorInfo = ThrowableUtil.throwableToAppErrorInfo(e);
                        mForgetPasswordPresenter.setNewPasswordFailed(errorInfo);
                    }

                    @Override
                    public void onNext(String s) {
                        // Follows the same rule as verification: RESET_PASSWORD_SUCCESS in any
                        // case succeeds, and any other string becomes a failure with the code
                        // RESET_PASSWORD_FAILED.
                        if (s.equalsIgnoreCase("RESET_PASSWORD_SUCCESS")) {
                            mForgetPasswordPresenter.setNewPasswordSuccess();
                        } else {
                            AppErrorInfo errorInfo = new AppErrorInfo();
                            errorInfo.setCause(ForgetPsdUtil.getStatus(s));
                            errorInfo.setErrorCode("RESET_PASSWORD_FAILED");
                            mForgetPasswordPresenter.setNewPasswordFailed(errorInfo);
                        }

                    }
                });
    }
}
