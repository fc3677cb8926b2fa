/*
 * Base activity for MVP screens. onCreate gets the presenter from initPresenter. The progress
 * dialog is built lazily on first use, and errors are shown as short toasts. On destroy it
 * dismisses the dialog and detaches the presenter, so initPresenter must not return null.
 */
package com.galmetra.android.defaults.app.business.base;

import android.os.Bundle;

import com.galmetra.android.defaults.app.business.comp.TbcProgressBar;
import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.app.utils.ActivityUtils;

/**
 * MVP界面基类
 */
public abstract class BaseMVPActivity<P extends BaseMVPPresenter> extends BaseAppCompatActivity implements BaseMVPView {

    protected P mPresenter;

    private TbcProgressBar mProgressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = initPresenter();
    }

    protected abstract P initPresenter();

    @Override
    public void showProgress() {
        if (mProgressBar == null) {
            // Built once and reused, so repeated showProgress calls show the same dialog instead
            // of stacking new ones.
            mProgressBar = new TbcProgressBar.Builder().createOn(this).build();
        }
        mProgressBar.show();
    }

    @Override
    public void hideProgress() {
        // Does nothing when the dialog was never built or is already hidden.
        if (mProgressBar != null && mProgressBar.isShowing()) {
            mProgressBar.dismiss();
        }
    }

    @Override
    public void showErrorMessage(AppErrorInfo appErrorInfo) {
        ActivityUtils.showShortToast(this, appErrorInfo.getCause());
    }

    @Override
    protected void onDestroy() {
        // Dismissing before the window goes away keeps the dialog from outliving the activity.
        hideProgress();
        // detachView calls the model's detachModel, so attachView must have run on the presenter
        // before this point.
        mPresenter.detachView();
        super.onDestroy();
    }
}
