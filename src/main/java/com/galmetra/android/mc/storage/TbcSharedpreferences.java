/*
 * Gives static access to one private SharedPreferences file for boolean and string values. init
 * must run first, because every get and save uses the sp field that it sets.
 */
package com.galmetra.android.mc.storage;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 应用的SharedPreferences存储，MainApplication启动时调用init.
 */
public class TbcSharedpreferences {

    private static final String SP_NAME = "tbc_sharedpreferences";

    private static SharedPreferences sp;

    public static void init(Context context) {
        sp = context.getApplicationContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static boolean get(String key, boolean defValue) {
        return sp.getBoolean(key, defValue);
    }

    public static String get(String key, String defValue) {
        return sp.getString(key, defValue);
    }

    public static void save(String key, boolean value) {
        // apply queues the disk write without blocking the caller, and get sees the new value at
        // once.
        sp.edit().putBoolean(key, value).apply();
    }

    public static void save(String key, String value) {
        sp.edit().putString(key, value).apply();
    }
}
