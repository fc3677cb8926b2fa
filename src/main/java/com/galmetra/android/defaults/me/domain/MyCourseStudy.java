/*
 * Holds one course-study record from the myStudyCourseList response, together with cover sizes
 * that the list adapter computes on the client. Server fields arrive in the page's rows. The
 * adapter then sets coverRealWidth and coverRealHeight from the downloaded image, and coverWidth
 * and coverHeight as the display size, before the rows reach the handler. The nested CourseInfo
 * carries catalog details, of which the adapter reads only the teacher.
 */
package com.galmetra.android.defaults.me.domain;

public class MyCourseStudy {
    private String resource;

    private String recordId;

    /**
     * A non-null value is read by the list as a finished course and is shown in place of
     * currentStep.
     */
    private Long getScoreTime;

    private String courseId;

    /**
     * Shown after conversion by MeCourseUtil.getCourseStep, as is finishCondition.
     */
    private String currentStep;

    private String finishCondition;

    /**
     * Primitive, so an unset value reads as 0 rather than null, unlike the boxed Long fields;
     * planEndTime and planStartTime behave the same way.
     */
    private long lastModifyTime;

    private long planEndTime;

    private double expectedScore;

    private String courseCode;

    /**
     * The adapter sets its labels for the values SELECTIVE, MUST and SELF.
     */
    private String courseStudyType; //课程学习类型

    private String currentStepRate;

    private boolean inLearning;

    private String userId;

    private boolean limitInPack;

    private String getWayId;

    /**
     * Cover image URL; the adapter downloads it to measure the image and passes it to ImageLoader
     * for display.
     */
    private String couserImage;

    private long planStartTime;

    private boolean collected;

    private String terminal;

    private String originalSystem;

    private String courseName;

    private String corpCode;

    /**
     * A null value makes the adapter blank every text in the row except the course name.
     */
    private CourseInfo courseInfo;

    private String courseStatus;

    private String getWay;

    private int examCount;

    private Long createTime;

    private String courseCreateType;

    /**
     * Display height in dp, derived by the adapter from the image ratio; it stays null when the
     * cover could not be measured, and rows then use 75.
     */
    private Integer coverHeight;

    /**
     * Display width in dp; it stays null when the cover is unmeasured, and rows then use 135 and
     * the landscape cover view.
     */
    private Integer coverWidth;

    /**
     * Measured image height converted from px to dp and stored before the display size is derived;
     * null until measured.
     */
    private Float coverRealHeight;

    /**
     * Measured image width in dp, set together with coverRealHeight.
     */
    private Float coverRealWidth;

    private Double coursePeriod;

    /**
     * Inner (non-static) class, so every instance belongs to an enclosing MyCourseStudy.
     */
    public class CourseInfo {
        /**
         * Boxed, so it can be null, while selectCount reads 0 when unset.
         */
        private Float avgPoint;
        private int selectCount;
        private String categoryName;
        /**
         * A null or empty value makes the adapter show a placeholder string instead.
         */
        private String teacher; //讲师

        public Float getAvgPoint() {
            return avgPoint;
        }

        public void setAvgPoint(Float avgPoint) {
            this.avgPoint = avgPoint;
        }

        public int getSelectCount() {
            return selectCount;
        }

        public void setSelectCount(int selectCount) {
            this.selectCount = selectCount;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public void setCategoryName(String categoryName) {
            this.categoryName = categoryName;
        }

        public String getTeacher() {
            return teacher;
        }

        public void setTeacher(String teacher) {
            this.teacher = teacher;
        }
    }

    /**
     * The accessors below only read and write their fields, with no conversion or validation.
     */
    public Long getGetScoreTime() {
        return getScoreTime;
    }

    public void setGetScoreTime(Long getScoreTime) {
        this.getScoreTime = getScoreTime;
    }

    public CourseInfo getCourseInfo() {
        return courseInfo;
    }

    public void setCourseInfo(CourseInfo courseInfo) {
        this.courseInfo = courseInfo;
    }

    public long getLastModifyTime() {
        return lastModifyTime;
    }

    public void setLastModifyTime(long lastModifyTime) {
        this.lastModifyTime = lastModifyTime;
    }

