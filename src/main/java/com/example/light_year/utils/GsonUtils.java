/*
 * Wraps one shared Gson instance for converting objects to JSON and back; Gson is thread-safe, so
 * the static instance serves every caller.
 */
package com.example.light_year.utils;

import com.google.gson.Gson;

/**
 * Json 工具
 */
public class GsonUtils {
    private static final Gson gson = new Gson();

    public static String toJson(Object object) {
        return gson.toJson(object);
    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        return gson.fromJson(json, clazz);
    }
}
