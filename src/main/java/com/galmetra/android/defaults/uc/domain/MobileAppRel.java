/*
 * Write-only bean linking a user and a corporation code to an app on a device, together with the
 * OS flag and a token. Setters store their arguments unchanged, and no getters are declared.
 */
package com.galmetra.android.defaults.uc.domain;

/**
 * 用户与设备的关联
 */
public class MobileAppRel {
    private String appId;
    private String userId;
    private String osFlag;
    private String deviceId;
    private String token;
    private String corpCode;

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setOsFlag(String osFlag) {
        this.osFlag = osFlag;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setCorpCode(String corpCode) {
        this.corpCode = corpCode;
    }
}
