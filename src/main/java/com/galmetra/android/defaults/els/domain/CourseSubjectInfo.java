/*
 * Holds only a subject title, which is read through its getter.
 */
package com.galmetra.android.defaults.els.domain;

/**
 * 最新专题
 */
public class CourseSubjectInfo {
    private String title;

    public String getTitle() {
        return title;
    }
}
