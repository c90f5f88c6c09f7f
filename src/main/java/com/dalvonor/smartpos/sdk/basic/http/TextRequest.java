/*
 * Volley string request that takes caller-supplied headers and form parameters. It logs the
 * parameters each time Volley reads them and the raw response body before the standard string
 * decoding.
 */
package com.dalvonor.smartpos.sdk.basic.http;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.dalvonor.smartpos.sdk.basic.log.Log2;
import com.dalvonor.smartpos.sdk.basic.log.Logger;

import java.util.Map;

public class TextRequest extends StringRequest {

    /**
     * When null, the Volley default headers are used.
     */
    private final Map<String, String> headers;
    /**
     * For methods that carry a body, Volley form-encodes this map; when null, the superclass
     * parameters are used.
     */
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
                       Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.headers = headers;
        this.params = params;
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        // The log decodes the body with the platform default charset. The returned result comes
        // unchanged from super.parseNetworkResponse.
        Log2.forTag("HTTP_RESPONSE").logObject("response " + new String(response.data));
        Logger.forTag("HTTP_RESPONSE").logObject("response " + new String(response.data));
        return super.parseNetworkResponse(response);
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // The caller's map replaces the defaults entirely rather than being merged with them.
        return headers == null ? super.getHeaders() : headers;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        // Logs on every call, which happens each time Volley builds the body.
        Log2.forTag("HTTP_REQUEST").logInfo("params:%s", String.valueOf(params));
        Logger.forTag("HTTP_REQUEST").logInfo("params:%s", String.valueOf(params));
        return params == null ? super.getParams() : params;
    }


}
