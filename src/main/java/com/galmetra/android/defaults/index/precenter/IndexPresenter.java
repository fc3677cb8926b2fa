/*
 * Checks in the background for a newer app version and asks the index view to show an update
 * dialog. The request goes through IndexModel, which is built with this presenter, and the success
 * and failure methods below handle the result.
 */
package com.galmetra.android.defaults.index.precenter;

import android.content.Context;

import com.galmetra.android.defaults.MainApplication;
import com.galmetra.android.defaults.app.business.base.BaseMVPPresenter;
import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.app.business.domain.AppVersion;
import com.galmetra.android.defaults.app.utils.LogUtil;
import com.galmetra.android.defaults.index.model.IndexModel;
import com.galmetra.android.defaults.index.view.IndexView;
import com.galmetra.android.defaults.me.util.VersionUtil;
import com.galmetra.android.mc.util.AppInfoUtil;

/**
 * Presenter - 首页: 后台检查新版本
 */
public class IndexPresenter extends BaseMVPPresenter<IndexView, IndexModel> {

    public IndexPresenter(IndexView indexView) {
        attachView(indexView);
    }

    @Override
    protected IndexModel initModel() {
        return new IndexModel(this);
    }

    public void getAppLatestVersionInfo(Context context) {
        mModel.getAppLatestVersionInfo(context);
    }

    public void getLatestVersionInfoSuccess(boolean force, AppVersion appVersion) {
        // Compares the installed version name with the server's version; when VersionUtil finds no
        // update, no dialog is shown.
        String current = AppInfoUtil.getVersionName(MainApplication.getInstance());
        if (VersionUtil.checkHasUpdate(current, appVersion.getVersion())) {
            // force only decides which dialog the view shows; it has no effect when there is no
            // update.
            if (force) {
                mView.showForceUpdateDialog(appVersion);
            } else {
                mView.showUnforcedUpdateDialog(appVersion);
            }
        }
    }

    /**
     * 后台检查, 失败只记日志
     */
    public void getLatestVersionInfoFailed(AppErrorInfo appErrorInfo) {
        LogUtil.debug("IndexPresenter", "check version failed: " + appErrorInfo.getCause());
    }
}
