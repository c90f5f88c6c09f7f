package com.dalvonor.smartpos.sdk.basic.http;

import com.dalvonor.smartpos.sdk.b.c.b.v;
import com.dalvonor.smartpos.sdk.b.c.i;
import com.dalvonor.smartpos.sdk.b.c.n;
import com.dalvonor.smartpos.sdk.basic.log.Log2;
import com.dalvonor.smartpos.sdk.basic.log.Logger;

import java.util.Map;

/**
 * Text request with caller-supplied headers and params. A null map falls back to the superclass
 * value.
 */
public class TextRequest extends v {

    private final Map<String, String> headers;
    private final Map<String, String> params;


    /**
     * @param method 请求方式
     * @param url 地址
     * @param headers 头文件
     * @param params 参数（POST使用）
     * @param listener 成功回调
     * @param errorListener 失败回调
     */
    public TextRequest(final int method, final String url
            , final Map<String, String> headers
            , final Map<String, String> params,
                       n.b<String> listener, n.a errorListener) {
        super(method, url, listener, errorListener);
        this.headers = headers;
        this.params = params;
    }

    @Override
    protected n<String> a(i response) {
        // The log decodes the body with the platform default charset. The returned result comes
        // unchanged from super.a.
        Log2.forTag("HTTP_RESPONSE").logObject("response " + new String(response.b));
        Logger.forTag("HTTP_RESPONSE").logObject("response " + new String(response.b));
        return super.a(response);
    }

    @Override
    public Map<String, String> a() throws com.dalvonor.smartpos.sdk.b.c.a_2 {
        // A non-null map is returned as is, so it supplies every header.
        return headers == null ? super.a() : headers;
    }

    @Override
    protected Map<String, String> c() throws com.dalvonor.smartpos.sdk.b.c.a_2 {
        Log2.forTag("HTTP_REQUEST").logInfo("params:%s", String.valueOf(params));
        Logger.forTag("HTTP_REQUEST").logInfo("params:%s", String.valueOf(params));
        // POST parameters are logged in full before being returned.
        return params == null ? super.c() : params;
    }


}
