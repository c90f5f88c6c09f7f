/*
 * Tag names for the SDK's log lines, plus two switches that each register an event on one logging
 * facade: configureLogOut on Logger under the name LOG_OUT, and configureLogIn on Log2 under
 * LOG_IN.
 */
package com.dalvonor.smartpos.sdk.basic.log;

import com.dalvonor.smartpos.sdk.b.b.k;

public class LogTags {
    public static final String TAG_SDK_REQUEST = "SDK_REQUEST";
    public static final String TAG_CLIENT_BIZ = "CLIENT_BIZ";
    public static final String TAG_HTTP_ERROR = "HTTP_ERROR";
    public static final String TAG_HTTP_REQUEST = "HTTP_REQUEST";
    public static final String TAG_HTTP_RESPONSE = "HTTP_RESPONSE";
    public static final String TAG_SDK_RESPONSE = "SDK_RESPONSE";
    public static final String TAG_SDK_DEVICE = "SDK_DEVICE";

    public static void configureLogOut(boolean enable) {
        k config = k.a()
                .a(false)
                .a(0)
                .b(0)
                .a("LOG_OUT")
                .a();
        // The override ignores level and tag and returns the captured flag, so it answers the same
        // for every log line.
        Logger.logEvent(new com.dalvonor.smartpos.sdk.b.b.a(config) {
            @Override
            public boolean a(int logLevel, String tag) {
                return enable;
            }
        });
    }

    public static void configureLogIn(boolean enable) {
        k config = k.a()
                .a(false)
                .a(0)
                .b(0)
                .a("LOG_IN")
                .a();
        // Same event shape as configureLogOut, but registered on Log2.
        Log2.logEvent(new com.dalvonor.smartpos.sdk.b.b.a(config) {
            @Override
            public boolean a(int logLevel, String tag) {
                return enable;
            }
        });
    }
}
