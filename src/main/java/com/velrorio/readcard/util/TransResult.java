package com.velrorio.readcard.util;

import android.os.Bundle;

/**
 * The result of an A90 (ICBC) bank transaction, read from the payment service's answer by
 * analysisResult: result 0 is success; the amount is in fen.
 */
public class TransResult {

    private static final TransResult instance = new TransResult();

    private int _result = -1;
    private long _amount;
    private String _custNo = "";
    private String _termNo = "";
    private String _refNo = "";
    private long _transSequence;
    private String _shildedPan = "";

    public static TransResult getInstance() {
        return instance;
    }

    /** Takes every field from transResult; a missing result reads as failure (-1). */
    public void analysisResult(Bundle appInfo, Bundle transParam, Bundle transResult) {
        Bundle r = transResult != null ? transResult : new Bundle();
        _result = r.getInt("TRANS_RESULT", -1);
        _amount = r.getLong("AMOUNT");
        _custNo = r.getString("CUST_NO", "");
        _termNo = r.getString("TERM_NO", "");
        _refNo = r.getString("REF_NO", "");
        _transSequence = r.getLong("TRANS_SEQ");
        _shildedPan = r.getString("SHIELDED_PAN", "");
    }

    public int get_result() {
        return _result;
    }

    public long get_amount() {
        return _amount;
    }

    public String get_custNo() {
        return _custNo;
    }

    public String get_termNo() {
        return _termNo;
    }

    public String get_refNo() {
        return _refNo;
    }

    public long get_transSequence() {
        return _transSequence;
    }

    public String get_shildedPan() {
        return _shildedPan;
    }
}
