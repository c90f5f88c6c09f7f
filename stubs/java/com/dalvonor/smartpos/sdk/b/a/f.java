// Stand-in for the SDK's renamed JSON library (a Gson copy): hands on to Gson.
package com.dalvonor.smartpos.sdk.b.a;

import com.google.gson.Gson;

import java.lang.reflect.Type;

public class f {
    private final Gson gson = new Gson();

    public <T> T a(String json, Type type) {
        return gson.fromJson(json, type);
    }

    public String b(Object src, Type type) {
        return gson.toJson(src, type);
    }
}
