/*
 * Response to a scan cancel that reuses the common fields of ResScanBasicMsg and travels between
 * Android components as a Parcelable. The Parcel constructor and writeToParcel handle the same
 * nine inherited fields in the same order. The only constructor is private, so code outside this
 * class gets instances only through CREATOR.
 */
package com.dalvonor.smartpos.sdk.core.payment.scan.model.http.response;

import android.os.Parcel;
import android.os.Parcelable;

public class ResScanCancelMsg extends ResScanBasicMsg implements Parcelable {
    /**
     * idTxn starts as an empty string in the base class, but this read replaces it with whatever
     * was parcelled, including null.
     */
    private ResScanCancelMsg(Parcel in) {
        this.idTxn = in.readString();
        this.idTxnCtrl = in.readString();
        this.txnTime = in.readString();
        this.payType = in.readString();
        this.termInvoiceNo = in.readString();
        this.termTraceNo = in.readString();
        this.orderId = in.readString();
        this.amt = in.readString();
        this.issuerId = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.idTxn);
        dest.writeString(this.idTxnCtrl);
        dest.writeString(this.txnTime);
        dest.writeString(this.payType);
        dest.writeString(this.termInvoiceNo);
        dest.writeString(this.termTraceNo);
        dest.writeString(this.orderId);
        dest.writeString(this.amt);
        dest.writeString(this.issuerId);
    }

    public static final Creator<ResScanCancelMsg> CREATOR = new Creator<ResScanCancelMsg>() {
        @Override
        public ResScanCancelMsg createFromParcel(Parcel source) {
            return new ResScanCancelMsg(source);
        }

        @Override
        public ResScanCancelMsg[] newArray(int size) {
            return new ResScanCancelMsg[size];
        }
    };
}
