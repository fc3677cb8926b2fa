/*
 * Sends a group switch request through MeService and reports the outcome to the presenter that
 * created this model. The group code is written into the application's user info only when the
 * service emits a value, and then the presenter's success callback runs. Any error is converted to
 * AppErrorInfo and passed to the failure callback. onCompleted does nothing, so if the stream
 * completes without emitting, neither callback runs.
 */
package com.galmetra.android.defaults.me.model;

import com.galmetra.android.defaults.MainApplication;
import com.galmetra.android.defaults.app.business.base.BaseMVPModel;
import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.app.core.engine.engine.ServiceManager;
import com.galmetra.android.defaults.app.core.engine.util.ThrowableUtil;
import com.galmetra.android.defaults.app.utils.RxJavaUtil;
import com.galmetra.android.defaults.me.api.MeService;
import com.galmetra.android.defaults.me.presenter.MeOrganizationPresenter;

import rx.Observable;
import rx.Observer;

/**
 * <p>
 *     切换组织架构
 * </p>
 */
public class MeOrganizationModel extends BaseMVPModel {

    private MeOrganizationPresenter presenter;

    public MeOrganizationModel(MeOrganizationPresenter meOrganizationPresenter){
        presenter = meOrganizationPresenter;
    }

    /**
     * 切换组织架构
     * @param groupCode 组织架构ID
     */
    public void switchGroup(final String groupCode) {

        MeService service = ServiceManager.getService(MeService.class);

        Observable<Void> observable = service.switchGroup(groupCode);

        observable.compose(RxJavaUtil.applySchedulers()).subscribe(new Observer<Void>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Converts the raw throwable into the app's error type so the presenter and view
                // handle a single error shape.
                AppErrorInfo errorInfo = ThrowableUtil.throwableToAppErrorInfo(e);

                presenter.switchGroupFailed(errorInfo);
            }

            @Override
            public void onNext(Void aVoid) {
                // Stores the code locally only after the server has accepted the switch, and
                // before the presenter is notified, so a failed request leaves the stored value
                // unchanged.
                MainApplication.getUserInfo().setExt14(groupCode);

                presenter.switchGroupSuccess();
            }
        });
    }
}
