package com.dalvonor.smartpos.sdk.api.model;

/**
 * 消费实体
 */
public class BLCPConsumeMsg extends BLConsumeMsg {

}
