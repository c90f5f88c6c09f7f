/*
 * Base for SDK HTTP calls: each constructor stores the callback and response class, gets the
 * shared RequestManager, and at once builds an ApiRequest aimed at RuntimeConfig.baseUrl with
 * fixed device headers and a single-attempt retry policy. Nothing is sent until execute, so tuning
 * calls such as setTimeout or setTag go between construction and execute. execute either queues
 * the built request or, for business types listed in RuntimeConfig.tokens, answers at once with a
 * mock response built from the response class. Network results flow to the abstract onResponse and
 * onError, which subclasses turn into ResponseCallback calls.
 */
package com.dalvonor.smartpos.sdk.basic.http2;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dalvonor.smartpos.sdk.basic.http.ApiJson;
import com.dalvonor.smartpos.sdk.basic.http.ApiRequest;
import com.dalvonor.smartpos.sdk.basic.http.RequestManager;
import com.dalvonor.smartpos.sdk.basic.log.Log2;
import com.dalvonor.smartpos.sdk.basic.log.LogTags;
import com.dalvonor.smartpos.sdk.basic.log.Logger;
import com.dalvonor.smartpos.sdk.config.RuntimeConfig;
import com.dalvonor.smartpos.sdk.core.base.model.Marker;
import com.dalvonor.smartpos.sdk.core.base.model.http.BLNoData;
import com.dalvonor.smartpos.sdk.core.base.model.http.BLRequest;
import com.dalvonor.smartpos.sdk.core.base.model.http.BLRequestHeader;
import com.dalvonor.smartpos.sdk.core.base.model.http.BLResponse;
import com.dalvonor.smartpos.sdk.core.base.model.http.BLResponseCode;

import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Map;

/**
 * <请求基类>
 */
public abstract class BaseRequest<T extends Marker, E extends Marker> {

    protected Context context;

    /**
     * Read only in execute's mock path, where it is instantiated by reflection; the network path
     * hands responseClazz straight to ApiRequest.
     */
    private Class<E> responseClass;

    /**
     * Kept so execute can check its bizType against RuntimeConfig.tokens and serialize it for the
     * mock log.
     */
    private BLRequest request;

    /**
     * Package-private and raw, so same-package subclasses such as CommonRequest call it directly;
     * the mock path in execute calls it too.
     */
    ResponseCallback listener;

    /**
     * Built once per instance by send during construction; execute queues this same object.
     */
    private ApiRequest<?> httpRequest;

    private RequestManager requestQueue;

    /**
     * 参数初始化
     */
    public BaseRequest(Context context,
                       int method, BLRequest request, Class<E> responseClazz, ResponseCallback listener) {
        this.context = context;
        this.listener = listener;
        this.responseClass = responseClazz;
        this.request = request;
        // The field has no initializer and is still null here, so the manager comes from
        // RequestManager.getInstance for this context.
        if (requestQueue == null) {
            requestQueue = RequestManager.getInstance(context);
        }
        // The request is only built here; nothing reaches the network until execute.
        send(context, method, request, responseClazz);
    }

    public BaseRequest(Context context, int method, boolean shouldCache, BLRequest request, Class<E> responseClazz, ResponseCallback listener) {
        this.context = context;
        this.listener = listener;
        this.responseClass = responseClazz;
        this.request = request;
        if (requestQueue == null) {
            requestQueue = RequestManager.getInstance(context);
        }
        send(context, method, shouldCache, request, responseClazz);
    }

    public BaseRequest(Context context, BLRequest request, Class<E> responseClazz, ResponseCallback listener) {
        // Method 1 is Volley's POST; this path uses the send overload that turns caching on.
        this(context, 1, request, responseClazz, listener);
    }

    public BaseRequest(Context context, boolean shouldCache, BLRequest request, Class<E> responseClazz, ResponseCallback listener) {
        this(context, 1, shouldCache, request, responseClazz, listener);
    }

    /**
     * 构建请求，默认启用缓存
     */
    private void send(final Context context, int method, BLRequest request, Class<E> responseClazz) {
        send(context, method, true, request, responseClazz);
    }

    private void send(final Context context, int method, boolean shouldCache, BLRequest request, Class<E> responseClazz) {
        // Every request goes to the same base URL; neither the request nor the method changes it.
        String url = RuntimeConfig.baseUrl;
        Map<String, String> requestHeaders = new HashMap<String, String>();
        requestHeaders.put("Accept-Encoding", "gzip");
        requestHeaders.put("Content-Type", "text/plain");
        // Device, POS, location and version headers are rebuilt for each request from the context
        // and current state.
        requestHeaders.put("X-PHONE-INFO", BLRequestHeader.buildPhoneInfo(context));
        requestHeaders.put("X-POS-INFO", BLRequestHeader.buildPosInfo());
        requestHeaders.put("X-LOCATION-INFO", BLRequestHeader.buildLocationInfo());
        requestHeaders.put("X-VERSION", BLRequestHeader.buildVersionInfo());

        Log2.forTag(LogTags.TAG_HTTP_REQUEST).a("Http request header: %s", requestHeaders.toString());
        // Each line goes to both Log2 and Logger, which hold separate logger instances and are
        // switched separately through LogTags.
        Logger.forTag(LogTags.TAG_HTTP_REQUEST).a("Http request header: %s", requestHeaders.toString());

        httpRequest = new ApiRequest<E>(context, method, url, responseClazz, requestHeaders, shouldCache, request,
                new Response.Listener<BLResponse<E>>() {
                    @Override
                    public void onResponse(BLResponse<E> response) {
                        // Qualified so the enclosing class's abstract onResponse runs rather than
                        // the listener's own method.
                        BaseRequest.this.onResponse(response);//onResponse handle
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                onError(error);//onErrorResponse handle
            }
        });
        // Zero retries with backoff multiplier 1.0 mean one attempt limited to
        // RuntimeConfig.timeoutMillis.
        httpRequest.setRetryPolicy(new DefaultRetryPolicy(RuntimeConfig.timeoutMillis, 0, 1.0F));
    }

