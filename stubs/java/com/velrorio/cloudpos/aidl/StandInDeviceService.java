/* Stand-in for the APOS terminal itself (not rebuilt): its device service, whose readers read standin.Card and whose printer prints on standin.Paper. */
package com.velrorio.cloudpos.aidl;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;

import com.velrorio.cloudpos.aidl.magcard.AidlMagCard;
import com.velrorio.cloudpos.aidl.magcard.EncryptMagCardListener;
import com.velrorio.cloudpos.aidl.printer.AidlPrinter;
import com.velrorio.cloudpos.aidl.printer.AidlPrinterListener;
import com.velrorio.cloudpos.aidl.printer.PrintItemObj;
import com.velrorio.cloudpos.aidl.rfcard.AidlRFCard;

import java.util.List;

import standin.Card;
import standin.Paper;

/**
 * The device service that the APOS terminal binds under the action "lkl_cloudpos_mid_service".
 * Stripe answers come on the main thread; the printer answers at once. With no paper the printer
 * reports error 0x8A (ERROR_NO_PAPER).
 */
public class StandInDeviceService extends AidlDeviceService.Stub {

    public static final int ERROR_NO_PAPER = 0x8A;

    private final Handler handler = new Handler(Looper.getMainLooper());

    private final AidlRFCard.Stub rf = new AidlRFCard.Stub() {
        private Card card;

        @Override
        public boolean open() {
            return true;
        }

        @Override
        public void close() {
            card = null;
        }

        @Override
        public void halt() {
            card = null;
        }

        @Override
        public boolean isExist() {
            Card c = Card.inserted;
            return c != null && c.serial != null;
        }

        @Override
        public int getCardType() {
            Card c = Card.inserted;
            return c != null && c.isMifare() ? 1 : 0;
        }

        @Override
        public byte[] reset(int mode) throws RemoteException {
            card = Card.inserted;
            if (card == null || card.serial == null) throw new RemoteException("no card");
            return card.serial.clone();
        }

        @Override
        public int auth(int keyType, byte block, byte[] key, byte[] serial) {
            return card != null && card.auth(block & 0xFF, key) ? 0 : -1;
        }

        @Override
        public int readBlock(byte block, byte[] data) {
            if (card == null) return -1;
            byte[] b = card.read(block & 0xFF);
            System.arraycopy(b, 0, data, 0, Math.min(b.length, data.length));
            return b.length;
        }
    };

    private final AidlMagCard.Stub mag = new AidlMagCard.Stub() {
        private Runnable pending;

        @Override
        public void searchEncryptCard(int timeout, byte keyIndex, byte algorithm, byte[] random, byte padding,
                                      final EncryptMagCardListener listener) {
            final Card card = Card.inserted;
            pending = new Runnable() {
                @Override
                public void run() {
                    pending = null;
                    try {
                        if (card != null && card.hasStripe()) {
                            listener.onSuccess(new String[]{card.tracks[1], card.tracks[2], card.pan});
                        } else {
                            listener.onTimeout();
                        }
                    } catch (RemoteException e) {
                        throw new IllegalStateException(e);
                    }
                }
            };
            if (card != null && card.hasStripe()) handler.post(pending);
            else handler.postDelayed(pending, timeout);
        }

        @Override
        public void stopSearch() {
            if (pending != null) handler.removeCallbacks(pending);
            pending = null;
        }
    };

    private final AidlPrinter.Stub printer = new AidlPrinter.Stub() {
        @Override
        public void setPrinterGray(int gray) {
        }

        @Override
        public void printText(List<PrintItemObj> items, AidlPrinterListener listener) throws RemoteException {
            if (Paper.out) {
                listener.onError(ERROR_NO_PAPER);
                return;
            }
            for (PrintItemObj item : items) Paper.text(item.getText());
            listener.onPrintFinish();
        }

        @Override
        public void printBmp(int offset, int width, int height, Bitmap bitmap, AidlPrinterListener listener)
                throws RemoteException {
            if (Paper.out) {
                listener.onError(ERROR_NO_PAPER);
                return;
            }
            Paper.image(bitmap);
            listener.onPrintFinish();
        }
    };

    @Override
    public IBinder getRFIDReader() {
        return rf;
    }

    @Override
    public IBinder getMagCardReader() {
        return mag;
    }

    @Override
    public IBinder getPrinter() {
        return printer;
    }
}
