// Stand-in for the DUtil download library (com.othershe.dutil, not served); downloads with okhttp.
package com.othershe.dutil.utils;

import java.util.Locale;

public class Utils {

    /** A byte count for people: "512B", "1.50KB", "3.20MB", "1.02GB". */
    public static String formatSize(long size) {
        if (size < 1024) {
            return size + "B";
        }
        String[] units = {"KB", "MB", "GB"};
        double value = size / 1024.0;
        int unit = 0;
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        return String.format(Locale.US, "%.2f%s", value, units[unit]);
    }
}
