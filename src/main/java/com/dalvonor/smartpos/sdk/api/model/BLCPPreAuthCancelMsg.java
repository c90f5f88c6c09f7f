package com.dalvonor.smartpos.sdk.api.model;

/**
 * 撤消（刷卡）预授权
 */
public class BLCPPreAuthCancelMsg extends BLCancelMsg {
}
