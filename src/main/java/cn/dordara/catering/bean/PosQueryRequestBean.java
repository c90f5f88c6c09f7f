/*
 * Builds the trade query request, with type "query" and time set at construction and the order
 * reference, info fields and sign_info passed in by the caller.
 */
package cn.dordara.catering.bean;

import cn.dordara.catering.utils.CommonUtil;

/**
 * The posservice query of a trade, signed with the work key. Public fields, flattened
 * by SignUtil.objectToMap like PosPayRequestBean.
 */
public class PosQueryRequestBean {

    public String req_type = "query";
    /**
     * Evaluated once when the bean is built, so a reused bean keeps its first time stamp.
     */
    public String req_time = CommonUtil.getTimea_24b();
    public String api_version = "1.0";
    public String merchant_id;
    public String m_ip;
    public String terminal_id;
    public String seq_id;
    public String out_info;
    public String order_no;
    public String oid_info;
    public String settle_key_info;
    /**
     * Stored as given; the bean never computes or checks the signature itself.
     */
    public String sign_info;

    public PosQueryRequestBean(String merchant_id, String m_ip, String terminal_id, String seq_id, String out_info, String order_no, String oid_info, String settle_key_info, String sign_info) {
        this.merchant_id = merchant_id;
        this.m_ip = m_ip;
        this.terminal_id = terminal_id;
        this.seq_id = seq_id;
        this.out_info = out_info;
        this.order_no = order_no;
        this.oid_info = oid_info;
        this.settle_key_info = settle_key_info;
        this.sign_info = sign_info;
    }
}
