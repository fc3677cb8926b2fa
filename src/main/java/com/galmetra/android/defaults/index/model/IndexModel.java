/*
 * Fetches the latest app version from UcService and reports the outcome to the IndexPresenter
 * given at construction. getAppLatestVersionInfo sends the installed version name with fixed
 * client and platform strings and runs the call through RxJavaUtil.applySchedulers. Errors become
 * AppErrorInfo and are passed to the failure callback; a non-null result goes to the success
 * callback with its force-upgrade flag.
 */
package com.galmetra.android.defaults.index.model;

import android.content.Context;

import com.galmetra.android.defaults.app.business.base.BaseMVPModel;
import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.app.business.domain.AppVersion;
import com.galmetra.android.defaults.app.core.engine.engine.ServiceManager;
import com.galmetra.android.defaults.app.core.engine.util.ThrowableUtil;
import com.galmetra.android.defaults.app.utils.RxJavaUtil;
import com.galmetra.android.defaults.index.precenter.IndexPresenter;
import com.galmetra.android.defaults.uc.api.UcService;
import com.galmetra.android.mc.util.AppInfoUtil;

import rx.Observable;
import rx.Observer;

/**
 * Model - 首页加载
 */

public class IndexModel extends BaseMVPModel {

    private IndexPresenter mIndexPresenter;

    public IndexModel(IndexPresenter indexPresenter) {
        mIndexPresenter = indexPresenter;
    }

    @Override
    protected void detachModel() {
        super.detachModel();
    }

    /**
     * 获取最新版本
     *
     * @param context
     */
    public void getAppLatestVersionInfo(Context context) {
        String version = AppInfoUtil.getVersionName(context);
        Observable<AppVersion> latestVersionObservable = ServiceManager.getService(UcService.class).getLatestAppVersion("democlient", "Android", version);
        // mSubscription is inherited from BaseMVPModel; each call overwrites it, so only the
        // newest request's subscription is held there.
        mSubscription = latestVersionObservable.compose(RxJavaUtil.applySchedulers()).subscribe(new Observer<AppVersion>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                AppErrorInfo appErrorInfo = ThrowableUtil.throwableToAppErrorInfo(e);
                mIndexPresenter.getLatestVersionInfoFailed(appErrorInfo);
            }

            @Override
            public void onNext(AppVersion appVersion) {
                // A null AppVersion produces no presenter callback at all, neither success nor
                // failure.
                if (appVersion != null) {
                    mIndexPresenter.getLatestVersionInfoSuccess(appVersion.getForceUpgrade(), appVersion);
                }
            }
        });

    }
}
