/*
 * Reports this SDK's build version as a fixed string.
 */
package com.dalvonor.smartpos.sdk.basic.util;

public class SdkVersion {
    private static final String TAG = "k";

    public static String getVersion() {
        final String BUILD_VERSION = "1.1.0.9";
        return BUILD_VERSION;
    }
}
