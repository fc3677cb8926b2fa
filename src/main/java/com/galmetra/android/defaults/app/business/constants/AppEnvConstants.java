package com.galmetra.android.defaults.app.business.constants;

/**
 * 服务器环境
 */
public class AppEnvConstants {

    /**
     * 服务器地址 "host:port"，可在运行时修改（AppEnvListActivity）
     */
    public static String host = "localhost:8080";
}
