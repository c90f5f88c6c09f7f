package cn.dordara.catering.third.pay.verifone;

/**
 * The transaction that the Verifone terminal's bank payment app reports in its "transData"
 * extra (JSON). Amounts are in fen.
 */
public class VerifoneEntity {

    private String amt;         //金额
    private String merchantID;  //商户号
    private String terminalID;  //终端号
    private String batchNo;     //批次号
    private String traceNo;     //流水号
    private String orderNo;     //扫码订单号
    private String refNo;       //系统参考号
    private String transDate;   //交易日期
    private String transTime;   //交易时间
    private String cardNo;      //卡号
    private String checkNo;     //凭证号

    public String getAmt() {
        return amt;
    }

    public String getMerchantID() {
        return merchantID;
    }

    public String getTerminalID() {
        return terminalID;
    }

    public String getBatchNo() {
        return batchNo;
    }

    public String getTraceNo() {
        return traceNo;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getRefNo() {
        return refNo;
    }

    public String getTransDate() {
        return transDate;
    }

    public String getTransTime() {
        return transTime;
    }

    public String getCardNo() {
        return cardNo;
    }

    public String getCheckNo() {
        return checkNo;
    }
}
