/*
 * Callbacks each MVP view implements, so presenters can show loading and errors without knowing
 * whether the view is an activity or a fragment.
 */
package com.galmetra.android.defaults.app.business.base;

import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;

/**
 * MVP view层基础接口
 */
public interface BaseMVPView {

    void showProgress();

    void hideProgress();

    void showErrorMessage(AppErrorInfo appErrorInfo);
}
