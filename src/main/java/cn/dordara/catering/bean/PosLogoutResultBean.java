/*
 * Holds the reply to a POS logout and batch summary as thirty-two text fields on top of whatever
 * PrinterData holds. These cover a response code and message, batch start and settle times and
 * status, a signature, counts and amounts per payment kind, deposit, coupon and point totals, and
 * a trade list. Each accessor stores or returns its field unchanged, so no count or amount is
 * summed, checked or converted here, and each field is null until set.
 */
package cn.dordara.catering.bean;

public class PosLogoutResultBean extends PrinterData{


    /**
     * resp_code and resp_msg are stored separately from the totals, so setting the code has no
     * effect on any count or amount.
     */
    private String resp_code;
    private String resp_msg;
    private String batch_start_time;//批次开始时间
    /**
     * Counts are kept as text, so adding two of them with + joins the strings: "3" + "4" gives
     * "34", not 7. Parse each one with Integer.parseInt first.
     */
    private String trade_count;//交易数量
    private String cash_count;//现金交易笔数
    /**
     * Amounts are text as well, so no rounding or scale is applied here; a value such as "12.50"
     * comes back exactly as set, trailing zero included.
     */
    private String cash_amt;//现金交易总额
    private String bank_count;//银行卡交易笔数
    private String bank_amt;//银行卡交易总额
    private String alipay_count;//支付宝交易笔数
    private String alipay_amt;//支付宝交易总额
    private String coupon_count;//优惠券笔数
    private String coupon_disc_amt;//优惠券让利金额
    private String point_amt;//积分交易金额
    private String other_amt;//其他优惠金额
    private String deposit_count;//储值笔数
    private String deposit_amt;//储值金额
    private String deposit_add_amt;//储值赠送金额
    /**
     * bank_all_amt is set on its own; nothing here derives it from bank_amt or the other amounts,
     * so it can differ from any sum of them.
     */
    private String bank_all_amt;//银行总金额
    private String cancel_count;//撤销笔数
    /**
     * sign is only stored; this class never checks it against the totals.
     */
    private String sign;
    private String wxpay_count;//微信笔数
    private String wxpay_amt;//微信总金额
    private String alipay_rec_amt;//支付宝优惠金额
    /**
     * coupon_rec_amt and coupon_ori_amt are separate fields, so any difference between them must
     * be computed by a caller after parsing both.
     */
    private String coupon_rec_amt;//支付宝 微信 优惠券
    private String coupon_ori_amt;//支付宝 微信 优惠券金额
    /**
     * settle_status and settle_time are independent, so setting one does not set or clear the
     * other.
     */
    private String settle_status;//清算状态
    private String point_count;//积分交易笔数
    private String point_add_value;//积分增送额度
    /**
     * point_add_count is text like the other count fields and is paired by name with
     * point_add_value.
     */
    private String point_add_count;
    private String deposit_add_count;//储值赠送笔数
    private String settle_time;//清算时间
    /**
     * trade_list is one String, not a java.util.List; any splitting or parsing of entries is left
     * to the caller, and it is null until set.
     */
    private String trade_list;



    /**
     * The accessors below follow neither field order nor any grouping, so find a field's getter
     * and setter by name.
     */
    public String getWxpay_amt() {
        return wxpay_amt;
    }

    public void setWxpay_amt(String wxpay_amt) {
        this.wxpay_amt = wxpay_amt;
    }

    public String getCash_count() {
        return cash_count;
    }

    public void setCash_count(String cash_count) {
        this.cash_count = cash_count;
    }

    public String getDeposit_add_amt() {
        return deposit_add_amt;
    }

    public void setDeposit_add_amt(String deposit_add_amt) {
        this.deposit_add_amt = deposit_add_amt;
    }

    public String getBatch_start_time() {
        return batch_start_time;
    }

    public void setBatch_start_time(String batch_start_time) {
        this.batch_start_time = batch_start_time;
    }

    public String getBank_count() {
        return bank_count;
    }

    public void setBank_count(String bank_count) {
        this.bank_count = bank_count;
    }

    public String getCoupon_count() {
        return coupon_count;
    }

    public void setCoupon_count(String coupon_count) {
        this.coupon_count = coupon_count;
    }

    public String getCash_amt() {
        return cash_amt;
    }

