/*
 * Holds one query result as a flat set of String fields, each reached through its own getter and
 * setter pair. No method reads or changes any field but its own, so fields can be filled in any
 * order and are never derived from one another. Nothing is parsed, checked or converted: a value
 * comes back exactly as it was set, and a field never set reads as null.
 */
package cn.dordara.catering.bean;

/**
 * No constructor is declared, so the compiler supplies a public no-argument one and every field
 * starts as null. No equals, hashCode or toString is overridden, so two instances holding the same
 * values are still unequal and hash apart.
 */
public class PosQueryResultBean {

    /**
     * Like every field below, plain private text with no default; callers must tell null (never
     * set) from an empty string (set to ""), since nothing here folds one into the other.
     */
    private String resp_code;

    private String resp_msg;

    private String out_order_no;

    private String trace_no;

    private String pos_code;

    private String ori_trade_uid;

    /**
     * Date and time are kept as two independent Strings; nothing joins them into one timestamp or
     * enforces a layout, so any parsing and validation happen wherever the value is used.
     */
    private String trade_date;

    private String trade_time;

    private String trade_status;

    private String trade_uid;

    private String biz_type;

    private String biz_value;

    private String bank_trade_type;

    private String pay_type;

    private String bank_type;

    private String chnl_resp_order_no;

    private String sign;

    private String batch_no;

    private String chnl_mch_code;

    private String mch_code;

    private String chnl_batch_no;

    private String chnl_req_order_no;

    private String chnl_trace_no;

    private String agent_code;

    private String chnl_pos_code;

    /**
     * Stored apart from trade_date, and likewise for each chnl_ field beside its plain twin;
     * setting one never updates the other, so the two can disagree.
     */
    private String chnl_trade_date;

    private String chnl_trade_time;

    private String chnl_pay_user;

    private String chnl_user_pay;

    private String chnl_mch_rec;

    private String dc_type;

    private String bank_card;

    private String mb_user_id;

    private String mb_user_name;

    private String mb_wx_card_no;

    private String mb_zfb_card_no;

    private String mb_card_no;

    private String mb_point_balance;

    private String mb_deposit_balance;

    private String mb_mobile;

    private String mb_ori_dpt_csm_amt;

    private String mb_deposit_csm_amt;

    private String mb_deposit_add_amt;

    private String mb_largess_add_amt;

    private String mb_point_csm_amt;

    private String mb_point_add_value;

    private String third_trade;

    /**
     * Kept as text rather than a numeric type, so the value is held exactly as given: "12.50"
     * stays "12.50" with its trailing zero. Arithmetic needs a parse first, such as new
     * BigDecimal(getCash_amt()), which throws NumberFormatException on non-numeric text and
     * NullPointerException on null.
     */
    private String cash_amt;

    private String fee_amt;

    private String bank_amt;

    private String mb_coupon_code;

    private String coupon_type;

    private String mb_coupon_ori_amt;

    private String mb_coupon_rec_amt;

    private String trade_remark;

    private String mb_point_csm_value;

    private String mb_order_no;

    private String mb_order_date;

    private String mb_order_time;

    private String mb_order_type;

    private String mb_order_pay_amt;

    /**
     * A single String, not a collection; whatever inner structure it has is only what the setter
     * was handed, and splitting it up is left to the caller.
     */
    private String mb_order_sold_list;

    /**
     * Last field declared; the accessors below follow neither this order nor any other, so look
     * members up by name.
     */
    private String sign_uploaded;

    /**
     * Accessors keep the field's own spelling after get/set, so under JavaBeans naming the
     * property name is exactly the field name, e.g. getOri_trade_uid gives ori_trade_uid; renaming
     * either side breaks that match for anything that binds by property name.
     */
    public String getOri_trade_uid() {
        return ori_trade_uid;
    }

    /**
     * Accepts any value, null included, and overwrites the previous one; with several calls the
     * last one wins. The reference is stored as given, which is harmless because String is
     * immutable.
     */
    public void setOri_trade_uid(String ori_trade_uid) {
        this.ori_trade_uid = ori_trade_uid;
    }

