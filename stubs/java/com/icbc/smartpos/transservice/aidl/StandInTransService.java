/* Stand-in for the A90's bank payment app (not rebuilt): its payment service, which pays with the card put in (standin.Card). */
package com.icbc.smartpos.transservice.aidl;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import standin.Card;

/**
 * The payment service that the A90 binds under the action "com.icbc.smartpos.trans_service".
 * A purchase (MULTI_PURCHASE with TRANS_LIST PURCHASE or QRPURCHASE) of AMOUNT fen succeeds when
 * a card is put in (or at once for a QR purchase) and is kept under a new reference number; a
 * query (QUERY_TRANS_REC) or refund (REFUND, QRREFUND) of OLD_REF_NO succeeds when that purchase
 * is kept, and a refund removes it. The result Bundle holds TRANS_RESULT (0 = success), AMOUNT,
 * CUST_NO, TERM_NO, REF_NO, TRANS_SEQ and SHIELDED_PAN; it comes on the main thread.
 */
public class StandInTransService extends ITransService.Stub {

    public static final String CUST_NO = "102100000000001";
    public static final String TERM_NO = "10210001";
    public static final int RESULT_NO_CARD = 1, RESULT_UNKNOWN_REF = 2, RESULT_UNKNOWN_TRANS = 3;

    private final Map<String, Bundle> kept = new HashMap<>();
    private long seq;

    @Override
    public String startTrans(String transName, final Bundle appInfo, final Bundle transParam,
                             final TransHandler handler) {
        final String seqNo = String.format("%06d", ++seq);
        final Bundle result = answer(transName, transParam, seqNo);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    handler.onFinish(appInfo, transParam, result);
                } catch (RemoteException e) {
                    throw new IllegalStateException(e);
                }
            }
        });
        return seqNo;
    }

    private Bundle answer(String transName, Bundle param, String seqNo) {
        Bundle r = new Bundle();
        r.putString("CUST_NO", CUST_NO);
        r.putString("TERM_NO", TERM_NO);
        r.putLong("TRANS_SEQ", Long.parseLong(seqNo));
        List<String> list = param.getStringArrayList("TRANS_LIST");
        String kind = list == null || list.isEmpty() ? transName : list.get(0);
        if ("PURCHASE".equals(kind) || "QRPURCHASE".equals(kind)) {
            Card card = Card.inserted;
            if ("PURCHASE".equals(kind) && (card == null || card.pan == null)) {
                r.putInt("TRANS_RESULT", RESULT_NO_CARD);
                return r;
            }
            String ref = "R" + seqNo;
            r.putInt("TRANS_RESULT", 0);
            r.putLong("AMOUNT", param.getLong("AMOUNT"));
            r.putString("REF_NO", ref);
            r.putString("SHIELDED_PAN", "PURCHASE".equals(kind) ? card.maskedPan() : "");
            kept.put(ref, r);
            return r;
        }
        String oldRef = param.getString("OLD_REF_NO");
        Bundle old = oldRef == null ? null : kept.get(oldRef);
        if (!"QUERY_TRANS_REC".equals(kind) && !"REFUND".equals(kind) && !"QRREFUND".equals(kind)) {
            r.putInt("TRANS_RESULT", RESULT_UNKNOWN_TRANS);
        } else if (old == null) {
            r.putInt("TRANS_RESULT", RESULT_UNKNOWN_REF);
        } else {
            if (!"QUERY_TRANS_REC".equals(kind)) kept.remove(oldRef);
            r.putInt("TRANS_RESULT", 0);
            r.putLong("AMOUNT", old.getLong("AMOUNT"));
            r.putString("REF_NO", oldRef);
            r.putString("SHIELDED_PAN", old.getString("SHIELDED_PAN"));
        }
        return r;
    }
}
