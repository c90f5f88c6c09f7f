/*
 * Maps the list of paid orders: the envelope comes from BaseResp, values wraps a single list, and
 * each ListBean is one order row.
 */
package cn.dordara.catering.bean;

import java.util.List;

/**
 * Paid orders: values.list.
 */
public class OrderResultBean extends BaseResp {

    private ValuesBean values;

    public ValuesBean getValues() {
        return values;
    }

    public void setValues(ValuesBean values) {
        this.values = values;
    }

    public static class ValuesBean {

        /**
         * Null until a setter or deserialiser fills it, so getList returns null when the answer
         * carries no list.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {

            private String order_no;
            private String desk_name;
            /**
             * Amount, date and time arrive as strings, so any sum or sort by amount needs parsing
             * first; as text, "12.50" sorts after "100.00" because '2' comes after '0'.
             */
            private String order_amt;
            private String order_date;
            private String order_time;
            /**
             * Both are plain int codes that read 0 when not set; the bean gives no names for their
             * values, so compare them only against the codes the rest of the code uses.
             */
            private int order_source;
            private int printed;

            public String getOrder_no() {
                return order_no;
            }

            public void setOrder_no(String order_no) {
                this.order_no = order_no;
            }

            public String getDesk_name() {
                return desk_name;
            }

            public void setDesk_name(String desk_name) {
                this.desk_name = desk_name;
            }

            public String getOrder_amt() {
                return order_amt;
            }

            public void setOrder_amt(String order_amt) {
                this.order_amt = order_amt;
            }

            public String getOrder_date() {
                return order_date;
            }

            public void setOrder_date(String order_date) {
                this.order_date = order_date;
            }

            public String getOrder_time() {
                return order_time;
            }

            public void setOrder_time(String order_time) {
                this.order_time = order_time;
            }

            public int getOrder_source() {
                return order_source;
            }

            public void setOrder_source(int order_source) {
                this.order_source = order_source;
            }

            public int getPrinted() {
                return printed;
            }

            public void setPrinted(int printed) {
                this.printed = printed;
            }
        }
    }
}
