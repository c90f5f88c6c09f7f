/*
 * Models a retail-order listing the same way the recharge listing does: total_counts plus a list
 * of ListBean rows, each an order with its amounts, discounts, refund figures, status codes and
 * goods. Values are stored and returned as given with no checks, and list stays null until setList
 * is called. getList returns the stored list itself, so a caller's edits show up for every holder
 * of this bean.
 */
package cn.dordara.catering.bean;

import java.util.List;

public class RetailOrderListBean {
    private int total_counts;
    private List<ListBean> list;

    public int getTotal_counts() {
        return total_counts;
    }

    public void setTotal_counts(int total_counts) {
        this.total_counts = total_counts;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Besides the names in the list comment below, each row also carries store_name and
     * pay_type_name, both Strings that stay null when not set.
     */
    public static class ListBean {

        /**
         * id
         * order_no
         * create_time
         * coupon_discount_amt
         * card_rank_discount_amt
         * order_discount_amt
         * change_price_discount_amt
         * member_discount_amt
         * deposit_amt
         * pay_amt
         * pay_amt_total
         * pay_type
         * order_amt
         * order_status
         * refund_status
         * refund_amt
         * goods_json
         */

        private String id;
        private String order_no;
        private String create_time;
        /**
         * The discount amounts, deposit_amt, pay_amt, pay_amt_total, order_amt and refund_amt are
         * separate ints, and nothing here derives one from the others. A relation such as
         * order_amt minus the discounts equalling pay_amt holds only if whoever fills the bean
         * keeps it. Each amount reads 0 when unset.
         */
        private int coupon_discount_amt;
        private int card_rank_discount_amt;
        private int order_discount_amt;
        private int change_price_discount_amt;
        private int member_discount_amt;
        private int deposit_amt;
        private int pay_amt;
        private int pay_amt_total;
        /**
         * pay_type, order_status and refund_status are integer codes whose meanings are not
         * defined in this class, and pay_type_name is not derived from pay_type.
         */
        private int pay_type;
        private int order_amt;
        private int order_status;
        private int refund_status;
        private int refund_amt;
        /**
         * Typed as Object, so it holds whatever value was set, such as a string, map, list or
         * null. Callers must check its runtime type before casting, because a wrong cast fails
         * with ClassCastException.
         */
        private Object goods_json;
        private String store_name;
        private String pay_type_name;

        public String getPay_type_name() {
            return pay_type_name;
        }

        public void setPay_type_name(String pay_type_name) {
            this.pay_type_name = pay_type_name;
        }

        public int getPay_amt_total() {
            return pay_amt_total;
        }

        public void setPay_amt_total(int pay_amt_total) {
            this.pay_amt_total = pay_amt_total;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getOrder_no() {
            return order_no;
        }

        public void setOrder_no(String order_no) {
            this.order_no = order_no;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public int getCoupon_discount_amt() {
            return coupon_discount_amt;
        }

        public void setCoupon_discount_amt(int coupon_discount_amt) {
            this.coupon_discount_amt = coupon_discount_amt;
        }

        public int getCard_rank_discount_amt() {
            return card_rank_discount_amt;
        }

        public void setCard_rank_discount_amt(int card_rank_discount_amt) {
            this.card_rank_discount_amt = card_rank_discount_amt;
        }

        public int getOrder_discount_amt() {
            return order_discount_amt;
        }

        public void setOrder_discount_amt(int order_discount_amt) {
            this.order_discount_amt = order_discount_amt;
        }

        public int getChange_price_discount_amt() {
            return change_price_discount_amt;
        }

        public void setChange_price_discount_amt(int change_price_discount_amt) {
            this.change_price_discount_amt = change_price_discount_amt;
        }

        public int getMember_discount_amt() {
            return member_discount_amt;
        }

        public void setMember_discount_amt(int member_discount_amt) {
            this.member_discount_amt = member_discount_amt;
        }

        public int getDeposit_amt() {
            return deposit_amt;
        }

        public void setDeposit_amt(int deposit_amt) {
            this.deposit_amt = deposit_amt;
        }

        public int getPay_amt() {
            return pay_amt;
        }

        public void setPay_amt(int pay_amt) {
            this.pay_amt = pay_amt;
        }

        public String getStore_name() {
            return store_name;
        }

        public void setStore_name(String store_name) {
            this.store_name = store_name;
        }

        public int getPay_type() {
            return pay_type;
        }

        public void setPay_type(int pay_type) {
            this.pay_type = pay_type;
        }

        public int getOrder_amt() {
            return order_amt;
        }

        public void setOrder_amt(int order_amt) {
            this.order_amt = order_amt;
        }

        public int getOrder_status() {
            return order_status;
        }

        public void setOrder_status(int order_status) {
            this.order_status = order_status;
        }

        public int getRefund_status() {
            return refund_status;
        }

        public void setRefund_status(int refund_status) {
            this.refund_status = refund_status;
        }

        public int getRefund_amt() {
            return refund_amt;
        }

        public void setRefund_amt(int refund_amt) {
            this.refund_amt = refund_amt;
        }

        public Object getGoods_json() {
            return goods_json;
        }

        public void setGoods_json(Object goods_json) {
            this.goods_json = goods_json;
        }
    }
}
