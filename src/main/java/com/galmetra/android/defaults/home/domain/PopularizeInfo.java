/*
 * Holds one promotion entry's ids, source type, link title and URL, image path and two sub file
 * names. It exposes getters only, with no setters or constructor. Nothing in this class assigns
 * the fields, so each reads null until it is set from outside.
 */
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

    public String getSourceType() {
        return sourceType;
    }

    public String getResourceId() {
        return resourceId;
    }

    public String getLinkTitle() {
        return linkTitle;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public String getImagePath() {
        return imagePath;
    }

    public String getSubFileName2() {
        return subFileName2;
    }

    public String getSubFileName3() {
        return subFileName3;
    }
}
