package cn.elvavio.printer.data;

/**
 * Totals of a settlement (sign-off) receipt; amounts in yuan.
 */
public class SignBackResponseData {
    public int printTitle;
    public String alipay_amt, alipay_rec_amt, bank_amt, batch_no, cancel_count, cash_amt;
    public String coupon_rec_amt, deposit_add_amt, deposit_amt, enddata, mch_code, mch_name;
    public String point_amt, pos_code, pos_name, pos_operator, startdata, trade_count;
    public String wxpay_amt;
}
