// Stand-in for the Newland device SDK (com.newland.mtype): the card reader; it finds the card that a run presents.
package com.newland.mtype.module.common.cardreader;

import android.os.SystemClock;

import com.newland.mtype.ModuleType;
import com.newland.mtype.ProcessTimeoutException;
import com.newland.mtype.event.DeviceEventListener;
import com.newland.mtype.module.common.rfcard.RFCardType;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

public class K21CardReader {
    /** The card that the customer swipes, inserts or taps; null while there is none. */
    public static volatile CommonCardType presented;
    /** The contactless card's kind and SAK, when presented is RFCARD. */
    public static volatile RFCardType rfType = RFCardType.M1CARD;
    public static volatile byte sak = 0x08;
    private volatile boolean canceled;

    /** Waits (on the calling thread) for a card of one of the given kinds and reports it. */
    public void openCardReader(String message, ModuleType[] types, boolean a, boolean b, int timeout, TimeUnit unit,
                               DeviceEventListener<K21CardReaderEvent> listener) {
        OpenCardReaderResult result = await(types, timeout, unit);
        if (result != null) {
            listener.onEvent(new K21CardReaderEvent(result, null, false, true), null);
        } else if (canceled) {
            listener.onEvent(new K21CardReaderEvent(null, null, true, false), null);
        } else {
            listener.onEvent(new K21CardReaderEvent(null, new Exception(new ProcessTimeoutException("no card")), false, false), null);
        }
    }

    /** The same search, answering directly; null when no card came. */
    public OpenCardReaderResult openCardReader(String message, ModuleType[] types, byte[] extra, boolean a, boolean b,
                                               int timeout, TimeUnit unit) {
        return await(types, timeout, unit);
    }

    public void cancelCardRead() {
        canceled = true;
    }

    private OpenCardReaderResult await(ModuleType[] types, int timeout, TimeUnit unit) {
        canceled = false;
        long end = System.currentTimeMillis() + Math.max(unit.toMillis(timeout), 1000);
        while (!canceled && System.currentTimeMillis() < end) {
            CommonCardType card = presented;
            if (card != null && Arrays.asList(types).contains(moduleOf(card))) {
                return new OpenCardReaderResult(new CommonCardType[]{card}, card == CommonCardType.RFCARD ? rfType : null, sak);
            }
            SystemClock.sleep(10);
        }
        return null;
    }

    private static ModuleType moduleOf(CommonCardType card) {
        switch (card) {
            case MSCARD:
                return ModuleType.COMMON_SWIPER;
            case ICCARD:
                return ModuleType.COMMON_ICCARDREADER;
            default:
                return ModuleType.COMMON_RFCARDREADER;
        }
    }
}
