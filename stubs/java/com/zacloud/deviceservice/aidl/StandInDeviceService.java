/* Stand-in for the Verifone X990 terminal itself (not rebuilt): its device service, whose printer prints on standin.Paper. */
package com.zacloud.deviceservice.aidl;

import android.os.Bundle;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.List;

import standin.Paper;

/**
 * The device service that the X990 binds under the action "com.zacloud.device_service". The
 * printer prints its queue on startPrint and answers at once, with error 0xF0 without paper.
 */
public class StandInDeviceService extends IDeviceService.Stub {

    public static final int ERROR_NO_PAPER = 0xF0;

    private final IPrinter.Stub printer = new IPrinter.Stub() {
        private final List<Object> queue = new ArrayList<>();

        @Override
        public void setGray(int gray) {
        }

        @Override
        public void addText(Bundle format, String text) {
            queue.add(text);
        }

        @Override
        public void addQrCode(Bundle format, String content) {
            queue.add(new Paper.Qr(content));
        }

        @Override
        public void startPrint(PrinterListener listener) throws RemoteException {
            List<Object> job = new ArrayList<>(queue);
            queue.clear();
            if (Paper.out) {
                listener.onError(ERROR_NO_PAPER);
                return;
            }
            for (Object o : job) {
                if (o instanceof Paper.Qr) Paper.qr(((Paper.Qr) o).content);
                else Paper.text((String) o);
            }
            listener.onFinish();
        }
    };

    private final IRFCardReader.Stub rf = new IRFCardReader.Stub() {
    };

    @Override
    public IPrinter getPrinter() {
        return printer;
    }

    @Override
    public IRFCardReader getRFCardReader() {
        return rf;
    }
}
