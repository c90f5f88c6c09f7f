/*
 * Models a recharge-order listing: total_counts gives a count and list holds ListBean rows, each
 * one order with its member, staff, amounts, payment type and statuses. Nothing here ties the two
 * together, so total_counts can differ from list.size(). The list stays null until setList is
 * called. getList returns the stored list itself, so edits a caller makes to it are seen by every
 * other holder of this bean.
 */
package cn.dordara.catering.bean;

import java.util.List;

public class RechargeOrderListBean {
    /**
     * Held as an int, so it reads 0 both when the count is zero and when it was never set.
     */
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
     * One recharge order row. Numeric codes and their display names are kept side by side
     * (pay_type with pay_type_name, order_status with order_status_name, recharge_status with
     * recharge_status_name) and are never checked against each other, so setting one does not
     * update its partner.
     */
    public static class ListBean {

        /**
         * id
         * mb_name
         * staff_name
         * order_no
         * create_time
         * recharge_amt
         * gift_amt
         * add_point
         * pay_amt
         * pay_type
         * pay_type_name
         * order_status
         * order_type_name
         * order_status_name
         * note
         * recharge_status
         * recharge_status_name
         * recharge_discount_name
         * service_fee
         * serial_number
         */

        private String id;
        private String mb_name;
        private String staff_name;
        private String order_no;
        private String create_time;
        /**
         * The amount fields are ints with no unit stated here. An unset amount reads 0, the same
         * as a real zero, and values beyond int range cannot be held. Nothing computes pay_amt
         * from recharge_amt, gift_amt or service_fee, so any sum relation must be kept by whoever
         * fills the bean.
         */
        private int recharge_amt;
        private int gift_amt;
        private int add_point;
        private int pay_amt;
        private int pay_type;
        private String pay_type_name;
        private int order_status;
        private String order_type_name;
        private String order_status_name;
        private String note;
        private int recharge_status;
        private String recharge_status_name;
        private String recharge_discount_name;
        private int service_fee;
        /**
         * serial_number is a String alongside id and order_no; the three identifiers are stored
         * separately with no check that they agree.
         */
        private String serial_number;

        public int getOrder_status() {
            return order_status;
        }

        public void setOrder_status(int order_status) {
            this.order_status = order_status;
        }

        public String getOrder_type_name() {
            return order_type_name;
        }

        public void setOrder_type_name(String order_type_name) {
            this.order_type_name = order_type_name;
        }

        public String getOrder_status_name() {
            return order_status_name;
        }

        public void setOrder_status_name(String order_status_name) {
            this.order_status_name = order_status_name;
        }

        public String getRecharge_discount_name() {
            return recharge_discount_name;
        }

        public void setRecharge_discount_name(String recharge_discount_name) {
            this.recharge_discount_name = recharge_discount_name;
        }

        public String getStaff_name() {
            return staff_name;
        }

        public void setStaff_name(String staff_name) {
            this.staff_name = staff_name;
        }

        public int getPay_amt() {
            return pay_amt;
        }

        public void setPay_amt(int pay_amt) {
            this.pay_amt = pay_amt;
        }

        public String getPay_type_name() {
            return pay_type_name;
        }

        public void setPay_type_name(String pay_type_name) {
            this.pay_type_name = pay_type_name;
        }

        public String getRecharge_status_name() {
            return recharge_status_name;
        }

        public void setRecharge_status_name(String recharge_status_name) {
            this.recharge_status_name = recharge_status_name;
        }

        public String getNote() {
            return note;
        }

        public void setNote(String note) {
            this.note = note;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public int getAdd_point() {
            return add_point;
        }

        public void setAdd_point(int add_point) {
            this.add_point = add_point;
        }

        public String getSerial_number() {
            return serial_number;
        }

        public void setSerial_number(String serial_number) {
            this.serial_number = serial_number;
        }

        public String getOrder_no() {
            return order_no;
        }

        public void setOrder_no(String order_no) {
            this.order_no = order_no;
        }

        public String getMb_name() {
            return mb_name;
        }

        public void setMb_name(String mb_name) {
            this.mb_name = mb_name;
        }

        public int getRecharge_amt() {
            return recharge_amt;
        }

        public void setRecharge_amt(int recharge_amt) {
            this.recharge_amt = recharge_amt;
        }

        public int getPay_type() {
            return pay_type;
        }

        public void setPay_type(int pay_type) {
            this.pay_type = pay_type;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public int getRecharge_status() {
            return recharge_status;
        }

        public void setRecharge_status(int recharge_status) {
            this.recharge_status = recharge_status;
        }

        public int getGift_amt() {
            return gift_amt;
        }

        public void setGift_amt(int gift_amt) {
            this.gift_amt = gift_amt;
        }

        public int getService_fee() {
            return service_fee;
        }

        public void setService_fee(int service_fee) {
            this.service_fee = service_fee;
        }
    }
}
