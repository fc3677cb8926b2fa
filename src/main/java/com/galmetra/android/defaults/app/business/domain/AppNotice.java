package com.galmetra.android.defaults.app.business.domain;

/**
 * 应用公告
 */
public class AppNotice {
}
