package com.galmetra.android.defaults.app.mapper;

/**
 * 课程学习记录
 */
public class ElsCourseStudyRecord {
}
