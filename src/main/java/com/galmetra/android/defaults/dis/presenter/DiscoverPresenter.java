/*
 * Sits between DiscoverView and DiscoverModel: view requests go to the model, and the model's
 * Observers call back into the success and failure methods here, which drive the view. Course
 * categories are wrapped in a progress indicator that both outcomes hide, while the banner request
 * shows none.
 */
package com.galmetra.android.defaults.dis.presenter;

import com.galmetra.android.defaults.app.business.base.BaseMVPPresenter;
import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.dis.model.DiscoverModel;
import com.galmetra.android.defaults.dis.view.DiscoverView;
import com.galmetra.android.defaults.els.constants.ElsCategory;
import com.galmetra.android.defaults.home.domain.PopularizeInfo;
import com.galmetra.android.defaults.home.util.ListUtil;

import java.util.List;

/**
 * dis presenter层
 */
public class DiscoverPresenter extends BaseMVPPresenter<DiscoverView, DiscoverModel> {
    @Override
    protected DiscoverModel initModel() {
        // The model gets this presenter so that its Observers can report results back.
        return new DiscoverModel(this);
    }

    public DiscoverPresenter(DiscoverView discoverView) {
        attachView(discoverView);
    }

    public void getBannerInfo() {
        mModel.getExtenstionInfo();
    }

    /**
     * Banner errors show a message but touch no progress indicator, since getBannerInfo never
     * shows one.
     */
    public void getBannerInfoFailed(AppErrorInfo errorInfo){
        mView.showErrorMessage(errorInfo);
    }

    public void getBannerInfoSuccess(List<PopularizeInfo> popularizeInfos) {
        // Nothing is drawn for an empty result, so the banner area keeps whatever it showed
        // before.
        if (ListUtil.isNotEmptyList(popularizeInfos)) {
            mView.showBannerBoard(popularizeInfos);
        }
    }

    /**
     * 获取课程分类信息
     */
    public void loadData() {
        mView.showProgress();
        mModel.getCourseCategory();
    }

    /***
     * 设置课程分类数据
     * @param categories
     */
    public void getElsClassificationSuccess(List<ElsCategory> categories){
        mView.hideProgress();
        mView.showElsCategoryData(categories);
    }

    /***
     * 获取课程分类信息失败回调
     */
    public void getElsClassificationFailed(AppErrorInfo errorInfo){
        mView.hideProgress();
        mView.showErrorMessage(errorInfo);
    }
}
