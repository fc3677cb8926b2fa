/*
 * Read-only holder for a micro course title; no setter is declared.
 */
package com.galmetra.android.defaults.tmc.domain;

/**
 * 微课
 */
public class TimeMicroCourse {
    private String title;

    public String getTitle() {
        return title;
    }
}
