/*
 * Mediates the group switch between view and model. switchGroup shows progress and starts the
 * model's request. The model later calls back switchGroupFailed or switchGroupSuccess, and each of
 * these hides progress before updating the view.
 */
package com.galmetra.android.defaults.me.presenter;

import com.galmetra.android.defaults.app.business.base.BaseMVPPresenter;
import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.me.model.MeOrganizationModel;
import com.galmetra.android.defaults.me.view.MeOrganizationView;

/**
 * <p>
 *     用户切换组织架构
 * </p>
 */
public class MeOrganizationPresenter extends BaseMVPPresenter<MeOrganizationView, MeOrganizationModel> {

    public MeOrganizationPresenter(MeOrganizationView meOrganizationView){
        attachView(meOrganizationView);
    }


    @Override
    protected MeOrganizationModel initModel() {

        // The model receives this presenter so its asynchronous callbacks can report back here.
        return new MeOrganizationModel(this);
    }

    public void switchGroup(String groupCode) {

        mView.showProgress();

        mModel.switchGroup(groupCode);
    }

    public void switchGroupFailed(AppErrorInfo appErrorInfo) {

        mView.hideProgress();

        mView.showErrorMessage(appErrorInfo);
    }

    public void switchGroupSuccess() {

        mView.hideProgress();

        mView.showGroup();
    }
}
