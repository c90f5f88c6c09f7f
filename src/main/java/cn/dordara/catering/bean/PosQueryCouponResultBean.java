/*
 * Holds the coupon query answer; only resp_code "00" marks success, and the goods fields are
 * filled only then.
 */
package cn.dordara.catering.bean;

/**
 * The posservice answer to a coupon query: resp_code "00" is success, then the coupon's goods.
 */
public class PosQueryCouponResultBean {

    private String resp_code;
    private String resp_msg;
    private String chnl_goods_name;
    /**
     * Price and end date come back as strings, so a caller doing arithmetic or comparing dates
     * must parse them first, and parsing a non-numeric price throws NumberFormatException.
     */
    private String current_price;
    private String end_date;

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

    public String getChnl_goods_name() {
        return chnl_goods_name;
    }

    public void setChnl_goods_name(String chnl_goods_name) {
        this.chnl_goods_name = chnl_goods_name;
    }

    public String getCurrent_price() {
        return current_price;
    }

    public void setCurrent_price(String current_price) {
        this.current_price = current_price;
    }

    public String getEnd_date() {
        return end_date;
    }

    public void setEnd_date(String end_date) {
        this.end_date = end_date;
    }
}
