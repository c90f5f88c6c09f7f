/*
 * Sits between EmvProc and an outer EmvListener, answering most kernel callbacks itself by calling
 * back into EmvProc's matching ...Resp methods with fixed answers. Only errors, offline PIN entry,
 * transaction finish, online processing and, in the PROC_SIMPLE flow, card-number confirmation
 * reach the wrapped listener. It keeps no state beyond the three references given at construction.
 */
package com.zalmevik.pos.emvproc;

import android.os.Bundle;

import java.util.ArrayList;

final class EmvListenerRelay implements EmvListener {
    private EmvProc emvProc;
    private final TransData transData;
    private final EmvListener listener;

    EmvListenerRelay(EmvProc emvProc, TransData transData, EmvListener listener) {
        this.emvProc = emvProc;
        this.transData = transData;
        this.listener = listener;
    }

    @Override
    public final void onCertVerify(String certType, String certNo) {
        this.emvProc.onCertVerifyResp(1);
    }

    @Override
    public final void onConfirmCardNo(String cardNo) {
        // Only the PROC_SIMPLE flow lets the outer listener confirm the card number; any other
        // flow confirms it here without asking.
        if (this.transData.getTransFlow() == EmvProc.PROC_SIMPLE) {
            this.listener.onConfirmCardNo(cardNo);
        } else {
            this.emvProc.onConfirmCardNoResp(true);
        }
    }

    @Override
    public final void onErrorCode(int code) {
        this.listener.onErrorCode(code);
    }

    @Override
    public final void onInputPin(boolean onLineFlag, int pinTryCount) {
        if (onLineFlag) {
            // Online PIN requests are answered here with 1 and a new six-byte array, so the outer
            // listener is asked only for offline PIN.
            this.emvProc.onInputPinResp(1, new byte[6]);
        } else {
            this.listener.onInputPin(false, pinTryCount);
        }
    }

    @Override
    public final void onRiskManage(String pan, String arqc) {
        this.emvProc.onRiskManageResp(false);
    }

    @Override
    public final void onSelApp(ArrayList listEmv, boolean iscBoardWhite) {
        // The first entry is picked whatever listEmv contains, so no application choice is ever
        // shown.
        this.emvProc.onSelAppResp(0);
    }

    @Override
    public final void onSetTLV() {
        this.emvProc.onSetTLVResp();
    }

    @Override
    public final void onTransFinish(int result, Bundle extData) {
        this.listener.onTransFinish(result, extData);
    }

    @Override
    public final void onlineProc() {
        this.listener.onlineProc();
    }

}
