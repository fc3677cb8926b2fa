/*
 * Write-only holder for one collected event: app, corp code, version, OS version, terminal, device
 * info, event id, two free parameters and channel. It is the argument that CkService.ck sends as a
 * query parameter.
 */
package com.galmetra.android.defaults.ck.domain;

/**
 * 采集事件
 */
public class EventCollection {
    /**
     * Every field starts as null, and any field that is not set stays null when the object is
     * sent.
     */
    private String appId;
    private String corpCode;
    private String version;
    private String osVersion;
    private String terminal;
    private String deviceInfo;
    private String eventId;
    private String param1;
    private String param2;
    private String channel;

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setCorpCode(String corpCode) {
        this.corpCode = corpCode;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public void setTerminal(String terminal) {
        this.terminal = terminal;
    }

    public void setDeviceInfo(String deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public void setParam1(String param1) {
        this.param1 = param1;
    }

    public void setParam2(String param2) {
        this.param2 = param2;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }
}
