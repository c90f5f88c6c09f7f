package com.dalvonor.smartpos.sdk.api.model;

/**
 * 预授权完成撤销
 */
public class BLCPPreAuthCompleteCancelMsg extends BLCancelMsg {
}
