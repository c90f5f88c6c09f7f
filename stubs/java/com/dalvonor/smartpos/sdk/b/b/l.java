// Stand-in for the SDK's renamed logging library: the logger that the SDK's log facades use.
package com.dalvonor.smartpos.sdk.b.b;

public interface l {
    l a(String tag);

    void a();

    void a(int level, String tag, String message, Throwable throwable);

    void a(f adapter);

    void a(Object object);

    void a(String format, Object... args);

    void a(Throwable throwable, String format, Object... args);

    void b(String message);

    void b(String format, Object... args);

    void c(String message);

    void c(String format, Object... args);

    void d(String format, Object... args);

    void e(String format, Object... args);

    void f(String format, Object... args);

    void logObject(Object object);

    void logInfo(String format, Object... args);

    void logDebug(String format, Object... args);

    void logWarn(String message);

    void logFormat(String format, Object... args);

    void log(String message);
}
