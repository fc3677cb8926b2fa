/*
 * Points the caller's intent at ElsSyncService and starts the service, keeping the rest of the
 * intent's contents.
 */
package com.galmetra.android.defaults.els.service;

import android.content.Context;
import android.content.Intent;

/**
 * 启动学习记录同步服务
 */
public class ElsSyncServiceUtil {

    public static void startService(Context context, Intent intent) {
        // setClass overwrites any component that was already set on the intent.
        intent.setClass(context, ElsSyncService.class);
        context.startService(intent);
    }
}
