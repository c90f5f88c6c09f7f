/*
 * Carries one card refund between screens, filled by from and moved through a Parcel by
 * writeToParcel and the private constructor, which must keep the same seven-string order.
 */
package com.dalvonor.smartpos.sdk.core.payment.cp.model.txn;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalvonor.smartpos.sdk.api.model.BLCPRefundMsg;

/**
 * A card refund handed from PaymentEntry to CPRefundActivity; orderId carries the refund's own
 * transId and transactionType the merchant's orderId, as CpCancelTask reads them.
 */
public class RefundMessage implements Parcelable {
    public String orderId;
    public String transactionType;
    public String merchName;
    public String amount;
    public String originalIdTxn;
    public String ext1;
    public String ext2;

    /**
     * merchName is left null here; only the ids, amount, originalIdTxn and the two ext fields are
     * copied.
     */
    public static RefundMessage from(BLCPRefundMsg msg) {
        RefundMessage m = new RefundMessage();
        // Swapping these back needs the matching change where CpCancelTask reads the fields, or
        // the refund id and merchant order id trade places.
        m.orderId = msg.transId;
        m.transactionType = msg.orderId;
        m.amount = msg.amt;
        m.originalIdTxn = msg.originalIdTxn;
        m.ext1 = msg.ext1;
        m.ext2 = msg.ext2;
        return m;
    }

    public RefundMessage() {
    }

    /**
     * Field order here mirrors writeToParcel exactly; a mismatch shifts every later value.
     */
    private RefundMessage(Parcel in) {
        orderId = in.readString();
        transactionType = in.readString();
        merchName = in.readString();
        amount = in.readString();
        originalIdTxn = in.readString();
        ext1 = in.readString();
        ext2 = in.readString();
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(orderId);
        out.writeString(transactionType);
        out.writeString(merchName);
        out.writeString(amount);
        out.writeString(originalIdTxn);
        out.writeString(ext1);
        out.writeString(ext2);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Rebuilds instances from a Parcel; Android locates it by the name CREATOR.
     */
    public static final Creator<RefundMessage> CREATOR = new Creator<RefundMessage>() {
        @Override
        public RefundMessage createFromParcel(Parcel in) {
            return new RefundMessage(in);
        }

        @Override
        public RefundMessage[] newArray(int size) {
            return new RefundMessage[size];
        }
    };
}
