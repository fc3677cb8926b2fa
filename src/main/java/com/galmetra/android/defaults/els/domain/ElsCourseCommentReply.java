package com.galmetra.android.defaults.els.domain;

/**
 * 课程评论
 */
public class ElsCourseCommentReply {
}
