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

    public void setAppCode(String appCode) {
        this.appCode = appCode;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAppUrl() {
        return appUrl;
    }

    public void setAppUrl(String appUrl) {
        this.appUrl = appUrl;
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    public void setDetailUrl(String detailUrl) {
        this.detailUrl = detailUrl;
    }
}
