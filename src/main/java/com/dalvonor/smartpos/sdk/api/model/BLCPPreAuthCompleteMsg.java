package com.dalvonor.smartpos.sdk.api.model;

/**
 * 预授权完成
 */
public class BLCPPreAuthCompleteMsg extends BLConsumeMsg {
}
