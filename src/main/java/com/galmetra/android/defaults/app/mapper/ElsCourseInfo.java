/*
 * Serializable value object for one course, holding its title, teacher, selection and completion
 * counts, rating, cover image, status and study type. Every field except the four cover sizes has
 * only a getter, so other code can read these fields but not change them. The cover sizes have
 * setters, so sizes worked out after the object exists can be stored on the same instance.
 */
package com.galmetra.android.defaults.app.mapper;

import java.io.Serializable;

/**
 * 课程信息，封面尺寸由客户端计算后填入
 */
public class ElsCourseInfo implements Serializable {
    /**
     * A fixed serial version keeps a serialized instance readable as long as the field set stays
     * compatible.
     */
    private static final long serialVersionUID = 1L;

    private String id;
    private String courseTitle;
    private String teacher; //讲师
    private int selectCount; //选课人数
    private int finishiCount; //完成人数
    /**
     * Boxed Float, so null means no rating was given, which is not the same as a rating of zero.
     */
    private Float avgPoint; //评分
    private String coverImgUrl;
    private String courseStatus;
    private String studyType; //MUST / SELECTIVE / SELF
    /**
     * The boxed size fields stay null until their setters are called, and unboxing one before that
     * throws NullPointerException.
     */
    private Integer coverWidth;
    private Integer coverHeight;
    private Float coverRealWidth;
    private Float coverRealHeight;

    public String getId() {
        return id;
    }

    public String getCourseTitle() {
        return courseTitle;
    }

    public String getTeacher() {
        return teacher;
    }

    public int getSelectCount() {
        return selectCount;
    }

    public int getFinishiCount() {
        return finishiCount;
    }

    public Float getAvgPoint() {
        return avgPoint;
    }

    public String getCoverImgUrl() {
        return coverImgUrl;
    }

    public String getCourseStatus() {
        return courseStatus;
    }

    public String getStudyType() {
        return studyType;
    }

    public Integer getCoverWidth() {
        return coverWidth;
    }

    public void setCoverWidth(Integer coverWidth) {
        this.coverWidth = coverWidth;
    }

    public Integer getCoverHeight() {
        return coverHeight;
    }

    public void setCoverHeight(Integer coverHeight) {
        this.coverHeight = coverHeight;
    }

    public void setCoverRealWidth(Float coverRealWidth) {
        this.coverRealWidth = coverRealWidth;
    }

    public void setCoverRealHeight(Float coverRealHeight) {
        this.coverRealHeight = coverRealHeight;
    }
}
