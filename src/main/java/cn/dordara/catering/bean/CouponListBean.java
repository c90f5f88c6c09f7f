/*
 * Holds a member's coupon list as it arrives. Like CardLevelBean, it has no code or msg, only the
 * list itself.
 */
package cn.dordara.catering.bean;

import java.util.List;

/**
 * A member's coupons: amounts in fen, coupon_status 0 while usable.
 */
public class CouponListBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {

        private String coupon_id;
        private String coupon_name;
        /**
         * Both coupon_amt and limit_amt are whole fen, so a value of 500 is 5.00 yuan and dividing
         * by 100 gives the figure to display.
         */
        private int coupon_amt;
        private int limit_amt;
        /**
         * A plain int, so a missing status reads as 0, the same value that marks a usable coupon.
         */
        private int coupon_status;
        /**
         * start_time and end_time stay strings as sent; any check of validity by date has to parse
         * them first, since nothing here does.
         */
        private String start_time;
        private String end_time;

        public String getCoupon_id() {
            return coupon_id;
        }

        public void setCoupon_id(String coupon_id) {
            this.coupon_id = coupon_id;
        }

        public String getCoupon_name() {
            return coupon_name;
        }

        public void setCoupon_name(String coupon_name) {
            this.coupon_name = coupon_name;
        }

        public int getCoupon_amt() {
            return coupon_amt;
        }

        public void setCoupon_amt(int coupon_amt) {
            this.coupon_amt = coupon_amt;
        }

        public int getLimit_amt() {
            return limit_amt;
        }

        public void setLimit_amt(int limit_amt) {
            this.limit_amt = limit_amt;
        }

        public int getCoupon_status() {
            return coupon_status;
        }

        public void setCoupon_status(int coupon_status) {
            this.coupon_status = coupon_status;
        }

        public String getStart_time() {
            return start_time;
        }

        public void setStart_time(String start_time) {
            this.start_time = start_time;
        }

        public String getEnd_time() {
            return end_time;
        }

        public void setEnd_time(String end_time) {
            this.end_time = end_time;
        }
    }
}
