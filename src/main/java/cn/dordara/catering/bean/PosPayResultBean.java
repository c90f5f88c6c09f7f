/*
 * Carries the result of a POS payment as private string fields: status and response text,
 * channel-side identifiers, amounts, and member-system details. Each field is reached through a
 * plain getter/setter pair. The class declares no constructor, so Java's default no-argument
 * constructor creates an instance with every field null, and each field stays null until its
 * setter is called. No accessor validates, converts or cross-links values. Amounts stay text, and
 * fields with similar names, such as trace_no and chnl_trace_no, are stored independently.
 */
package cn.dordara.catering.bean;

public class PosPayResultBean {

    /**
     * Status and response values are stored exactly as given. Nothing in this class interprets
     * resp_code or trade_status, so no success or failure check happens here.
     */
    private String trade_status;//交易状态
    private String resp_code;
    private String resp_msg;

    private String out_order_no;//外部订单号
    private String chnl_pos_code;
    private String agent_code;

    private String bank_type;//银行类型
    private String bank_trade_type;//交易类型


    /**
     * trade_date and trade_time are separate from chnl_trade_date and chnl_trade_time. Setting one
     * pair never fills in the other.
     */
    private String trade_date;
    private String trade_time;
    private String batch_no;//批次号
    private String chnl_trace_no;//检索参考号
    private String chnl_batch_no;
    /**
     * Amount fields are plain strings with no parsing, rounding or scale. Calling
     * setCash_amt("12.50") and then getCash_amt() returns "12.50", not 12.5, and any arithmetic
     * needs an explicit conversion outside this class.
     */
    private String cash_amt;//现金金额
    private String bank_amt;//银行金额
    private String fee_amt;
    private String pay_type;
    private String chnl_req_order_no;//渠道方请求订单号
    private String chnl_resp_order_no;//渠道方返回订单号
    private String chnl_mch_rec;//渠道方返回会员流水号
    private String chnl_mch_code;//渠道方返回商户号
    private String chnl_trade_date;//渠道方交易日期
    private String chnl_trade_time;//渠道方交易时间
    private String chnl_pay_user;//渠道方支付用户
    private String chnl_user_pay;//用户实际支付金额
    private String third_trade;//收单公司
    private String dc_type;
    private String bank_card;//银行卡号


    private String mch_code;
    private String pos_code;

    /**
     * mb_card_no, mb_zfb_card_no and mb_wx_card_no are three separate fields. No accessor picks
     * one over another or fills one from another.
     */
    private String mb_user_id;//贵宾会员系统编号
    private String mb_user_name;//会员名字
    private String mb_card_no;//贵宾会员卡号
    private String mb_zfb_card_no;//支付宝卡号
    private String mb_wx_card_no;//微信卡号
    private String mb_coupon_code;
    private String mb_mobile;//会员电话
    /**
     * mb_point_csm_amt and mb_point_csm_value are distinct fields. mb_point_balance is never
     * derived from the add or consume values; it holds only what setMb_point_balance stored.
     */
    private String mb_point_csm_amt;//会员积分消费
    private String mb_point_add_value;//会员积分增加值
    private String mb_point_csm_value;//会员积分消费值
    private String mb_point_balance;//会员积分结余
    private String mb_order_no;//会员系统订单号
    private String mb_order_date;
    private String mb_order_time;//订单时间
    private String mb_order_type;
    /**
     * mb_deposit_balance is not recomputed from the consume or add amounts. For example, setting
     * mb_deposit_add_amt to "50" leaves the balance as it was.
     */
    private String mb_deposit_csm_amt;//会员储值消费
    private String mb_deposit_add_amt;//增加充值金额
    private String mb_deposit_balance;//会员充值余额
    private String mb_ori_dpt_csm_amt;
    private String mb_coupon_ori_amt;//原卡券金额
    private String mb_coupon_rec_amt;//已领取卡券金额
    private String mb_largess_add_amt;//赠送金额
    private String mb_order_pay_amt;//订单支付金额
    /**
     * mb_order_sold_list is a single string. Any list structure inside it is decided by whoever
     * writes and reads it, not by this class.
     */
    private String mb_order_sold_list;
    private String coupon_type;
    /**
     * ori_trade_uid and trade_uid are independent fields. The class does not check that they
     * differ or that one is set before the other.
     */
    private String ori_trade_uid;//原交易流水号
    private String trade_uid;//交易流水号
    private String trade_remark;//交易备注
    private String biz_type;
    private String biz_value;
    private String trace_no;


    /**
     * sign and sign_uploaded are separate storage. setSign never touches sign_uploaded and
     * setSign_uploaded never touches sign, so each must be set on its own when both are needed.
     */
    private String sign;//网关返回签名
    private String sign_uploaded;//提交交易回执中的签名


    /**
     * The accessors are not in field order. Each name is the field name with only its first letter
     * upper-cased, so renaming a field means renaming its getter and setter together to keep the
     * pair matching.
     */
    public String getOri_trade_uid() {
        return ori_trade_uid;
    }

    /**
     * Each setter stores the reference it receives, with no null check, trimming or format check.
     * A second call simply overwrites the value, and passing null clears it back to its initial
     * state.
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

    /**
     * Returns the stored balance text only. Nothing is calculated from the deposit consume or add
     * amounts.
     */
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

    /**
     * Returns null if setResp_code was never called, so calling a method such as equals on the
     * result throws NullPointerException in that case.
     */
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

    /**
     * Returns the text exactly as set. An amount stored as "0" or "" comes back unchanged, and a
     * null return means no cash amount was recorded.
     */
    public String getCash_amt() {
        return cash_amt;
    }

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
     * Reads only sign_uploaded. The value kept in sign is reached through getSign, and neither
     * getter falls back to the other when its own field is null.
     */
    public String getSign_uploaded() {
        return sign_uploaded;
    }

    public void setSign_uploaded(String sign_uploaded) {
        this.sign_uploaded = sign_uploaded;
    }

    /**
     * trace_no is independent of chnl_trace_no, which is read through getChnl_trace_no. Setting
     * one leaves the other null if it was never assigned.
     */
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

    public void setMb_order_sold_list(String mb_order_sold_list) {
        this.mb_order_sold_list = mb_order_sold_list;
    }

    /**
     * Returns null until setTrade_status is called. An unset status and an empty-string status are
     * therefore different values to callers.
     */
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

    /**
     * Returns whatever balance was last set. Changing the add or consume point fields afterwards
     * does not update it.
     */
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

    /**
     * Like every other pair here, this getter returns exactly what the matching setter last
     * stored, or null if it was never called.
     */
    public String getMb_user_name() {
        return mb_user_name;
    }

    public void setMb_user_name(String mb_user_name) {
        this.mb_user_name = mb_user_name;
    }
}
