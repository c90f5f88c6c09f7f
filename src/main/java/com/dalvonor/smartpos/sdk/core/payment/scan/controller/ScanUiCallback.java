/*
 * Receives the progress of ScanConsumeFlow: the auth code, the start and end of printing,
 * processing, the end of the server exchange and print errors.
 */
package com.dalvonor.smartpos.sdk.core.payment.scan.controller;

import com.dalvonor.smartpos.porting.SPOSException;

public interface ScanUiCallback {

    /**
     * 打印中
     */
    public void onPrintStart();

    /**
     * 错误信息
     */
    public void onError(SPOSException exception);


    /**
     * authCode已获取
     */
    public void onAuthCodeReceived(String authCode);

    /**
     * 即将返回交易结果
     */
    public void onProcessing();

    /**
     * 打印结束或无需打印
     */
    public void onPrintSkipped();

    /**
     * 服务器响应结束
     */
    public void onResponseDone();

}
