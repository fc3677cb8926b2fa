/*
 * Retrofit declaration for the study page header banner, returned as an RxJava Observable with no
 * parameters.
 */
package com.galmetra.android.defaults.study.api;

import com.galmetra.android.defaults.study.domain.StudyHeadBanner;

import retrofit2.http.GET;

import rx.Observable;

/**
 * 学习页服务
 */
public interface StudyService {

    @GET("v1/mobile_idx/mobileindex/getStudyBannerInfo.html")
    Observable<StudyHeadBanner> getStudyBannerInfo();
}
