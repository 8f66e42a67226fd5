package com.ralbetec.jalnoren.base.proxy;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

/**
 * JSON for the base libraries (Gson).
 */
public class JsonUtil {

    private static final Gson GSON = new Gson();

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    /** The object the JSON describes, or null when it is not valid JSON of that class. */
    public static <T> T fromJson(String json, Class<T> clazz) {
        try {
            return GSON.fromJson(json, clazz);
        } catch (JsonParseException e) {
            LogUtil.e("JsonUtil", "bad json for " + clazz.getSimpleName() + ": " + e.getMessage());
            return null;
        }
    }
}
