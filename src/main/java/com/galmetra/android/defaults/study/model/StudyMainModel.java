/*
 * Fetches the study home page data (common apps, latest subjects, latest courses, latest micro
 * courses and a header banner) and hands each result or error to the StudyMainPresenter. Each
 * remote fetch gets its service from ServiceManager, runs the observable through
 * RxJavaUtil.applySchedulers and stores the subscription in its own field. Results arrive through
 * onNext, errors through onError, and onCompleted does nothing. getLocalCommonModelList instead
 * reads stored apps synchronously and reports at once. detachModel cancels any fetch still
 * running, so presenter callbacks stop after it.
 */
package com.galmetra.android.defaults.study.model;

import com.galmetra.android.defaults.MainApplication;
import com.galmetra.android.defaults.app.business.base.BaseMVPModel;
import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.app.core.engine.engine.ServiceManager;
import com.galmetra.android.defaults.app.core.engine.util.ThrowableUtil;
import com.galmetra.android.defaults.app.mapper.MobileApp;
import com.galmetra.android.defaults.app.utils.RxJavaUtil;
import com.galmetra.android.defaults.els.api.ElsService;
import com.galmetra.android.defaults.els.domain.CourseSubjectInfo;
import com.galmetra.android.defaults.els.domain.LatestCourseInfo;
import com.galmetra.android.defaults.square.api.SquareService;
import com.galmetra.android.defaults.square.repository.MobileAppLocalDataSource;
import com.galmetra.android.defaults.study.api.StudyService;
import com.galmetra.android.defaults.study.domain.StudyHeadBanner;
import com.galmetra.android.defaults.study.presenter.StudyMainPresenter;
import com.galmetra.android.defaults.tmc.api.TmcService;
import com.galmetra.android.defaults.tmc.domain.TimeMicroCourse;
import com.galmetra.android.mc.util.AppInfoUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Observer;
import rx.Subscription;

public class StudyMainModel extends BaseMVPModel {

    private StudyMainPresenter mStudyMainPresenter;

    /**
     * Each field keeps only the latest subscription of its kind, since a repeated call overwrites
     * it. A field stays null until its fetch is first started.
     */
    private Subscription       mSubjectSubscription;
    private Subscription       mLatestCoursesSubscription;
    private Subscription       mMicroCourseSubscription;
    private Subscription       mCustomImgSubscription;
    private Subscription       mCommModelSubscription;

    /**
     * The presenter is held for the model's lifetime and receives every callback below.
     */
    public StudyMainModel(StudyMainPresenter studyMainPresenter) {
        mStudyMainPresenter = studyMainPresenter;
    }

    /**
     * Null or already finished subscriptions are skipped, so this can run before any fetch has
     * started or after all have finished.
     */
    @Override
    protected void detachModel() {
        if (mSubjectSubscription != null && !mSubjectSubscription.isUnsubscribed()) {
            mSubjectSubscription.unsubscribe();
        }
        if (mMicroCourseSubscription != null && !mMicroCourseSubscription.isUnsubscribed()) {
            mMicroCourseSubscription.unsubscribe();
        }
        if (mLatestCoursesSubscription != null && !mLatestCoursesSubscription.isUnsubscribed()) {
            mLatestCoursesSubscription.unsubscribe();
        }
        if (mCustomImgSubscription != null && !mCustomImgSubscription.isUnsubscribed()) {
            mCustomImgSubscription.unsubscribe();
        }
        if (mCommModelSubscription != null && !mCommModelSubscription.isUnsubscribed()) {
            mCommModelSubscription.unsubscribe();
        }
    }

