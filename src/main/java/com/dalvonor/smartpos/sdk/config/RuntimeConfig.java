/*
 * Holds mutable static runtime settings: a request timeout in milliseconds, a base URL, a token
 * list and an enabled flag.
 */
package com.dalvonor.smartpos.sdk.config;

import java.util.Arrays;
import java.util.List;

public class RuntimeConfig {

    public static int timeoutMillis = 50000;

    private static String pending = "";
    /**
     * Copied once when this class initializes, so later changes to ServerConfig.serviceUrl are not
     * seen here.
     */
    public static String baseUrl = ServerConfig.serviceUrl;
    /**
     * Arrays.asList gives a fixed-size list, so add or remove on it throws.
     */
    public static List<String> tokens = Arrays.asList(pending.split(","));
    public static boolean enabled = false;
}
