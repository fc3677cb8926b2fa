/*
 * Write-only bean describing this client: app id, device id and device details, OS version and
 * flag, terminal, and client version. Each setter stores its argument unchanged. No getters are
 * declared, so nothing in this class reads the values back.
 */
package com.galmetra.android.defaults.uc.domain;

/**
 * 客户端信息，登录时上传
 */
public class AppClientInfo {
    private String appId;
    private String deviceId;
    private String osVersion;
    private String deviceInfo;
    private String osFlag;
    private String terminal;
    private String clientVersion;

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public void setDeviceInfo(String deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public void setOsFlag(String osFlag) {
        this.osFlag = osFlag;
    }

    public void setTerminal(String terminal) {
        this.terminal = terminal;
    }

    public void setClientVersion(String clientVersion) {
        this.clientVersion = clientVersion;
    }
}
