package cn.dordara.catering.third.pay.kuaiqian;

/**
 * The payment SDK's answer (JSON) to a bank card payment: its message and the transaction.
 */
public class KuaiQianBankEntity {

    private String msg;
    private DataBean data;

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String amt;     //金额(分)
        private String orderId;
        private String idTxn;   //交易号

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
