/*
 * Response to a scan purchase, carried as a Parcelable, holding the common ResScanBasicMsg fields
 * plus authCode, currency, foreign amount and exchange rate. The private constructor and
 * writeToParcel walk thirteen strings in one shared order, with authCode third, between idTxnCtrl
 * and txnTime. This layout differs from the cancel and query responses, so a parcel written as one
 * type must not be read as another.
 */
package com.dalvonor.smartpos.sdk.core.payment.scan.model.http.response;

import android.os.Parcel;
import android.os.Parcelable;

public class ResScanConsumeMsg extends ResScanBasicMsg implements Parcelable {

    public String authCode;

    public String cur;

    public String foreignAmt;

    public String exchangeRate;

    /**
     * This read is by position and must stay in step with writeToParcel; for example, moving
     * authCode after txnTime here alone would put the time in authCode and the code in txnTime.
     */
    private ResScanConsumeMsg(Parcel in) {
        this.idTxn = in.readString();
        this.idTxnCtrl = in.readString();
        this.authCode = in.readString();
        this.txnTime = in.readString();
        this.payType = in.readString();
        this.termInvoiceNo = in.readString();
        this.termTraceNo = in.readString();
        this.orderId = in.readString();
        this.amt = in.readString();
        this.issuerId = in.readString();
        this.cur = in.readString();
        this.foreignAmt = in.readString();
        this.exchangeRate = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.idTxn);
        dest.writeString(this.idTxnCtrl);
        dest.writeString(this.authCode);
        dest.writeString(this.txnTime);
        dest.writeString(this.payType);
        dest.writeString(this.termInvoiceNo);
        dest.writeString(this.termTraceNo);
        dest.writeString(this.orderId);
        dest.writeString(this.amt);
        dest.writeString(this.issuerId);
        dest.writeString(this.cur);
        dest.writeString(this.foreignAmt);
        dest.writeString(this.exchangeRate);
    }

    public static final Creator<ResScanConsumeMsg> CREATOR = new Creator<ResScanConsumeMsg>() {
        @Override
        public ResScanConsumeMsg createFromParcel(Parcel source) {
            return new ResScanConsumeMsg(source);
        }

        @Override
        public ResScanConsumeMsg[] newArray(int size) {
            return new ResScanConsumeMsg[size];
        }
    };
}
