// Stand-in for the SDK's renamed HTTP library (a Volley copy): one request; subclasses parse and deliver the answer.
package com.dalvonor.smartpos.sdk.b.c;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.Map;

public abstract class l<T> {
    final int method;
    final String url;
    private final n.a errorListener;
    String tag;
    d policy = new d(2500, 0, 1f);
    volatile boolean canceled;

    public l(int method, String url, n.a errorListener) {
        this.method = method;
        this.url = url;
        this.errorListener = errorListener;
    }

    protected abstract n<T> a(i response);

    protected abstract void a(T response);

    void deliverError(t error) {
        if (errorListener != null) {
            errorListener.a(error);
        }
    }

    /** Headers. */
    public Map<String, String> a() throws a_2 {
        return Collections.emptyMap();
    }

    /** Body content type. */
    public String b() {
        return "application/x-www-form-urlencoded; charset=" + s();
    }

    /** Form parameters of the body. */
    protected Map<String, String> c() throws a_2 {
        return null;
    }

    /** Body: the form parameters, encoded. */
    public byte[] d() throws a_2 {
        Map<String, String> params = c();
        if (params == null || params.isEmpty()) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        try {
            for (Map.Entry<String, String> e : params.entrySet()) {
                if (sb.length() > 0) sb.append('&');
                sb.append(URLEncoder.encode(e.getKey(), s())).append('=').append(URLEncoder.encode(e.getValue(), s()));
            }
            return sb.toString().getBytes(s());
        } catch (UnsupportedEncodingException e) {
            throw new a_2(e.getMessage());
        }
    }

    /** Cache key. */
    public String e() {
        return method + ":" + url;
    }

    /** Encoding of the form parameters. */
    public String s() {
        return "UTF-8";
    }

    public l<?> b(String tag) {
        this.tag = tag;
        return this;
    }

    public l<?> a(d policy) {
        this.policy = policy;
        return this;
    }

    /** The stand-in caches nothing. */
    public l<?> a(boolean shouldCache) {
        return this;
    }
}
