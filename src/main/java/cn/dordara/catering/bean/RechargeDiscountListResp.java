/*
 * Maps the recharge package list: envelope from BaseResp, values wraps list, and each ListBean is
 * one package with its price, the extras it grants and a card rank name.
 */
package cn.dordara.catering.bean;

import java.util.List;

/**
 * The store's recharge packages: pay pay_amt fen (and pay_point points) to get the extras.
 */
public class RechargeDiscountListResp extends BaseResp {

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

            private String id;
            private String disc_name;
            /**
             * Held as an int in fen, so a pay_amt of 10000 shows as 100.00 once divided by 100; a
             * missing value stays 0.
             */
            private int pay_amt;
            /**
             * Also an int, which stays 0 when the answer leaves it out.
             */
            private int pay_point;
            /**
             * The extras come as strings while the prices are ints, so adding a granted amount to
             * a paid one needs a parse first, which throws NumberFormatException on text that
             * isn't a number.
             */
            private String add_deposit_amt;
            private String add_point;
            private String coupon_amt;
            /**
             * Only the rank's name is carried, with no rank id, so any match against a member's
             * rank has to go by name.
             */
            private String card_rank_name;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getDisc_name() {
                return disc_name;
            }

            public void setDisc_name(String disc_name) {
                this.disc_name = disc_name;
            }

            public int getPay_amt() {
                return pay_amt;
            }

            public void setPay_amt(int pay_amt) {
                this.pay_amt = pay_amt;
            }

            public int getPay_point() {
                return pay_point;
            }

            public void setPay_point(int pay_point) {
                this.pay_point = pay_point;
            }

            public String getAdd_deposit_amt() {
                return add_deposit_amt;
            }

            public void setAdd_deposit_amt(String add_deposit_amt) {
                this.add_deposit_amt = add_deposit_amt;
            }

            public String getAdd_point() {
                return add_point;
            }

            public void setAdd_point(String add_point) {
                this.add_point = add_point;
            }

            public String getCoupon_amt() {
                return coupon_amt;
            }

            public void setCoupon_amt(String coupon_amt) {
                this.coupon_amt = coupon_amt;
            }

            public String getCard_rank_name() {
                return card_rank_name;
            }

            public void setCard_rank_name(String card_rank_name) {
                this.card_rank_name = card_rank_name;
            }
        }
    }
}
