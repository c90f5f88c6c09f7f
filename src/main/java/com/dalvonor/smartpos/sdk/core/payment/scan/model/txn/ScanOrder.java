/*
 * Holds one terminal-scans-customer payment built by fromConsumeMsg; unlike CsbOrder it is not
 * Parcelable, so it cannot be put into a Parcel as it stands.
 */
package com.dalvonor.smartpos.sdk.core.payment.scan.model.txn;

import com.dalvonor.smartpos.sdk.api.model.BLScanBSCConsumeMsg;

/**
 * A payment where the terminal scans the customer's code (scanCode), built from the caller's
 * message.
 */
public class ScanOrder {
    public String transId;
    public String orderId;
    public String merchName;
    public String amt;
    public String cur;
    public String payType;
    public String idCardNo;
    public String scanCode;
    public String ext1;
    public String ext2;

    /**
     * payType is not copied, so it stays null; the caller's authCode is stored as scanCode.
     */
    public static ScanOrder fromConsumeMsg(BLScanBSCConsumeMsg msg) {
        ScanOrder order = new ScanOrder();
        order.transId = msg.transId;
        order.orderId = msg.orderId;
        order.merchName = msg.merchName;
        order.amt = msg.amt;
        order.cur = msg.cur;
        order.scanCode = msg.authCode;
        order.idCardNo = msg.idCardNo;
        order.ext1 = msg.ext1;
        order.ext2 = msg.ext2;
        return order;
    }
}
