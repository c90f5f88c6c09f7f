package cn.dordara.catering.bean.event;

/**
 * A recharge order was created and is to be paid: its id and the amount in fen.
 */
public class RechargeEvent {

    private String orderId;
    private int amt;

    public RechargeEvent(String orderId, int amt) {
        this.orderId = orderId;
        this.amt = amt;
    }

    public String getOrderId() {
        return orderId;
    }

    public int getAmt() {
        return amt;
    }
}
