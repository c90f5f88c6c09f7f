package com.zalmevik.pos.emvproc;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

/**
 * Runs EmvProc steps one message at a time on the thread of the Looper passed in.
 */
final class EmvProcHandler extends Handler {
    private EmvProc emvProc;

    EmvProcHandler(EmvProc emvProc, Looper loop) {
        super(loop);
        this.emvProc = emvProc;
    }

    /**
     * message.what selects one EmvProc step. Codes 2, 7, 8, 10 and 21 to 24 also pass the Message
     * on. Any other code outside 0 to 10, 21 to 26 and 31 to 32 is only logged.
     */
    @Override
    public final void handleMessage(Message message) {
        Log.d(emvProc.TAG, "EmvProc:msg.what=" + message.what);
        switch (message.what) {
            case 0:
                EmvProc.access$4400(this.emvProc);
                break;
            case 1:
                EmvProc.access$4600(this.emvProc);
                break;
            case 2:
                EmvProc.access$4200(this.emvProc, message);
                break;
            case 3:
                EmvProc.access$4800(this.emvProc);
                break;
            case 4:
                EmvProc.access$5000(this.emvProc);
                break;
            case 5:
                EmvProc.access$5200(this.emvProc);
                break;
            case 6:
                EmvProc.access$5400(this.emvProc);
                break;
            case 7:
                EmvProc.access$4500(this.emvProc, message);
                break;
            case 8:
                EmvProc.access$4700(this.emvProc, message);
                break;
            case 9:
                EmvProc.access$5600(this.emvProc);
                break;
            case 10:
                EmvProc.access$4900(this.emvProc, message);
                break;
            default :
                // The two inner switches cover different codes, so at most one step runs per
                // message.
                switch (message.what) {
                    case 21:
                        EmvProc.access$5100(this.emvProc, message);
                        break;
                    case 22:
                        EmvProc.access$5300(this.emvProc, message);
                        break;
                    case 23:
                        EmvProc.access$5500(this.emvProc, message);
                        break;
                    case 24:
                        EmvProc.access$5700(this.emvProc, message);
                        break;
                    case 25:
                        EmvProc.access$5800(this.emvProc);
                        break;
                    case 26:
                        EmvProc.access$5900(this.emvProc);
                        break;
                }
                switch (message.what) {
                    case 31:
                        EmvProc.access$6000(this.emvProc);
                        break;
                    case 32:
                        EmvProc.access$6100(this.emvProc);
                        break;
                }
        }
    }

}
