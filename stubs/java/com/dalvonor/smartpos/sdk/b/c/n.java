// Stand-in for the SDK's renamed HTTP library (a Volley copy): a parsed answer or an error, and the listeners.
package com.dalvonor.smartpos.sdk.b.c;

public class n<T> {
    public final T result;
    public final t error;

    private n(T result, t error) {
        this.result = result;
        this.error = error;
    }

    /** A parsed answer; the stand-in keeps no cache, so the cache record is not used. */
    public static <T> n<T> a(T result, Object cacheRecord) {
        return new n<>(result, null);
    }

    public static <T> n<T> a(t error) {
        return new n<>(null, error);
    }

    public interface a {
        void a(t error);
    }

    public interface b<T> {
        void a(T response);
    }
}
