/*
 * Turns backend replies, device exceptions and client results into one JSON envelope string with
 * code, msg and optional data, all built through buildResponse. A backend BLResponse is first
 * serialized by JsonSerializer and then reparsed with org.json, so its fields can be read and
 * edited as JSON. The gateway helpers differ in whether they force the success code, pass the
 * backend code through, or swap the order ID. extractTransactionData returns only the edited data
 * object. Most builders log the finished string twice, through Log2 and Logger under the
 * SDK_RESPONSE tag; gatewayResponse does not log.
 */
package com.dalvonor.smartpos.sdk.core.base.model.code;

import android.text.TextUtils;

import com.dalvonor.smartpos.porting.SPOSException;
import com.dalvonor.smartpos.sdk.basic.log.Log2;
import com.dalvonor.smartpos.sdk.basic.log.Logger;
import com.dalvonor.smartpos.sdk.lib.json.JsonSerializer;
import com.dalvonor.smartpos.sdk.core.base.model.http.BLResponse;
import com.dalvonor.smartpos.sdk.core.payment.cp.model.http.response.ResCPConsumeMsg;
import com.dalvonor.smartpos.sdk.core.payment.cp.model.http.response.ResCPRefundMsg;
import com.dalvonor.smartpos.sdk.core.payment.cp.model.http.response.ResCPVoidMsg;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 返回结果生成类
 */
public class ResponseBuilder {





