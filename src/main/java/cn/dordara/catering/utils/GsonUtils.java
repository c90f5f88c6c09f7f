/*
 * Converts between JSON text and objects through one Gson instance shared by all calls.
 */
package cn.dordara.catering.utils;

import com.google.gson.Gson;

public class GsonUtils {
    private static final Gson GSON = new Gson();

    /**
     * Malformed JSON throws Gson's JsonSyntaxException.
     */
    public static <T> T parseJson(String json, Class<T> clazz) {
        return GSON.fromJson(json, clazz);
    }

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }
}
