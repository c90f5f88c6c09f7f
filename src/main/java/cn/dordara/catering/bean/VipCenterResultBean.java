/*
 * Holds a status code, a message and a nested record of card, profile, spending and coupon fields,
 * as three layers of plain mutable objects. The outer object owns one ValuesBean, and that
 * ValuesBean owns one CouponBean. No method computes, checks or converts anything: every getter
 * returns its field exactly as stored and every setter overwrites it. The layers are therefore
 * only as consistent as whatever code fills them. All three classes implement Serializable, so one
 * outer instance can be written out together with everything it holds.
 */
package cn.dordara.catering.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable only marks the class, so Java serialization walks every non-transient field. Each
 * object reachable from here must therefore be serializable too, which is why both nested classes
 * implement the interface. No serialVersionUID is declared, so the runtime computes one from the
 * class's structure. Adding, removing or retyping a field changes that value, and instances
 * serialized before the change no longer read back.
 */
public class VipCenterResultBean implements Serializable{

    /**
     * Primitive int, so an instance whose code was never set reports 0. Callers cannot tell "never
     * set" from an explicit 0.
     */
    private int code;
    /**
     * Null until setMsg is called; readers should not assume a non-null message.
     */
    private String msg;
    /**
     * Null until setValues is called. Anything like getValues().getMb_id() throws
     * NullPointerException on an instance that was never filled, so check it first.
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

    /**
     * Stores the given reference, not a copy. Later changes made through that same ValuesBean show
     * up in this holder, and passing null clears it.
     */
    public void setValues(ValuesBean values) {
        this.values = values;
    }

    /**
     * Static nested class, so it holds no hidden reference to an outer instance. It can be created
     * and serialized on its own, and the outer object is not pulled in when it is written out.
     */
    public static class ValuesBean implements Serializable{

        /**
         * Field names keep their underscores, and each getter and setter pair repeats them
         * (getMb_id, setMb_id). Bean introspection decapitalizes "Mb_id" to "mb_id", so the
         * derived property names match the field names exactly. Renaming a field without renaming
         * its accessors breaks that match.
         */
        private String mb_id;
        private String card_no;
        private String card_no_ext;
        private String email;
        /**
         * Stored as a bare int with no defined range or constants. An unset gender and a gender of
         * 0 look the same.
         */
        private int gender;
        private String mb_name;
        private String birthday;
        private String address;
        private String mobile;
        private String portrait;
        /**
         * Money and point figures are ints with no scale recorded here. Whatever unit the source
         * uses is kept as is, and a fractional amount cannot be held.
         */
        private int deposit;
        private int point;
        /**
         * Another int flag with no allowed values defined in this class; it defaults to 0 when
         * never set.
         */
        private int subscribe;
        private String card_rank_name;
        private int card_rank_level;
        private int consume_rate;
        private int service_consume_rate;
        /**
         * Kept as an int despite its yes/no-style name, so any integer is accepted, not just 0 and
         * 1.
         */
        private int is_m_price;
        private String exp_type;
        private String sales_id;
        private String sales_name;
        private String reg_date;
        private String birthday_hint;
        private int has_entity_card;
        /**
         * This timestamp is an int, while last_trade_timestamp below is a String. Code comparing
         * the two must convert one of them first.
         */
        private int reg_date_timestamp;
        private String store_name;
        private String last_trade_time;
        /**
         * Held as text, so sorting or comparing these values as strings will not follow numeric
         * order if their lengths differ.
         */
        private String last_trade_timestamp;
        private String reg_from;
        /**
         * card_status and card_status_name are independent fields. Setting one does not update the
         * other, so they can disagree.
         */
        private int card_status;
        private String card_status_name;
        private String parent_mb_name;
        /**
         * Boolean defaults to false when never set. Its getter uses the "is" prefix that bean
         * rules allow for boolean properties.
         */
        private boolean use_pwd;
        private String remark;
        /**
         * Counts coupons separately from the single coupon field below. Nothing links the two, so
         * a count of 3 can sit next to one CouponBean or a null one.
         */
        private int coupon_count;
        /**
         * At most one coupon object is held here even when coupon_count is larger. It is null
         * until setCoupon is called.
         */
        private CouponBean coupon;
        private int recharge_amt;
        private int recharge_count;
        /**
         * Like the totals below, this is stored as given, not computed. Setting total_consume_amt
         * to 300 and total_consume_count to 3 leaves average_consume_amt at whatever was last set,
         * not 100.
         */
        private int recharge_average_consume_amt_money;
        private int total_consume_amt;
        private int total_consume_count;
        private int average_consume_amt;
        /**
         * A day count held as a String. Arithmetic on it needs a parse, which fails on empty or
         * non-numeric text.
         */
        private String last_trade_days;
        /**
         * The wildcard type lets any element type be stored, but readers only get Object elements
         * and cannot add anything except null. For serialization to succeed, the actual list and
         * its elements must be serializable at runtime.
         */
        private List<?> projectList;

