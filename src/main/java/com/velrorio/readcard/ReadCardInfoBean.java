package com.velrorio.readcard;

/**
 * The result of a card read: errCode 0 with the card number, or the code and message of the
 * failure (1 reader init failure, 2 key rejected, 3 bad card data, 4 read error, 5 timeout, -2 a
 * device that cannot read cards). isWear is "isWear" when a wearable was read for binding.
 */
public class ReadCardInfoBean {

    public String errMsg;
    public int errCode;
    public String cardNo;
    public String track2;
    public String track3;
    public String isWear = "";

    public ReadCardInfoBean(String errMsg, int errCode, String cardNo, String track2, String track3) {
        this.errMsg = errMsg;
        this.errCode = errCode;
        this.cardNo = cardNo;
        this.track2 = track2;
        this.track3 = track3;
    }

    @Override
    public String toString() {
        return "ReadCardInfoBean{errCode=" + errCode + ", errMsg=" + errMsg + ", cardNo=" + cardNo
                + ", isWear=" + isWear + "}";
    }
}
