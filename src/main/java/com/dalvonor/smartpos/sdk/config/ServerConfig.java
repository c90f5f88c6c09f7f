/*
 * Resolves the service URL and public key from JVM system properties when the class initializes,
 * and falls back to built-in defaults when a property is unset.
 */
package com.dalvonor.smartpos.sdk.config;

public class ServerConfig {

    public static final boolean verbose = false;

    public static final boolean testMode = false;

    public static String serviceUrl = System.getProperty("catering.server") == null
            ? "https://sdk.pos-vendor.example/sdk/service/index" : System.getProperty("catering.server") + "/sdk/service/index";

    /**
     * The property is read only once, so setting it after this class loads has no effect.
     */
    public static String publicKey = System.getProperty("catering.sdk.publicKey") != null ? System.getProperty("catering.sdk.publicKey") : "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEA3+UB57sWRSZi90WKge34fOCCg2TTGpYOETygTk89J8C0v5CuBDx9CBpjwbkQ30yyfmUGhJJ7g9V0kiG/fBQ8B6xWNGZIDcaQNV4QfVPwpBEv1KfjBbWGHmZg/6eHTDOZ+JAA5du7suWC7F0gEj7J3bDpj92FbwyteLvxrZcYhsHtoB9trBZ+xuL2jSb/ykkSjhscKeXNSZumoP/jod5Lj3CgFsd0NOvfCHMdQLIckBI6oP3M00IQLzdX6Zx5r6u4CpNGxoL1CvwNk3jKA5o0UwV4IjjuHpQyQBuhYQW+7a2ezN1ccIpbxWygC4Tv2R7LApMKKTtzZnO8mmqVUmmbnwIDAQAB";
}
