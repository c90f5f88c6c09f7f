/* Stand-in for the ICBC A90 terminal itself (not rebuilt): its device service, whose readers read standin.Card and whose printer prints on standin.Paper. */
package com.icbc.smartpos.deviceservice.aidl;

import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.List;

import standin.Card;
import standin.Paper;

/**
 * The device service that the A90 binds under the action "com.icbc.smartpos.device_service".
 * Search answers come on the main thread; a stripe search with no card answers onTimeout after
 * its timeout, a contactless search with no card waits for one. The printer prints its queue on
 * startPrint and answers at once.
 */
public class StandInDeviceService extends IDeviceService.Stub {

    public static final int ERROR_NO_PAPER = 0xF0;

    private final Handler handler = new Handler(Looper.getMainLooper());

    private final IPrinter.Stub printer = new IPrinter.Stub() {
        private final List<Object> queue = new ArrayList<>();

        @Override
        public int getStatus() {
            return Paper.out ? ERROR_NO_PAPER : 0;
        }

        @Override
        public void setGray(int gray) {
        }

        // The format Bundle is dropped here, so font, alignment and offset are lost and only the
        // text is queued, unlike the terminal's printer, which applies them to the line.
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

    private final IMagCardReader.Stub mag = new IMagCardReader.Stub() {
        private Runnable pending;

        @Override
        public void searchCard(int timeoutSeconds, final MagCardListener listener) {
            final Card c = Card.inserted;
            pending = new Runnable() {
                @Override
                public void run() {
                    pending = null;
                    try {
                        if (c != null && c.hasStripe()) {
                            Bundle b = new Bundle();
                            b.putString("PAN", c.pan);
                            b.putString("TRACK1", c.tracks[0]);
                            b.putString("TRACK2", c.tracks[1]);
                            b.putString("TRACK3", c.tracks[2]);
                            b.putString("SERVICE_CODE", c.serviceCode());
                            b.putString("EXPIRED_DATE", c.expiry());
                            listener.onSuccess(b);
                        } else {
                            listener.onTimeout();
                        }
                    } catch (RemoteException e) {
                        throw new IllegalStateException(e);
                    }
                }
            };
            if (c != null && c.hasStripe()) handler.post(pending);
            else handler.postDelayed(pending, timeoutSeconds * 1000L);
        }

        @Override
        public void stopSearch() {
            if (pending != null) handler.removeCallbacks(pending);
            pending = null;
        }
    };

    private final IRFCardReader.Stub rf = new IRFCardReader.Stub() {
        private Card card;

        // The card type is ignored in this stub, so any card with a serial is found, unlike the
        // terminal, where it limits the search to the cards of that type (1 for Mifare).
        @Override
        public void setCardType(byte type) {
        }

        @Override
        public boolean isExist() {
            Card c = Card.inserted;
            return c != null && c.serial != null;
        }

        @Override
        public void searchCard(final RFSearchListener listener) {
            final Card c = Card.inserted;
            if (c == null || c.serial == null) return;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    card = c;
                    try {
                        listener.onCardPass(c.isMifare() ? 1 : 0);
                    } catch (RemoteException e) {
                        throw new IllegalStateException(e);
                    }
                }
            });
        }

        @Override
        public int authBlock(int block, int keyType, byte[] key) {
            return card != null && card.auth(block, key) ? 0 : -1;
        }

        @Override
        public int readBlock(int block, byte[] data) {
            if (card == null) return -1;
            byte[] b = card.read(block);
            System.arraycopy(b, 0, data, 0, Math.min(b.length, data.length));
            return b.length;
        }
    };

    @Override
    public IBinder getPrinter() {
        return printer;
    }

    @Override
    public IBinder getMagCardReader() {
        return mag;
    }

    @Override
    public IBinder getRFCardReader() {
        return rf;
    }
}
