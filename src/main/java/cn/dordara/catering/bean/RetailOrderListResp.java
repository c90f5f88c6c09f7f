/*
 * Maps one page of catering orders: envelope from BaseResp, values wraps list, and each ListBean
 * extends RetailOrderListBean.ListBean, so it carries every field of that row type plus the
 * catering ones declared here. Code that takes the base row type accepts these rows too, but only
 * a reference typed as this ListBean reaches the table, delivery, kitchen-print and contact
 * fields.
 */
package cn.dordara.catering.bean;

import java.util.List;

/**
 * Catering orders, one page: values.list.
 */
public class RetailOrderListResp extends BaseResp {

    private ValuesBean values;

    public ValuesBean getValues() {
        return values;
    }

    public void setValues(ValuesBean values) {
        this.values = values;
    }

    public static class ValuesBean {

        /**
         * The element type is this subclass, so a deserialiser fills the catering fields as well
         * as the inherited ones; the list is null when the answer has none.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean extends RetailOrderListBean.ListBean {

            private String serial_number;
            private String cart_name;
            /**
             * An int, so an order that omits it reads as 0.
             */
            private int people;
            /**
             * delivery_type keeps a numeric code beside delivery_type_name's display text, so
             * lists can show the name and logic can branch on the number; delivery_time and
             * delivery_status_name stay as text.
             */
            private int delivery_type;
            private String delivery_type_name;
            private String delivery_time;
            private String delivery_status_name;
            private String order_status_name;
            /**
             * An int code here, while OrderResultUnPaidBean holds kitchen_print_status as a
             * boolean, so copying the value between the two beans needs a conversion;
             * kitchen_print_status_name carries the text.
             */
            private int kitchen_print_status;
            private String kitchen_print_status_name;
            /**
             * mb_name, name, mobile, addr and staff_name are strings left null when the answer
             * omits them, so a display must guard each one.
             */
            private String mb_name;
            private String name;
            private String mobile;
            private String addr;
            private String staff_name;

            public String getSerial_number() {
                return serial_number;
            }

            public void setSerial_number(String serial_number) {
                this.serial_number = serial_number;
            }

            public String getCart_name() {
                return cart_name;
            }

            public void setCart_name(String cart_name) {
                this.cart_name = cart_name;
            }

            public int getPeople() {
                return people;
            }

            public void setPeople(int people) {
                this.people = people;
            }

            public int getDelivery_type() {
                return delivery_type;
            }

            public void setDelivery_type(int delivery_type) {
                this.delivery_type = delivery_type;
            }

            public String getDelivery_type_name() {
                return delivery_type_name;
            }

            public void setDelivery_type_name(String delivery_type_name) {
                this.delivery_type_name = delivery_type_name;
            }

            public String getDelivery_time() {
                return delivery_time;
            }

            public void setDelivery_time(String delivery_time) {
                this.delivery_time = delivery_time;
            }

            public String getDelivery_status_name() {
                return delivery_status_name;
            }

            public void setDelivery_status_name(String delivery_status_name) {
                this.delivery_status_name = delivery_status_name;
            }

            public String getOrder_status_name() {
                return order_status_name;
            }

            public void setOrder_status_name(String order_status_name) {
                this.order_status_name = order_status_name;
            }

            public int getKitchen_print_status() {
                return kitchen_print_status;
            }

            public void setKitchen_print_status(int kitchen_print_status) {
                this.kitchen_print_status = kitchen_print_status;
            }

            public String getKitchen_print_status_name() {
                return kitchen_print_status_name;
            }

            public void setKitchen_print_status_name(String kitchen_print_status_name) {
                this.kitchen_print_status_name = kitchen_print_status_name;
            }

            public String getMb_name() {
                return mb_name;
            }

            public void setMb_name(String mb_name) {
                this.mb_name = mb_name;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getMobile() {
                return mobile;
            }

            public void setMobile(String mobile) {
                this.mobile = mobile;
            }

            public String getAddr() {
                return addr;
            }

            public void setAddr(String addr) {
                this.addr = addr;
            }

            public String getStaff_name() {
                return staff_name;
            }

            public void setStaff_name(String staff_name) {
                this.staff_name = staff_name;
            }
        }
    }
}
