/*
 * Holds a scan-payment cancel request and passes it between Android components as a Parcelable.
 * writeToParcel writes eight strings in a fixed order, and the private constructor, reached
 * through CREATOR, reads them back in that same order.
 */
package com.dalvonor.smartpos.sdk.core.payment.scan.model.http.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalvonor.smartpos.sdk.core.base.model.Marker;

public class ReqScanCancelMsg implements Parcelable, Marker {
    /**
     * 取消类型：扫码超时
     */
    public static final String CANCEL_TYPE_TIME_OUT = "02";

    /**
     * 原始收单流水号
     */
    public String originalIdTxn;

    /**
     * 金额
     */
    public String amt;

    /**
     * 取消类型
     */
    public String cancelType;

    public String originalOrderId;

    /**
     * 订单号
     */
    public String orderId;

    /**
     * 拓展1
     */
    public String ext1;

    /**
     * 拓展2
     */
    public String ext2;

    /**
     * 客户端流水号
     */
    public String termInvoiceNo;

    public ReqScanCancelMsg() {

    }

    /**
     * Reads by position, so any field added or moved here must move the same way in writeToParcel,
     * or later values land in the wrong fields.
     */
    private ReqScanCancelMsg(Parcel in) {
        this.originalIdTxn = in.readString();
        this.amt = in.readString();
        this.cancelType = in.readString();
        this.originalOrderId = in.readString();
        this.orderId = in.readString();
        this.ext1 = in.readString();
        this.ext2 = in.readString();
        this.termInvoiceNo = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Null strings survive the round trip because writeString and readString both accept null.
        dest.writeString(this.originalIdTxn);
        dest.writeString(this.amt);
        dest.writeString(this.cancelType);
        dest.writeString(this.originalOrderId);
        dest.writeString(this.orderId);
        dest.writeString(this.ext1);
        dest.writeString(this.ext2);
        dest.writeString(this.termInvoiceNo);
    }

    /**
     * Android finds this static field by name to rebuild instances, and newArray returns an array
     * of nulls.
     */
    public static final Creator<ReqScanCancelMsg> CREATOR = new Creator<ReqScanCancelMsg>() {
        @Override
        public ReqScanCancelMsg createFromParcel(Parcel source) {
            return new ReqScanCancelMsg(source);
        }

        @Override
        public ReqScanCancelMsg[] newArray(int size) {
            return new ReqScanCancelMsg[size];
        }
    };
}
