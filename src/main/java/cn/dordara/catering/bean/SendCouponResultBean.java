/*
 * Holds the coupon templates two levels deep: the outer bean wraps ValuesBean, which wraps a List
 * of ListBean rows. Every accessor only reads or writes a field. Both values and list are null
 * until set, so callers need a null check at each level before iterating.
 */
package cn.dordara.catering.bean;

import java.util.List;

/**
 * The coupon templates a cashier can send: values.list.
 */
public class SendCouponResultBean extends BaseResp {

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
            private String tpl_name;
            /**
             * coupon_amt and limit_amt are Strings, not numbers, so any arithmetic or comparison
             * on them needs parsing first, and an unset field is null rather than zero.
             */
            private String coupon_amt;
            private String limit_amt;
            /**
             * end_time is kept as the raw String, with no parsing or format check in this class.
             */
            private String end_time;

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

            public String getEnd_time() {
                return end_time;
            }

            public void setEnd_time(String end_time) {
                this.end_time = end_time;
            }
        }
    }
}
