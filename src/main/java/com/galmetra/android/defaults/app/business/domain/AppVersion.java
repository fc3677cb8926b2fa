/*
 * Version record with getters only. With no setters or constructor, its fields keep their defaults
 * unless a reflective JSON deserializer fills them.
 */
package com.galmetra.android.defaults.app.business.domain;

/**
 * 应用版本信息
 */
public class AppVersion {
    private String version;
    private boolean forceUpgrade; //是否强制升级
    private String releaseNotes;
    private String url;

    public String getVersion() {
        return version;
    }

    /**
     * A missing field stays false, so upgrades are optional unless the data says otherwise.
     */
    public boolean getForceUpgrade() {
        return forceUpgrade;
    }

    public String getReleaseNotes() {
        return releaseNotes;
    }

    public String getUrl() {
        return url;
    }
}
