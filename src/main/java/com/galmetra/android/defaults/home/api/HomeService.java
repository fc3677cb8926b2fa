/*
 * Retrofit endpoint that loads the cloud settings using the version and mobileType query values
 * and emits the parsed CloudSetting through an Rx Observable.
 */
package com.galmetra.android.defaults.home.api;

import com.galmetra.android.defaults.app.mapper.CloudSetting;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

/**
 * 首页服务
 */
public interface HomeService {

    @GET("v1/tam/tam/loadNewCloudSetting.html")
    Observable<CloudSetting> loadCloudSetting(@Query("version") String version,
                                              @Query("mobileType") String mobileType);
}
