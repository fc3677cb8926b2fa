/*
 * Loads what the welcome screen needs and reports the results to an IWelcomePresenter. getUserInfo
 * opens a session through SessionUtil, fetches the user, stores it in MainApplication and local
 * storage, and then registers the device. getAppData starts several independent requests that
 * cache the startup advertisement, the cloud setting, the app list and some values held in
 * MainApplication. Only the login, cloud-setting and app-list chains are kept in fields, and
 * close() cancels those three. The other requests are fire-and-forget, so their results only
 * change static application state or are dropped.
 */
package com.galmetra.android.defaults.uc.model;

import com.galmetra.android.defaults.MainApplication;
import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.app.business.init.InitCenter;
import com.galmetra.android.defaults.app.core.engine.engine.ServiceManager;
import com.galmetra.android.defaults.app.core.engine.util.SessionUtil;
import com.galmetra.android.defaults.app.core.engine.util.ThrowableUtil;
import com.galmetra.android.defaults.app.mapper.CloudSetting;
import com.galmetra.android.defaults.app.mapper.MobileApp;
import com.galmetra.android.defaults.app.mapper.UserInfo;
import com.galmetra.android.defaults.app.utils.AppPathUtil;
import com.galmetra.android.defaults.app.utils.DeviceInfoUtil;
import com.galmetra.android.defaults.app.utils.RxJavaUtil;
import com.galmetra.android.defaults.home.domain.PopularizeInfo;
import com.galmetra.android.defaults.home.util.ListUtil;
import com.galmetra.android.defaults.live.api.VHallLiveService;
import com.galmetra.android.defaults.square.api.SquareService;
import com.galmetra.android.defaults.square.repository.MobileAppLocalDataSource;
import com.galmetra.android.defaults.square.util.MobileAppUtil;
import com.galmetra.android.defaults.uc.api.UcService;
import com.galmetra.android.defaults.uc.domain.MobileAppRel;
import com.galmetra.android.defaults.uc.presenter.IWelcomePresenter;
import com.galmetra.android.defaults.uc.repository.LoginLocalDataSource;
import com.galmetra.android.defaults.uc.repository.WelcomeLocalDataSource;
import com.galmetra.android.mc.character.DesEncrypt;
import com.galmetra.android.mc.storage.TbcSharedpreferences;
import com.galmetra.android.mc.util.AppInfoUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Date;
import java.util.List;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.functions.Func1;

public class WelcomeModel {
    /**
     * Holds the login chain from getUserInfo. A second call replaces it without cancelling the
     * first.
     */
    private Subscription mSubscription;

    /**
     * Receives login, required-data and optional-data outcomes. Only getUserInfo, getCloudSetting
     * and getMobileAppList report to it.
     */
    private IWelcomePresenter mIWelcomePresenter;

    /**
     * @Field mCloudSettingSubscription : 开启获取云配置命名空间的订阅
     */
    private Subscription mCloudSettingSubscription;

    /**
     * @Field : 开启获取移动应用信息的订阅
     */
    private Subscription mMobileAppSubscription;

    private String tokenFlag;


    /**
     * The presenter is kept for the lifetime of the model, and callbacks can still reach it until
     * close() cancels the stored subscriptions.
     */
    public WelcomeModel(IWelcomePresenter welcomePresenter) {
        mIWelcomePresenter = welcomePresenter;
    }

