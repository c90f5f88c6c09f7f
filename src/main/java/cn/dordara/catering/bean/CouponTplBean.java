/*
 * Holds a coupon template's id, name, the amounts in coupon_amt and limit_amt, and a validity
 * window, each as a plain field with a getter and setter. Every value is kept as a String, the
 * amounts and times included, so callers parse them before any arithmetic or comparison.
 */
package cn.dordara.catering.bean;

/**
 * A coupon template that can be given to a member.
 */
public class CouponTplBean {

    private String id;
    private String tpl_name;
    /**
     * Stored as text, not a number. No parsing or checking happens here, so null or a non-numeric
     * value passes through untouched.
     */
    private String coupon_amt;
    private String limit_amt;
    private String valid_start_time;
    private String valid_end_time;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTpl_name() {
        return tpl_name;
    }

    public void setTpl_name(String tpl_name) {
        this.tpl_name = tpl_name;
    }

    public String getCoupon_amt() {
        return coupon_amt;
    }

    public void setCoupon_amt(String coupon_amt) {
        this.coupon_amt = coupon_amt;
    }

    public String getLimit_amt() {
        return limit_amt;
    }

    public void setLimit_amt(String limit_amt) {
        this.limit_amt = limit_amt;
    }

    public String getValid_start_time() {
        return valid_start_time;
    }

    public void setValid_start_time(String valid_start_time) {
        this.valid_start_time = valid_start_time;
    }

    public String getValid_end_time() {
        return valid_end_time;
    }

    public void setValid_end_time(String valid_end_time) {
        this.valid_end_time = valid_end_time;
    }
}
