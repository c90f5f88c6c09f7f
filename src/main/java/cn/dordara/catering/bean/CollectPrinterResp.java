/*
 * Maps the server's answer about one cashier order and, as a PrinterData, is what a receipt is
 * printed from. Being Serializable, it can also be put in an Intent or Bundle and passed to
 * another screen. It repeats the code and msg envelope itself because its superclass is
 * PrinterData rather than BaseResp, so code that accepts a BaseResp cannot take this object. The
 * nested values object must stay Serializable as well, or serializing the whole answer fails.
 */
package cn.dordara.catering.bean;

import java.io.Serializable;

/**
 * A cashier (free) order with its payment, member and store data; what a collect-money receipt prints.
 */
public class CollectPrinterResp extends PrinterData implements Serializable {

    /**
     * Read like BaseResp.getCode, but since this class is not a BaseResp, shared envelope checks
     * written for that type do not apply here.
     */
    private int code;
    private String msg;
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
     * Static and Serializable itself, because Java serialization writes this object together with
     * the outer answer.
     */
    public static class ValuesBean implements Serializable {

        private String order_id;
        /**
         * Kept as a string, like card_no and channel_trade_no, so leading zeros and long digit
         * runs come through exactly as sent.
         */
        private String serial_number;
        private String order_type_name;
        /**
         * The status number and its display text order_status_name arrive as a pair; nothing here
         * maps one to the other.
         */
        private int order_status;
        private String order_status_name;
        /**
         * create_time and time are two separate strings as sent; nothing here parses them or
         * relates one to the other.
         */
        private String create_time;
        private String time;
        private String store_name;
        private String pos_code;
        private String staff_name;
        private String operator;
        private String mb_id;
        private String mb_name;
        private String card_no;
        /**
         * mb_deposit, mb_point and add_point are plain ints. When the member fields are absent
         * they read as 0, which cannot be told apart from a real zero balance.
         */
        private int mb_deposit;
        private int mb_point;
        private int add_point;
        /**
         * The amount fields are read as sent and nothing here checks how they relate. For example,
         * pay_amt does not have to equal order_amt minus card_rank_discount_amt,
         * coupon_discount_amt and deposit_amt, so a receipt must choose which figure it prints as
         * the total.
         */
        private int order_amt;
        private int card_rank_discount_amt;
        private int coupon_discount_amt;
        private int deposit_amt;
        private int pay_amt;
        /**
         * The pay type is sent both as a number and as the text pay_type_name, so a receipt can
         * print the text without a local table.
         */
        private int pay_type;
        private String pay_type_name;
        /**
         * channel_type is an int that reads as 0 when absent, while channel_trade_no stays a
         * string.
         */
        private int channel_type;
        private String channel_trade_no;

        public String getOrder_id() {
            return order_id;
        }

        public void setOrder_id(String order_id) {
            this.order_id = order_id;
        }

        public String getSerial_number() {
            return serial_number;
        }

        public void setSerial_number(String serial_number) {
            this.serial_number = serial_number;
        }

        public String getOrder_type_name() {
            return order_type_name;
        }

        public void setOrder_type_name(String order_type_name) {
            this.order_type_name = order_type_name;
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

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getStore_name() {
            return store_name;
        }

        public void setStore_name(String store_name) {
            this.store_name = store_name;
        }

        public String getPos_code() {
            return pos_code;
        }

        public void setPos_code(String pos_code) {
            this.pos_code = pos_code;
        }

        public String getStaff_name() {
            return staff_name;
        }

        public void setStaff_name(String staff_name) {
            this.staff_name = staff_name;
        }

        public String getOperator() {
            return operator;
        }

        public void setOperator(String operator) {
            this.operator = operator;
        }

        public String getMb_id() {
            return mb_id;
        }

        public void setMb_id(String mb_id) {
            this.mb_id = mb_id;
        }

        public String getMb_name() {
            return mb_name;
        }

        public void setMb_name(String mb_name) {
            this.mb_name = mb_name;
        }

        public String getCard_no() {
            return card_no;
        }

        public void setCard_no(String card_no) {
            this.card_no = card_no;
        }

        public int getMb_deposit() {
            return mb_deposit;
        }

        public void setMb_deposit(int mb_deposit) {
            this.mb_deposit = mb_deposit;
        }

        public int getMb_point() {
            return mb_point;
        }

        public void setMb_point(int mb_point) {
            this.mb_point = mb_point;
        }

        public int getAdd_point() {
            return add_point;
        }

        public void setAdd_point(int add_point) {
            this.add_point = add_point;
        }

        public int getOrder_amt() {
            return order_amt;
        }

        public void setOrder_amt(int order_amt) {
            this.order_amt = order_amt;
        }

        public int getCard_rank_discount_amt() {
            return card_rank_discount_amt;
        }

        public void setCard_rank_discount_amt(int card_rank_discount_amt) {
            this.card_rank_discount_amt = card_rank_discount_amt;
        }

        public int getCoupon_discount_amt() {
            return coupon_discount_amt;
        }

        public void setCoupon_discount_amt(int coupon_discount_amt) {
            this.coupon_discount_amt = coupon_discount_amt;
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

        public int getPay_type() {
            return pay_type;
        }

        public void setPay_type(int pay_type) {
            this.pay_type = pay_type;
        }

        public String getPay_type_name() {
            return pay_type_name;
        }

        public void setPay_type_name(String pay_type_name) {
            this.pay_type_name = pay_type_name;
        }

        public int getChannel_type() {
            return channel_type;
        }

        public void setChannel_type(int channel_type) {
            this.channel_type = channel_type;
        }

        public String getChannel_trade_no() {
            return channel_trade_no;
        }

        public void setChannel_trade_no(String channel_trade_no) {
            this.channel_trade_no = channel_trade_no;
        }
    }
}
