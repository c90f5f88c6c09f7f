package cn.dordara.catering.third.pay.kuaiqian;

/**
 * The payment SDK's answer (JSON) to a scan payment: its message and the transaction, with the
 * wallet that paid (ALIPAY, WECHAT).
 */
public class KuaiQianScanEntity {

    private String msg;
    private DataBean data;

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String payType;
        private String amt;     //金额(分)
        private String orderId;
        private String idTxn;   //交易号

        public String getPayType() {
            return payType;
        }

        public String getAmt() {
            return amt;
        }

        public String getOrderId() {
            return orderId;
        }

        public String getIdTxn() {
            return idTxn;
        }
    }
}
