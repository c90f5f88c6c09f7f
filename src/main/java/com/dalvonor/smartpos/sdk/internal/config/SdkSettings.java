package com.dalvonor.smartpos.sdk.internal.config;

/**
 * Process-wide SDK switches.
 */
public class SdkSettings {
    public static boolean debugMode;
}
