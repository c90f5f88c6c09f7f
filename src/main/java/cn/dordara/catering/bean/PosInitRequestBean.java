package cn.dordara.catering.bean;

import cn.dordara.catering.utils.CommonUtil;

/**
 * The posservice request that initialises the terminal, signed with the fixed key. Public fields, flattened
 * by SignUtil.objectToMap like PosPayRequestBean.
 */
public class PosInitRequestBean {

    public String req_type = "init";
    public String req_time = CommonUtil.getTimea_24b();
    public String api_version = "1.0";
    public String merchant_id;
    public String ip;
    public String terminal_id;
    public String seq_id;

    public PosInitRequestBean(String merchant_id, String ip, String terminal_id, String seq_id) {
        this.merchant_id = merchant_id;
        this.ip = ip;
        this.terminal_id = terminal_id;
        this.seq_id = seq_id;
    }
}
