/* Stand-in for the Newland N910 terminal itself (not rebuilt): its device service, whose readers read standin.Card and whose printer prints on standin.Paper. */
package com.nld.cloudpos.aidl;

import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;

import com.nld.cloudpos.aidl.magcard.AidlMagCard;
import com.nld.cloudpos.aidl.magcard.MagCardListener;
import com.nld.cloudpos.aidl.printer.AidlPrinter;
import com.nld.cloudpos.aidl.printer.AidlPrinterListener;
import com.nld.cloudpos.aidl.printer.PrintItemObj;
import com.nld.cloudpos.aidl.rfcard.AidlRFCard;
import com.nld.cloudpos.aidl.rfcard.RFSearchListener;
import com.nld.cloudpos.data.PrinterConstant;

import java.util.ArrayList;
import java.util.List;

import standin.Card;
import standin.Paper;

/**
 * The device service that the N910 binds under the action "nld_cloudpos_device_service". Search
 * answers come on the main thread (a search with no card answers onTimeout after its timeout);
 * the printer prints its queue on start() and answers at once, with error 0xF0 when there is no
 * paper.
 */
public class StandInDeviceService extends AidlDeviceService.Stub {

    public static final int ERROR_NO_PAPER = 0xF0;

    private final Handler handler = new Handler(Looper.getMainLooper());

    private final AidlRFCard.Stub rf = new AidlRFCard.Stub() {
        private Card card;
        private Runnable pending;

        @Override
        public void searchCard(int timeout, final RFSearchListener listener) {
            final Card c = Card.inserted;
            pending = new Runnable() {
                @Override
                public void run() {
                    pending = null;
                    try {
                        if (c != null && c.serial != null) {
                            card = c;
                            listener.onCardPass(c.serial.clone());
                        } else {
                            listener.onTimeout();
                        }
                    } catch (RemoteException e) {
                        throw new IllegalStateException(e);
                    }
                }
            };
            if (c != null && c.serial != null) handler.post(pending);
            else handler.postDelayed(pending, timeout);
        }

        @Override
        public void stopSearch() {
            if (pending != null) handler.removeCallbacks(pending);
            pending = null;
        }

        @Override
        public int authBlock(int block, byte[] key) {
            return card != null && card.auth(block, key) ? 0 : -1;
        }

        @Override
        public byte[] readBlock(int block) throws RemoteException {
            if (card == null) throw new RemoteException("no card");
            return card.read(block);
        }
    };

    private final AidlMagCard.Stub mag = new AidlMagCard.Stub() {
        private Runnable pending;

        @Override
        public void searchCard(int timeout, final MagCardListener listener) {
            final Card c = Card.inserted;
            pending = new Runnable() {
                @Override
                public void run() {
                    pending = null;
                    try {
                        if (c != null && c.hasStripe()) listener.onSuccess(c.tracks.clone());
                        else listener.onTimeout();
                    } catch (RemoteException e) {
                        throw new IllegalStateException(e);
                    }
                }
            };
            if (c != null && c.hasStripe()) handler.post(pending);
            else handler.postDelayed(pending, timeout);
        }

        @Override
        public void stopSearch() {
            if (pending != null) handler.removeCallbacks(pending);
            pending = null;
        }
    };

    private final AidlPrinter.Stub printer = new AidlPrinter.Stub() {
        private final List<Object> queue = new ArrayList<>();

        @Override
        public void printText(List<PrintItemObj> items) {
            for (PrintItemObj item : items) queue.add(item.getText());
        }

        @Override
        public void printQrCode(PrinterConstant.Align align, int size, String content) {
            queue.add(new Paper.Qr(content));
        }

        @Override
        public void start(AidlPrinterListener listener) throws RemoteException {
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
            listener.onPrintFinish();
        }
    };

    @Override
    public IBinder getPrinter() {
        return printer;
    }

    @Override
    public IBinder getRFIDReader() {
        return rf;
    }

    @Override
    public IBinder getMagCardReader() {
        return mag;
    }
}
