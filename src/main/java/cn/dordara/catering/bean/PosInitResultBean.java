/*
 * Holds the reply to a POS initialization as fourteen text fields: a response code and message, a
 * signature, codes and names for the terminal, merchant and agent, a server URL and key values.
 * Every accessor stores or returns its field unchanged, so all fields stay null until set, and no
 * value is checked, parsed or derived from another.
 */
package cn.dordara.catering.bean;

public class PosInitResultBean {

    /**
     * resp_code is text, so callers compare it as a string; Integer.parseInt on a null value would
     * throw NumberFormatException.
     */
    private String resp_code;
    private String resp_msg;
    /**
     * sign is only stored; nothing in this class checks it against the other fields.
     */
    private String sign;
    private String posp_push_apikey;
    private String pos_code;
    private String agent_code;
    /**
     * business_server_url is kept as received, with no format check.
     */
    private String business_server_url;
    /**
     * sign_main_key and main_key are separate fields with separate accessors, so setting one
     * leaves the other unchanged.
     */
    private String sign_main_key;
    private String mch_code;
    private String mch_sort_name;
    private String pos_name;
    private String mch_name;
    private String mch_addr;
    private String main_key;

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

    public String getSign_main_key() {
        return sign_main_key;
    }

    public void setSign_main_key(String sign_main_key) {
        this.sign_main_key = sign_main_key;
    }

    public String getMch_code() {
        return mch_code;
    }

    public void setMch_code(String mch_code) {
        this.mch_code = mch_code;
    }

    public String getMch_sort_name() {
        return mch_sort_name;
    }

    public void setMch_sort_name(String mch_sort_name) {
        this.mch_sort_name = mch_sort_name;
    }

    public String getPos_name() {
        return pos_name;
    }

    public void setPos_name(String pos_name) {
        this.pos_name = pos_name;
    }

    public String getMch_name() {
        return mch_name;
    }

    public void setMch_name(String mch_name) {
        this.mch_name = mch_name;
    }

    public String getMch_addr() {
        return mch_addr;
    }

    public void setMch_addr(String mch_addr) {
        this.mch_addr = mch_addr;
    }

    public String getResp_code() {
        return resp_code;
    }

    public void setResp_code(String resp_code) {
        this.resp_code = resp_code;
    }

    public String getBusiness_server_url() {
        return business_server_url;
    }

    public void setBusiness_server_url(String business_server_url) {
        this.business_server_url = business_server_url;
    }

    public String getPosp_push_apikey() {
        return posp_push_apikey;
    }

    public void setPosp_push_apikey(String posp_push_apikey) {
        this.posp_push_apikey = posp_push_apikey;
    }

    public String getAgent_code() {
        return agent_code;
    }

    public void setAgent_code(String agent_code) {
        this.agent_code = agent_code;
    }

    public String getResp_msg() {
        return resp_msg;
    }

    public void setResp_msg(String resp_msg) {
        this.resp_msg = resp_msg;
    }

    public String getMain_key() {
        return main_key;
    }

    public void setMain_key(String main_key) {
        this.main_key = main_key;
    }
}
