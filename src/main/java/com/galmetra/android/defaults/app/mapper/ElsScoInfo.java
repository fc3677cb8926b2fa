package com.galmetra.android.defaults.app.mapper;

/**
 * 课程SCO信息
 */
public class ElsScoInfo {
}
