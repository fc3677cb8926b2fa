package com.galmetra.android.defaults.me.domain;

/**
 * 用户统计
 */
public class UserStatistics {
}
