/*
 * Model half of the course access check. It asks ElsService whether the user may load a course,
 * runs the call on io and delivers on the main thread, then reports the result or the error to the
 * presenter it was built with.
 */
package com.galmetra.android.defaults.els.model;

import com.galmetra.android.defaults.app.business.base.BaseMVPModel;
import com.galmetra.android.defaults.app.core.engine.engine.ServiceManager;
import com.galmetra.android.defaults.app.core.engine.util.ThrowableUtil;
import com.galmetra.android.defaults.app.utils.RxJavaUtil;
import com.galmetra.android.defaults.els.api.ElsService;
import com.galmetra.android.defaults.els.domain.ElsCourseVerification;
import com.galmetra.android.defaults.els.presenter.ElsCourseInfoPresenter;

import rx.Observer;

/**
 * 课程权限校验
 */
public class ElsCourseInfoModel extends BaseMVPModel {

    /**
     * Set once in the constructor; every result goes back to this presenter.
     */
    private ElsCourseInfoPresenter presenter;

    public ElsCourseInfoModel(ElsCourseInfoPresenter elsCourseInfoPresenter) {
        presenter = elsCourseInfoPresenter;
    }

    /**
     * 判断用户是否能查看课程
     */
    public void loadCourse(boolean alreadyChoose, String courseId) {
        // The service is fetched on each call instead of being cached in a field.
        ElsService elsService = ServiceManager.getService(ElsService.class);

        // A check still running for an earlier tap is dropped, so its result can't open this course.
        detachModel();
        // Kept in mSubscription so detachModel drops the result when the screen goes away.
        mSubscription = elsService.checkUserCanLoadCourse(alreadyChoose, courseId)
                .compose(RxJavaUtil.<ElsCourseVerification>applySchedulers())
                .subscribe(new Observer<ElsCourseVerification>() {
                    // Left empty, because the presenter already hides progress in the success and
                    // failure callbacks.
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // The Throwable is turned into an AppErrorInfo first, so the presenter and
                        // view only ever receive AppErrorInfo.
                        presenter.checkUserCanLoadCourseFailed(ThrowableUtil.throwableToAppErrorInfo(e));
                    }

                    @Override
                    public void onNext(ElsCourseVerification elsCourseVerification) {
                        presenter.checkUserCanLoadCourseSuccess(elsCourseVerification);
                    }
                });
    }
}
