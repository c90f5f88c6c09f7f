package com.dalvonor.smartpos.sdk;

public final class BuildConfig {
    public static final String APPLICATION_ID = "com.dalvonor.smartpos.sdk";
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
    public static final String FLAVOR = "spos";
    public static final int VERSION_CODE = 2;
    public static final String VERSION_NAME = "1.1.0.9";
}