    public String getTrade_time() {
        return trade_time;
    }

    public void setTrade_time(String trade_time) {
        this.trade_time = trade_time;
    }

    public String getPos_code() {
        return pos_code;
    }

    public void setPos_code(String pos_code) {
        this.pos_code = pos_code;
    }

    /**
     * Returns the stored text unchanged; this class never computes or compares it, so any check on
     * it is done elsewhere.
     */
    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getChnl_req_order_no() {
        return chnl_req_order_no;
    }

    public void setChnl_req_order_no(String chnl_req_order_no) {
        this.chnl_req_order_no = chnl_req_order_no;
    }

    public String getMb_deposit_csm_amt() {
        return mb_deposit_csm_amt;
    }

    public void setMb_deposit_csm_amt(String mb_deposit_csm_amt) {
        this.mb_deposit_csm_amt = mb_deposit_csm_amt;
    }

    public String getMb_deposit_add_amt() {
        return mb_deposit_add_amt;
    }

    public void setMb_deposit_add_amt(String mb_deposit_add_amt) {
        this.mb_deposit_add_amt = mb_deposit_add_amt;
    }

    public String getChnl_user_pay() {
        return chnl_user_pay;
    }

    public void setChnl_user_pay(String chnl_user_pay) {
        this.chnl_user_pay = chnl_user_pay;
    }

    public String getMb_point_csm_amt() {
        return mb_point_csm_amt;
    }

    public void setMb_point_csm_amt(String mb_point_csm_amt) {
        this.mb_point_csm_amt = mb_point_csm_amt;
    }

    public String getTrade_uid() {
        return trade_uid;
    }

    public void setTrade_uid(String trade_uid) {
        this.trade_uid = trade_uid;
    }

    public String getChnl_mch_code() {
        return chnl_mch_code;
    }

    public void setChnl_mch_code(String chnl_mch_code) {
        this.chnl_mch_code = chnl_mch_code;
    }

    public String getMb_zfb_card_no() {
        return mb_zfb_card_no;
    }

    public void setMb_zfb_card_no(String mb_zfb_card_no) {
        this.mb_zfb_card_no = mb_zfb_card_no;
    }

    public String getMb_deposit_balance() {
        return mb_deposit_balance;
    }

    public void setMb_deposit_balance(String mb_deposit_balance) {
        this.mb_deposit_balance = mb_deposit_balance;
    }

    public String getAgent_code() {
        return agent_code;
    }

    public void setAgent_code(String agent_code) {
        this.agent_code = agent_code;
    }

    public String getMb_mobile() {
        return mb_mobile;
    }

    public void setMb_mobile(String mb_mobile) {
        this.mb_mobile = mb_mobile;
    }

    public String getBank_type() {
        return bank_type;
    }

    public void setBank_type(String bank_type) {
        this.bank_type = bank_type;
    }

    public String getBank_trade_type() {
        return bank_trade_type;
    }

    public void setBank_trade_type(String bank_trade_type) {
        this.bank_trade_type = bank_trade_type;
    }

    public String getBiz_type() {
        return biz_type;
    }

    public void setBiz_type(String biz_type) {
        this.biz_type = biz_type;
    }

    public String getMb_user_id() {
        return mb_user_id;
    }

    public void setMb_user_id(String mb_user_id) {
        this.mb_user_id = mb_user_id;
    }

    public String getMb_wx_card_no() {
        return mb_wx_card_no;
    }

    public void setMb_wx_card_no(String mb_wx_card_no) {
        this.mb_wx_card_no = mb_wx_card_no;
    }

    public String getDc_type() {
        return dc_type;
    }

    public void setDc_type(String dc_type) {
        this.dc_type = dc_type;
    }

    public String getMb_card_no() {
        return mb_card_no;
    }

    public void setMb_card_no(String mb_card_no) {
        this.mb_card_no = mb_card_no;
    }

    public String getChnl_pos_code() {
        return chnl_pos_code;
    }

