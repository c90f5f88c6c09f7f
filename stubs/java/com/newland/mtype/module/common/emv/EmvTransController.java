// Stand-in for the Newland device SDK (com.newland.mtype): the EMV kernel's transaction flow over the chip card that a run inserts.
package com.newland.mtype.module.common.emv;

import com.newland.mtype.module.common.emv.level2.EmvLevel2ControllerExtListener;
import com.newland.mtype.util.ISOUtils;

import java.math.BigDecimal;

public class EmvTransController {
    private final EmvModule module;
    private final EmvLevel2ControllerExtListener listener;
    private boolean finished;

    EmvTransController(EmvModule module, EmvLevel2ControllerExtListener listener) {
        this.module = module;
        this.listener = listener;
    }

    /** Starts a transaction: the kernel asks for the application first. */
    public void startEmv(int channel, int transType, BigDecimal amount, BigDecimal otherAmount, boolean online, boolean ec) {
        EmvModule.Card card = EmvModule.card;
        finished = false;
        if (card == null) {
            listener.onError(this, new IllegalStateException("no chip card"));
            return;
        }
        module.begin(card, amount);
        step(0);
    }

    public void selectApplication(byte[] aid) {
        if (!ISOUtils.hexString(aid).equals(module.current.aid)) {
            finish(false, 3);
            return;
        }
        step(1);
    }

    public void transferConfirm(boolean confirmed) {
        if (confirmed) step(2);
        else finish(false, 3);
    }

    /** The kernel then asks to go online with the data it gathered (tag 55). */
    public void sendPinInputResult(byte[] pin) {
        step(3);
    }

    /** The issuer's answer: 00 approves, anything else declines. */
    public void secondIssuance(SecondIssuanceRequest request) {
        // Here approval follows only from the issuer's response code. In EMV, the card's answer to
        // the second GENERATE AC decides the outcome, so a card can still decline a transaction
        // the issuer approved.
        boolean approved = "00".equals(request.authorisationResponseCode);
        module.put(0x8A, request.authorisationResponseCode == null ? null : request.authorisationResponseCode.getBytes());
        finish(approved, approved ? 0 : 2);
    }

    public void doEmvFinish(boolean success) {
        finish(success, success ? 1 : 3);
    }

    private void step(int n) {
        EmvTransInfo info = new EmvTransInfo(module.current, -1);
        try {
            switch (n) {
                case 0:
                    listener.onRequestSelectApplication(this, info);
                    break;
                case 1:
                    listener.onRequestTransferConfirm(this, info);
                    break;
                case 2:
                    listener.onRequestPinEntry(this, info);
                    break;
                default:
                    listener.onRequestOnline(this, info);
                    break;
            }
        } catch (Exception e) {
            listener.onError(this, e);
        }
    }

    private void finish(boolean success, int result) {
        if (finished) return;
        finished = true;
        try {
            listener.onEmvFinished(success, new EmvTransInfo(module.current, result));
        } catch (Exception e) {
            listener.onError(this, e);
        }
    }
}
