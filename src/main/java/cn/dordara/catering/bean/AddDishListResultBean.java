/*
 * Maps the answer that lists table orders. The envelope's code and msg come from BaseResp.
 * values.list holds one ListBean per order with its number, table id and name, customer number,
 * amount, date and time, plus that order's dishes as DishBean objects. The fields carry no mapping
 * annotations, so a reflection-based JSON mapper matches them by their snake_case names, and
 * renaming one stops it from being filled.
 */
package cn.dordara.catering.bean;

import java.util.List;

/**
 * The orders placed at tables today: values.list, each with its dishes in item_json.
 */
public class AddDishListResultBean extends BaseResp {

    /**
     * Stays null when the JSON has no values object, so check it before calling
     * getValues().getList().
     */
    private ValuesBean values;

    public ValuesBean getValues() {
        return values;
    }

    public void setValues(ValuesBean values) {
        this.values = values;
    }

    public static class ValuesBean {

        /**
         * A missing list key leaves this null rather than empty.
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
            private String desk_id;
            private String desk_name;
            private String retail_customer_number;
            /**
             * Held as an int, so a missing amount reads as 0. order_date and order_time stay
             * strings exactly as sent and are not parsed here.
             */
            private int order_amt;
            private String order_date;
            private String order_time;
            /**
             * Despite the key's name, this is read as a list of DishBean objects, not as a string
             * of JSON text.
             */
            private List<DishBean> item_json;

            public String getOrder_no() {
                return order_no;
            }

            public void setOrder_no(String order_no) {
                this.order_no = order_no;
            }

            public String getDesk_id() {
                return desk_id;
            }

            public void setDesk_id(String desk_id) {
                this.desk_id = desk_id;
            }

            public String getDesk_name() {
                return desk_name;
            }

            public void setDesk_name(String desk_name) {
                this.desk_name = desk_name;
            }

            public String getRetail_customer_number() {
                return retail_customer_number;
            }

            public void setRetail_customer_number(String retail_customer_number) {
                this.retail_customer_number = retail_customer_number;
            }

            public int getOrder_amt() {
                return order_amt;
            }

            public void setOrder_amt(int order_amt) {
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

            public List<DishBean> getItem_json() {
                return item_json;
            }

            public void setItem_json(List<DishBean> item_json) {
                this.item_json = item_json;
            }
        }
    }
}
