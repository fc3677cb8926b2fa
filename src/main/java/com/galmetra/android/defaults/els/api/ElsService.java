package com.galmetra.android.defaults.els.api;

import com.galmetra.android.defaults.app.mapper.ElsCourseInfo;
import com.galmetra.android.defaults.app.mapper.ElsCourseStudyRecord;
import com.galmetra.android.defaults.app.mapper.ElsScoInfo;
import com.galmetra.android.defaults.els.constants.ElsCategory;
import com.galmetra.android.defaults.els.domain.AddCoinAmount;
import com.galmetra.android.defaults.els.domain.CourseSubjectInfo;
import com.galmetra.android.defaults.els.domain.ElsCourseCommentReply;
import com.galmetra.android.defaults.els.domain.ElsCourseVerification;
import com.galmetra.android.defaults.els.domain.ElsMobileCourseSyncResult;
import com.galmetra.android.defaults.els.domain.LatestCourseInfo;
import com.galmetra.android.defaults.els.domain.OpenPhoneCourseStudyRecord;
import com.galmetra.android.defaults.els.domain.QueryCondition;
import com.galmetra.android.mc.comp.listview.Page;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import rx.Observable;

/**
 * Retrofit service for the course endpoints. Every call is a GET, so all arguments, including
 * object and list parameters, travel in the query string.
 */
public interface ElsService {

	/**
	 * get course scolist by course Id
	 * 
	 * @param courseId
	 * @return
	 */
	@GET("v1/lcms/courseinfo/getCourseScoList.html")
	Observable<List<ElsScoInfo>> getCourseScoList(@Query("courseId") String courseId);

	/**
	 * Get course data by course Id
	 * 
	 * @param courseId
	 * @return
	 */
	@GET("v1/lcms/courseinfo/getCourseById.html")
	Observable<ElsCourseInfo> getCourseById(@Query("courseId") String courseId);
	
	/**
	 * Same query parameter as getCourseById, but a separate app-specific endpoint that returns the
	 * same ElsCourseInfo type.
	 */
	@GET("v1/lcms/courseinfo/getCourseByIdForApp.html")
	Observable<ElsCourseInfo> getCourseByIdForApp(@Query("courseId") String courseId);

	/**
	 * Select course
	 * 
	 * @param courseId
	 * @param timeLimit
	 * @param startDate
	 * @param endDate
	 * @return
	 */
	@GET("v1/lcms/courseinfo/applyCourse.html")
	Observable<Void> applyCourse(@Query("courseId") String courseId, @Query("timeLimit") String timeLimit,
			@Query("startDate") long startDate, @Query("endDate") long endDate);

	/**
	 * check user can load course
	 * 
	 * @param alreadyChoose
	 * @param courseId
	 * @return
	 */
	@GET("v1/lcms/courseinfo/checkUserCanLoadCourse.html")
	Observable<ElsCourseVerification> checkUserCanLoadCourse(@Query("alreadyChoose") boolean alreadyChoose , @Query("courseId") String courseId);

	/**
	 * add course to els,and get back the open phone record
	 * @param courseId
	 * @param startDate
	 * @param endDate
	 * @return
	 */
	@GET("v1/lcms/courseinfo/selectCourse.html")
	Observable<OpenPhoneCourseStudyRecord> selectCourse(@Query("courseId") String courseId,
			@Query("startTime") long startDate, 
			@Query("endTime") long endDate);

	/**
	 * remove selected course
	 * 
	 * @param courseId
	 * @return
	 */
	@GET("v1/lcms/courseinfo/removeSelectedCourse.html")
	Observable<Boolean> removeSelectedCourse(@Query("courseId") String courseId);

	/**
	 * collection or cancel course
	 * 
	 * @param courseId
	 * @param handleType
	 * @return
	 */
	@GET("v1/lcms/courseinfo/collectionOrCancelCourse.html")
	Observable<Boolean> collectionOrCancelCourse(@Query("courseId") String courseId,
			@Query("handleType") String handleType);

