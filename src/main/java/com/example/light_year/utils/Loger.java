/*
 * Forwards to android.util.Log at debug and error level; String.valueOf turns a null tag or
 * message into the text "null" before logging.
 */
package com.example.light_year.utils;

import android.util.Log;

/**
 * 日志工具
 */
public class Loger {

    public static void d(String tag, String msg) {
        Log.d(String.valueOf(tag), String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(String.valueOf(tag), String.valueOf(msg));
    }
}
