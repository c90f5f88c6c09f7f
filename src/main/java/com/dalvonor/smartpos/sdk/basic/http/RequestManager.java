/*
 * Process-wide entry point for HTTP traffic: one Volley request queue built from the application
 * context. It carries envelope requests (ApiRequest), plain text requests (TextRequest) and image
 * loads, which go through an ImageLoader backed by an in-memory bitmap LRU cache. Envelope and
 * text requests are tagged with their URL, so cancel can drop every pending request to that URL.
 */
package com.dalvonor.smartpos.sdk.basic.http;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.util.LruCache;
import android.util.DisplayMetrics;
import android.widget.ImageView;

import com.android.volley.toolbox.Volley;
import com.android.volley.Request;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.Response;
import com.android.volley.RequestQueue;
import com.dalvonor.smartpos.sdk.core.base.model.Marker;
import com.dalvonor.smartpos.sdk.core.base.model.http.BLRequest;

import java.util.Map;

public class RequestManager implements RequestSender {

    private static final String logTag = "d";
    private static RequestManager instance;

    private RequestQueue requestQueue;

    private ImageLoader imageLoader;

    private Context context;

    /**
     * LRU cache measured in bytes: sizeOf charges each entry its bitmap's byte count, and maxSize
     * is a byte budget.
     */
    private static class BitmapCache extends LruCache implements ImageLoader.ImageCache {

        BitmapCache(final int maxSize) {
            super(maxSize);
        }

        public BitmapCache(final Context context) {
            this(computeCacheSize(context));
        }

        /**
         * Reasonable way to compute the cache size
         */
        static int computeCacheSize(final Context context) {

            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            int screenWidth = metrics.widthPixels;
            int screenHeight = metrics.heightPixels;


            int screenBytes = screenWidth * screenHeight * 4;    /// 屏幕内图片所占android内存的估算值，4 = (int)RGBA_8888,2 =RGB_565
            final int byte2MbScale = 3;    /// 缓存为屏幕大小的3倍。如果增加视图Size高速缓存，增加该乘数因子。

            // For a 720×1280 screen: 921,600 pixels × 4 bytes = 3,686,400 bytes, and × 3 gives a
            // budget of 11,059,200 bytes.
            int cacheMemory = screenBytes * byte2MbScale;

            return cacheMemory;
        }

        protected int bitmapSize(String imageRequestUrl, Bitmap bitmap) {
            // Byte count of the pixel buffer: bytes per row times the number of rows.
            return bitmap.getRowBytes() * bitmap.getHeight();
        }

        @Override
        public Bitmap getBitmap(final String key) {
            return (Bitmap) this.get(key);
        }

        @Override
        public void putBitmap(final String key, final Bitmap bitmap) {
            this.put(key, bitmap);
        }

        @Override
        protected int sizeOf(Object key, Object value) {
            return bitmapSize((String) key, (Bitmap) value);
        }

    }

    private RequestManager(Context context) {
        // Holding the application context keeps the singleton from holding on to an Activity.
        this.context = context.getApplicationContext();
        // The queue must exist before getImageLoader runs, since it passes the requestQueue field
        // straight to ImageLoader.
        requestQueue = getRequestQueue();
        imageLoader = getImageLoader();
    }

    private RequestQueue getRequestQueue() {
        if (requestQueue == null) {

            requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return requestQueue;
    }

    /**
     * Synchronized so that concurrent first calls create only one manager; the context passed in
     * later calls is ignored.
     */
    public static synchronized RequestManager getInstance(Context context) {
        if (instance == null) {
            instance = new RequestManager(context);
        }
        return instance;
    }


    private ImageLoader getImageLoader() {
        if (imageLoader == null) {
            imageLoader = new ImageLoader(requestQueue, new BitmapCache(BitmapCache.computeCacheSize(context)));
        }
        return imageLoader;
    }

    private void loadImageInto(String url, ImageView iv, int defaultResId) {
        // The same resource is shown while the image loads and when loading fails.
        ImageLoader.ImageListener container = ImageLoader.getImageListener(iv, defaultResId, defaultResId);
        imageLoader.get(url, container);
    }

    @Override
    public <T extends Marker> void sendRequest(final int method, final String url
            , final Class clz,
                                               final Map<String, String> headers
            , BLRequest requestData
            , Response.Listener<T> successListener,
                                               Response.ErrorListener errorListener) {
        ApiRequest request = new ApiRequest(this.context, method, url, clz,headers,
                requestData, successListener, errorListener);
        // Tagging by URL lets cancel(url) remove every queued request to that address.
        request.setTag(url);
        addToQueue(request);
    }

    @Override
    public void sendStringRequest(final int method, final String url
            , final Map<String, String> headers
            , final Map<String, String> params, Response.Listener<String> successListener, Response.ErrorListener errorListener) {
        TextRequest request = new TextRequest(method, url, headers, params, successListener,
                errorListener);
        request.setTag(url);
        addToQueue(request);
    }


    public <T> void addToQueue(Request<T> req) {
        getRequestQueue().add(req);
    }


    @Override
    public void cancel(String tag) {
        if (requestQueue != null) {
            requestQueue.cancelAll(tag);
        }
    }

    @Override
    public void loadImage(String url, ImageView iv, int defaultResId) {
        loadImageInto(url, iv, defaultResId);
    }
}
