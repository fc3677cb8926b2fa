/*
 * Coordinates the study home page. loadData starts five model requests, and the model reports each
 * one back through the matching success or failure method, which forwards the result to the view.
 * Four of the failures show an error message. A failed common-app list instead asks the model for
 * a local, fixed-order list. mView and mModel come from the base class.
 */
package com.galmetra.android.defaults.study.presenter;

import com.galmetra.android.defaults.app.business.base.BaseMVPPresenter;
import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.app.mapper.MobileApp;
import com.galmetra.android.defaults.els.domain.CourseSubjectInfo;
import com.galmetra.android.defaults.els.domain.LatestCourseInfo;
import com.galmetra.android.defaults.study.domain.StudyHeadBanner;
import com.galmetra.android.defaults.study.model.StudyMainModel;
import com.galmetra.android.defaults.study.view.StudyMainView;
import com.galmetra.android.defaults.tmc.domain.TimeMicroCourse;

import java.util.List;

/**
 * 学习首页 presenter层
 */
public class StudyMainPresenter extends BaseMVPPresenter<StudyMainView, StudyMainModel> {

    /**
     * Attaches the view at construction, before any load can start.
     */
    public StudyMainPresenter(StudyMainView studyMainView) {
        attachView(studyMainView);
    }

    @Override
    protected StudyMainModel initModel() {
        // The model gets this presenter so its requests can call back the success and failure
        // methods below.
        return new StudyMainModel(this);
    }

    /**
     * 加载学习首页各部分数据
     */
    public void loadData() {
        // Nothing here waits for one request before starting the next, so each section of the page
        // is filled in by its own callback.
        mModel.getCommonModelList();
        mModel.getLatestSubjectList();
        mModel.getLatestMicroCourseList();
        mModel.getLatestCourseList();
        mModel.getCustomBgImg();
    }

    public void getCommonAppListSuccess(List<MobileApp> mobileApps) {
        mView.showCommonAppList(mobileApps);
    }

    /**
     * 服务器列表取不到时，使用本地固定顺序的应用列表
     */
    public void getCommonAppListFailed(AppErrorInfo appErrorInfo) {
        // The error is dropped here, and no error message is shown for this section.
        mModel.getLocalCommonModelList();
    }

    public void getLatestSubjectListSuccess(List<CourseSubjectInfo> subjects) {
        mView.showLatestSubjectList(subjects);
    }

    public void getLatestSubjectListFailed(AppErrorInfo appErrorInfo) {
        // The remaining sections fail the same way: the error goes to the view, and that section's
        // show method is never called.
        mView.showErrorMessage(appErrorInfo);
    }

    public void getLatestMicroCourseListSuccess(List<TimeMicroCourse> microCourses) {
        mView.showLatestMicroCourseList(microCourses);
    }

    public void getLatestMicroCourseListFailed(AppErrorInfo appErrorInfo) {
        mView.showErrorMessage(appErrorInfo);
    }

    public void getLatestCoursesSuccess(List<LatestCourseInfo> courses) {
        mView.showLatestCourseList(courses);
    }

    public void getLatestCoursesFailed(AppErrorInfo appErrorInfo) {
        mView.showErrorMessage(appErrorInfo);
    }

    public void getHeadBannerInfoSuccess(StudyHeadBanner headBanner) {
        mView.showHeadBanner(headBanner);
    }

    public void getHeadBannerInfoFailed(AppErrorInfo appErrorInfo) {
        mView.showErrorMessage(appErrorInfo);
    }
}
