/*
 * Passes the settings screen's actions to MeSettingModel, which is built with this presenter, and
 * turns the model's results into view calls. A version check shows the progress bar first and
 * hides it on both the success and the failure path, so the show and hide calls must stay paired.
 */
package com.galmetra.android.defaults.me.presenter;

import android.app.Activity;

import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.app.business.domain.AppVersion;
import com.galmetra.android.defaults.me.model.MeSettingModel;
import com.galmetra.android.defaults.me.view.MeSettingView;

/**
 * Presenter - 设置: 版本检查、清除缓存、更新应用
 */
public class MeSettingPresenter {

    private MeSettingView mMeSettingView;

    private MeSettingModel mMeSettingModel;

    public MeSettingPresenter(MeSettingView meSettingView) {
        mMeSettingView = meSettingView;
        mMeSettingModel = new MeSettingModel(this);
    }

    /**
     * 获取最新版本
     *
     * @param name 当前版本名称
     */
    public void getLatestVersionInfo(String name) {
        mMeSettingView.showProgressBar();
        mMeSettingModel.getLatestVersionInfo(name);
    }

    public void getLatestVersionInfoSuccess(boolean hasUpdate, AppVersion appVersion) {
        mMeSettingView.hideProgressBar();
        // hasUpdate is used as the caller supplies it; this method does no version comparison of
        // its own, unlike the index check.
        if (hasUpdate) {
            mMeSettingView.showVersionInfoDialog(appVersion);
        } else {
            mMeSettingView.showNoUpdateDialog();
        }
    }

    public void getLatestVersionInfoFailed(AppErrorInfo appErrorInfo) {
        mMeSettingView.hideProgressBar();
        // Failures are shown to the user here, while the background index check only logs them.
        mMeSettingView.showErrorMessage(appErrorInfo);
    }

    /**
     * 清除缓存
     */
    public void clearCache() {
        mMeSettingModel.clearCache();
    }

    /**
     * 在清除缓存的线程中回调
     */
    public void clearCacheSuccess() {
        mMeSettingView.showClearCacheSuccessMessage();
    }

    /**
     * 更新应用
     */
    public void updateApplication(Activity activity, String url) {
        mMeSettingModel.updateApplication(activity, url);
    }

    /**
     * 界面销毁时取消未完成的请求
     */
    public void close() {
        mMeSettingModel.close();
    }
}