    public void setChnl_pos_code(String chnl_pos_code) {
        this.chnl_pos_code = chnl_pos_code;
    }

    public String getMch_code() {
        return mch_code;
    }

    public void setMch_code(String mch_code) {
        this.mch_code = mch_code;
    }

    public String getMb_coupon_code() {
        return mb_coupon_code;
    }

    public void setMb_coupon_code(String mb_coupon_code) {
        this.mb_coupon_code = mb_coupon_code;
    }

    public String getMb_order_time() {
        return mb_order_time;
    }

    public void setMb_order_time(String mb_order_time) {
        this.mb_order_time = mb_order_time;
    }

    public String getResp_code() {
        return resp_code;
    }

    public void setResp_code(String resp_code) {
        this.resp_code = resp_code;
    }

    public String getChnl_resp_order_no() {
        return chnl_resp_order_no;
    }

    public void setChnl_resp_order_no(String chnl_resp_order_no) {
        this.chnl_resp_order_no = chnl_resp_order_no;
    }

    public String getResp_msg() {
        return resp_msg;
    }

    public void setResp_msg(String resp_msg) {
        this.resp_msg = resp_msg;
    }

    public String getCoupon_type() {
        return coupon_type;
    }

    public void setCoupon_type(String coupon_type) {
        this.coupon_type = coupon_type;
    }

    public String getChnl_batch_no() {
        return chnl_batch_no;
    }

    public void setChnl_batch_no(String chnl_batch_no) {
        this.chnl_batch_no = chnl_batch_no;
    }

    public String getBank_card() {
        return bank_card;
    }

    public void setBank_card(String bank_card) {
        this.bank_card = bank_card;
    }

    public String getMb_point_add_value() {
        return mb_point_add_value;
    }

    public void setMb_point_add_value(String mb_point_add_value) {
        this.mb_point_add_value = mb_point_add_value;
    }

    public String getMb_point_csm_value() {
        return mb_point_csm_value;
    }

    public void setMb_point_csm_value(String mb_point_csm_value) {
        this.mb_point_csm_value = mb_point_csm_value;
    }

    public String getCash_amt() {
        return cash_amt;
    }

    /**
     * No check that the text is numeric happens here; a bad value is only caught when a reader
     * tries to parse it.
     */
    public void setCash_amt(String cash_amt) {
        this.cash_amt = cash_amt;
    }

    public String getMb_order_no() {
        return mb_order_no;
    }

    public void setMb_order_no(String mb_order_no) {
        this.mb_order_no = mb_order_no;
    }

    public String getBiz_value() {
        return biz_value;
    }

    public void setBiz_value(String biz_value) {
        this.biz_value = biz_value;
    }

    public String getMb_coupon_ori_amt() {
        return mb_coupon_ori_amt;
    }

    public void setMb_coupon_ori_amt(String mb_coupon_ori_amt) {
        this.mb_coupon_ori_amt = mb_coupon_ori_amt;
    }

    public String getMb_order_type() {
        return mb_order_type;
    }

    public void setMb_order_type(String mb_order_type) {
        this.mb_order_type = mb_order_type;
    }

    /**
     * Returns whatever text was last set; the class gives it no boolean meaning, so a caller
     * testing it must decide which strings count as true.
     */
    public String getSign_uploaded() {
        return sign_uploaded;
    }

    public void setSign_uploaded(String sign_uploaded) {
        this.sign_uploaded = sign_uploaded;
    }

    public String getTrace_no() {
        return trace_no;
    }

    public void setTrace_no(String trace_no) {
        this.trace_no = trace_no;
    }

    public String getTrade_remark() {
        return trade_remark;
    }

    public void setTrade_remark(String trade_remark) {
        this.trade_remark = trade_remark;
    }

    public String getChnl_trade_date() {
        return chnl_trade_date;
    }

    public void setChnl_trade_date(String chnl_trade_date) {
        this.chnl_trade_date = chnl_trade_date;
    }

