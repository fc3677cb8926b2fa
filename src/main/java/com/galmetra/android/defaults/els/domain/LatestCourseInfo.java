/*
 * Value object for one latest course on the study page. The title, category and cover url are
 * read-only, while the four cover size fields can be set. The integer size pair also has getters;
 * the float pair has only setters here.
 */
package com.galmetra.android.defaults.els.domain;

/**
 * 学习页的最新课程，封面尺寸由客户端计算后填入
 */
public class LatestCourseInfo {
    private String id;
    private String courseTitle;
    private String categoryName;
    private String coverImgUrl;
    /**
     * Boxed Integer, so it stays null until set, and unboxing it before then throws
     * NullPointerException.
     */
    private Integer coverWidth;
    private Integer coverHeight;
    /**
     * The float pair is kept next to the integer pair and can hold fractional sizes.
     */
    private Float coverRealWidth;
    private Float coverRealHeight;

    public String getId() {
        return id;
    }

    public String getCourseTitle() {
        return courseTitle;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getCoverImgUrl() {
        return coverImgUrl;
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
