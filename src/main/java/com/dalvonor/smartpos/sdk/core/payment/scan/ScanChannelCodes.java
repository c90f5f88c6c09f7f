/*
 * String constants for scan-pay channel codes; each provider has a plain form and a CSB form.
 */
package com.dalvonor.smartpos.sdk.core.payment.scan;

public class ScanChannelCodes {

    /**
     * Starts with the digits "99", unlike the "BILL99" code of ScanChannel.BILL99, so the two
     * strings never compare as equal.
     */
    public static final String BILL99 = "99BILL";
    public static final String BILL99_CSB = "99BILLCSB";
    public static final String WECHAT = "WECHAT";
    public static final String WECHAT_CSB = "WECHATCSB";
    public static final String ALIPAY = "ALIPAY";
    public static final String ALIPAY_CSB = "ALIPAYCSB";
    public static final String BAIDU = "BAIDU";
    public static final String BAIDU_CSB = "BAIDUCSB";
    public static final String FFAN = "FFAN";
    public static final String FFAN_CSB = "FFANCSB";
    public static final String CUPBSC = "CUPBSC";
    public static final String CUP_CSB = "CUPCSB";

    public static final String NO_SUPPORT = "NO_SUPPORT";
}
