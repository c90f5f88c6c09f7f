/*
 * Holds one mutable, globally shared product code string with a fixed default.
 */
package com.dalvonor.smartpos.sdk.config;

public class ProductConfig {
    public static String productCode = "spos";
}
