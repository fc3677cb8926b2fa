package com.galmetra.android.defaults.els.domain;

/**
 * 学币记录
 */
public class AddCoinAmount {
}
