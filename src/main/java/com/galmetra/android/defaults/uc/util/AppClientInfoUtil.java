/*
 * Builds a description of the running client by filling a new AppClientInfo with a fixed app id
 * and OS flag, device and OS details from DeviceInfoUtil, and the version name from AppInfoUtil,
 * taking the context from MainApplication.getInstance().
 */
package com.galmetra.android.defaults.uc.util;

import com.galmetra.android.defaults.MainApplication;
import com.galmetra.android.defaults.app.utils.DeviceInfoUtil;
import com.galmetra.android.defaults.uc.domain.AppClientInfo;
import com.galmetra.android.mc.util.AppInfoUtil;

/**
 * 获取手机信息
 */
public class AppClientInfoUtil {
    /**
     * @description:获取app手机信息
     * @return: 返回AppClientInfo类中的对象
     */
    public static AppClientInfo getAppClientInfo() {
        // Each call builds and returns a new object; nothing is cached between calls.
        AppClientInfo appClientInfo = new AppClientInfo();
        appClientInfo.setAppId("YOUR_APP_ID");
        appClientInfo.setDeviceId(DeviceInfoUtil.getDeviceId(MainApplication.getInstance()));
        appClientInfo.setOsVersion(DeviceInfoUtil.getPhoneOsVersion());
        appClientInfo.setDeviceInfo(DeviceInfoUtil.getDeviceInfo());
        appClientInfo.setOsFlag("and");
        appClientInfo.setTerminal(DeviceInfoUtil.getClientType(MainApplication.getInstance()));
        appClientInfo.setClientVersion(AppInfoUtil.getVersionName(MainApplication.getInstance()));
        return appClientInfo;
    }
}
