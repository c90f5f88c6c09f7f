package cn.dordara.catering.bean.event;

/**
 * Paying a recharge order failed: the error text and the order.
 */
public class RechargePayErrorEvent {

    private String errorMsg;
    private String orderId;

    public RechargePayErrorEvent(String errorMsg, String orderId) {
        this.errorMsg = errorMsg;
        this.orderId = orderId;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public String getOrderId() {
        return orderId;
    }
}