    public void setCash_amt(String cash_amt) {
        this.cash_amt = cash_amt;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getOther_amt() {
        return other_amt;
    }

    public void setOther_amt(String other_amt) {
        this.other_amt = other_amt;
    }

    public String getTrade_list() {
        return trade_list;
    }

    public void setTrade_list(String trade_list) {
        this.trade_list = trade_list;
    }

    public String getCancel_count() {
        return cancel_count;
    }

    public void setCancel_count(String cancel_count) {
        this.cancel_count = cancel_count;
    }

    public String getDeposit_add_count() {
        return deposit_add_count;
    }

    public void setDeposit_add_count(String deposit_add_count) {
        this.deposit_add_count = deposit_add_count;
    }

    public String getAlipay_rec_amt() {
        return alipay_rec_amt;
    }

    public void setAlipay_rec_amt(String alipay_rec_amt) {
        this.alipay_rec_amt = alipay_rec_amt;
    }

    public String getAlipay_count() {
        return alipay_count;
    }

    public void setAlipay_count(String alipay_count) {
        this.alipay_count = alipay_count;
    }

    public String getPoint_amt() {
        return point_amt;
    }

    public void setPoint_amt(String point_amt) {
        this.point_amt = point_amt;
    }

    public String getPoint_add_value() {
        return point_add_value;
    }

    public void setPoint_add_value(String point_add_value) {
        this.point_add_value = point_add_value;
    }

    public String getCoupon_rec_amt() {
        return coupon_rec_amt;
    }

    public void setCoupon_rec_amt(String coupon_rec_amt) {
        this.coupon_rec_amt = coupon_rec_amt;
    }

    public String getWxpay_count() {
        return wxpay_count;
    }

    public void setWxpay_count(String wxpay_count) {
        this.wxpay_count = wxpay_count;
    }

    public String getCoupon_ori_amt() {
        return coupon_ori_amt;
    }

    public void setCoupon_ori_amt(String coupon_ori_amt) {
        this.coupon_ori_amt = coupon_ori_amt;
    }

    public String getTrade_count() {
        return trade_count;
    }

    public void setTrade_count(String trade_count) {
        this.trade_count = trade_count;
    }

    public String getCoupon_disc_amt() {
        return coupon_disc_amt;
    }

    public void setCoupon_disc_amt(String coupon_disc_amt) {
        this.coupon_disc_amt = coupon_disc_amt;
    }

    public String getSettle_status() {
        return settle_status;
    }

    public void setSettle_status(String settle_status) {
        this.settle_status = settle_status;
    }

    public String getDeposit_amt() {
        return deposit_amt;
    }

    public void setDeposit_amt(String deposit_amt) {
        this.deposit_amt = deposit_amt;
    }

    public String getSettle_time() {
        return settle_time;
    }

    public void setSettle_time(String settle_time) {
        this.settle_time = settle_time;
    }

    public String getBank_all_amt() {
        return bank_all_amt;
    }

    public void setBank_all_amt(String bank_all_amt) {
        this.bank_all_amt = bank_all_amt;
    }

    public String getPoint_count() {
        return point_count;
    }

    public void setPoint_count(String point_count) {
        this.point_count = point_count;
    }

    public String getBank_amt() {
        return bank_amt;
    }

    public void setBank_amt(String bank_amt) {
        this.bank_amt = bank_amt;
    }

    public String getAlipay_amt() {
        return alipay_amt;
    }

    public void setAlipay_amt(String alipay_amt) {
        this.alipay_amt = alipay_amt;
    }

    public String getDeposit_count() {
        return deposit_count;
    }

    public void setDeposit_count(String deposit_count) {
        this.deposit_count = deposit_count;
    }

    public String getPoint_add_count() {
        return point_add_count;
    }

    public void setPoint_add_count(String point_add_count) {
        this.point_add_count = point_add_count;
    }

    /**
     * Returns the code text exactly as set; compare it with equals, since == on Strings tests
     * identity.
     */
    public String getResp_code() {
        return resp_code;
    }

    public void setResp_code(String resp_code) {
        this.resp_code = resp_code;
    }

    public String getResp_msg() {
        return resp_msg;
    }

    public void setResp_msg(String resp_msg) {
        this.resp_msg = resp_msg;
    }
}
