package com.dalvonor.smartpos.sdk.api.model;

/**
 * 刷卡退货实体
 */
public class BLCPRefundMsg extends BLCancelMsg {

}
