package com.galmetra.android.defaults.app.mapper;

import java.io.Serializable;

/**
 * 课程信息，封面尺寸由客户端计算后填入
 */
public class ElsCourseInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String id;
    private String courseTitle;
    private String teacher; //讲师
    private int selectCount; //选课人数
    private int finishiCount; //完成人数
    private Float avgPoint; //评分
    private String coverImgUrl;
    private String courseStatus;
    private String studyType; //MUST / SELECTIVE / SELF
    private Integer coverWidth;
    private Integer coverHeight;
    private Float coverRealWidth;
    private Float coverRealHeight;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCourseTitle() {
        return courseTitle;
    }

    public void setCourseTitle(String courseTitle) {
        this.courseTitle = courseTitle;
    }

    public String getTeacher() {
        return teacher;
    }

    public void setTeacher(String teacher) {
        this.teacher = teacher;
    }

    public int getSelectCount() {
        return selectCount;
    }

    public void setSelectCount(int selectCount) {
        this.selectCount = selectCount;
    }

    public int getFinishiCount() {
        return finishiCount;
    }

    public void setFinishiCount(int finishiCount) {
        this.finishiCount = finishiCount;
    }

    public Float getAvgPoint() {
        return avgPoint;
    }

    public void setAvgPoint(Float avgPoint) {
        this.avgPoint = avgPoint;
    }

    public String getCoverImgUrl() {
        return coverImgUrl;
    }

    public void setCoverImgUrl(String coverImgUrl) {
        this.coverImgUrl = coverImgUrl;
    }

    public String getCourseStatus() {
        return courseStatus;
    }

    public void setCourseStatus(String courseStatus) {
        this.courseStatus = courseStatus;
    }

    public String getStudyType() {
        return studyType;
    }

    public void setStudyType(String studyType) {
        this.studyType = studyType;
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

    public Float getCoverRealWidth() {
        return coverRealWidth;
    }

    public void setCoverRealWidth(Float coverRealWidth) {
        this.coverRealWidth = coverRealWidth;
    }

    public Float getCoverRealHeight() {
        return coverRealHeight;
    }

    public void setCoverRealHeight(Float coverRealHeight) {
        this.coverRealHeight = coverRealHeight;
    }
}
