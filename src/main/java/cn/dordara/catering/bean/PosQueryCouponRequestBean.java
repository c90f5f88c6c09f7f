/*
 * Builds the coupon query request, which has the consume request's fields plus mobile_no, and like
 * it takes a sign_info the caller has already computed.
 */
package cn.dordara.catering.bean;

import cn.dordara.catering.utils.CommonUtil;

/**
 * The posservice query of a coupon code, signed with the work key. Public fields, flattened
 * by SignUtil.objectToMap like PosPayRequestBean.
 */
public class PosQueryCouponRequestBean {

    public String req_type = "query_coupon";
    /**
     * Fixed once per instance at construction, so a bean reused across several sends repeats the
     * same time each time; build a new one for each send to get a fresh stamp.
     */
    public String req_time = CommonUtil.getTimea_24b();
    public String api_version = "1.0";
    public String merchant_id;
    public String m_ip;
    public String terminal_id;
    public String seq_id;
    public String auth_code;
    public String mobile_no;
    public String order_no;
    public String auth_code0;
    public String sub_keybatch_no;
    public String sign_info;
    public String ext_info;

    public PosQueryCouponRequestBean(String merchant_id, String m_ip, String terminal_id, String seq_id, String auth_code, String mobile_no, String order_no, String auth_code0, String sub_keybatch_no, String sign_info, String ext_info) {
        this.merchant_id = merchant_id;
        this.m_ip = m_ip;
        this.terminal_id = terminal_id;
        this.seq_id = seq_id;
        this.auth_code = auth_code;
        this.mobile_no = mobile_no;
        this.order_no = order_no;
        this.auth_code0 = auth_code0;
        this.sub_keybatch_no = sub_keybatch_no;
        this.sign_info = sign_info;
        this.ext_info = ext_info;
    }
}
