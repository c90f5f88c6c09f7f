/*
 * Runs EmvProc's processing steps on the Looper passed in, choosing one step per message by its
 * what code. Codes 0 to 10 cover the contact steps, from data initialisation through online
 * follow-up. Codes 21 to 26 cover the contactless steps, and 31 and 32 read the transaction log
 * and the EC balance. Steps that need arguments get the Message itself. The handler only maps
 * codes to calls; the order of steps comes from the order in which messages are posted.
 */
package com.zalmevik.pos.emvproc;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

final class EmvProcHandler extends Handler {
    private EmvProc emvProc;

    EmvProcHandler(EmvProc emvProc, Looper loop) {
        super(loop);
        this.emvProc = emvProc;
    }

    @Override
    public final void handleMessage(Message message) {
        // Every message is logged with its code before dispatch, including codes that match no
        // step.
        Log.d(emvProc.TAG, "EmvProc:msg.what=" + message.what);
        switch (message.what) {
            case 0:
                this.emvProc.initEmvData();
                break;
            case 1:
                this.emvProc.createList();
                break;
            case 2:
                this.emvProc.finalSelect(message);
                break;
            case 3:
                this.emvProc.getProcOption();
                break;
            case 4:
                this.emvProc.readApp();
                break;
            case 5:
                this.emvProc.offlineDataAuth();
                break;
            case 6:
                this.emvProc.processRestrict();
                break;
            case 7:
                this.emvProc.cardholderVerify(message);
                break;
            case 8:
                this.emvProc.riskManage(message);
                break;
            case 9:
                this.emvProc.actionAnalysis();
                break;
            case 10:
                this.emvProc.onlineFollow(message);
                break;
            // Codes outside 0 to 10 are checked against two separate groups in turn; a code in
            // neither group does nothing beyond the log line.
            default :
                switch (message.what) {
                    case 21:
                        this.emvProc.clss_preProcess(message);
                        break;
                    case 22:
                        this.emvProc.clss_createAppList(message);
                        break;
                    case 23:
                        this.emvProc.clss_finalSelect(message);
                        break;
                    case 24:
                        this.emvProc.clss_getProcOption(message);
                        break;
                    case 25:
                        this.emvProc.clss_readApp();
                        break;
                    case 26:
                        this.emvProc.clss_offlineDataAuth();
                        break;
                }
                // This second switch runs even after the first one matched, but the two code
                // ranges do not overlap, so at most one step runs per message.
                switch (message.what) {
                    case 31:
                        this.emvProc.readTransLog();
                        break;
                    case 32:
                        this.emvProc.readECBalance();
                        break;
                }
        }
    }

}
