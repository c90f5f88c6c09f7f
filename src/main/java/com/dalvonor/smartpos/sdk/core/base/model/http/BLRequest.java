/*
 * Request envelope whose public fields carry channel, message type, version, signature, token and
 * a payload of any Marker type. It serializes either the payload alone or the whole envelope to
 * JSON through a new JsonSerializer on each call.
 */
package com.dalvonor.smartpos.sdk.core.base.model.http;

import com.dalvonor.smartpos.sdk.lib.json.JsonSerializer;
import com.dalvonor.smartpos.sdk.core.base.model.Marker;

/**
 * 请求报文
 */
public class BLRequest<T extends Marker> implements Marker {

    /**
     * 渠道类型
     */
    public String channelType;

    /**
     * 报文类型，参考BizType
     */
    public String bizType;

    /**
     * 报文版本，参看BizType
     */
    public String version;

    /**
     * 请求数据签名
     */
    public String sign = "";

    /**
     * 请求token
     */
    public String token = "";

    /**
     * 请求业务数据（实体数据，需要继承自Marker）
     */
    public T data;

    /**
     * Serializes only the payload, leaving out the envelope fields such as sign and token.
     */
    public String parseDataString() {
        return (new JsonSerializer()).toJson(data);
    }

    /**
     * Gives the same JSON of the whole envelope as toString does.
     */
    public String parseString() {
        return (new JsonSerializer()).toJson(this);
    }

    @Override
    public String toString() {
        return (new JsonSerializer()).toJson(this);
    }

}
