package com.galmetra.android.defaults.tmc.domain;

/**
 * 微课
 */
public class TimeMicroCourse {
    private String id;
    private String title;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
