/*
 * Retrofit declarations that fetch mobile app lists as RxJava Observables. Each GET path is
 * relative to the base URL, and each parameter becomes a query string.
 */
package com.galmetra.android.defaults.square.api;

import com.galmetra.android.defaults.app.mapper.MobileApp;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

/**
 * 应用广场服务
 */
public interface SquareService {

    /**
     * Lists apps for one mobile type only.
     */
    @GET("v1/mobile/mobileapp/listMobileApp.html")
    Observable<List<MobileApp>> listMobileApp(@Query("mobileType") String mobileType);

    /**
     * Filtered variant that adds a condition and a version query to the mobile type.
     */
    @GET("v1/mobile/mobileapp/listMobileAppByConditionNew.html")
    Observable<List<MobileApp>> listMobileAppByConditionNew(@Query("condition") String condition,
                                                            @Query("mobileType") String mobileType,
                                                            @Query("version") String version);
}
