/*
 * Callbacks a settings presenter drives: a progress bar shown around work, the outcome of a
 * version check (new-version dialog or already-latest dialog), a cache-cleared message and error
 * display.
 */
package com.galmetra.android.defaults.me.view;

import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.app.business.domain.AppVersion;

/**
 * View - 设置
 */
public interface MeSettingView {

    void showProgressBar();

    void hideProgressBar();

    /**
     * 有新版本
     */
    void showVersionInfoDialog(AppVersion appVersion);

    /**
     * 已是最新版本
     */
    void showNoUpdateDialog();

    void showClearCacheSuccessMessage();

    void showErrorMessage(AppErrorInfo appErrorInfo);
}