    /**
     * 返回前置服务器响应报文结果
     */
    public static String gatewaySuccessResponse(BLResponse response) {
        String retResult = "";
        // A null response or a JSON failure yields an empty string. The backend's own responseCode
        // is ignored, and the code is always SDK_00 with the data object carried over unchanged.
        if (response != null) {
            try {
                JsonSerializer jsonSerializer = new JsonSerializer();
                String retJson = jsonSerializer.toJson(response, BLResponse.class);
                JSONObject responseObj = new JSONObject(retJson);
                // optJSONObject gives null when data is absent or is not an object, and the
                // envelope then has no data key.
                JSONObject dataObj = responseObj.optJSONObject("data");
                retResult = buildResponse(ResultCode.SDK_00.getCode(), ResultCode.SDK_00.getMessage(), dataObj);
                Log2.forTag("SDK_RESPONSE").logObject("SDK前置服务器返回： \n" + retResult);
                Logger.forTag("SDK_RESPONSE").logObject("SDK前置服务器返回： \n" + retResult);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return retResult;
    }



    /**
     * 返回前置服务器响应业务操作码
     */
    public static String gatewayResponse(BLResponse response, String orderId) {
        String retResult = "";
        if (response != null) {
            try {
                JsonSerializer jsonSerializer = new JsonSerializer();
                String retJson = jsonSerializer.toJson(response, BLResponse.class);
                JSONObject responseObj = new JSONObject(retJson);
                String code = responseObj.optString("responseCode");
                String msg = responseObj.optString("responseMsg");
                JSONObject dataObj = responseObj.optJSONObject("data");
                if (dataObj != null) {
                    // The backend's orderId moves to transId, and the caller's orderId takes the
                    // orderId slot. For example, data {orderId:A1} with orderId B2 becomes
                    // {transId:A1, orderId:B2}. If both values are empty, the orderId key is
                    // simply dropped. Without data, no swap happens.
                    String transId = (String) dataObj.remove("orderId");
                    boolean dataObjChanged = false;
                    if (!TextUtils.isEmpty(transId)) {
                        dataObj.put("transId", transId);
                        dataObjChanged = true;
                    }
                    if (!TextUtils.isEmpty(orderId)) {
                        dataObj.put("orderId", orderId);
                        dataObjChanged = true;
                    }
                    if (dataObjChanged) {
                        responseObj.put("data", dataObj);
                    }
                }
                // 后台返回成功时，直接转换成SDK_00
                if ("00".equals(code)) {
                    retResult = buildResponse(ResultCode.SDK_00.getCode(), ResultCode.SDK_00.getMessage(), dataObj);
                } else {
                    // Any other backend code and message pass through untouched.
                    retResult = buildResponse(code, msg, dataObj);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // Unlike the other gateway helpers, a JSON failure here returns null rather than
                // an empty string, so callers can receive either value.
                return null;
            }
        }
        return retResult;
    }



    /**
     * 构建设备厂商返回信息
     */
    public static String deviceErrorResponse(SPOSException e) {
        if (e == null) {
            return "";
        } else {
            // Device codes are built by prefixing the exception's resCode; for example, resCode 01
            // gives the code SDK_DEVICE_01. No data is attached.
            String retResult = buildResponse("SDK_DEVICE_" + e.resCode, "SDK底层设备--" + e.resMsg, null);
            Log2.forTag("SDK_RESPONSE").logObject("设备厂商返回： \n" + retResult);
            Logger.forTag("SDK_RESPONSE").logObject("设备厂商返回： \n" + retResult);
            return retResult;
        }
    }




    /**
     * Behaves the same as clientResponse: no data key and the same log label.
     */
    public static String deviceResponse(String resultCode, String resultMessage) {
        String retResult = buildResponse(resultCode, resultMessage, null);
        Log2.forTag("SDK_RESPONSE").logObject("SDK客户端返回： \n" + retResult);
        Logger.forTag("SDK_RESPONSE").logObject("SDK客户端返回： \n" + retResult);
        return retResult;
    }


    /**
     * 返回设备厂商响应报文结果
     */
    public static String deviceResponseWithData(String code, String msg, JSONObject data) {
        // Identical to clientResponseWithData except for the log label.
        String retResult = buildResponse(code, msg, data);
        Log2.forTag("SDK_RESPONSE").logObject("设备厂商返回： \n" + retResult);
        Logger.forTag("SDK_RESPONSE").logObject("设备厂商返回： \n" + retResult);
        return retResult;
    }


    /**
     * 返回前置服务器响应报文结果
     */
    public static String gatewayRawResponse(BLResponse response) {
        String retResult = "";
        if (response != null) {
            try {
                JsonSerializer jsonSerializer = new JsonSerializer();
                String retJson = jsonSerializer.toJson(response, BLResponse.class);
                JSONObject responseObj = new JSONObject(retJson);
                String code = responseObj.optString("responseCode");
                String msg = responseObj.optString("responseMsg");
                JSONObject dataObj = responseObj.optJSONObject("data");
                // Unlike gatewaySuccessResponse, the backend code and message go through
                // untranslated, so a backend 00 stays 00 rather than becoming SDK_00.
                retResult = buildResponse(code, msg, dataObj);
                Log2.forTag("SDK_RESPONSE").logObject("SDK前置服务器返回： \n" + retResult);
                Logger.forTag("SDK_RESPONSE").logObject("SDK前置服务器返回： \n" + retResult);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return retResult;
    }

    /**
     * 返回客户端响应报文结果
     */
    public static String clientResponse(String code, String msg) {
        String retResult = buildResponse(code, msg, null);
        Log2.forTag("SDK_RESPONSE").logObject("SDK客户端返回： \n" + retResult);
        Logger.forTag("SDK_RESPONSE").logObject("SDK客户端返回： \n" + retResult);
        return retResult;
    }

    /**
     * 返回客户端响应报文结果
     */
    public static String clientResponseWithData(String code, String msg, JSONObject data) {
        String retResult = buildResponse(code, msg, data);
        Log2.forTag("SDK_RESPONSE").logObject("SDK客户端返回： \n" + retResult);
        Logger.forTag("SDK_RESPONSE").logObject("SDK客户端返回： \n" + retResult);
        return retResult;
    }




    /**
     * Returns only the data object, with the same orderId to transId swap as gatewayResponse. It
     * returns null for a null response, for missing data or for a JSON failure.
     */
    public static JSONObject extractTransactionData(BLResponse response, String orderId) {
        JSONObject retJson = null;
        if (response != null) {
            try {
                JsonSerializer jsonSerializer = new JsonSerializer();
                String retJsonStr =
                        jsonSerializer.toJson(response, BLResponse.class);
                JSONObject responseObj = new JSONObject(retJsonStr);
                JSONObject dataObj = responseObj.optJSONObject("data");
                if (dataObj == null) {
                    return null;
                }
                //IC卡数据不对外部返回
                if (response.data instanceof ResCPConsumeMsg || response.data instanceof ResCPRefundMsg || response.data instanceof ResCPVoidMsg) {
                    dataObj.remove("icTransData");
                }
                // 数据转换
                String transId = (String) dataObj.remove("orderId");
                if (!TextUtils.isEmpty(transId)) {
                    dataObj.put("transId", transId);
                }
                // 订单号
                if (!TextUtils.isEmpty(orderId)) {
                    dataObj.put("orderId", orderId);
                }

                retJson = dataObj;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return retJson;
    }


    /**
     * 构建返回给客户端的报文
     */
    public static String buildResponse(String code, String msg, JSONObject data) {
        // org.json removes a key when put receives null, so a null code or msg leaves that key
        // out. Data is added only when present, and the result is compact JSON text.
        JSONObject rslJson = new JSONObject();
        try {
            rslJson.put("code", code);
            rslJson.put("msg", msg);
            if (data != null) {
                rslJson.put("data", data);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return rslJson.toString();
    }

}
