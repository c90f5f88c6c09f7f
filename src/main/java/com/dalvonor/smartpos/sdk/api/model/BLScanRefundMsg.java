package com.dalvonor.smartpos.sdk.api.model;

/**
 * 扫码退货实体
 */
public class BLScanRefundMsg extends BLCancelMsg {

}
