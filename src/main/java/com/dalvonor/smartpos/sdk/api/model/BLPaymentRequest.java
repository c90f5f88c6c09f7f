package com.dalvonor.smartpos.sdk.api.model;

/**
 * 消息请求实体类<br/>
 * <br/>
 * 用于接收请求参数
 */
public class BLPaymentRequest<T extends BLMsg> {
    /**
     * data must be a BLMsg type and stays null until the caller sets it.
     */
    public T data;
}
