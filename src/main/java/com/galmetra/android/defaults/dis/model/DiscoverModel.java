/*
 * Fetches the two data sets of the discover screen, banner promotions and course categories, and
 * hands each result or error to the DiscoverPresenter given at construction. Each request runs
 * through RxJavaUtil.applySchedulers and reports through an anonymous Observer. On error, the
 * Throwable is turned into an AppErrorInfo and passed to the presenter's failure method; on a
 * result, the presenter's success method is called. The banner list is padded for endless paging
 * before it is handed on. The two subscriptions are kept in separate fields, and detachModel
 * cancels the banner one after the base class has done its own cleanup.
 */
package com.galmetra.android.defaults.dis.model;

import com.galmetra.android.defaults.MainApplication;
import com.galmetra.android.defaults.app.business.base.BaseMVPModel;
import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.app.core.engine.engine.ServiceManager;
import com.galmetra.android.defaults.app.core.engine.util.ThrowableUtil;
import com.galmetra.android.defaults.app.mapper.CloudSetting;
import com.galmetra.android.defaults.app.utils.RxJavaUtil;
import com.galmetra.android.defaults.dis.presenter.DiscoverPresenter;
import com.galmetra.android.defaults.els.api.ElsService;
import com.galmetra.android.defaults.els.constants.ElsCategory;
import com.galmetra.android.defaults.home.api.HomeService;
import com.galmetra.android.defaults.home.domain.PopularizeInfo;
import com.galmetra.android.defaults.home.util.ListUtil;
import com.galmetra.android.mc.util.AppInfoUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Observer;
import rx.Subscription;

/**
 * dis model层
 */
public class DiscoverModel extends BaseMVPModel {

    /**
     * Receives every result and error reported by the Observers below; set once in the
     * constructor.
     */
    private DiscoverPresenter discoverPresenter;

    /**
     * 推广信息请求的订阅，界面销毁时取消
     */
    private Subscription mBannerSubscription;

    public DiscoverModel(DiscoverPresenter discoverPresenter) {
        this.discoverPresenter = discoverPresenter;
    }

    /**
     * 获取推广信息
     */
    public void getExtenstionInfo() {
        HomeService homeService = ServiceManager.getService(HomeService.class);
        // The app's version name and the platform string "android" are the request parameters; the
        // response carries the promotion list.
        Observable<CloudSetting> observable = homeService.loadCloudSetting(AppInfoUtil.getVersionName(MainApplication.getInstance()), "android");//传入版本号
        mBannerSubscription = observable.compose(RxJavaUtil.<CloudSetting>applySchedulers())
                .subscribe(new Observer<CloudSetting>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        AppErrorInfo errorInfo = ThrowableUtil.throwableToAppErrorInfo(e);
                        discoverPresenter.getBannerInfoFailed(errorInfo);
                    }

                    @Override
                    public void onNext(CloudSetting cloudSetting) {
                        // A null setting produces no callback at all, so the banner stays empty
                        // and no error is shown.
                        if (cloudSetting != null) {
                            List<PopularizeInfo> cyclePopularizeInfos = new ArrayList<>();

                            List<PopularizeInfo> popularizeList = cloudSetting.getPopularizeList();
                            if (ListUtil.isNotEmptyList(popularizeList)) {
                                // A single promotion is passed on unwrapped, since there is
                                // nothing to page to.
                                if (1 == popularizeList.size()) {
                                    discoverPresenter.getBannerInfoSuccess(popularizeList);
                                } else {
                                    // Builds a wrapped copy for circular paging: for promotions
                                    // [A, B, C] the result is [C, A, B, C, A], five items, so
                                    // swiping past either end lands on a duplicate that the view
                                    // then swaps for the matching real page.
                                    cyclePopularizeInfos.addAll(popularizeList);
                                    //最后添加列表第一个广告,最前添加列表最后一个广告
                                    cyclePopularizeInfos.add(cyclePopularizeInfos.size(), popularizeList.get(0));
                                    cyclePopularizeInfos.add(0, popularizeList.get(popularizeList.size() - 1));
                                    //推广显示列表
                                    discoverPresenter.getBannerInfoSuccess(cyclePopularizeInfos);
                                }
                            } else {
                                // An empty or null list is passed on unchanged; the presenter only
                                // shows the banner when the list has items.
                                discoverPresenter.getBannerInfoSuccess(popularizeList);
                            }

                        }
                    }
                });
    }

    public void getCourseCategory() {
        ElsService elsService = ServiceManager.getService(ElsService.class);
        // The group code sent with the request is the logged-in user's ext14 value.
        String groupCode = MainApplication.getUserInfo().getExt14();
        Observable<List<ElsCategory>> observable = elsService.getCourseCategoryForCool(groupCode);
        // Stored in mSubscription so the base model can manage this request; the banner request
        // above is kept in mBannerSubscription.
        mSubscription = observable
                .compose(RxJavaUtil.<List<ElsCategory>>applySchedulers())
                .subscribe(new Observer<List<ElsCategory>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        AppErrorInfo errorInfo = ThrowableUtil.throwableToAppErrorInfo(e);
                        discoverPresenter.getElsClassificationFailed(errorInfo);
                    }

                    @Override
                    public void onNext(List<ElsCategory> list) {
                        discoverPresenter.getElsClassificationSuccess(list);
                    }
                });
    }

    @Override
    protected void detachModel() {
        super.detachModel();
        // Unsubscribes only when a banner request was started and is still live; before
        // getExtenstionInfo runs, the field is null.
        if (mBannerSubscription != null && !mBannerSubscription.isUnsubscribed()) {
            mBannerSubscription.unsubscribe();
        }
    }
}
