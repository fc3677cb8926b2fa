/*
 * Activity data with a settable type and a readable flag that marks the activity as pinned.
 */
package com.galmetra.android.defaults.tam.domain;

/**
 * 活动信息
 */
public class ActInfo {
    private String actType;
    private boolean topped; //是否置顶

    public void setActType(String actType) {
        this.actType = actType;
    }

    public boolean isTopped() {
        return topped;
    }
}
