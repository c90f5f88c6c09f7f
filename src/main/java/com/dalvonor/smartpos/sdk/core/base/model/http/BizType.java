/*
 * Lists the request message types, each with a Chinese name, the message code that getValue
 * returns and a protocol version. Every type uses version 2.0 except CP_QUERY and
 * QUERY_TRANS_DETAILS, which use 2.1.
 */
package com.dalvonor.smartpos.sdk.core.base.model.http;

/**
 * 定义报文类型
 */
public enum BizType {

    INIT("初始化", "SDK001", "2.0"),
    CP_UPDATE_MAIN_KEY("下发收单主密钥", "SDK014", "2.0"),
    CP_SIGN_UP("有卡签到", "SDK020", "2.0"),
    CP_CONSUME("有卡支付", "SDK021", "2.0"),
    CP_CANCEL("有卡退货/撤销", "SDK022", "2.0"),
    CP_QUERY("有卡查询", "SDK023", "2.1"),    //2.1版本
    SCAN_CONSUME("扫码支付", "SDK040", "2.0"),
    SCAN_QUERY("扫码支付查询", "SDK041", "2.0"),
    SCAN_CANCEL("扫码退货/撤销", "SDK042", "2.0"),
    UPDATE_PARAMS("参数查询", "SDK010", "2.0"),
    SUMMARY_TRANS("交易汇总", "SDK012", "2.0"),
    SUMMARY_SETTLEMENT("交易结算", "SDK013", "2.0"),
    QUERY_TRANS_RECORD("交易记录查询", "SDK003", "2.0"),
    QUERY_TRANS_DETAILS("交易详情查询", "SDK004", "2.1"); //2.1版本


    /**
     * 交易描述
     */
    private String typeName;

    /**
     * 版本号
     */
    private String typeVersion;

    /**
     * 报文类型码
     */
    private String typeValue;

    /**
     * Takes name, then code, then version, matching the order in the constants above; swapping the
     * last two would swap what getValue and getTypeVersion return.
     */
    BizType(String typeName, String typeValue, String typeVersion) {
        this.typeName = typeName;
        this.typeValue = typeValue;
        this.typeVersion = typeVersion;
    }

    public String getTypeName() {
        return typeName;
    }

    public String getTypeVersion() {
        return typeVersion;
    }

    public String getValue() {
        return typeValue;
    }
}
