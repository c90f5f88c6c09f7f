/*
 * Holds one POS payment request as public string fields. The constructor fills most of them in a
 * single pass, and after that they are read or changed directly. A few values are fixed when the
 * object is created: req_type starts as "pay", api_version as "1.0", and req_time comes from
 * CommonUtil.getTimea_24b(). biz_type, biz_value, req_callback_url and sign are not constructor
 * parameters, so they keep their initial values unless someone assigns them through the fields.
 */
package cn.dordara.catering.bean;

import cn.dordara.catering.utils.CommonUtil;

public class PosPayRequestBean {

    /**
     * The fields set to "" here start as empty strings, not null. The constructor overwrites every
     * mb_ field in this group, so the "" default only lasts for biz_type, biz_value and
     * req_callback_url.
     */
    public String biz_type="";
    public String biz_value ="";
    public String req_callback_url="";
    public String mb_dpt_amount="";
    public String mb_dpt_ori_amount="";
    public String mb_point_amount="";
    public String mb_dpt_add_amount="";
    public String mb_mobile="";
    public String mb_card_no="";
    public String mb_card_pwd="";

    public String mb_order_no="";//客户会员系统订单号

    public String mb_disc_no="";
    /**
     * req_type and api_version are not constructor parameters, so every new instance carries these
     * literal values until they are reassigned.
     */
    public String req_type="pay";//请求类型
    /**
     * Java runs field initializers before the constructor body, so this value is captured when the
     * object is built, not when it is sent. An instance that is kept and reused still carries its
     * original req_time.
     */
    public String req_time= CommonUtil.getTimea_24b();
    public String api_version="1.0";
    /**
     * The fields from here down have no initializer. The constructor assigns all of them except
     * sign, so each one holds exactly what the caller passed, including null.
     */
    public String hardware_sn;//硬件商户号
    public String pos_location;
    public String app_version;
    public String mch_code;
    public String pos_code;
    public String pos_operator;
    public String batch_no;
    public String trace_no;
    public String cash_amount;
    public String bank_amount;
    public String bank_type;//银行类型
    public String bank_trade_type;//交易类型
    public String pay_type;
    public String track2;
    public String track3;
    public String icc_data;
    public String pin_data;
    public String card_seq;
    public String scan_auth_code;
    public String third_trade;
    public String third_mch_code;
    public String third_pos_code;
    public String third_time;
    public String third_bank_card;
    public String third_pay_user;
    public String chnl_undisc_amount;
    public String third_req_order_no;
    public String third_resp_order_no;
    public String third_trace_no;
    public String third_dc_type;
    public String third_batch_no;
    public String third_date;
    public String third_mch_rec;
    public String third_user_pay;
    public String mb_wx_card_no;
    public String mb_device_sn;//会员硬件编号

    /**
     * sign is neither initialised nor a constructor parameter, so it stays null until it is
     * assigned directly.
     */
    public String sign;


    /**
     * The parameter order differs from the field order: app_version comes before pos_location,
     * third_batch_no before third_trace_no, and mb_dpt_add_amount before mb_dpt_amount. Every
     * parameter is a String, so the compiler cannot catch swapped arguments; callers must follow
     * this list, not the field list. This is also the only constructor, so the class has no
     * no-argument constructor.
     */
    public PosPayRequestBean(String hardware_sn, String app_version, String pos_location, String mch_code,
                             String pos_code, String pos_operator, String batch_no, String trace_no, String cash_amount,
                             String bank_amount, String bank_type, String bank_trade_type, String pay_type, String track2,
                             String track3, String icc_data, String pin_data, String card_seq, String scan_auth_code,
                             String chnl_undisc_amount, String third_trade, String third_mch_code, String third_pos_code,
                             String third_batch_no, String third_trace_no, String third_req_order_no, String third_resp_order_no,
                             String third_date, String third_time, String third_bank_card, String third_dc_type,
                             String third_pay_user, String third_mch_rec, String third_user_pay, String mb_card_no,
                             String mb_card_pwd, String mb_disc_no, String mb_dpt_add_amount,String mb_dpt_amount, String mb_dpt_ori_amount,
                             String mb_order_no, String mb_point_amount, String mb_mobile, String mb_wx_card_no, String mb_device_sn) {
        this.hardware_sn = hardware_sn;
        this.pos_location = pos_location;
        this.app_version = app_version;
        this.mch_code = mch_code;
        this.pos_code = pos_code;
        this.pos_operator = pos_operator;
        this.batch_no = batch_no;
        this.trace_no = trace_no;
        this.cash_amount = cash_amount;
        this.bank_amount = bank_amount;
        this.bank_type = bank_type;
        this.bank_trade_type = bank_trade_type;
        this.pay_type = pay_type;
        this.track2 = track2;
        this.track3 = track3;
        this.icc_data = icc_data;
        this.pin_data = pin_data;
        this.card_seq = card_seq;
        this.scan_auth_code = scan_auth_code;
        this.third_trade = third_trade;
        this.third_mch_code = third_mch_code;
        this.third_pos_code = third_pos_code;

        this.third_time = third_time;
        this.third_bank_card = third_bank_card;
        this.third_pay_user = third_pay_user;
        this.chnl_undisc_amount = chnl_undisc_amount;
        this.third_req_order_no = third_req_order_no;//请求外部订单号
        this.third_resp_order_no = third_resp_order_no;//返回外部订单号
        this.third_trace_no = third_trace_no;//检索参考号
        this.third_dc_type = third_dc_type;//支付类型
        this.third_batch_no = third_batch_no;
        this.third_date = third_date;
        this.third_mch_rec = third_mch_rec;//会员流水号
        this.third_user_pay = third_user_pay;

        // These assignments replace the "" initial value with the argument. For example, passing
        // null for mb_card_pwd leaves that field null rather than "".
        this.mb_dpt_amount = mb_dpt_amount;
        this.mb_dpt_ori_amount = mb_dpt_ori_amount;
        this.mb_point_amount = mb_point_amount;
        this.mb_dpt_add_amount = mb_dpt_add_amount;
        this.mb_mobile = mb_mobile;
        this.mb_card_no = mb_card_no;
        this.mb_card_pwd = mb_card_pwd;
        this.mb_order_no = mb_order_no;
        this.mb_disc_no = mb_disc_no;
        this.mb_wx_card_no = mb_wx_card_no;
        this.mb_device_sn = mb_device_sn;
    }

}
