package com.galmetra.android.defaults.study.view;

import com.galmetra.android.defaults.app.business.base.BaseMVPView;
import com.galmetra.android.defaults.app.mapper.MobileApp;
import com.galmetra.android.defaults.els.domain.CourseSubjectInfo;
import com.galmetra.android.defaults.els.domain.LatestCourseInfo;
import com.galmetra.android.defaults.study.domain.StudyHeadBanner;
import com.galmetra.android.defaults.tmc.domain.TimeMicroCourse;

import java.util.List;

/**
 * 学习首页视图接口
 */
public interface StudyMainView extends BaseMVPView {
    // 常用应用
    void showCommonAppList(List<MobileApp> mobileApps);

    // 最新专题
    void showLatestSubjectList(List<CourseSubjectInfo> subjects);

    // 最新微课
    void showLatestMicroCourseList(List<TimeMicroCourse> microCourses);

    // 最新课程
    void showLatestCourseList(List<LatestCourseInfo> courses);

    // 头部图片
    void showHeadBanner(StudyHeadBanner headBanner);
}
