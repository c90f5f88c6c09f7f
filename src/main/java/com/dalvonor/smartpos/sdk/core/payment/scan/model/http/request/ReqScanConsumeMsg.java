/*
 * Holds a scan-to-pay purchase request, including the scanned authCode, and moves it between
 * Android components as a Parcelable. writeToParcel writes ten strings in a fixed order, and the
 * private constructor behind CREATOR reads them in the same order. Callers fill the public fields
 * after using the no-argument constructor.
 */
package com.dalvonor.smartpos.sdk.core.payment.scan.model.http.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalvonor.smartpos.sdk.core.base.model.Marker;

public class ReqScanConsumeMsg implements Parcelable, Marker {
    /**
     * 订单号
     */
    public String orderId;

    /**
     * 币种
     */
    public String cur;

    /**
     * 交易类型
     */
    public String payType;

    /**
     * 交易金额
     */
    public String amt;

    /**
     * 扫码付款码
     */
    public String authCode;

    /**
     * 商户名称
     */
    public String merchName;

    /**
     * 身份证号
     */
    public String idCardNo;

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

    public ReqScanConsumeMsg() {
    }

    /**
     * This order must mirror writeToParcel exactly; for example, swapping cur and payType here
     * alone would read the currency into payType and the type into cur.
     */
    private ReqScanConsumeMsg(Parcel in) {
        this.orderId = in.readString();
        this.cur = in.readString();
        this.payType = in.readString();
        this.amt = in.readString();
        this.authCode = in.readString();
        this.merchName = in.readString();
        this.idCardNo = in.readString();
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
        // The write order sets the layout that the Parcel constructor expects, and amt travels as
        // a string, so nothing here parses or rounds it.
        dest.writeString(this.orderId);
        dest.writeString(this.cur);
        dest.writeString(this.payType);
        dest.writeString(this.amt);
        dest.writeString(this.authCode);
        dest.writeString(this.merchName);
        dest.writeString(this.idCardNo);
        dest.writeString(this.ext1);
        dest.writeString(this.ext2);
        dest.writeString(this.termInvoiceNo);
    }

    /**
     * Android uses this field to recreate the request on the receiving side.
     */
    public static final Creator<ReqScanConsumeMsg> CREATOR = new Creator<ReqScanConsumeMsg>() {
        @Override
        public ReqScanConsumeMsg createFromParcel(Parcel source) {
            return new ReqScanConsumeMsg(source);
        }

        @Override
        public ReqScanConsumeMsg[] newArray(int size) {
            return new ReqScanConsumeMsg[size];
        }
    };
}