    public long getPlanEndTime() {
        return planEndTime;
    }

    public void setPlanEndTime(long planEndTime) {
        this.planEndTime = planEndTime;
    }

    public long getPlanStartTime() {
        return planStartTime;
    }

    public void setPlanStartTime(long planStartTime) {
        this.planStartTime = planStartTime;
    }

    public String getCouserImage() {
        return couserImage;
    }

    public void setCouserImage(String couserImage) {
        this.couserImage = couserImage;
    }

    public boolean isCollected() {
        return collected;
    }

    public void setCollected(boolean collected) {
        this.collected = collected;
    }

    public String getCorpCode() {
        return corpCode;
    }

    public void setCorpCode(String corpCode) {
        this.corpCode = corpCode;
    }

    public String getCourseCode() {
        return courseCode;
    }

    public void setCourseCode(String courseCode) {
        this.courseCode = courseCode;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getCourseCreateType() {
        return courseCreateType;
    }

    public void setCourseCreateType(String courseCreateType) {
        this.courseCreateType = courseCreateType;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public String getCourseStatus() {
        return courseStatus;
    }

    public void setCourseStatus(String courseStatus) {
        this.courseStatus = courseStatus;
    }

    public Double getCoursePeriod() {
        return coursePeriod;
    }

    public void setCoursePeriod(Double coursePeriod) {
        this.coursePeriod = coursePeriod;
    }

    public String getCourseStudyType() {
        return courseStudyType;
    }

    public void setCourseStudyType(String courseStudyType) {
        this.courseStudyType = courseStudyType;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public String getCurrentStep() {
        return currentStep;
    }

    public void setCurrentStep(String currentStep) {
        this.currentStep = currentStep;
    }

    public String getCurrentStepRate() {
        return currentStepRate;
    }

    public void setCurrentStepRate(String currentStepRate) {
        this.currentStepRate = currentStepRate;
    }

    public int getExamCount() {
        return examCount;
    }

    public void setExamCount(int examCount) {
        this.examCount = examCount;
    }

    public double getExpectedScore() {
        return expectedScore;
    }

    public void setExpectedScore(double expectedScore) {
        this.expectedScore = expectedScore;
    }

    public String getFinishCondition() {
        return finishCondition;
    }

    public void setFinishCondition(String finishCondition) {
        this.finishCondition = finishCondition;
    }

    public String getGetWayId() {
        return getWayId;
    }

    public void setGetWayId(String getWayId) {
        this.getWayId = getWayId;
    }

    public String getGetWay() {
        return getWay;
    }

    public void setGetWay(String getWay) {
        this.getWay = getWay;
    }

    public boolean isInLearning() {
        return inLearning;
    }

    public void setInLearning(boolean inLearning) {
        this.inLearning = inLearning;
    }

    public boolean isLimitInPack() {
        return limitInPack;
    }

    public void setLimitInPack(boolean limitInPack) {
        this.limitInPack = limitInPack;
    }

    public String getOriginalSystem() {
        return originalSystem;
    }

    public void setOriginalSystem(String originalSystem) {
        this.originalSystem = originalSystem;
    }

    public String getRecordId() {
        return recordId;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public String getResource() {
        return resource;
    }

    public void setResource(String resource) {
        this.resource = resource;
    }

    public String getTerminal() {
        return terminal;
    }

    public void setTerminal(String terminal) {
        this.terminal = terminal;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public Integer getCoverHeight() {
        return coverHeight;
    }

    public void setCoverHeight(Integer coverHeight) {
        this.coverHeight = coverHeight;
    }

    public Integer getCoverWidth() {
        return coverWidth;
    }

    public void setCoverWidth(Integer coverWidth) {
        this.coverWidth = coverWidth;
    }

    public Float getCoverRealHeight() {
        return coverRealHeight;
    }

    public void setCoverRealHeight(Float coverRealHeight) {
        this.coverRealHeight = coverRealHeight;
    }

    public Float getCoverRealWidth() {
        return coverRealWidth;
    }

    public void setCoverRealWidth(Float coverRealWidth) {
        this.coverRealWidth = coverRealWidth;
    }
}
