/*
 * Static facade that forwards every call to one shared logger object held in a static field,
 * created in the static initializer and replaceable with setLogger. It keeps its own instance
 * apart from Logger's, so BaseRequest writes each HTTP log line to both, and
 * LogTags.configureLogIn registers its event here.
 */
package com.dalvonor.smartpos.sdk.basic.log;

import com.dalvonor.smartpos.sdk.b.b.f;
import com.dalvonor.smartpos.sdk.b.b.j;
import com.dalvonor.smartpos.sdk.b.b.l;

public final class Log2 {
    private static l logger;

    static {
        logger = new j();
    }

    private Log2() {
    }

    public static l forTag(String mTag) {
        return logger.a(mTag);
    }

    public static void flush() {
        logger.a();
    }

    public static void logRecord(int level, String tag, String message, Throwable throwable) {
        logger.a(level, tag, message, throwable);
    }

    public static void logEvent(f event) {
        logger.a(event);
    }

    /**
     * Replaces the target for all later calls, including tag loggers obtained afterwards through
     * forTag.
     */
    public static void setLogger(l sLogger) {
        logger = sLogger;
    }

    public static void logObject(Object object) {
        logger.a(object);
    }

    public static void logInfo(String format, Object... args) {
        logger.a(format, args);
    }

    public static void logError(Throwable throwable, String format, Object... args) {
        logger.a(throwable, format, args);
    }

    public static void logWarn(String message) {
        logger.b(message);
    }

    public static void logDebug(String message, Object... args) {
        // Passes a null throwable into the same overload logError uses.
        logger.a(null, message, args);
    }

    public static void logFatal(String message) {
        logger.c(message);
    }

    public static void logNotice(String format, Object... args) {
        logger.d(format, args);
    }

    public static void logAlert(String format, Object... args) {
        logger.e(format, args);
    }

    public static void logVerbose(String format, Object... args) {
        // Shares method name c with logFatal; the varargs argument list selects the other
        // overload.
        logger.c(format, args);
    }

    public static void logTrace(String format, Object... args) {
        logger.f(format, args);
    }

}
