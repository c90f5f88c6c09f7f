/*
 * Carries one card consume between screens: from fills it from the caller's message, and
 * writeToParcel with the private Parcel constructor moves its six strings through a Parcel. The
 * read order must match the write order field for field.
 */
package com.dalvonor.smartpos.sdk.core.payment.cp.model.txn;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalvonor.smartpos.sdk.api.model.BLCPConsumeMsg;

/**
 * A card consume handed from PaymentEntry to CPConsumeActivity and its presenter.
 */
public class ConsumeMessage implements Parcelable {
    public String transId;
    public String orderId;
    public String merchName;
    public String amount;
    public String ext1;
    public String ext2;

    /**
     * Unlike the void model, merchName is copied here, and the caller's amt becomes amount.
     */
    public static ConsumeMessage from(BLCPConsumeMsg msg) {
        ConsumeMessage m = new ConsumeMessage();
        m.transId = msg.transId;
        m.orderId = msg.orderId;
        m.merchName = msg.merchName;
        m.amount = msg.amt;
        m.ext1 = msg.ext1;
        m.ext2 = msg.ext2;
        return m;
    }

    public ConsumeMessage() {
    }

    /**
     * Adding a field means adding it at the same position here and in writeToParcel.
     */
    private ConsumeMessage(Parcel in) {
        transId = in.readString();
        orderId = in.readString();
        merchName = in.readString();
        amount = in.readString();
        ext1 = in.readString();
        ext2 = in.readString();
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(transId);
        out.writeString(orderId);
        out.writeString(merchName);
        out.writeString(amount);
        out.writeString(ext1);
        out.writeString(ext2);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android reads this field by name when rebuilding the object from a Parcel.
     */
    public static final Creator<ConsumeMessage> CREATOR = new Creator<ConsumeMessage>() {
        @Override
        public ConsumeMessage createFromParcel(Parcel in) {
            return new ConsumeMessage(in);
        }

        @Override
        public ConsumeMessage[] newArray(int size) {
            return new ConsumeMessage[size];
        }
    };
}
