/*
 * Carries three text identifiers, orderNo, tradeUid and batchNo, on top of whatever PrinterData
 * holds; each accessor stores or returns its value unchanged, and each is null until set.
 */
package cn.dordara.catering.bean;

/**
 * 网络打印数据类
 */
public class NetPrinterData extends PrinterData{

    private String orderNo;
    private String tradeUid;
    private String batchNo;

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getTradeUid() {
        return tradeUid;
    }

    public void setTradeUid(String tradeUid) {
        this.tradeUid = tradeUid;
    }

    public String getBatchNo() {
        return batchNo;
    }

    public void setBatchNo(String batchNo) {
        this.batchNo = batchNo;
    }
}
