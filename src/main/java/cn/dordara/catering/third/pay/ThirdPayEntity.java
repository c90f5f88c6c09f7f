/*
 * Holds the amount and third-party transaction details that PosServerPayManager.thirdPay copies,
 * field by field, into its posPay request.
 */
package cn.dordara.catering.third.pay;

public class ThirdPayEntity {

    /*
    * amt 支付金额
    * bank_type 支付方式
    * third_mch_code 商户号
    * third_pos_code 终端号
    * third_batch_no 第三方批次号码
    * third_trace_no 第三方交易流水
    * third_req_order_no 第三方支付请求流水号(第三方订单号)
    * third_resp_order_no 第三方响应流水
    * third_date 第三方支付的日期
    * third_time 第三方支付的时间
    * third_bank_card 第三方支付的卡号
    * third_dc_type 第三方支付的借贷分离
    * third_pay_user 第三方支付用户标识
    * third_mch_rec 第三方机构优惠的金额
    * third_user_pay 第三方优惠用户金额
    * */



    public ThirdPayEntity() {

    }

    /**
     * The only int field; thirdPay turns it into a string when sending, while the string fields
     * are passed on unchanged.
     */
    public int amt;//支付金额
    public String bank_type;//支付方式
    public String third_mch_code;
    public String third_pos_code;
    public String third_batch_no;
    public String third_trace_no;
    public String third_req_order_no;
    public String third_resp_order_no;
    public String third_date;
    public String third_time;
    public String third_bank_card;
    public String third_dc_type;
    public String third_pay_user;
    public String third_mch_rec;
    public String third_user_pay;
    /**
     * Has no constructor parameter, so it stays null unless assigned directly.
     */
    public String third_public_trace_no;

    /**
     * Sets every field except third_public_trace_no, taking the arguments in the order the fields
     * are declared.
     */
    public ThirdPayEntity(int amt, String bank_type, String third_mch_code, String third_pos_code, String third_batch_no, String third_trace_no, String third_req_order_no, String third_resp_order_no, String third_date, String third_time, String third_bank_card, String third_dc_type, String third_pay_user, String third_mch_rec, String third_user_pay) {
        this.amt = amt;
        this.bank_type = bank_type;
        this.third_mch_code = third_mch_code;
        this.third_pos_code = third_pos_code;
        this.third_batch_no = third_batch_no;
        this.third_trace_no = third_trace_no;
        this.third_req_order_no = third_req_order_no;
        this.third_resp_order_no = third_resp_order_no;
        this.third_date = third_date;
        this.third_time = third_time;
        this.third_bank_card = third_bank_card;
        this.third_dc_type = third_dc_type;
        this.third_pay_user = third_pay_user;
        this.third_mch_rec = third_mch_rec;
        this.third_user_pay = third_user_pay;
    }
}
