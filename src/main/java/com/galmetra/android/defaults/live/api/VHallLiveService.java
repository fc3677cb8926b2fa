/*
 * Retrofit call that asks the server to create a third-party live account for a user id, account
 * type and corp code; the reply is a string.
 */
package com.galmetra.android.defaults.live.api;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

/**
 * 直播服务
 */
public interface VHallLiveService {

    @GET("v1/live/vhall/createThirdAccount.html")
    Observable<String> createThirdAccount(@Query("userId") String userId,
                                          @Query("accountType") String accountType,
                                          @Query("corpCode") String corpCode);
}
