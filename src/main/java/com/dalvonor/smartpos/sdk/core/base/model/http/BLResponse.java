/*
 * Response envelope for a Marker payload, holding the message type, signature, response code and
 * message. Success is decided only by responseCode equal to "00", and the whole envelope can be
 * turned into JSON.
 */
package com.dalvonor.smartpos.sdk.core.base.model.http;

import android.text.TextUtils;

import com.dalvonor.smartpos.sdk.lib.json.JsonSerializer;
import com.dalvonor.smartpos.sdk.core.base.model.Marker;

import java.io.Serializable;

/**
 * 响应报文
 *
 */
public class BLResponse<T extends Marker> implements Marker, Serializable {

    /**
     * 报文类型，参考BizType
     */
    public String bizType;

    /**
     * 响应数据签名
     */
    public String sign;

    /**
     * 响应码
     */
    public String responseCode = "";

    /**
     * 响应码描述信息
     */
    public String responseMsg = "";

    /**
     * 响应业务数据
     */
    public T data;

    /**
     * Starts with no payload and an empty signature; since responseCode already defaults to an
     * empty string, a new instance does not count as successful.
     */
    public BLResponse() {
        this.data = null;
        this.sign = "";
    }

    /**
     * Returns a plain default instance with nothing set beyond what the constructor sets.
     */
    public static BLResponse buildMockResponse() {
        BLResponse r = new BLResponse();

        return r;
    }

    /**
     * 响应码返回成功
     */
    public boolean isResponseSuccess() {
        // A null or empty code gives false, and so does any code other than exactly "00".
        return !TextUtils.isEmpty(responseCode) && "00".equals(responseCode);
    }

    /**
     * 将响应报文转换成String
     */
    public String parseDataString() {
        return (new JsonSerializer()).toJson(this);
    }
}
