/*
 * Response to a scan query, carried as a Parcelable, with the same four extra fields as the
 * purchase response. Its twelve strings use their own order, starting with authCode and ending
 * with amt and exchangeRate, and the private constructor and writeToParcel share that order.
 */
package com.dalvonor.smartpos.sdk.core.payment.scan.model.http.response;

import android.os.Parcel;
import android.os.Parcelable;

public class ResScanQueryMsg extends ResScanBasicMsg implements Parcelable {

    public String authCode;

    public String cur;

    public String foreignAmt;

    public String exchangeRate;

    /**
     * The order must match writeToParcel: authCode comes first, then idTxn, and amt is read after
     * foreignAmt, so swapping those two would turn the foreign amount into amt.
     */
    private ResScanQueryMsg(Parcel in) {
        this.authCode = in.readString();
        this.idTxn = in.readString();
        this.idTxnCtrl = in.readString();
        this.issuerId = in.readString();
        this.termInvoiceNo = in.readString();
        this.termTraceNo = in.readString();
        this.payType = in.readString();
        this.txnTime = in.readString();
        this.cur = in.readString();
        this.foreignAmt = in.readString();
        this.amt = in.readString();
        this.exchangeRate = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.authCode);
        dest.writeString(this.idTxn);
        dest.writeString(this.idTxnCtrl);
        dest.writeString(this.issuerId);
        dest.writeString(this.termInvoiceNo);
        dest.writeString(this.termTraceNo);
        dest.writeString(this.payType);
        dest.writeString(this.txnTime);
        dest.writeString(this.cur);
        dest.writeString(this.foreignAmt);
        dest.writeString(this.amt);
        dest.writeString(this.exchangeRate);
    }

    /**
     * Android uses this field to recreate a query response from a Parcel.
     */
    public static final Creator<ResScanQueryMsg> CREATOR = new Creator<ResScanQueryMsg>() {
        @Override
        public ResScanQueryMsg createFromParcel(Parcel source) {
            return new ResScanQueryMsg(source);
        }

        @Override
        public ResScanQueryMsg[] newArray(int size) {
            return new ResScanQueryMsg[size];
        }
    };

}
