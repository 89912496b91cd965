/*
 * Reads and writes single values in one private SharedPreferences file. When a key is absent, each
 * getter returns a fixed default: "" for strings, false for booleans and 0 for ints and longs.
 * Every write uses apply(), which updates memory at once and writes to disk in the background, so
 * a value can be read back immediately.
 */
package com.example.light_year.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 工具
 */
public class RXSPTool {
    private static final String SP_NAME = "light_year_config";

    /**
     * getSharedPreferences caches the instance for each name, so fetching it on every call does
     * not reopen the file.
     */
    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    /** 未保存时返回 "" */
    public static String getString(Context context, String key) {
        return sp(context).getString(key, "");
    }

    /** value 为 null 时删除该项 */
    public static void putString(Context context, String key, String value) {
        if (value == null) {
            sp(context).edit().remove(key).apply();
        } else {
            sp(context).edit().putString(key, value).apply();
        }
    }

    /**
     * A key stored earlier with a different type makes any of these getters throw
     * ClassCastException.
     */
    public static boolean getBoolean(Context context, String key) {
        return sp(context).getBoolean(key, false);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        sp(context).edit().putBoolean(key, value).apply();
    }

    public static int getInt(Context context, String key) {
        return sp(context).getInt(key, 0);
    }

    public static void putInt(Context context, String key, int value) {
        sp(context).edit().putInt(key, value).apply();
    }

    public static long getLong(Context context, String key) {
        return sp(context).getLong(key, 0);
    }

    public static void putLong(Context context, String key, long value) {
        sp(context).edit().putLong(key, value).apply();
    }
}