        public String getMb_id() {
            return mb_id;
        }

        public void setMb_id(String mb_id) {
            this.mb_id = mb_id;
        }

        public String getCard_no() {
            return card_no;
        }

        public void setCard_no(String card_no) {
            this.card_no = card_no;
        }

        public String getCard_no_ext() {
            return card_no_ext;
        }

        public void setCard_no_ext(String card_no_ext) {
            this.card_no_ext = card_no_ext;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public int getGender() {
            return gender;
        }

        public void setGender(int gender) {
            this.gender = gender;
        }

        public String getMb_name() {
            return mb_name;
        }

        public void setMb_name(String mb_name) {
            this.mb_name = mb_name;
        }

        public String getBirthday() {
            return birthday;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getPortrait() {
            return portrait;
        }

        public void setPortrait(String portrait) {
            this.portrait = portrait;
        }

        public int getDeposit() {
            return deposit;
        }

        public void setDeposit(int deposit) {
            this.deposit = deposit;
        }

        public int getPoint() {
            return point;
        }

        public void setPoint(int point) {
            this.point = point;
        }

        public int getSubscribe() {
            return subscribe;
        }

        public void setSubscribe(int subscribe) {
            this.subscribe = subscribe;
        }

        public String getCard_rank_name() {
            return card_rank_name;
        }

        public void setCard_rank_name(String card_rank_name) {
            this.card_rank_name = card_rank_name;
        }

        public int getCard_rank_level() {
            return card_rank_level;
        }

        public void setCard_rank_level(int card_rank_level) {
            this.card_rank_level = card_rank_level;
        }

        public int getConsume_rate() {
            return consume_rate;
        }

        public void setConsume_rate(int consume_rate) {
            this.consume_rate = consume_rate;
        }

        public int getService_consume_rate() {
            return service_consume_rate;
        }

        public void setService_consume_rate(int service_consume_rate) {
            this.service_consume_rate = service_consume_rate;
        }

        public int getIs_m_price() {
            return is_m_price;
        }

        public void setIs_m_price(int is_m_price) {
            this.is_m_price = is_m_price;
        }

        public String getExp_type() {
            return exp_type;
        }

        public void setExp_type(String exp_type) {
            this.exp_type = exp_type;
        }

        public String getSales_id() {
            return sales_id;
        }

        public void setSales_id(String sales_id) {
            this.sales_id = sales_id;
        }

        public String getSales_name() {
            return sales_name;
        }

        public void setSales_name(String sales_name) {
            this.sales_name = sales_name;
        }

        public String getReg_date() {
            return reg_date;
        }

        public void setReg_date(String reg_date) {
            this.reg_date = reg_date;
        }

        public String getBirthday_hint() {
            return birthday_hint;
        }

        public void setBirthday_hint(String birthday_hint) {
            this.birthday_hint = birthday_hint;
        }

        public int getHas_entity_card() {
            return has_entity_card;
        }

        public void setHas_entity_card(int has_entity_card) {
            this.has_entity_card = has_entity_card;
        }

        public int getReg_date_timestamp() {
            return reg_date_timestamp;
        }

        public void setReg_date_timestamp(int reg_date_timestamp) {
            this.reg_date_timestamp = reg_date_timestamp;
        }

        public String getReg_from() {
            return reg_from;
        }

        public void setReg_from(String reg_from) {
            this.reg_from = reg_from;
        }

        public String getStore_name() {
            return store_name;
        }

        public void setStore_name(String store_name) {
            this.store_name = store_name;
        }

        public String getLast_trade_time() {
            return last_trade_time;
        }

        public void setLast_trade_time(String last_trade_time) {
            this.last_trade_time = last_trade_time;
        }

        public String getLast_trade_timestamp() {
            return last_trade_timestamp;
        }

        public void setLast_trade_timestamp(String last_trade_timestamp) {
            this.last_trade_timestamp = last_trade_timestamp;
        }

        public int getCard_status() {
            return card_status;
        }

        public void setCard_status(int card_status) {
            this.card_status = card_status;
        }

        public String getCard_status_name() {
            return card_status_name;
        }

        public void setCard_status_name(String card_status_name) {
            this.card_status_name = card_status_name;
        }

        public String getParent_mb_name() {
            return parent_mb_name;
        }

        public void setParent_mb_name(String parent_mb_name) {
            this.parent_mb_name = parent_mb_name;
        }

        /**
         * Named isUse_pwd rather than getUse_pwd, following the bean convention for boolean
         * properties. Tools reading it as a bean still see a property called use_pwd.
         */
        public boolean isUse_pwd() {
            return use_pwd;
        }

        public void setUse_pwd(boolean use_pwd) {
            this.use_pwd = use_pwd;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public int getCoupon_count() {
            return coupon_count;
        }

        public void setCoupon_count(int coupon_count) {
            this.coupon_count = coupon_count;
        }

        public CouponBean getCoupon() {
            return coupon;
        }

        /**
         * Keeps the passed CouponBean itself, so edits made through the caller's reference change
         * this member's coupon too.
         */
        public void setCoupon(CouponBean coupon) {
            this.coupon = coupon;
        }

        public int getRecharge_amt() {
            return recharge_amt;
        }

        public void setRecharge_amt(int recharge_amt) {
            this.recharge_amt = recharge_amt;
        }

        public int getRecharge_count() {
            return recharge_count;
        }

        public void setRecharge_count(int recharge_count) {
            this.recharge_count = recharge_count;
        }

        /**
         * Returns the stored figure directly; nothing here relates it to recharge_amt or
         * recharge_count.
         */
        public int getRecharge_average_consume_amt_money() {
            return recharge_average_consume_amt_money;
        }

        public void setRecharge_average_consume_amt_money(int recharge_average_consume_amt_money) {
            this.recharge_average_consume_amt_money = recharge_average_consume_amt_money;
        }

        public int getTotal_consume_amt() {
            return total_consume_amt;
        }

        public void setTotal_consume_amt(int total_consume_amt) {
            this.total_consume_amt = total_consume_amt;
        }

        public int getTotal_consume_count() {
            return total_consume_count;
        }

        public void setTotal_consume_count(int total_consume_count) {
            this.total_consume_count = total_consume_count;
        }

        public int getAverage_consume_amt() {
            return average_consume_amt;
        }

        public void setAverage_consume_amt(int average_consume_amt) {
            this.average_consume_amt = average_consume_amt;
        }

        public String getLast_trade_days() {
            return last_trade_days;
        }

        public void setLast_trade_days(String last_trade_days) {
            this.last_trade_days = last_trade_days;
        }

        /**
         * Returns the same list object that was stored. Changes a caller makes to a modifiable
         * list show up in this bean, and the result is null if the list was never set.
         */
        public List<?> getProjectList() {
            return projectList;
        }

        /**
         * Keeps the caller's list without copying it, so the bean and the caller share one list
         * from then on.
         */
        public void setProjectList(List<?> projectList) {
            this.projectList = projectList;
        }

        /**
         * Static nested inside ValuesBean, with no link to an enclosing instance. A ValuesBean
         * serializes its coupon by value through this class's own fields.
         */
        public static class CouponBean implements Serializable{

            private String id;
            private String mch_id;
            private String mch_code;
            private String store_id;
            private String store_code;
            /**
             * This mb_id is a separate field from ValuesBean's mb_id. No code keeps them equal, so
             * a coupon can carry a different id from the record that holds it.
             */
            private String mb_id;
            private String coupon_tpl_id;
            private String coupon_tpl_name;
            private String coupon_code;
            /**
             * Plain int status with no value set defined here; it reads 0 when never set.
             */
            private int coupon_status;
            /**
             * coupon_amt and limit_amt are unrelated ints. Nothing checks that either is positive
             * or that one stays within the other.
             */
            private int coupon_amt;
            private int limit_amt;
            /**
             * Start and end times are free-form Strings. Nothing parses them or checks that the
             * start comes before the end.
             */
            private String start_time;
            private String end_time;
            /**
             * The check-store and used-store ids and codes come in pairs that are set one by one.
             * A pair can be half filled or mismatched.
             */
            private String check_store_id;
            private String check_store_code;
            private String used_store_id;
            private String used_store_code;
            /**
             * Declared as Object, so any value type fits, including numbers, text or null. It must
             * be serializable at runtime or writing the coupon fails.
             */
            private Object used_time;
            private String receive_way;
            private String create_time;
            private String update_time;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getMch_id() {
                return mch_id;
            }

            public void setMch_id(String mch_id) {
                this.mch_id = mch_id;
            }

            public String getMch_code() {
                return mch_code;
            }

            public void setMch_code(String mch_code) {
                this.mch_code = mch_code;
            }

            public String getStore_id() {
                return store_id;
            }

            public void setStore_id(String store_id) {
                this.store_id = store_id;
            }

            public String getStore_code() {
                return store_code;
            }

            public void setStore_code(String store_code) {
                this.store_code = store_code;
            }

            public String getMb_id() {
                return mb_id;
            }

            public void setMb_id(String mb_id) {
                this.mb_id = mb_id;
            }

            public String getCoupon_tpl_id() {
                return coupon_tpl_id;
            }

            public void setCoupon_tpl_id(String coupon_tpl_id) {
                this.coupon_tpl_id = coupon_tpl_id;
            }

            public String getCoupon_tpl_name() {
                return coupon_tpl_name;
            }

            public void setCoupon_tpl_name(String coupon_tpl_name) {
                this.coupon_tpl_name = coupon_tpl_name;
            }

            public String getCoupon_code() {
                return coupon_code;
            }

            public void setCoupon_code(String coupon_code) {
                this.coupon_code = coupon_code;
            }

            public int getCoupon_status() {
                return coupon_status;
            }

            public void setCoupon_status(int coupon_status) {
                this.coupon_status = coupon_status;
            }

            public int getCoupon_amt() {
                return coupon_amt;
            }

            public void setCoupon_amt(int coupon_amt) {
                this.coupon_amt = coupon_amt;
            }

            public int getLimit_amt() {
                return limit_amt;
            }

            public void setLimit_amt(int limit_amt) {
                this.limit_amt = limit_amt;
            }

            public String getStart_time() {
                return start_time;
            }

            public void setStart_time(String start_time) {
                this.start_time = start_time;
            }

            public String getEnd_time() {
                return end_time;
            }

            public void setEnd_time(String end_time) {
                this.end_time = end_time;
            }

            public String getCheck_store_id() {
                return check_store_id;
            }

            public void setCheck_store_id(String check_store_id) {
                this.check_store_id = check_store_id;
            }

            public String getCheck_store_code() {
                return check_store_code;
            }

            public void setCheck_store_code(String check_store_code) {
                this.check_store_code = check_store_code;
            }

            public String getUsed_store_id() {
                return used_store_id;
            }

            public void setUsed_store_id(String used_store_id) {
                this.used_store_id = used_store_id;
            }

            public String getUsed_store_code() {
                return used_store_code;
            }

            public void setUsed_store_code(String used_store_code) {
                this.used_store_code = used_store_code;
            }

            /**
             * Callers get back whatever object was stored. They must test its type with instanceof
             * before casting, or a ClassCastException follows when the stored type differs.
             */
            public Object getUsed_time() {
                return used_time;
            }

            /**
             * Accepts any object without conversion. The type read back later is exactly the type
             * passed in here.
             */
            public void setUsed_time(Object used_time) {
                this.used_time = used_time;
            }

            public String getReceive_way() {
                return receive_way;
            }

            public void setReceive_way(String receive_way) {
                this.receive_way = receive_way;
            }

            public String getCreate_time() {
                return create_time;
            }

            /**
             * Creation and update times are stored as plain text with no ordering check between
             * them.
             */
            public void setCreate_time(String create_time) {
                this.create_time = create_time;
            }

            public String getUpdate_time() {
                return update_time;
            }

            /**
             * Overwrites the field with no check against create_time, so an update time earlier
             * than the creation time is kept as given.
             */
            public void setUpdate_time(String update_time) {
                this.update_time = update_time;
            }
        }
    }
}
