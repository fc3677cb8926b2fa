/*
 * Backs the settings presenter with three operations: checking for a newer app version, clearing
 * the image disk cache, and handing an update download to ActivityUtils. The version check keeps
 * its subscription so close() can cancel it. A null version from the service counts as a failure
 * and carries a message from resources. Cache clearing runs on a new plain thread. It reports
 * success from that thread once the recursive delete returns, whether or not each file was
 * actually removed.
 */
package com.galmetra.android.defaults.me.model;

import android.app.Activity;

import com.galmetra.android.defaults.MainApplication;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.app.business.domain.AppVersion;
import com.galmetra.android.defaults.app.core.engine.engine.ServiceManager;
import com.galmetra.android.defaults.app.core.engine.util.ThrowableUtil;
import com.galmetra.android.defaults.app.utils.ActivityUtils;
import com.galmetra.android.defaults.app.utils.AppPathUtil;
import com.galmetra.android.defaults.app.utils.ResourcesUtils;
import com.galmetra.android.defaults.app.utils.RxJavaUtil;
import com.galmetra.android.defaults.me.presenter.MeSettingPresenter;
import com.galmetra.android.defaults.me.util.VersionUtil;
import com.galmetra.android.defaults.uc.api.UcService;

import java.io.File;

import rx.Observable;
import rx.Observer;
import rx.Subscription;

/**
 * <p>
 *     设置基本模块
 * </p>
 */
public class MeSettingModel {
    /**
     * Set by getLatestVersionInfo; each call replaces the stored subscription, and close() cancels
     * only the one held here.
     */
    private Subscription mSubscription;
    private MeSettingPresenter mMeSettingPresenter;

    public MeSettingModel(MeSettingPresenter meSettingPresenter) {
        mMeSettingPresenter = meSettingPresenter;
    }

    /**
     * 获取最新版本
     *
     * @param name 版本名称
     */
    public void getLatestVersionInfo(final String name) {
        Observable<AppVersion> observable = ServiceManager.getService(UcService.class)
                .getLatestAppVersion("bingboshi", "Android", name);
        mSubscription = observable.compose(RxJavaUtil.<AppVersion>applySchedulers())
                .subscribe(new Observer<AppVersion>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {

                        AppErrorInfo appErrorInfo = ThrowableUtil.throwableToAppErrorInfo(throwable);
                        mMeSettingPresenter.getLatestVersionInfoFailed(appErrorInfo);
                    }

                    @Override
                    public void onNext(AppVersion appVersion) {
                        if (appVersion != null) {
                            // The caller's current version name is compared with the server's
                            // version, and the resulting flag is passed on together with the full
                            // AppVersion.
                            boolean hasUpdate = VersionUtil.checkHasUpdate(name, appVersion.getVersion());
                            mMeSettingPresenter.getLatestVersionInfoSuccess(hasUpdate, appVersion);
                        } else {
                            // 当返回的内容为空的时候，我们认为是错误
                            AppErrorInfo errorInfo = new AppErrorInfo();
                            errorInfo.setCause(ResourcesUtils.getString(R.string.app_get_latest_version_info_empty));
                            mMeSettingPresenter.getLatestVersionInfoFailed(errorInfo);
                        }
                    }
                });
    }

    /**
     * 清除缓存
     */
    public void clearCache(){

        new Thread(new Runnable() {
            @Override
            public void run() {
                // The cache directory is resolved against the application instance, so no Activity
                // is needed for this background work.
                File file = AppPathUtil.getImageDiskCacheDir(MainApplication.getInstance());
                deleteFile(file);
                // This callback runs on the background thread, not the main thread, and it is
                // reached even when some deletes failed.
                mMeSettingPresenter.clearCacheSuccess();
            }
        }).start();
    }

    /**
     * 递归删除文件以及文件夹
     *
     * @param file 要删除的文件（夹）
     */
    private void deleteFile(File file) {

        // A null file is ignored. Anything that is neither a file nor a directory, such as a
        // missing path, is left untouched.
        if (file != null) {
            if (file.isFile()) {
                file.delete();
            } else if (file.isDirectory()) {
                File[] childFile = file.listFiles();
                // listFiles returns null when the path cannot be listed. In that case, and for an
                // empty directory, the directory itself is deleted directly.
                if (childFile == null || childFile.length == 0) {
                    file.delete();
                    return;
                }
                // Children are removed first because File.delete does not remove a non-empty
                // directory.
                for (File f : childFile) {
                    deleteFile(f);
                }
                // The boolean results of delete are ignored throughout, so a failure leaves the
                // entry in place without any signal.
                file.delete();
            }
        }
    }

    /**
     * 更新应用
     *
     * @param activity    上下文
     * @param downloadUrl 应用下载的路径
     */
    public void updateApplication(Activity activity, String downloadUrl){

        ActivityUtils.downloadFile(activity, downloadUrl);
    }

    /**
     * Cancels a pending version check so its callbacks no longer reach the presenter; calling it
     * twice or with no check pending does nothing.
     */
    public void close() {
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }
}
