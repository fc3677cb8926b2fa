/*
 * Retrofit declaration that returns the latest released micro courses as an RxJava Observable
 * list, with no request parameters.
 */
package com.galmetra.android.defaults.tmc.api;

import com.galmetra.android.defaults.tmc.domain.TimeMicroCourse;

import java.util.List;

import retrofit2.http.GET;

import rx.Observable;

/**
 * 微课服务
 */
public interface TmcService {

    @GET("v1/tmc/microcourse/listLatestReleasedMicroCourse.html")
    Observable<List<TimeMicroCourse>> listLatestReleasedMicroCourse();
}
