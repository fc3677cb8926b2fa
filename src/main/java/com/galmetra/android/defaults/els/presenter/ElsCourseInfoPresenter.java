/*
 * Presenter for the course access check. It shows progress, asks the model, and on either result
 * hides progress and then hands the verification or the error to the view. The view is attached in
 * the constructor, and the model comes from initModel with this presenter as its callback.
 */
package com.galmetra.android.defaults.els.presenter;

import com.galmetra.android.defaults.app.business.base.BaseMVPPresenter;
import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.els.domain.ElsCourseVerification;
import com.galmetra.android.defaults.els.model.ElsCourseInfoModel;
import com.galmetra.android.defaults.els.view.ElsCourseInfoView;

/**
 * 课程权限校验
 */
public class ElsCourseInfoPresenter extends BaseMVPPresenter<ElsCourseInfoView, ElsCourseInfoModel> {

    public ElsCourseInfoPresenter(ElsCourseInfoView elsCourseInfoView) {
        // The view is attached here, before any loadCourse call, because loadCourse uses mView
        // straight away.
        attachView(elsCourseInfoView);
    }

    @Override
    protected ElsCourseInfoModel initModel() {
        // Passes this presenter so the model can call checkUserCanLoadCourseSuccess or
        // checkUserCanLoadCourseFailed.
        return new ElsCourseInfoModel(this);
    }

    /**
     * 判断用户是否能查看课程
     * @param alreadyChoose 是否已选课
     * @param courseId 课程ID
     */
    public void loadCourse(boolean alreadyChoose, String courseId) {
        // Progress is shown before the request; both callbacks below hide it.
        mView.showProgress();

        mModel.loadCourse(alreadyChoose, courseId);
    }

    public void checkUserCanLoadCourseSuccess(ElsCourseVerification elsCourseVerification) {
        // Progress is hidden before the result reaches the view, in the same order as the failure
        // path.
        mView.hideProgress();

        mView.checkUserCanLoadCourse(elsCourseVerification);
    }

    public void checkUserCanLoadCourseFailed(AppErrorInfo appErrorInfo) {
        mView.hideProgress();

        mView.showErrorMessage(appErrorInfo);
    }
}
