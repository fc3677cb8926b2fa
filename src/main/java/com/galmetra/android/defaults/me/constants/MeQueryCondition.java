/*
 * Carries only a course status filter; it has a setter but no getter.
 */
package com.galmetra.android.defaults.me.constants;

/**
 * 我的课程查询条件
 */
public class MeQueryCondition {
    private String courseStatus;

    public void setCourseStatus(String courseStatus) {
        this.courseStatus = courseStatus;
    }
}
