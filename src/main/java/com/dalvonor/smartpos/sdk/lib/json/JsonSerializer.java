package com.dalvonor.smartpos.sdk.lib.json;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * Serializes the SDK's models to JSON (field names as keys, null fields left out).
 */
public class JsonSerializer {
    private final Gson gson = new Gson();

    public String toJson(Object object) {
        return gson.toJson(object);
    }

    public String toJson(Object object, Type type) {
        return gson.toJson(object, type);
    }
}