    /**
     * @param loginName :用户名
     * @Description //获取userInfo
     */
    public void getUserInfo(final String corpCode, final String loginName, final String passWord) {
        // The user request is made only after the session observable emits. The session id itself
        // is ignored by the flatMap, and a session failure skips the user request and goes
        // straight to loginFailure.
        Observable<String> sessionServiceObservable = SessionUtil.getSessionId(corpCode, loginName, passWord);
        mSubscription = sessionServiceObservable
                .flatMap(new Func1<String, Observable<UserInfo>>() {
                    @Override
                    public Observable<UserInfo> call(String sessionId) {
                        UcService ucService = ServiceManager.getService(UcService.class);
                        return ucService.getUserInfo();
                    }
                })
                .compose(RxJavaUtil.<UserInfo>applySchedulers())
                .subscribe(new Observer<UserInfo>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        AppErrorInfo errorInfo = ThrowableUtil.throwableToAppErrorInfo(e);
                        mIWelcomePresenter.loginFailure(errorInfo);
                    }

                    @Override
                    public void onNext(UserInfo userInfo) {
                        // The plain password is replaced by the output of DesEncrypt.encrypt
                        // before the user is kept in memory and saved locally.
                        String desPassword = DesEncrypt.encrypt(passWord,"tbc");
                        userInfo.setPassword(desPassword);
                        // The last login time is stored in milliseconds since the epoch.
                        userInfo.setLastLoginTime(new Date().getTime());
                        MainApplication.setUserInfo(userInfo);
                        LoginLocalDataSource.saveUserInfo(userInfo);
                        LoginLocalDataSource.updateAutoLoginSp(true);
                        // Login success is reported before device registration, whose outcome is
                        // never passed to the presenter.
                        mIWelcomePresenter.loginSuccess();
                        //记录手机信息
                        registerMobileAppRel(setMobileInfo());
                    }
                });
    }

    /**
     * Sends the device relation and ignores the result and any error. The subscription is not
     * stored, so close() cannot cancel it.
     */
    public void registerMobileAppRel(MobileAppRel rel) {
        UcService ucService = ServiceManager.getService(UcService.class);
        Observable<Boolean> ucServiceObservable = ucService.registerMobileAppRel(rel);
        ucServiceObservable.compose(RxJavaUtil.<Boolean>applySchedulers())
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Boolean aBoolean) {

                    }
                });
    }

    /**
     * Builds the device relation from values held in MainApplication: the current user id, the
     * corp code, the device id and the push token. The OS flag is always and.
     */
    private MobileAppRel setMobileInfo() {
        tokenFlag = "umeng";
        MobileAppRel rel = new MobileAppRel();
        rel.setAppId("your_app_id");
        rel.setUserId(MainApplication.getCurrentUserId());
        rel.setOsFlag("and");
        rel.setDeviceId(DeviceInfoUtil.getDeviceId(MainApplication.getInstance()));
        rel.setToken(MainApplication.device_token);
        rel.setCorpCode(MainApplication.getCorpCode());
        return rel;
    }


    /**
     * Starts all steps one after another without waiting for any of them. Only
     * InitCenter.initAfterLogin runs synchronously on the calling thread, and only the first two
     * steps report back to the presenter.
     */
    public void getAppData() {
        getCloudSetting();
        getMobileAppList();
        InitCenter.initAfterLogin(MainApplication.getInstance());
        registerVhallUser();
        getLinkHttps();
    }

    /**
     * Description: 获取启动页广告并缓存图片,然后加载并保存云设置数据
     * */
    public void getCloudSetting() {
        // Asks for the STARTUP_PAGE entries. The cloud setting is loaded afterwards in the same
        // chain, even when there is no advertisement.
        Observable<List<PopularizeInfo>> listEnabledInfoByType = ServiceManager.getService(UcService.class).listEnabledInfoByType("STARTUP_PAGE");
        mCloudSettingSubscription = listEnabledInfoByType.map(new Func1<List<PopularizeInfo>, Void>() {
            @Override
            public Void call(List<PopularizeInfo> popularizeInfos) {
                // Only the first entry is used. With a null or empty list nothing is cached, but
                // the map still returns null, so the cloud-setting request below still runs.
                if (popularizeInfos != null && popularizeInfos.size() > 0) {
                    PopularizeInfo popularizeInfo = popularizeInfos.get(0);
                    // Joins the image path and the second file name with a slash; for example,
                    // img/ads and a.jpg give img/ads/a.jpg.
                    String adImgUrl = popularizeInfo.getImagePath() + "/" + popularizeInfo.getSubFileName2();
                    // These three preferences are saved before the download, so they are updated
                    // even when the image cannot be fetched.
                    TbcSharedpreferences.save("AD_IMG_URL", adImgUrl);
                    TbcSharedpreferences.save("AD_CONTENT_URL", popularizeInfo.getLinkUrl());
                    TbcSharedpreferences.save("AD_CONTENT_TITLE", popularizeInfo.getLinkTitle());

                    // This blocking download runs inside map, on whatever thread the chain is
                    // subscribed on.
                    HttpURLConnection conn = null;
                    try {
                        URL url = new URL(adImgUrl);
                        conn = (HttpURLConnection) url.openConnection();
                        // Only the connect timeout is set, to 6000 ms; no read timeout is set
                        // here.
                        conn.setConnectTimeout(6 * 1000);  //超时

                        // A status other than 200 throws here, but the catch below only prints it.
                        // A failed download therefore never fails the chain or reaches
                        // loadNecessaryDataFailed.
                        if (conn.getResponseCode() == 200) {  //响应200判断
                            InputStream inStream = conn.getInputStream();  //通过输入流获取图片数据
                            // The image is always written as welcome.jpg in the image cache
                            // directory, replacing any earlier copy.
                            File f = new File(AppPathUtil.getImageDiskCacheDir(MainApplication.getInstance()).getPath(), "welcome.jpg");
                            readAsFile(inStream, f);
                        } else {
                            throw new RuntimeException("请求url失败");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        if (conn != null) {
                            conn.disconnect();
                        }
                    }
                }
                return null;
            }
        }).flatMap(new Func1<Void, Observable<CloudSetting>>() {
            @Override
            public Observable<CloudSetting> call(Void aVoid) {
                UcService ucService = ServiceManager.getService(UcService.class);
                return ucService.loadCloudSetting(AppInfoUtil.getVersionName(MainApplication.getInstance()), "android");
            }
        }).flatMap(new Func1<CloudSetting, Observable<CloudSetting>>() {

            @Override
            public Observable<CloudSetting> call(CloudSetting cloudSetting) {
                // A setting that arrives without a settingId is given the current user id before
                // saving. A null setting is saved as is and passed on.
                if (cloudSetting != null && cloudSetting.getSettingId() == null) {
                    cloudSetting.setSettingId(MainApplication.getCurrentUserId());
                }
                WelcomeLocalDataSource.saveCloudSetting(cloudSetting);
                // The setting is re-emitted after saving, so onNext only runs once the local copy
                // is written.
                return Observable.just(cloudSetting);
            }
        })
                .compose(RxJavaUtil.<CloudSetting>applySchedulers())
                .subscribe(new Observer<CloudSetting>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                        // Errors from the advertisement list, the cloud-setting request or the
                        // save step all end up here.
                        AppErrorInfo errorInfo = ThrowableUtil.throwableToAppErrorInfo(e);
                        mIWelcomePresenter.loadNecessaryDataFailed(errorInfo);

                    }

                    @Override
                    public void onNext(CloudSetting cs) {
                        // A null setting produces neither the success callback nor the failure
                        // callback.
                        if (cs != null) {
                            mIWelcomePresenter.loadNecessaryDataSuccess();
                        }
                    }
                });
    }

    /**
     * Copies the stream to the file in chunks of 1024 bytes. The nested finally blocks close the
     * output and then the input, even when a write fails. The input is also closed if the
     * FileOutputStream cannot be opened.
     */
    public static void readAsFile(InputStream inStream, File file) throws Exception {
        try {
            FileOutputStream outStream = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[1024];
                int len = -1;
                while ((len = inStream.read(buffer)) != -1) {
                    outStream.write(buffer, 0, len);
                }
            } finally {
                outStream.close();
            }
        } finally {
            inStream.close();
        }
    }


    /**
     * Stores whether the flag is shown in MainApplication and falls back to false on any error.
     * There is no presenter callback.
     */
    public static void canShowImall() {
        UcService ucService = ServiceManager.getService(UcService.class);
        Observable<Boolean> canShowImallObservable = ucService.isShowFuLiShe();
        canShowImallObservable.compose(RxJavaUtil.<Boolean>applySchedulers())
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        MainApplication.setIsshowFuLiShe(false);
                    }

                    @Override
                    public void onNext(Boolean canshow) {
                        System.out.print(canshow + ">>>>>>>>>>>>>>");
                        MainApplication.setIsshowFuLiShe(canshow);
                    }
                });
    }

    /**
     * @Description //获取applist
     */
    public void getMobileAppList() {
        // Requests the ANDROID app list, then saves the material info and the list before the
        // result is emitted.
        SquareService squareService = ServiceManager.getService(SquareService.class);
        Observable<List<MobileApp>> listObservable = squareService.listMobileApp("ANDROID");
        mMobileAppSubscription = listObservable
                .flatMap(new Func1<List<MobileApp>, Observable<List<MobileApp>>>() {
                    @Override
                    public Observable<List<MobileApp>> call(List<MobileApp> mobileAppList) {

                        MobileAppUtil.saveMaterialInfo(mobileAppList);
                        MobileAppLocalDataSource.saveMobileAppList(mobileAppList);
                        return Observable.just(mobileAppList);
                    }
                })
                .compose(RxJavaUtil.<List<MobileApp>>applySchedulers())
                .subscribe(new Observer<List<MobileApp>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        AppErrorInfo errorInfo = ThrowableUtil.throwableToAppErrorInfo(e);
                        mIWelcomePresenter.loadUnnecessaryDataFailed(errorInfo);

                    }

                    @Override
                    public void onNext(List<MobileApp> mobileAppList) {
                        // An empty result is reported as a failure with the error code "data is
                        // null". A non-empty list produces no callback at all.
                        if (ListUtil.isEmptyList(mobileAppList)) {
                            AppErrorInfo errorInfo = new AppErrorInfo();
                            errorInfo.setErrorCode("data is null");
                            errorInfo.setCause("应用列表数据为空");
                            mIWelcomePresenter.loadUnnecessaryDataFailed(errorInfo);
                        }
                    }
                });
    }

    /**
     * Passes userId as accountId. The Boolean result is only printed to standard output, and
     * errors are dropped.
     */
    public static void getIsFirstLogin(String userId) {
        UcService ucService = ServiceManager.getService(UcService.class);
        Observable<Boolean> isFirstInObservable = ucService.isAppFirstInAndAddCoin(userId);
        isFirstInObservable.compose(RxJavaUtil.<Boolean>applySchedulers())
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(Boolean appIsFirstIn) {
                        System.out.print(appIsFirstIn);
                    }
                });


    }

    /**
     * Creates a VHALL third-party account for the current user and corp code. The result and any
     * error are discarded.
     */
    public void registerVhallUser() {
        VHallLiveService liveService = ServiceManager.getService(VHallLiveService.class);
        Observable<String> vhallObservable = liveService.createThirdAccount(MainApplication.getCurrentUserId(), "VHALL", MainApplication.getCorpCode());
        vhallObservable.compose(RxJavaUtil.<String>applySchedulers())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(String s) {

                    }
                });
    }

    /**
     * Stores the emitted string in MainApplication through setLinkHttps. On error the previous
     * value stays unchanged.
     */
    public static void getLinkHttps() {
        UcService ucService = ServiceManager.getService(UcService.class);
        Observable<String> h5Protocol = ucService.getH5Protocol();
        h5Protocol.compose(RxJavaUtil.<String>applySchedulers())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(String host) {
                        MainApplication.setLinkHttps(host);
                    }
                });
    }

    /**
     * Cancels only the three stored chains and skips any that are null or already unsubscribed, so
     * calling it more than once does no harm.
     */
    public void close() {
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }

        if (mCloudSettingSubscription != null && !mCloudSettingSubscription.isUnsubscribed()) {
            mCloudSettingSubscription.unsubscribe();
        }

        if (mMobileAppSubscription != null && !mMobileAppSubscription.isUnsubscribed()) {
            mMobileAppSubscription.unsubscribe();
        }
    }
}
