/*
 * Read-only holder for one mobile app entry: its code, its name, the H5 entry address, and the
 * base address that a resource id is appended to.
 */
package com.galmetra.android.defaults.app.mapper;

/**
 * 移动应用
 */
public class MobileApp {
    private String appCode;
    private String appName;
    private String appUrl; //H5入口
    private String detailUrl; //H5详情链接，后面拼接资源id

    public String getAppCode() {
        return appCode;
    }

    public String getAppName() {
        return appName;
    }

    public String getAppUrl() {
        return appUrl;
    }

    public String getDetailUrl() {
        return detailUrl;
    }
}
