package cn.elvavio.payment.lklpayment.data;

import java.io.Serializable;

/**
 * Plain serializable holder. All values are strings and are kept as received, without parsing.
 */
public class TransDetailEntity implements Serializable{
    public String transamount;  //交易金额
    public String translocaldate;   // 交易日期
    public String translocaltime;   // 交易时间
    public String systraceno;   // 凭证号
    public String card_no;  // 卡号
    public String card_org; // 卡类型
    public String refernumber;  // 流水号
    public String batchno;  // 批次号
    public String authcode; // 授权号
    public String merid;    // 商户号
    public String termid;   // 终端号
    /**
     * These codes differ from the request pay_tp in TransWaterEntity, where 0 is bank card and 1
     * is scan.
     */
    public String pay_tp;   // 0微信，1支付宝，2银行卡类,3电子钱包类
    public String amt;
    public String orderid_scan;  //扫码流水
    public String priaccount;    //重打印回来的卡号
}
