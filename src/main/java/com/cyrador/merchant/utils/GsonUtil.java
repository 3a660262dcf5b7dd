/*
 * Converts objects to and from JSON with one Gson, which is thread-safe, so every caller shares
 * it.
 */
package com.cyrador.merchant.utils;

import com.google.gson.Gson;

/**
 * JSON through one shared Gson.
 */
public class GsonUtil {
    private static final Gson GSON = new Gson();

    private GsonUtil() {
    }

    public static String beanTojsonStr(Object bean) {
        return GSON.toJson(bean);
    }

    public static <T> T jsonStrToBean(String json, Class<T> cls) {
        return GSON.fromJson(json, cls);
    }
}
