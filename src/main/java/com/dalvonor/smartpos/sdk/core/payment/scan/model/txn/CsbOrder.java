/*
 * Carries one customer-scans-terminal payment between screens: fromConsumeMsg copies the caller's
 * message, and writeToParcel and the private constructor move all ten fields as one String array.
 * The array positions are the contract, so both sides must list the fields in the same order.
 */
package com.dalvonor.smartpos.sdk.core.payment.scan.model.txn;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalvonor.smartpos.sdk.api.model.BLScanCSBConsumeMsg;

/**
 * A payment where the customer scans the code the terminal shows, built from the caller's message
 * and handed to the QR screens.
 */
public class CsbOrder implements Parcelable {
    public String transId;
    public String orderId;
    public String merchName;
    public String amt;
    public String cur;
    public String payType;
    public String authCode;
    public String idCardNo;
    public String ext1;
    public String ext2;

    /**
     * authCode is not copied, so it stays null unless a caller sets it; payType is copied here.
     */
    public static CsbOrder fromConsumeMsg(BLScanCSBConsumeMsg msg) {
        CsbOrder order = new CsbOrder();
        order.transId = msg.transId;
        order.orderId = msg.orderId;
        order.merchName = msg.merchName;
        order.amt = msg.amt;
        order.cur = msg.cur;
        order.payType = msg.payType;
        order.idCardNo = msg.idCardNo;
        order.ext1 = msg.ext1;
        order.ext2 = msg.ext2;
        return order;
    }

    public CsbOrder() {
    }

    private CsbOrder(Parcel in) {
        // An array shorter than ten throws ArrayIndexOutOfBoundsException below; null entries stay
        // null.
        String[] values = in.createStringArray();
        transId = values[0];
        orderId = values[1];
        merchName = values[2];
        amt = values[3];
        cur = values[4];
        payType = values[5];
        authCode = values[6];
        idCardNo = values[7];
        ext1 = values[8];
        ext2 = values[9];
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Index k here must match values[k] in the Parcel constructor; a new field goes at the
        // same position in both.
        out.writeStringArray(new String[]{transId, orderId, merchName, amt, cur, payType, authCode, idCardNo, ext1, ext2});
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CsbOrder> CREATOR = new Creator<CsbOrder>() {
        @Override
        public CsbOrder createFromParcel(Parcel in) {
            return new CsbOrder(in);
        }

        @Override
        public CsbOrder[] newArray(int size) {
            return new CsbOrder[size];
        }
    };
}
