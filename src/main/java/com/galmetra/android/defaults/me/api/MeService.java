/*
 * Declares the personal-center HTTP endpoints for Retrofit, each a GET with query parameters.
 * Methods that return an Observable run when subscribed, while methods that return a Call are run
 * by the caller, as the study-list adapter does with a blocking execute.
 */
package com.galmetra.android.defaults.me.api;

import com.galmetra.android.defaults.app.mapper.ElsCourseInfo;
import com.galmetra.android.defaults.me.constants.MeQueryCondition;
import com.galmetra.android.defaults.me.domain.MyCourseStudy;
import com.galmetra.android.defaults.me.domain.UserStatistics;
import com.galmetra.android.mc.comp.listview.Page;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

/**
 * 个人中心服务
 */
public interface MeService {
    @GET("v1/uc/user/getUserStatisticsNew.html")
    Observable<UserStatistics> getUserStatisticsNew(@Query("userId") String userId);

    @GET("v1/lcms/courseinfo/getLastStudyCourses.html")
    Call<List<ElsCourseInfo>> getLastStudyCourses(@Query("number") Integer number);

    /**
     * The page and the query condition travel as the query parameters page and queryCondition; the
     * response is one Page of MyCourseStudy.
     */
    @GET("v1/els/studyrecord/myStudyCourseList.html")
    Call<Page<MyCourseStudy>> myStudyCourseList(@Query("page") Page<MyCourseStudy> page, @Query("queryCondition") MeQueryCondition queryCondition);

    @GET("v1/uc/user/switchGroup.html")
    Observable<Void> switchGroup(@Query("groupCode") String groupCode);

    @GET("v1/imall/accountcoin/isFirstImprovePersonalData.html")
    Observable<Boolean> isFirstImprovePersonalData(@Query("accountId")String userId, @Query("appCode")String appCode);

}
