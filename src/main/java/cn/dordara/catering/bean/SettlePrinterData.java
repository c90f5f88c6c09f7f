/*
 * Extends PrinterData with further text fields named for counts, amounts, times, a status, a sign
 * and a response code and message, each exposed through its own getter and setter pair. A caller
 * sets fields in any order and reads them back; anything left unset reads as null. No method
 * computes, checks or formats a value. Because the type extends PrinterData, an instance can be
 * passed wherever a PrinterData is expected and carries these extra fields along.
 */
package cn.dordara.catering.bean;

public class SettlePrinterData extends PrinterData {

    private String cancel_count;
    private String coupon_rec_amt;
    private String deposit_add_amt;
    private String cash_amt;
    private String bank_amt;
    /**
     * Stored separately from per-channel counts such as cash_count, bank_count, wxpay_count and
     * alipay_count; nothing here sums them into it or checks that they agree.
     */
    private String trade_count;
    private String coupon_ori_amt;
    private String deposit_count;
    private String bank_count;
    private String sign;
    private String wxpay_amt;
    private String alipay_rec_amt;
    private String settle_status;
    /**
     * Held as one String; no code here splits it into entries, so any structure inside it is left
     * to whoever reads it.
     */
    private String trade_list;
    private String wxpay_count;
    private String alipay_count;
    private String coupon_disc_amt;
    private String batch_start_time;
    /**
     * resp_code and resp_msg are independent text fields; nothing here ties a message to a code or
     * marks a result as success or failure.
     */
    private String resp_code;
    private String deposit_amt;
    private String point_amt;
    private String point_add_value;
    private String settle_time;
    /**
     * bank_all_amt and bank_amt are two separate stored values; the class derives neither from the
     * other.
     */
    private String bank_all_amt;
    private String coupon_count;
    private String point_add_count;
    private String point_count;
    private String other_amt;
    private String deposit_add_count;
    private String resp_msg;
    private String cash_count;//现金付款笔数
    private String alipay_amt;

    /**
     * Accessors are declared in a different order from the fields. Order has no effect on
     * behaviour, so pairing by name rather than by position is what a change must preserve.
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

    /**
     * Stores the text as given; nothing here computes it or verifies it against the other fields.
     */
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

    /**
     * No format check is made on time text, so a bad value surfaces only where it is parsed.
     */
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
    public String getResp_code() {
        return resp_code;
    }

    public void setResp_code(String resp_code) {
        this.resp_code = resp_code;
    }
    public String getResp_msg() {
        return resp_msg;
    }

    /**
     * Setters accept null and overwrite without checks, so a later call replaces an earlier one
     * for the same field.
     */
    public void setResp_msg(String resp_msg) {
        this.resp_msg = resp_msg;
    }
}
