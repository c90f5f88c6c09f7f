package com.dalvonor.smartpos.sdk.api.model;

/**
 * 刷卡撤销实体
 */
public class BLCPVoidMsg extends BLCancelMsg {

}