	/**
	 * query category and tree structure
	 * 
	 * @return tree structure data
	 */
	@GET("v1/lcms/category/getCourseCategory.html")
	Observable<ElsCategory> getCourseCategory();

	/**
	 * query category for platformCategory
	 * 
	 * @return data
	 */
	@GET("v1/lcms/category/getCourseCategoryForCool.html")
	Observable<List<ElsCategory>> getCourseCategoryForCool(@Query("groupCode") String groupCode);

	
	/**
	 * 分页查询精品课程
	 * 
	 * @param page 
	 * 
	 * @return  
	 */
	@GET("v1/lcms/courseinfo/listExcellentCourse.html")
	Call<Page<ElsCourseInfo>> listExcellentCourse(@Query("openPage") Page<ElsCourseInfo> page);
	

	
	/**
	 * loadHotRankCourseList 活跃度课程排行
	 * 
	 * @param processType 
	 * 
	 * @return  
	 */
	@GET("v1/lcms/courseinfo/loadHotRankCourseList.html")
	Call<List<ElsCourseInfo>> loadHotRankCourseList(@Query("processType") String processType);
	
	
	

	/**
	 * 分页查询课程评论
	 * 
	 * @return
	 */
	@GET("v1/dsc/discuss/loadDiscuss.html")
	Call<Page<ElsCourseCommentReply>> loadDiscuss(@Query("page") Page<ElsCourseCommentReply> page, @Query("courseId") String courseId);
	
	
	/**
	 * number caps how many items the server returns. It is boxed, so a null value leaves the
	 * parameter out of the request.
	 */
	@GET("v1/mobile_idx/mobileindex/listLatestCourse.html")
	Observable<List<LatestCourseInfo>> listLatestCourse(@Query("number") Integer number);
	
	/**
	 * Same rule as listLatestCourse: a null number omits the query parameter.
	 */
	@GET("v1/mobile_idx/mobileindex/listLatestSubject.html")
	Observable<List<CourseSubjectInfo>> listLatestSubject(@Query("number") Integer number);

	/**
	 * 列表查询可选课程（能学的）
	 * @param page
	 * @param queryCondition
	 * @param keywords 关键字
	 * @return
	 */
	@GET("v1/lcms/courseinfo/listMyCanSelectCourse.html")
	Call<Page<ElsCourseInfo>> listMyCanSelectCourse(@Query("openPage") Page<ElsCourseInfo> page, @Query("queryCondition") QueryCondition queryCondition,@Query("keywords") String keywords);
	
	
	
	/**
	 * 分享一个课程到微博
	 * 
	 * @param courseId
	 * @param shareContent
	 * @param clientType
	 * @return
	 */
	@GET("v1/lcms/courseinfo/shareCourseToWb.html")
	Observable<Boolean> shareCourseToWb(@Query("courseId") String courseId,
			@Query("shareContent") String shareContent, @Query("clientType") String clientType);

	
	/**
	 * 更新学币数量
	 * @return
	 */
	@GET("v1/mc/mcaccount/updateCoinAmount.html")
	Observable<Boolean> updateCoinAmount(@Query("mcCoinLog")AddCoinAmount addCoinAmount);
	

	/**
	 * The client's course list goes in as a query parameter. Retrofit adds one clientCourses entry
	 * per element, using each element's string form.
	 */
	@GET("v1/lcms/courseinfo/syncCourseV2.html")
	Observable<ElsMobileCourseSyncResult> syncCourseV2(@Query("clientCourses") List<ElsCourseInfo>  clientCourses);
	
	
	/**
	 * Each map key becomes a query name, and its list adds one value per record. Null Boolean
	 * flags are left out of the query.
	 */
	@GET("v1/els/phonecoursestudyrecord/syncForApp.html")
	Observable<List<ElsCourseStudyRecord>>syncForApp(
			@QueryMap Map<String,List<ElsCourseStudyRecord>>localStudyRecord,
			@Query("singleSync") Boolean singleSync,@Query("needScoInfo")Boolean needScoInfo,
			@Query("allSync")Boolean allSync);
}
