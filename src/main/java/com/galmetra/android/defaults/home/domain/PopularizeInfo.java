package com.galmetra.android.defaults.home.domain;

/**
 * 推广信息（banner、启动页）
 */
public class PopularizeInfo {
    private String popularizeId;
    private String sourceType;
    private String resourceId;
    private String linkTitle;
    private String linkUrl;
    private String imagePath;
    private String subFileName2;
    private String subFileName3;

    public String getPopularizeId() {
        return popularizeId;
    }

    public void setPopularizeId(String popularizeId) {
        this.popularizeId = popularizeId;
    }

    public String getSourceType() {
        return sourceType;
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }

    public String getResourceId() {
        return resourceId;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public String getLinkTitle() {
        return linkTitle;
    }

    public void setLinkTitle(String linkTitle) {
        this.linkTitle = linkTitle;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getSubFileName2() {
        return subFileName2;
    }

    public void setSubFileName2(String subFileName2) {
        this.subFileName2 = subFileName2;
    }

    public String getSubFileName3() {
        return subFileName3;
    }

    public void setSubFileName3(String subFileName3) {
        this.subFileName3 = subFileName3;
    }
}
