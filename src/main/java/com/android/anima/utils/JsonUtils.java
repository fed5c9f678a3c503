/*
 * Parses JSON into the given class through one Gson instance shared by all callers.
 */
package com.android.anima.utils;

import com.google.gson.Gson;

/**
 * JSON to model objects.
 */
public class JsonUtils {
    private static final Gson GSON = new Gson();

    public static <T> T fromJson(String json, Class<T> clazz) {
        return GSON.fromJson(json, clazz);
    }
}
