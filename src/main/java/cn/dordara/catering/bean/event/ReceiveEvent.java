package cn.dordara.catering.bean.event;

/**
 * The answer of a payment terminal's app, as onActivityResult gets it: its result code, the
 * transaction id and data it returned, and the request code that tells which terminal answered.
 */
public class ReceiveEvent {

    public String reCode;
    public String transId;
    public String transData;
    public int requestCode;

    public ReceiveEvent(String reCode, String transId, String transData, int requestCode) {
        this.reCode = reCode;
        this.transId = transId;
        this.transData = transData;
        this.requestCode = requestCode;
    }
}
