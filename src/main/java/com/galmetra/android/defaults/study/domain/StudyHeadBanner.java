/*
 * Read-only holder for the study page header image URL; no setter is declared.
 */
package com.galmetra.android.defaults.study.domain;

/**
 * 学习页头图
 */
public class StudyHeadBanner {
    private String imageUrl;

    public String getImageUrl() {
        return imageUrl;
    }
}
