/*
 * Holds a member's coupons under values.list, nested like SendCouponResultBean. Each row is keyed
 * by coupon_code and has an int coupon_type instead of a template id and name. There are only
 * plain accessors, so values and list are null until set.
 */
package cn.dordara.catering.bean;

import java.util.List;

/**
 * A member's coupons: values.list.
 */
public class VipCouponResultBean extends BaseResp {

    private ValuesBean values;

    public ValuesBean getValues() {
        return values;
    }

    public void setValues(ValuesBean values) {
        this.values = values;
    }

    public static class ValuesBean {

        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {

            private String coupon_code;
            /**
             * coupon_type is a primitive int, so an absent type reads as 0; this class defines no
             * meaning for its codes.
             */
            private int coupon_type;
            /**
             * coupon_amt and limit_amt are Strings, so checking an amount against limit_amt
             * requires parsing both sides first.
             */
            private String coupon_amt;
            private String limit_amt;
            private String end_time;

            public String getCoupon_code() {
                return coupon_code;
            }

            public void setCoupon_code(String coupon_code) {
                this.coupon_code = coupon_code;
            }

            public int getCoupon_type() {
                return coupon_type;
            }

            public void setCoupon_type(int coupon_type) {
                this.coupon_type = coupon_type;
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

            public String getEnd_time() {
                return end_time;
            }

            public void setEnd_time(String end_time) {
                this.end_time = end_time;
            }
        }
    }
}
