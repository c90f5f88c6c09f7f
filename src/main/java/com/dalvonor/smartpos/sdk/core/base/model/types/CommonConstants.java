/*
 * Shared string constants: the currency code, a platform name and several numeric flag values, all
 * held as strings rather than numbers.
 */
package com.dalvonor.smartpos.sdk.core.base.model.types;

public class CommonConstants {
    //货币代码
    public static final String CURRENCY = "CNY";

    //平台名称
    public static final String PLATFORM = "spos";

    public static final String FLAG_ONE = "1";
    public static final String FLAG_FOURTEEN = "14";
    public static final String FLAG_ZERO = "0";
    public static final String FLAG_FIVE = "5";
    public static final String FLAG_SIX = "6";

}
