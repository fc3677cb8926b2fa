/*
 * Maps a course step code to its Chinese display label by comparing it against four fixed,
 * case-sensitive codes in turn.
 */
package com.galmetra.android.defaults.me.util;

/**
 * 我的课程工具类
 */
public class MeCourseUtil {

    /**
     * 课程环节编码转为显示文字, 未知编码为空串
     */
    public static String getCourseStep(String step) {
        // Starts empty, so a null or unknown code matches no branch and returns an empty string;
        // equals is called on the literal, so a null code is tolerated.
        String stepText = "";
        if ("COURSE_PRE_EXAM".equals(step)) {
            stepText = "课前测试";
        } else if ("COURSE_STUDY".equals(step)) {
            stepText = "课程学习";
        } else if ("COURSE_AFTER_EXAM".equals(step)) {
            stepText = "课后考试";
        } else if ("COURSE_EVALUATE".equals(step)) {
            stepText = "课程评估";
        }
        return stepText;
    }
}
