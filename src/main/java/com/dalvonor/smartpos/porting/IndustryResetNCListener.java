/*
 * Callback for IndustryCardController.resetNC: success without data, or an SPOSException.
 */
package com.dalvonor.smartpos.porting;

/**
 * 非接卡复位回调
 */
public interface IndustryResetNCListener {

    void onSuccess();

    void onError(SPOSException ex);

}
