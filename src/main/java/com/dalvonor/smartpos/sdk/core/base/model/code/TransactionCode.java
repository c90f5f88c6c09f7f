/*
 * Enumerates transaction type codes, each pairing a five-digit code string with a Chinese
 * description that callers read through the two getters; neither field is reassigned after
 * construction.
 */
package com.dalvonor.smartpos.sdk.core.base.model.code;

/**
 * 交易类型码
 *
 */
public enum TransactionCode {

    /**
     * Codes ending in 1 are the reversal of the code ending in 0 before them, e.g. 00201 reverses
     * 00200, and the two 20xxx codes are the scan counterparts of card pay and void.
     */
    T00200("00200", "有卡支付"),
    T00201("00201", "有卡支付冲正"),
    T20200("20200", "扫码支付"),
    T00500("00500", "退货"),
    T00510("00510", "退货撤销"),
    T00210("00210", "有卡撤销"),
    T00211("00211", "有卡撤销冲正"),
    T20210("20210", "扫码撤销"),
    T00300("00300", "预授权"),
    T00301("00301", "预授权冲正"),
    T00310("00310", "预授权撤消"),
    T00311("00311", "预授权撤消冲正"),
    T00400("00400", "预授权完成"),
    T00401("00401", "预授权完成冲正"),
    T00410("00410", "预授权完成撤消"),
    T00411("00411", "预授权完成撤消冲正");

    private String code;

    private String description;

    private TransactionCode(String code, String description) {
        this.code = code;
        this.description = description;
    }

    public String getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }
}
