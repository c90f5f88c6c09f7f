/*
 * A serializable record of one bank card transaction, held in public fields. The bank card screen
 * returns it under the "bean" extra, and receivePayResult casts that extra back to this type. The
 * full constructor sets only the seventeen String fields. The result fields (thirdType, isSuccess,
 * respCode, respMsg and error) stay at their Java defaults, 0, false or null, until something
 * assigns them.
 */
package cn.dordara.catering.third.pay;

import java.io.Serializable;

public class BankEntity implements Serializable {

    public String trace_no; //流水号

    public String batch_no; //批次号

    public String bank_trade_type; //交易类型

    public String bank_amount; //金额

    public String bank_number; //卡号

    public String password; //密码

    public String bank_type; //交易银行

    public String pay_type; //交易方式 ：1.cash 2.integral 3.card 0：other

    public String track2;

    public String track3; //银联扣费回执

    public String icc_data; //银联电子现金流水号

    public String pin_data;

    public String card_seq; //卡序列号

    public String card_date; //银行卡日期

    public String third_trade; //第三方账单编号

    public String error_code; //错误code

    public String mask_pan;//圣本盛银行卡

    /**
     * The full constructor does not set this field or the four after it, so they keep 0, false or
     * null until set directly.
     */
    public int thirdType;

    public boolean isSuccess;

    public String respCode;

    public String respMsg;

    public int error;

    public BankEntity() {
    }

    /**
     * The arguments map one-to-one onto the String fields, in the order they are declared above.
     */
    public BankEntity(String trace_no, String batch_no, String bank_trade_type, String bank_amount, String bank_number, String password, String bank_type, String pay_type, String track2, String track3, String icc_data, String pin_data, String card_seq, String card_date, String third_trade, String error_code, String mask_pan) {
        this.trace_no = trace_no;
        this.batch_no = batch_no;
        this.bank_trade_type = bank_trade_type;
        this.bank_amount = bank_amount;
        this.bank_number = bank_number;
        this.password = password;
        this.bank_type = bank_type;
        this.pay_type = pay_type;
        this.track2 = track2;
        this.track3 = track3;
        this.icc_data = icc_data;
        this.pin_data = pin_data;
        this.card_seq = card_seq;
        this.card_date = card_date;
        this.third_trade = third_trade;
        this.error_code = error_code;
        this.mask_pan = mask_pan;
    }

}
