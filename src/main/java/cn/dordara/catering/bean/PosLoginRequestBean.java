package cn.dordara.catering.bean;

import cn.dordara.catering.utils.CommonUtil;

/**
 * The posservice sign-in of the terminal and its operator, signed with the fixed key. Public fields, flattened
 * by SignUtil.objectToMap like PosPayRequestBean.
 */
public class PosLoginRequestBean {

    public String req_type = "login";
    public String req_time = CommonUtil.getTimea_24b();
    public String api_version = "1.0";
    public String merchant_id;
    public String m_ip;
    public String terminal_id;
    public String seq_id;
    public String opt;
    public String pwd;
    public String soft_ver;

    public PosLoginRequestBean(String merchant_id, String m_ip, String terminal_id, String seq_id, String opt, String pwd, String soft_ver) {
        this.merchant_id = merchant_id;
        this.m_ip = m_ip;
        this.terminal_id = terminal_id;
        this.seq_id = seq_id;
        this.opt = opt;
        this.pwd = pwd;
        this.soft_ver = soft_ver;
    }
}
