/*
 * Lists the supported scan-pay channels, one B扫C entry and one C扫B entry per provider, each with a
 * code and a display label. The codes equal the constant names, so BILL99 gives "BILL99", not the
 * "99BILL" held in ScanChannelCodes.
 */
package com.dalvonor.smartpos.sdk.core.payment.scan;

/**
 * 支持的扫码支付渠道
 */
public enum ScanChannel {

    BILL99("BILL99", "快钱钱包B扫C"),
    BILL99CSB("BILL99CSB", "快钱钱包C扫B"),
    BAIDU("BAIDU", "百度B扫C"),
    BAIDUCSB("BAIDUCSB", "百度C扫B"),
    FFAN("FFAN", "飞凡B扫C"),
    FFANCSB("FFANCSB", "飞凡C扫B"),
    ALIPAY("ALIPAY", "支付宝B扫C"),
    ALIPAYCSB("ALIPAYCSB", "支付宝C扫B"),
    CUPBSC("CUPBSC", "银联B扫C"),
    CUPCSB("CUPCSB", "银联C扫B"),
    WECHAT("WECHAT", "微信B扫C"),
    WECHATCSB("WECHATCSB", "微信C扫B");

    private String code;

    private String label;

    ScanChannel(String code, String label) {
        this.code = code;
        this.label = label;
    }

    public String getCode() {
        return code;
    }

    public String getLabel() {
        return label;
    }
}
