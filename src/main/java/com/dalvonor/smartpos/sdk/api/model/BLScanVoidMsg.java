package com.dalvonor.smartpos.sdk.api.model;

/**
 * 扫码撤销实体
 */
public class BLScanVoidMsg extends BLCancelMsg {

}