    protected abstract void onError(VolleyError error);

    protected abstract void onResponse(BLResponse<E> response);

    protected E parseResponse(T response) {
        return null;
    }

    public void execute() {
        // A null request always goes to the network; one whose bizType is in RuntimeConfig.tokens
        // never does, and its mock result skips onResponse, so subclass handling such as
        // CommonRequest's message prefix and token reset does not run.
        if (this.request != null && RuntimeConfig.tokens.contains(request.bizType)) {
            BLRequest mockRequest = this.request;
            // The body is built only for logging; its data class is the runtime class of
            // request.data, or BLNoData when data is null.
            String mockRequestBody = ApiJson.toRequestJson(mockRequest, mockRequest.data != null ? this.request.data.getClass() : BLNoData.class);
            Log2.forTag(LogTags.TAG_HTTP_REQUEST).a((Object) "Http request parameters");
            Logger.forTag(LogTags.TAG_HTTP_REQUEST).a((Object) "Http request parameters");
            Log2.forTag(LogTags.TAG_HTTP_REQUEST).b(mockRequestBody);
            Logger.forTag(LogTags.TAG_HTTP_REQUEST).b(mockRequestBody);
            Log2.forTag(LogTags.TAG_HTTP_RESPONSE).a((Object) "Http response mock data");
            Logger.forTag(LogTags.TAG_HTTP_RESPONSE).a((Object) "Http response mock data");
            try {
                // responseClass must have an accessible no-arg constructor and a public
                // buildMockResponse. If either is missing, the exception is printed and passed
                // to onError.
                Marker responseInstance = this.responseClass.newInstance();
                BLResponse mockResponse = (BLResponse) this.responseClass.getMethod("buildMockResponse").invoke(responseInstance);
                Log2.forTag(LogTags.TAG_HTTP_RESPONSE).b(ApiJson.toResponseJson(mockResponse, this.responseClass));
                Logger.forTag(LogTags.TAG_HTTP_RESPONSE).b(ApiJson.toResponseJson(mockResponse, this.responseClass));
                // Success goes straight to the listener; a failure with an illegal-token code gets
                // no callback at all.
                if (mockResponse.isResponseSuccess()) {
                    this.listener.onSuccess(mockResponse);
                } else if (!BLResponseCode.isTokenIllegal(mockResponse.responseCode)) {
                    this.listener.onFailure(mockResponse.responseCode, mockResponse);
                }
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
                onError(new VolleyError(e));
            } catch (InvocationTargetException e) {
                e.printStackTrace();
                onError(new VolleyError(e));
            } catch (IllegalAccessException e) {
                e.printStackTrace();
                onError(new VolleyError(e));
            } catch (InstantiationException e) {
                e.printStackTrace();
                onError(new VolleyError(e));
            }
        } else {
            // Network path: the request built in send is queued and later answers through the
            // listeners wired up there.
            requestQueue.addToQueue(httpRequest);
        }
    }

    /**
     * Replaces the retry policy set in send with one using this timeout in milliseconds, still
     * with zero retries.
     */
    public void setTimeout(int timeout) {
        if (httpRequest != null) {
            httpRequest.setRetryPolicy(new DefaultRetryPolicy(timeout, 0, 1.0F));
        }
    }

    public void setTag(String tag) {
        if (httpRequest != null) {
            // Sets a Volley request tag on the built request.
            httpRequest.setTag(tag);
        }
    }


    public void setShouldCache(boolean shouldCache) {
        // Every constructor builds httpRequest through send, so this reaches the built request
        // after construction.
        httpRequest.setShouldCache(shouldCache);
    }

    public void setCacheKey(String cacheKey) {
        requestQueue.cancel(cacheKey);
    }


    /**
     * Results come here from subclasses' onResponse and onError and from execute's mock path;
     * failures carry the code both as an argument and in the response.
     */
    public interface ResponseCallback<E extends Marker> {

        /**
         * Http响应结果-成功
         *
         * @param response
         */
        void onSuccess(BLResponse<E> response);

        /**
         * Http响应结果-失败
         *
         * @param errorCode
         * @param errorInfo
         */
        void onFailure(String errorCode, BLResponse errorInfo);
    }
}
