/*
 * Carries one transaction's fields as public strings, used both to build requests (the fields
 * marked for 0200) and to read results back from a returned Bundle (reason and the card and batch
 * fields).
 */
package cn.elvavio.payment.lklpayment.data;

import android.os.Bundle;

import java.io.Serializable;

public class TransWaterEntity implements Serializable {

    public String msg_tp; // 消息类型，必填，比如是 0200 消费交易
    public String pay_tp; // 支付类型，必填， 0 银行卡交易 1 扫码交易，3 电子钱包 0200 消息用
    public String proc_tp; // 处理码，必填， 0200 消息用
    public String return_type; // 页面风格类型 0 传统 1 简洁，必填， 0200 消息用
    public String proc_cd; //  蓝迪扫码交易 660000，必填 0200
    public String amt; // 交易金额，必填 0200 消息用
    public String order_no; // 订单号，必填 0200 消息用  主要是进行扫码交易 	取支付的订单号
    public String print_info; // 打印用信息，无打印信息 空，必填 0200 消息用
    public String adddataword; // 附加域，0200 选填
    public String refernumber;   //流水号
    public String reason; // 失败原因，0210 返回码用
    public String remarkinfo;
    public String batchbillno;
    public String card_org;
    public String card_no;
    public String time_stamp;
    public String appid;

    /**
     * Leaves every field null, for code that fills fields one by one, as LandiBankSettleApi does.
     */
    public TransWaterEntity() {
    }

    /**
     * Reads 12 of the 17 fields by key; proc_tp, return_type, proc_cd, print_info and appid stay
     * null. Bundle.getString yields null for any absent key, and a null extras argument throws
     * NullPointerException.
     */
    public TransWaterEntity(Bundle extras){
        this.msg_tp = extras.getString("msg_tp");
        this.pay_tp = extras.getString("pay_tp");
        this.amt = extras.getString("amt");
        this.refernumber = extras.getString("refernumber");
        this.order_no = extras.getString("order_no");
        this.card_no = extras.getString("card_no");
        this.batchbillno = extras.getString("batchbillno");
        this.time_stamp = extras.getString("time_stamp");
        this.reason = extras.getString("reason");
        this.adddataword = extras.getString("adddataword");
        this.card_org = extras.getString("card_org");
        this.remarkinfo = extras.getString("remarkinfo");
    }

}
