package com.dalvonor.smartpos.sdk.basic.util;

import com.dalvonor.smartpos.sdk.core.base.model.http.BLRequest;

import org.json.JSONObject;

/**
 * The text that is signed: the MD5 of a message's sorted key=value string without its sign field
 * (SignUtils).
 */
public class SignDataBuilder {

    public static String ofRequest(BLRequest request) {
        return SignUtils.signRequest(request);
    }

    /** Removes the sign field from the given object. */
    public static String ofResponse(JSONObject response) {
        return SignUtils.signJsonObject(response);
    }
}
