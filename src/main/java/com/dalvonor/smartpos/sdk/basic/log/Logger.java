/*
 * Static facade with the same methods as Log2 but its own shared logger object, so the two streams
 * can be replaced or configured on their own. Each call forwards to that instance, and setLogger
 * swaps it for all later calls. LogTags.configureLogOut registers its event here, and BaseRequest
 * and CommonRequest log each HTTP line through both facades.
 */
package com.dalvonor.smartpos.sdk.basic.log;

import com.dalvonor.smartpos.sdk.b.b.f;
import com.dalvonor.smartpos.sdk.b.b.j;
import com.dalvonor.smartpos.sdk.b.b.l;

public final class Logger {

    private static l logger;

    static {
        logger = new j();
    }

    private Logger() {
    }

    public static l forTag(String tag) {
        return logger.a(tag);
    }

    public static void flush() {
        logger.a();
    }

    public static void logRecord(int logLevel, String tag, String message, Throwable throwable) {
        logger.a(logLevel, tag, message, throwable);
    }

    public static void logEvent(f event) {
        logger.a(event);
    }

    public static void setLogger(l sLogger) {
        // Affects only this facade; Log2 keeps its own instance.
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

    public static void logDebug(String format, Object... args) {
        // Uses the logError overload with a null throwable.
        logger.a(null, format, args);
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
        // Same method name as logFatal, told apart only by the varargs argument list.
        logger.c(format, args);
    }

    public static void logTrace(String format, Object... args) {
        logger.f(format, args);
    }
}
