/*
 * Package-private contract for sending typed envelope requests and plain string requests,
 * cancelling requests by tag and loading images into views. RequestManager implements it on
 * Volley.
 */
package com.dalvonor.smartpos.sdk.basic.http;

import android.widget.ImageView;

import com.android.volley.Response;
import com.dalvonor.smartpos.sdk.core.base.model.Marker;
import com.dalvonor.smartpos.sdk.core.base.model.http.BLRequest;

import java.util.Map;

/**
 * <p>
 * RequestSender is the Interface for HttpRequest
 */
interface RequestSender {
    <T extends Marker> void sendRequest(int method,String url, Class clz
            , Map<String, String> headers, BLRequest request,
                                        Response.Listener<T> successListener
            , Response.ErrorListener errorListener);


    /**
     * In TextRequest, body becomes the form parameters that Volley encodes into the request.
     */
    void sendStringRequest(int method, String url
            , Map<String, String> headers
            , Map<String, String> body
            , Response.Listener<String> successListener,
                           Response.ErrorListener errorListener);

    /**
     * Cancels every pending request with this tag; RequestManager tags its requests with their
     * URL.
     */
    void cancel(String tag);


    /**
     * In RequestManager, defaultResId is shown while the image loads and if loading fails.
     */
    void loadImage(String url, ImageView iv, int defaultResId);
}
