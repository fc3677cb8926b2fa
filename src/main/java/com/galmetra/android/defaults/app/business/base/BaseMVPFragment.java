/*
 * Fragment twin of BaseMVPActivity. onCreate gets the presenter from initPresenter. The progress
 * dialog is built lazily on the host activity, and errors are shown as short toasts. On destroy it
 * dismisses the dialog and detaches the presenter. Because the dialog and toasts use
 * getActivity(), the fragment must be attached when they are shown.
 */
package com.galmetra.android.defaults.app.business.base;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.galmetra.android.defaults.app.business.comp.TbcProgressBar;
import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.app.utils.ActivityUtils;

/**
 * MVP fragment基类，presenter在onCreate中创建，onViewCreated时已可用
 */
public abstract class BaseMVPFragment<P extends BaseMVPPresenter> extends BaseAppFragment implements BaseMVPView {

    protected P mPresenter;

    private TbcProgressBar mProgressBar;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = initPresenter();
    }

    protected abstract P initPresenter();

    @Override
    public void showProgress() {
        if (mProgressBar == null) {
            // The dialog is created on the host activity, so getActivity() must not be null on the
            // first call.
            mProgressBar = new TbcProgressBar.Builder().createOn(getActivity()).build();
        }
        mProgressBar.show();
    }

    @Override
    public void hideProgress() {
        if (mProgressBar != null && mProgressBar.isShowing()) {
            mProgressBar.dismiss();
        }
    }

    @Override
    public void showErrorMessage(AppErrorInfo appErrorInfo) {
        // The toast needs the host activity as its context.
        ActivityUtils.showShortToast(getActivity(), appErrorInfo.getCause());
    }

    @Override
    public void onDestroy() {
        // Dismissing before the fragment is destroyed keeps the dialog from outliving it.
        hideProgress();
        // This needs attachView to have run on the presenter, because detachView uses the model
        // created there.
        mPresenter.detachView();
        super.onDestroy();
    }
}
