/*
 * Serializable carrier that lets a payment request's transaction id, order id, merchant name,
 * amount and two extra strings travel as an Intent extra from the intent builders to the pay
 * methods.
 */
package cn.dordara.catering.third.pay.kuaiqian;

import java.io.Serializable;

public class KuaiQianPayBean implements Serializable {
    public String transId;
    public String orderId;
    public String merchName;
    public String amt;
    /**
     * ext1 and ext2 are set only by the six-argument constructor and otherwise stay null.
     */
    public String ext1;
    public String ext2;

    public KuaiQianPayBean() {

    }

    public KuaiQianPayBean(String transId, String orderId, String merchName, String amt) {
        this.transId = transId;
        this.orderId = orderId;
        this.merchName = merchName;
        this.amt = amt;
    }

    public KuaiQianPayBean(String transId, String orderId, String merchName, String amt, String ext1, String ext2) {
        this.transId = transId;
        this.orderId = orderId;
        this.merchName = merchName;
        this.amt = amt;
        this.ext1 = ext1;
        this.ext2 = ext2;
    }
}
