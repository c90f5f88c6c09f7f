/*
 * Fixed lowercase string identifiers for channel types, grouped into blocks; compare against them
 * with equals, since strings built at run time need not be the same object.
 */
package com.dalvonor.smartpos.sdk.api.model;

public class ChannelType {

    public static final String MA_SHANG_GOU = "ma_shang_gou";
    public static final String SDK = "sdk";
    public static final String SPOS = "spos";
    public static final String ME50 = "me50";

    public static final String FFAN_APP = "ffan_app";
    public static final String FFAN_CLOUDPOS = "ffan_cloudpos";
    public static final String FFAN_OUTPOS = "ffan_outpos";
    public static final String KQIAN_CLOUDPOS = "kqian_cloudpos";

    public static final String YOUCAIHUA = "youcaihua";
    public static final String KQS = "kqs";

}
