/*
 * Builds a signature for JSON payloads by reducing them to a canonical string and hashing it with
 * MD5. Requests, response data, raw JSON text and JSONObjects all feed into signJsonObject. That
 * method calls buildSignString, strips tabs and line breaks, and hex-encodes the MD5 digest. The
 * failure results differ by entry point: signRequest gives an empty string, signResponse and
 * signJson give null, and a null JSONObject gives an empty string.
 */
package com.dalvonor.smartpos.sdk.basic.util;

import android.text.TextUtils;

import com.dalvonor.smartpos.sdk.basic.log.Log2;
import com.dalvonor.smartpos.sdk.basic.log.Logger;
import com.dalvonor.smartpos.sdk.core.base.model.http.BLRequest;
import com.dalvonor.smartpos.sdk.core.base.model.http.BLResponse;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SignUtils {
    public static String signRequest(BLRequest request) {
        try {
            // The request's parseString output must be a JSON object, and a parse failure falls
            // through to the empty result.
            JSONObject bizJsonObject = new JSONObject(request.parseString());
            return signJsonObject(bizJsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String signResponse(BLResponse response) {
        try {
            String dataString = response.parseDataString();
            // Empty response data is not signed, and null is returned.
            if (TextUtils.isEmpty(dataString)) {
            } else {
                JSONObject dataJsonObject = new JSONObject(dataString);
                return signJsonObject(dataJsonObject);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String signJson(String jsonString) {
        try {
            if (!TextUtils.isEmpty(jsonString)) {
                JSONObject bizJsonObject = new JSONObject(jsonString);
                return signJsonObject(bizJsonObject);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String signJsonObject(JSONObject json) {
        if (json == null) {
            return "";
        }
        // Each stage is logged to both Log2 and Logger under the tag "CLIENT_BIZ".
        Log2.forTag("CLIENT_BIZ").logInfo("Append before: %s", json.toString());
        Logger.forTag("CLIENT_BIZ").logInfo("Append before: %s", json.toString());
        String signStr = buildSignString(json);
        Log2.forTag("CLIENT_BIZ").logInfo("Append after: %s", signStr);
        Logger.forTag("CLIENT_BIZ").logInfo("Append after: %s", signStr);

        // Tabs, newlines and carriage returns are removed after the string is built, so values
        // containing them hash the same as without them.
        signStr = signStr.replaceAll("[\t\n\r]", "");
        Log2.forTag("CLIENT_BIZ").logInfo("Append replace: %s", signStr);
        Logger.forTag("CLIENT_BIZ").logInfo("Append replace: %s", signStr);

        return md5Hex(signStr.getBytes());
    }

    public static byte[] md5(byte[] sourceByte) {// 计算MD5摘要,传入非空的字节序列
        byte[] retByte = null;
        try {
            final MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.update(sourceByte);// 更新字节数组中的内容到当前摘要
            retByte = md5.digest();// 计算当前摘要
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return retByte;
    }

    /**
     * Produces key=value pairs in sorted key order joined with "&", and skips empty values. Nested
     * objects are wrapped in braces and arrays in brackets, recursively. For example,
     * {"b":"2","c":[1,{"k":"v"}],"a":{"y":"1","x":""}} gives a={y=1}&b=2&c=[1,k=v]. Array elements
     * that are objects get no braces.
     */
    private static String buildSignString(JSONObject requestParams) {
        List<String> keys = new ArrayList<>();
        Iterator<String> it = requestParams.keys();
        while (it.hasNext()) {
            String key = it.next();
            if (!TextUtils.isEmpty(key)) {
                keys.add(key);
            }
        }
        // Keys are collected before "sign" is removed, so "sign" stays in the list. optString then
        // returns "" for it and it is skipped. The removal also changes the caller's JSONObject.
        if (requestParams.has("sign")) {
            requestParams.remove("sign"); // 移除掉sign字段
        }
        // Keys use natural String order, so uppercase letters sort before lowercase ones.
        Collections.sort(keys);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < keys.size(); i++) {
            String key = keys.get(i);
            String value = requestParams.optString(key);
            try {
                if ((value != null) && (!"".equals(value.trim()))) {
                    if (value.startsWith("[")) {
                        // A value starting with "[" or "{" that is not valid JSON throws
                        // JSONException, and that key is then left out of the result entirely.
                        JSONArray valueJsonArray = new JSONArray(value);
                        String valueTmpJsonStr = "[";
                        for (int j = 0; j < valueJsonArray.length(); j++) {
                            if (j != 0) {
                                valueTmpJsonStr += ",";
                            }
                            if (!(valueJsonArray.get(j) instanceof JSONObject)) {
                                valueTmpJsonStr += valueJsonArray.get(j);
                            } else {
                                valueTmpJsonStr += buildSignString((JSONObject) valueJsonArray.get(j));
                            }
                        }
                        valueTmpJsonStr += ("]");
                        value = valueTmpJsonStr;
                    } else if (value.startsWith("{")) {
                        String valueTmpJsonStr = "{";
                        valueTmpJsonStr += buildSignString(new JSONObject(value));
                        valueTmpJsonStr += ("}");
                        value = valueTmpJsonStr;
                    }
                }
                // A value that is only whitespace skips the nested handling but is still appended,
                // because it is not empty.
                if (!TextUtils.isEmpty(value)) {
                    if (sb.length() > 0) {
                        sb.append("&");
                    }
                    sb.append(key).append("=").append(value);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return sb.toString();
    }

    public static String md5Hex(byte[] data) {
        // The data is hashed with MD5 and the 16-byte digest is passed to CryptoUtil.bytesToHex.
        return CryptoUtil.bytesToHex(md5(data));
    }
}
