/*
 * Converts request and response envelopes to and from JSON with Gson. It passes the payload class
 * as the envelope's type argument, so the nested data is read as that class rather than as a
 * generic map. Each call builds a new Gson instance.
 */
package com.dalvonor.smartpos.sdk.basic.http;

import com.google.gson.Gson;
import com.dalvonor.smartpos.sdk.core.base.model.Marker;
import com.dalvonor.smartpos.sdk.core.base.model.http.BLRequest;
import com.dalvonor.smartpos.sdk.core.base.model.http.BLResponse;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Builds generic types such as BLRequest<clz> at runtime. This way Gson receives the payload class as
 * a type argument rather than an erased raw type.
 */
public class ApiJson {

    /**
     * A minimal ParameterizedType whose null owner type marks the raw class as top-level.
     * parameterizedType(BLRequest.class, BLNoData.class) describes BLRequest<BLNoData>.
     */
    static ParameterizedType parameterizedType(final Class raw, final Type... args) {
        return new ParameterizedType() {

            @Override
            public Type getOwnerType() {
                return null;
            }

            @Override
            public Type getRawType() {
                return raw;
            }

            @Override
            public Type[] getActualTypeArguments() {
                return args;
            }
        };
    }


    public static BLRequest parseRequest(String json, Class clz) {
        return new Gson().fromJson(json, parameterizedType(BLRequest.class, clz));
    }

    public static String toRequestJson(Marker object, Class<?> clz) {
        return new Gson().toJson(object, parameterizedType(BLRequest.class, clz));
    }


    public static BLResponse parseResponse(String json, Class clz) {
        return new Gson().fromJson(json, parameterizedType(BLResponse.class, clz));
    }

    public static String toResponseJson(Marker object, Class<?> clz) {
        return new Gson().toJson(object, parameterizedType(BLResponse.class, clz));
    }

    /**
     * For classes with no type parameter, so no built type is needed.
     */
    public static <T> T parseObject(String json, Class<T> clz) {
        return new Gson().fromJson(json, clz);
    }

}
