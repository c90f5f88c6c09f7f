package com.dalvonor.smartpos.sdk.core.payment.cp.cancel;

import com.dalvonor.smartpos.porting.SPOSException;

/**
 * The screen steps that every card flow (consume, refund, void) reports to its activity.
 */
public interface CpCallbackBase {

    void initViews();

    void onCancelReadCard();

    void onReadCardFailed(SPOSException exception);

    void onReadCardTimeout(String errorCode, String errorMsg);

    void onTransactionError(SPOSException exception);

    void onHideLoading();

    void onLoadingDismiss();

    void onClose();

    void onQuit();

    void onExit();

    void onDone();

    void onCloseRequested();

    void onCompleted(String responseCode, String responseMessage);

    void showPrintingDialog();

    void showCountdownQuery();

    void showSignatureFragment();
}
