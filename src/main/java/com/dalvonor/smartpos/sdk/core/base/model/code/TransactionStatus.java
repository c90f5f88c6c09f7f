/*
 * Single-letter transaction status codes, each paired with a display description.
 */
package com.dalvonor.smartpos.sdk.core.base.model.code;

/**
 * 交易状态
 */
public enum TransactionStatus {

    S("S", "成功"),
    F("F", "交易失败"),
    P("P", "交易处理中"),
    V("V", "交易撤销"),
    R("R", "交易冲正"),
    /**
     * Differs from R only in case, so a case-insensitive lookup by code or name would confuse the
     * two.
     */
    r("r", "客户端交易冲正"),
    A("A", "交易调整"),
    T("T", "存储转发中"),
    C("C", "已确认状态");


    private String code;
    private String description;

    private TransactionStatus(String code, String desc) {
        this.code = code;
        this.description = desc;
    }

    public String getCode() {
        return code;
    }


    public String getDescription() {
        return description;
    }
}
