/*
 * Declares the remote calls for login, the user profile, passwords, cloud settings, notices and
 * app registration as a Retrofit interface. Each method maps to a GET on a relative path, and each
 * parameter becomes a query-string entry. Callers get an implementation from
 * ServiceManager.getService and receive an RxJava 1 Observable, so no request is sent until it is
 * subscribed. The models add their own schedulers and interpret the results.
 */
package com.galmetra.android.defaults.uc.api;

import com.galmetra.android.defaults.app.business.domain.AppNotice;
import com.galmetra.android.defaults.app.business.domain.AppVersion;
import com.galmetra.android.defaults.app.mapper.CloudSetting;
import com.galmetra.android.defaults.app.mapper.UserInfo;
import com.galmetra.android.defaults.home.domain.PopularizeInfo;
import com.galmetra.android.defaults.uc.domain.AppClientInfo;
import com.galmetra.android.defaults.uc.domain.MobileAppRel;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface UcService {

    @GET("v1/tam/tam/listEnabledInfoByType.html")
    Observable<List<PopularizeInfo>> listEnabledInfoByType(
            @Query("promotionType") String promotionType);

    @GET("v1/uc/user/getUserForCool.html")
    Observable<UserInfo> getUserInfo();

    @GET("v1/uc/user/getUserWithStatistics.html")
    Observable<UserInfo> getUserWithStatistics(@Query("userId") String userId);

    @GET("v1/tam/tam/loadNewCloudSetting.html")
    Observable<CloudSetting> loadCloudSetting(@Query("version") String version,
                                              @Query("mobileType") String mobileType);

    @GET("v1/imall/accountcoin/canShowImall.html")
    Observable<Boolean> isShowFuLiShe();

    /**
     * Object values such as MobileAppRel here, AppClientInfo and UserInfo become one query string
     * through the string converter the Retrofit instance provides, which falls back to toString().
     * No request body is sent, because every endpoint is a GET.
     */
    @GET("v1/mobile/mobileapp/registerMobileAppRel.html")
    Observable<Boolean> registerMobileAppRel(@Query("appRel") MobileAppRel rel);

    @GET("v1/mobile/mobileapp/getServerTime.html")
    Observable<Long> getServerTime();

    @GET("v1/mobile/mobileapp/deregisterMobileAppRel.html")
    Observable<Boolean> deregisterMobileAppRel(@Query("appId") String appId,
                                               @Query("corpCode") String corpCode,
                                               @Query("userId") String userId);

    @GET("v1/mobile/session/loginV2.html")
    Observable<String> loginV2(@Query("loginName") String loginName,
                               @Query("password") String password,
                               @Query("corpCode") String corpCode,
                               @Query("appCode") String appCode,
                               @Query("clientInfo") AppClientInfo clientInfo);

    /**
     * With an Observable<Void> result the response body is dropped and the emitted value is null,
     * so callers can only rely on completion or error.
     */
    @GET("v1/uc/user/updateUserFace.html")
    Observable<Void> updateUserFace(@Query("storedFileId") String storedFileId);

    @GET("v1/dc/appversion/getLatestAppVersion.html")
    Observable<AppVersion> getLatestAppVersion(@Query("appId") String appId,
                                               @Query("terminal") String terminal, @Query("clientVersion") String clientVersion);

    /**
     * Long and Boolean values are written in their toString form; for example, a releaseTime of
     * 1500 becomes releaseTime=1500 in the query.
     */
    @GET("v1/mobile/appnotice/getLatestNoticesAfter.html")
    Observable<List<AppNotice>> getLatestNoticesAfter(@Query("releaseTime") Long releaseTime,
                                                      @Query("appId") String appId, @Query("clientVersion") String clientVersion,
                                                      @Query("osFlag") String osFlag, @Query("corpCode") String corpCode);

    @GET("v1/sf/file/getImgUploadUrl.html")
    Observable<String> getImgUploadUrl(@Query("useSys") Boolean useSys);

    @GET("v1/mc/mcaccount/isAppFirstInAndAddCoin.html")
    Observable<Boolean> isAppFirstInAndAddCoin(@Query("accountId") String accountId);

    @GET("v1/uc/user/updateUserDetail.html")
    Observable<Void> updateUserDetail(@Query("user") UserInfo user);

    /**
     * ForgetPasswordModel treats the emitted string VERIFY_SUCCESS, in any letter case, as
     * success.
     */
    @GET("v1/uc/user/verifyUserAndIpone.html")
    Observable<String> verifyUserAndIpone(@Query("loginName") String loginName);

    /**
     * ForgetPasswordModel treats RESET_PASSWORD_SUCCESS, in any letter case, as success and reads
     * any other string as a status to report.
     */
    @GET("v1/uc/user/resetPasswordsBySecurityCode.html")
    Observable<String> resetPasswordsBySecurityCode(@Query("loginName") String loginName,
                                                    @Query("securityCode") String securityCode, @Query("password") String password);

    @GET("v1/uc/user/modifyUserPassword.html")
    Observable<Void> modifyUserPassword(@Query("loginName") String loginName,
                                        @Query("psw") String psw, @Query("oldPsw") String oldPsw);

    @GET("v1/uc/user/saveBgImage.html")
    Observable<Void> saveBgImage(@Query("storedFileId") String imageId);

    @GET("v1/tam/tam/getH5Protocol.html")
    Observable<String> getH5Protocol();

}
