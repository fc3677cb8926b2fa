package com.galmetra.android.defaults.els.domain;

/**
 * 选课后的学习记录
 */
public class OpenPhoneCourseStudyRecord {
}