    /**
     * Asks for the STUDY_PAGE apps on android for the running app's version name. The apps pass
     * through MobileAppLocalDataSource.getFilterMobileApps before the presenter sees them.
     */
    public void getCommonModelList() {
        SquareService squareService = ServiceManager.getService(SquareService.class);
        Observable<List<MobileApp>> obMobileAppList = squareService.listMobileAppByConditionNew("STUDY_PAGE","android", AppInfoUtil
        		.getVersionName(MainApplication.getInstance()));
        mCommModelSubscription = obMobileAppList.compose(RxJavaUtil.applySchedulers())
                .subscribe(new Observer<List<MobileApp>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // ThrowableUtil turns the error into an AppErrorInfo before the presenter
                        // gets it; every fetch in this class uses the same mapping.
                        AppErrorInfo appErrorInfo = ThrowableUtil.throwableToAppErrorInfo(e);
                        mStudyMainPresenter.getCommonAppListFailed(appErrorInfo);
                    }

                    @Override
                    public void onNext(List<MobileApp> mobileAppInfos) {
                        mStudyMainPresenter.getCommonAppListSuccess(MobileAppLocalDataSource.getFilterMobileApps(mobileAppInfos));
                    }
                });
    }
    
    /**
     * 学习首页应用按固定顺序排序
     */
    public void getLocalCommonModelList() {
    	// The order of these codes is the order of the result list.
    	List<String> mCodeList = new ArrayList<>();
		mCodeList.add("up_my_course");
		mCodeList.add("els_course_center");
		mCodeList.add("els_subject_manage");
		mCodeList.add("oem_user");
		mCodeList.add("els_my_road_map");
		mCodeList.add("km_user");
		mCodeList.add("qsm_user");
		List<MobileApp> mModelList = MobileAppLocalDataSource.getMobileListByCode(mCodeList);
		List<MobileApp> mResultList = new ArrayList<>();
		
		// The outer loop runs over codes and the inner over apps, so the result follows the code
		// list rather than the stored order. An app stored twice for a code is added twice, and a
		// code with no stored app adds nothing. Example: stored [km_user, up_my_course] comes out
		// as [up_my_course, km_user].
		for (int i = 0; i < mCodeList.size(); i++) {
			for (int j = 0; j < mModelList.size(); j++) {
				MobileApp mobileApp = mModelList.get(j);
				if (mobileApp.getAppCode().equals(mCodeList.get(i))) {
					mResultList.add(mobileApp);
				}
			}
		}
		// Runs on the caller's thread and uses the same success callback as getCommonModelList, so
		// the presenter handles both sources alike; this path never reports failure.
		mStudyMainPresenter.getCommonAppListSuccess(mResultList);
    }

    /**
     * 只保留4个内容
     */
    public void getLatestSubjectList() {
        ElsService elsService = ServiceManager.getService(ElsService.class);
        // The count of four is passed to the service, and onNext forwards what comes back
        // unchanged, with no trimming here.
        Observable<List<CourseSubjectInfo>> obSubjectList = elsService.listLatestSubject(4);
        mSubjectSubscription = obSubjectList.compose(RxJavaUtil.applySchedulers())
                .subscribe(new Observer<List<CourseSubjectInfo>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        AppErrorInfo appErrorInfo = ThrowableUtil.throwableToAppErrorInfo(e);
                        mStudyMainPresenter.getLatestSubjectListFailed(appErrorInfo);
                    }

                    @Override
                    public void onNext(List<CourseSubjectInfo> subjectInfos) {
                        mStudyMainPresenter.getLatestSubjectListSuccess(subjectInfos);
                    }
                });
    }
    
    /**
     * 最新微课程
     */
    public void getLatestMicroCourseList() {
    	TmcService tmcService = ServiceManager.getService(TmcService.class);
    	// Unlike the subject and course lists, no count is passed, so the list size is left to the
    	// service.
    	Observable<List<TimeMicroCourse>> obCourseList = tmcService.listLatestReleasedMicroCourse();
    	// This subscription is stored in mMicroCourseSubscription, so detachModel cancels it
    	// through that field.
    	mMicroCourseSubscription = obCourseList.compose(RxJavaUtil.applySchedulers())
                .subscribe(new Observer<List<TimeMicroCourse>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        AppErrorInfo appErrorInfo = ThrowableUtil.throwableToAppErrorInfo(e);
                        mStudyMainPresenter.getLatestMicroCourseListFailed(appErrorInfo);
                    }

                    @Override
                    public void onNext(List<TimeMicroCourse> microCourses) {
                        mStudyMainPresenter.getLatestMicroCourseListSuccess(microCourses);
                    }
                });
    }

    /**
     * 只保留4个内容
     */
    public void getLatestCourseList() {
        ElsService elsService = ServiceManager.getService(ElsService.class);
        // As with subjects, the limit of four goes to the service, and the presenter receives the
        // returned list unchanged.
        Observable<List<LatestCourseInfo>> obCourseList = elsService.listLatestCourse(4);
        mLatestCoursesSubscription = obCourseList.compose(RxJavaUtil.applySchedulers())
                .subscribe(new Observer<List<LatestCourseInfo>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        AppErrorInfo appErrorInfo = ThrowableUtil.throwableToAppErrorInfo(e);
                        mStudyMainPresenter.getLatestCoursesFailed(appErrorInfo);
                    }

                    @Override
                    public void onNext(List<LatestCourseInfo> elsCourseInfos) {
                        mStudyMainPresenter.getLatestCoursesSuccess(elsCourseInfos);
                    }
                });
    }
    
    public void getCustomBgImg() {
        StudyService studyService = ServiceManager.getService(StudyService.class);
        // Yields a single banner object rather than a list; onNext hands it straight to the
        // presenter.
        Observable<StudyHeadBanner> headBannerInfo = studyService.getStudyBannerInfo();
        mCustomImgSubscription = headBannerInfo.compose(RxJavaUtil.applySchedulers())
                .subscribe(new Observer<StudyHeadBanner>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        AppErrorInfo appErrorInfo = ThrowableUtil.throwableToAppErrorInfo(e);
                        mStudyMainPresenter.getHeadBannerInfoFailed(appErrorInfo);
                    }

                    @Override
                    public void onNext(StudyHeadBanner headBanner) {
                        mStudyMainPresenter.getHeadBannerInfoSuccess(headBanner);
                    }
                });
    }
}
