/*
 * Holds a scan-payment query request, keyed by orderId, as a Parcelable whose three strings are
 * written and read in the same fixed order.
 */
package com.dalvonor.smartpos.sdk.core.payment.scan.model.http.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalvonor.smartpos.sdk.core.base.model.Marker;

public class ReqScanQueryMsg implements Parcelable, Marker {

    /**
     * 订单号，用于查询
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

    public ReqScanQueryMsg() {
    }

    /**
     * Reads orderId, ext1 and ext2 in the order writeToParcel wrote them; a mismatch would swap
     * the order id with an extension field.
     */
    private ReqScanQueryMsg(Parcel in) {
        this.orderId = in.readString();
        this.ext1 = in.readString();
        this.ext2 = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.orderId);
        dest.writeString(this.ext1);
        dest.writeString(this.ext2);
    }

    /**
     * Rebuilds the query from a Parcel through the private constructor.
     */
    public static final Creator<ReqScanQueryMsg> CREATOR = new Creator<ReqScanQueryMsg>() {
        @Override
        public ReqScanQueryMsg createFromParcel(Parcel source) {
            return new ReqScanQueryMsg(source);
        }

        @Override
        public ReqScanQueryMsg[] newArray(int size) {
            return new ReqScanQueryMsg[size];
        }
    };
}
