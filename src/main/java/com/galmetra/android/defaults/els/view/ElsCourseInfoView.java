package com.galmetra.android.defaults.els.view;

import com.galmetra.android.defaults.app.business.base.BaseMVPView;
import com.galmetra.android.defaults.app.mapper.ElsCourseInfo;
import com.galmetra.android.defaults.els.domain.ElsCourseVerification;

/**
 * 课程信息及课程权限校验的视图
 */
public interface ElsCourseInfoView extends BaseMVPView {

    /**
     * 展示课程信息
     */
    void showCourseInfo(ElsCourseInfo course);

    /**
     * 用户能否查看课程的校验结果
     */
    void checkUserCanLoadCourse(ElsCourseVerification elsCourseVerification);
}
