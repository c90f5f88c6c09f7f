/*
 * Holds a login response: an int code, a message, and a ValuesBean carrying the session and store
 * profile fields returned with it. Values pass through plain setters and getters with no checks,
 * so strings default to null and ints to 0 until set. Status-like fields mix types: is_test,
 * pay_directly and print_counts are ints, while is_first_login, need_update, approved and
 * expire_days are Strings, so each must be compared according to its own type.
 */
package cn.dordara.catering.bean;

public class LoginResultBean {

    /**
     * Int code; an unset code reads 0.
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
     * Static nested class, so the payload can be built alone; every field is independent, and none
     * is set from another.
     */
    public static class ValuesBean {

        /**
         * auth_key is returned as received; nothing here copies it elsewhere or clears it.
         */
        private String auth_key;
        private String pos_code;
        private String pos_name;
        private String store_code;
        private String store_name;
        private String mch_code;
        private String mch_name;
        private String logo_url;
        /**
         * These flags are Strings, so a check must compare text with equals, and an absent flag is
         * null rather than false.
         */
        private String is_first_login;
        private String need_update;

        /**
         * last_login_time is kept as text; no date parsing happens here.
         */
        private String last_login_time;
        /**
         * is_test and pay_directly are ints; an absent value reads 0, the same as an explicit 0.
         */
        private int is_test;
        private String mobile;
        private int pay_directly;
        private String print_url;
        private String print_ext;
        private String approved;
        /**
         * expire_days is a String, so any arithmetic on it needs parsing first, and parsing fails
         * on null or non-numeric text.
         */
        private String expire_days;
        /**
         * cardRankType is the one camelCase field among snake_case ones; accessors keep each
         * field's spelling after get or set.
         */
        private String cardRankType;
        /**
         * print_counts defaults to 0 when not set.
         */
        private int print_counts;
        private String openid;

        /**
         * These accessors come before the platform_no field declaration; Java allows this, since
         * field order inside a class does not affect access.
         */
        public String getPlatform_no() {
            return platform_no;
        }

        public void setPlatform_no(String platform_no) {
            this.platform_no = platform_no;
        }

        private String platform_no;

        public String getPos_code() {
            return pos_code;
        }

        public void setPos_code(String pos_code) {
            this.pos_code = pos_code;
        }

        public String getAuth_key() {
            return auth_key;
        }

        public void setAuth_key(String auth_key) {
            this.auth_key = auth_key;
        }

        public String getPos_name() {
            return pos_name;
        }

        public void setPos_name(String pos_name) {
            this.pos_name = pos_name;
        }

        public String getStore_code() {
            return store_code;
        }

        public void setStore_code(String store_code) {
            this.store_code = store_code;
        }

        public String getStore_name() {
            return store_name;
        }

        public void setStore_name(String store_name) {
            this.store_name = store_name;
        }

        public String getMch_code() {
            return mch_code;
        }

        public void setMch_code(String mch_code) {
            this.mch_code = mch_code;
        }

        public String getMch_name() {
            return mch_name;
        }

        public void setMch_name(String mch_name) {
            this.mch_name = mch_name;
        }

        public String getLogo_url() {
            return logo_url;
        }

        public void setLogo_url(String logo_url) {
            this.logo_url = logo_url;
        }

        public String getIs_first_login() {
            return is_first_login;
        }

        public void setIs_first_login(String is_first_login) {
            this.is_first_login = is_first_login;
        }

        public int getPrint_counts() {
            return print_counts;
        }

        public void setPrint_counts(int print_counts) {
            this.print_counts = print_counts;
        }

        public String getOpenid() {
            return openid;
        }

        public void setOpenid(String openid) {
            this.openid = openid;
        }

        public String getExpire_days() {
            return expire_days;
        }

        public void setExpire_days(String expire_days) {
            this.expire_days = expire_days;
        }

        public String getCardRankType() {
            return cardRankType;
        }

        public void setCardRankType(String cardRankType) {
            this.cardRankType = cardRankType;
        }

        public String getApproved() {
            return approved;
        }

        public void setApproved(String approved) {
            this.approved = approved;
        }

        public String getNeed_update() {
            return need_update;
        }

        public void setNeed_update(String need_update) {
            this.need_update = need_update;
        }

        public String getLast_login_time() {
            return last_login_time;
        }

        public void setLast_login_time(String last_login_time) {
            this.last_login_time = last_login_time;
        }

        public int getIs_test() {
            return is_test;
        }

        public void setIs_test(int is_test) {
            this.is_test = is_test;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public int getPay_directly() {
            return pay_directly;
        }

        public void setPay_directly(int pay_directly) {
            this.pay_directly = pay_directly;
        }

        public String getPrint_url() {
            return print_url;
        }

        public void setPrint_url(String print_url) {
            this.print_url = print_url;
        }

        public String getPrint_ext() {
            return print_ext;
        }

        public void setPrint_ext(String print_ext) {
            this.print_ext = print_ext;
        }
    }


}
