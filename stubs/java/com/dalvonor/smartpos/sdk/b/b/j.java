// Stand-in for the SDK's renamed logging library: writes each line through android.util.Log to
// every adapter that accepts it (none until one is added, so nothing is written by default).
package com.dalvonor.smartpos.sdk.b.b;

import android.util.Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class j implements l {
    private final List<f> adapters = new CopyOnWriteArrayList<>();
    private final ThreadLocal<String> tag = new ThreadLocal<>();

    @Override
    public l a(String tag) {
        this.tag.set(tag);
        return this;
    }

    @Override
    public void a() {
        adapters.clear();
    }

    @Override
    public void a(int level, String tag, String message, Throwable throwable) {
        if (throwable != null) {
            message = (message == null ? "" : message + " : ") + Log.getStackTraceString(throwable);
        }
        for (f adapter : adapters) {
            if (adapter.a(level, tag)) {
                String prefix = adapter instanceof a ? ((a) adapter).config.tag : "SDK";
                Log.println(level, tag == null ? prefix : prefix + "-" + tag, String.valueOf(message));
            }
        }
    }

    @Override
    public void a(f adapter) {
        adapters.add(adapter);
    }

    private void write(int level, Throwable throwable, String format, Object... args) {
        String t = tag.get();
        tag.remove();
        String message = format;
        if (format != null && args != null && args.length > 0) {
            try {
                message = String.format(format, args);
            } catch (RuntimeException e) {
                message = format;
            }
        }
        a(level, t, message, throwable);
    }

    @Override
    public void a(Object object) {
        write(Log.DEBUG, null, String.valueOf(object));
    }

    @Override
    public void a(String format, Object... args) {
        write(Log.DEBUG, null, format, args);
    }

    @Override
    public void a(Throwable throwable, String format, Object... args) {
        write(Log.ERROR, throwable, format, args);
    }

    @Override
    public void b(String message) {
        write(Log.DEBUG, null, message);
    }

    @Override
    public void b(String format, Object... args) {
        write(Log.WARN, null, format, args);
    }

    @Override
    public void c(String message) {
        write(Log.ASSERT, null, message);
    }

    @Override
    public void c(String format, Object... args) {
        write(Log.VERBOSE, null, format, args);
    }

    @Override
    public void d(String format, Object... args) {
        write(Log.INFO, null, format, args);
    }

    @Override
    public void e(String format, Object... args) {
        write(Log.ERROR, null, format, args);
    }

    @Override
    public void f(String format, Object... args) {
        write(Log.VERBOSE, null, format, args);
    }

    @Override
    public void logObject(Object object) {
        a(object);
    }

    @Override
    public void logInfo(String format, Object... args) {
        write(Log.INFO, null, format, args);
    }

    @Override
    public void logDebug(String format, Object... args) {
        write(Log.DEBUG, null, format, args);
    }

    @Override
    public void logWarn(String message) {
        write(Log.WARN, null, message);
    }

    @Override
    public void logFormat(String format, Object... args) {
        write(Log.DEBUG, null, format, args);
    }

    @Override
    public void log(String message) {
        write(Log.DEBUG, null, message);
    }
}
