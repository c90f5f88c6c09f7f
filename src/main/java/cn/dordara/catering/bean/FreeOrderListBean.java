/*
 * Holds one page of cashier orders as a list of ListBean rows, each with ids, names, amounts, a
 * status code and its name, and a creation time. Unlike most beans in this package it extends
 * nothing, and neither it nor its rows implement Serializable. list is null until set, and the
 * getter returns the stored list itself.
 */
package cn.dordara.catering.bean;

import java.util.List;

/**
 * Cashier (free) orders, one page.
 */
public class FreeOrderListBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {

        private String id;
        private String serial_number;
        private String mb_name;
        private String staff_name;
        /**
         * order_amt is a String while order_discount_amt is an int. For example, "1000" and 200
         * can't be subtracted until the String is parsed to 1000, and a non-numeric order_amt
         * would make Integer.parseInt throw NumberFormatException.
         */
        private String order_amt;
        private int order_discount_amt;
        /**
         * order_status is an int code kept beside order_status_name, and nothing here keeps the
         * two in step. It reads as 0 until set.
         */
        private int order_status;
        private String order_status_name;
        private String create_time;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getSerial_number() {
            return serial_number;
        }

        public void setSerial_number(String serial_number) {
            this.serial_number = serial_number;
        }

        public String getMb_name() {
            return mb_name;
        }

        public void setMb_name(String mb_name) {
            this.mb_name = mb_name;
        }

        public String getStaff_name() {
            return staff_name;
        }

        public void setStaff_name(String staff_name) {
            this.staff_name = staff_name;
        }

        public String getOrder_amt() {
            return order_amt;
        }

        public void setOrder_amt(String order_amt) {
            this.order_amt = order_amt;
        }

        public int getOrder_discount_amt() {
            return order_discount_amt;
        }

        public void setOrder_discount_amt(int order_discount_amt) {
            this.order_discount_amt = order_discount_amt;
        }

        public int getOrder_status() {
            return order_status;
        }

        public void setOrder_status(int order_status) {
            this.order_status = order_status;
        }

        public String getOrder_status_name() {
            return order_status_name;
        }

        public void setOrder_status_name(String order_status_name) {
            this.order_status_name = order_status_name;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }
    }
}
