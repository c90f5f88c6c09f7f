package cn.elvavio.printer.data;

/**
 * One trade row of a settlement detail receipt.
 */
public class SettleDetailData {
    public int local_trade_status;
    public String alipay_rec_am, amt, auth_code, bank_amt, bank_type, batch_no;
    public String card_no, data, mb_card_no, mch_code, mch_name;
    public String pay_bank, pay_cash, pay_deposit, pay_point, pos_code, pos_name;
    public String pos_operator, trace_no;
}
