/*
 * Carries one card void between screens: from copies the caller's void message in, and Android's
 * Parcelable machinery moves it using writeToParcel, the private Parcel constructor and CREATOR.
 * Both must handle the same seven strings in the same order, or values land in the wrong fields.
 */
package com.dalvonor.smartpos.sdk.core.payment.cp.model.txn;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalvonor.smartpos.sdk.api.model.BLCPVoidMsg;

/**
 * A card void handed from PaymentEntry to CPVoidActivity and VoidTransaction.
 */
public class CPTransactionModel implements Parcelable {
    public String transId;
    public String orderId;
    public String merchName;
    public String amt;
    public String originalIdTxn;
    public String ext1;
    public String ext2;

    /**
     * merchName is not copied, so it stays null until a caller sets it.
     */
    public static CPTransactionModel from(BLCPVoidMsg msg) {
        CPTransactionModel m = new CPTransactionModel();
        m.transId = msg.transId;
        m.orderId = msg.orderId;
        m.amt = msg.amt;
        m.originalIdTxn = msg.originalIdTxn;
        m.ext1 = msg.ext1;
        m.ext2 = msg.ext2;
        return m;
    }

    public CPTransactionModel() {
    }

    /**
     * Reads back in writeToParcel's order; a string written as null reads back as null.
     */
    private CPTransactionModel(Parcel in) {
        transId = in.readString();
        orderId = in.readString();
        merchName = in.readString();
        amt = in.readString();
        originalIdTxn = in.readString();
        ext1 = in.readString();
        ext2 = in.readString();
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(transId);
        out.writeString(orderId);
        out.writeString(merchName);
        out.writeString(amt);
        out.writeString(originalIdTxn);
        out.writeString(ext1);
        out.writeString(ext2);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this field by name to rebuild the object from a Parcel.
     */
    public static final Creator<CPTransactionModel> CREATOR = new Creator<CPTransactionModel>() {
        @Override
        public CPTransactionModel createFromParcel(Parcel in) {
            return new CPTransactionModel(in);
        }

        @Override
        public CPTransactionModel[] newArray(int size) {
            return new CPTransactionModel[size];
        }
    };
}
