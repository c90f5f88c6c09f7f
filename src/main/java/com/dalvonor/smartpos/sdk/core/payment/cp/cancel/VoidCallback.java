/*
 * Listener for the void flow that adds request-sent, success and failure notifications.
 */
package com.dalvonor.smartpos.sdk.core.payment.cp.cancel;

public interface VoidCallback extends CpCallbackBase {

    void onRequestSent();

    void onVoidSuccess();

    void onVoidFailure();
}
