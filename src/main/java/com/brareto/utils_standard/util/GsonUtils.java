/*
 * Converts objects to and from JSON through one Gson instance, kept in a static field and shared
 * by every call.
 */
package com.brareto.utils_standard.util;

import com.google.gson.Gson;

/**
 * JSON 转换, on one shared Gson.
 */
public class GsonUtils {

    private static final Gson GSON = new Gson();

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    public static <T> T fromJson(String json, Class<T> type) {
        return GSON.fromJson(json, type);
    }
}