    public String getMb_coupon_rec_amt() {
        return mb_coupon_rec_amt;
    }

    public void setMb_coupon_rec_amt(String mb_coupon_rec_amt) {
        this.mb_coupon_rec_amt = mb_coupon_rec_amt;
    }

    public String getMb_order_sold_list() {
        return mb_order_sold_list;
    }

    /**
     * Stores the given text as one value; a list-shaped value must be serialized by the caller
     * first, since nothing here accepts or builds a collection.
     */
    public void setMb_order_sold_list(String mb_order_sold_list) {
        this.mb_order_sold_list = mb_order_sold_list;
    }

    public String getTrade_status() {
        return trade_status;
    }

    public void setTrade_status(String trade_status) {
        this.trade_status = trade_status;
    }

    public String getMb_order_pay_amt() {
        return mb_order_pay_amt;
    }

    public void setMb_order_pay_amt(String mb_order_pay_amt) {
        this.mb_order_pay_amt = mb_order_pay_amt;
    }

    public String getPay_type() {
        return pay_type;
    }

    public void setPay_type(String pay_type) {
        this.pay_type = pay_type;
    }

    public String getMb_largess_add_amt() {
        return mb_largess_add_amt;
    }

    public void setMb_largess_add_amt(String mb_largess_add_amt) {
        this.mb_largess_add_amt = mb_largess_add_amt;
    }

    public String getFee_amt() {
        return fee_amt;
    }

    public void setFee_amt(String fee_amt) {
        this.fee_amt = fee_amt;
    }

    public String getMb_order_date() {
        return mb_order_date;
    }

    public void setMb_order_date(String mb_order_date) {
        this.mb_order_date = mb_order_date;
    }

    public String getBatch_no() {
        return batch_no;
    }

    public void setBatch_no(String batch_no) {
        this.batch_no = batch_no;
    }

    public String getChnl_trace_no() {
        return chnl_trace_no;
    }

    public void setChnl_trace_no(String chnl_trace_no) {
        this.chnl_trace_no = chnl_trace_no;
    }

    public String getOut_order_no() {
        return out_order_no;
    }

    public void setOut_order_no(String out_order_no) {
        this.out_order_no = out_order_no;
    }

    public String getTrade_date() {
        return trade_date;
    }

    public void setTrade_date(String trade_date) {
        this.trade_date = trade_date;
    }

    public String getBank_amt() {
        return bank_amt;
    }

    public void setBank_amt(String bank_amt) {
        this.bank_amt = bank_amt;
    }

    public String getChnl_mch_rec() {
        return chnl_mch_rec;
    }

    public void setChnl_mch_rec(String chnl_mch_rec) {
        this.chnl_mch_rec = chnl_mch_rec;
    }

    public String getMb_point_balance() {
        return mb_point_balance;
    }

    public void setMb_point_balance(String mb_point_balance) {
        this.mb_point_balance = mb_point_balance;
    }

    public String getChnl_pay_user() {
        return chnl_pay_user;
    }

    public void setChnl_pay_user(String chnl_pay_user) {
        this.chnl_pay_user = chnl_pay_user;
    }

    public String getChnl_trade_time() {
        return chnl_trade_time;
    }

    public void setChnl_trade_time(String chnl_trade_time) {
        this.chnl_trade_time = chnl_trade_time;
    }

    public String getThird_trade() {
        return third_trade;
    }

    public void setThird_trade(String third_trade) {
        this.third_trade = third_trade;
    }

    public String getMb_ori_dpt_csm_amt() {
        return mb_ori_dpt_csm_amt;
    }

    public void setMb_ori_dpt_csm_amt(String mb_ori_dpt_csm_amt) {
        this.mb_ori_dpt_csm_amt = mb_ori_dpt_csm_amt;
    }

    public String getMb_user_name() {
        return mb_user_name;
    }

    /**
     * Last accessor in the class; like the rest it has no side effect beyond replacing this one
     * field.
     */
    public void setMb_user_name(String mb_user_name) {
        this.mb_user_name = mb_user_name;
    }
}
