/*
 * Carries a member order-info result: an int code, a message, and a nested ValuesBean with
 * amounts, counts and member contact data. Nothing is computed here. Each getter returns the
 * stored field, so any relation between the amounts is left to whoever fills and reads them.
 */
package cn.dordara.catering.bean;

public class FindVipOrderInfoResultBean {

    /**
     * Status code as an int; unset, it reads 0, so 0 cannot tell an absent code from a real one.
     */
    private int code;
    private String msg;
    /**
     * Null until set; check it before reading amounts from it.
     */
    private ValuesBean values;


    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public ValuesBean getValues() {
        return values;
    }

    public void setValues(ValuesBean values) {
        this.values = values;
    }

    /**
     * Static nested class, so it can be created without an outer instance.
     */
    public static class ValuesBean{
        /**
         * All amounts and counts are ints with no unit recorded here; a missing one reads as 0,
         * the same as a genuine zero.
         */
        private int coupon_amt;
        /**
         * coupon_count is kept apart from coupon_amt, so one can be nonzero while the other is 0.
         */
        private int coupon_count;
        private int dpt_mb_level_disc_amt;
        private int change_price_disc_amt;
        private int mb_level_disc_amt;
        private int deposit;
        /**
         * Text fields default to null rather than empty.
         */
        private String card_no;
        private String username;
        private String mobile;
        /**
         * order_amt, pay_amt and discount_amt are stored separately; none is derived from the
         * others in this class.
         */
        private int order_amt;
        private int pay_amt;
        private int discount_amt;

        public int getCoupon_amt() {
            return coupon_amt;
        }

        public void setCoupon_amt(int coupon_amt) {
            this.coupon_amt = coupon_amt;
        }

        public int getCoupon_count() {
            return coupon_count;
        }

        public void setCoupon_count(int coupon_count) {
            this.coupon_count = coupon_count;
        }

        public int getDpt_mb_level_disc_amt() {
            return dpt_mb_level_disc_amt;
        }

        public void setDpt_mb_level_disc_amt(int dpt_mb_level_disc_amt) {
            this.dpt_mb_level_disc_amt = dpt_mb_level_disc_amt;
        }

        public int getChange_price_disc_amt() {
            return change_price_disc_amt;
        }

        public void setChange_price_disc_amt(int change_price_disc_amt) {
            this.change_price_disc_amt = change_price_disc_amt;
        }

        public int getMb_level_disc_amt() {
            return mb_level_disc_amt;
        }

        public void setMb_level_disc_amt(int mb_level_disc_amt) {
            this.mb_level_disc_amt = mb_level_disc_amt;
        }

        public int getDeposit() {
            return deposit;
        }

        public void setDeposit(int deposit) {
            this.deposit = deposit;
        }

        public String getCard_no() {
            return card_no;
        }

        public void setCard_no(String card_no) {
            this.card_no = card_no;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public int getOrder_amt() {
            return order_amt;
        }

        public void setOrder_amt(int order_amt) {
            this.order_amt = order_amt;
        }

        public int getPay_amt() {
            return pay_amt;
        }

        public void setPay_amt(int pay_amt) {
            this.pay_amt = pay_amt;
        }

        public int getDiscount_amt() {
            return discount_amt;
        }

        public void setDiscount_amt(int discount_amt) {
            this.discount_amt = discount_amt;
        }
    }
}
