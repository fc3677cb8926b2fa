/*
 * Callbacks the welcome model reports to. They cover the login result, then the result of loading
 * necessary data, plus a separate failure for data the flow can continue without.
 */
package com.galmetra.android.defaults.uc.presenter;

import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;

/**
 * WelcomeModel 的回调
 */
public interface IWelcomePresenter {

    void loginSuccess();

    void loginFailure(AppErrorInfo appErrorInfo);

    void loadNecessaryDataSuccess();

    void loadNecessaryDataFailed(AppErrorInfo appErrorInfo);

    void loadUnnecessaryDataFailed(AppErrorInfo appErrorInfo);
}
