/*
 * Carries the result of a member lookup as one nested ValuesBean, reached through getValues. The
 * class has only plain getters and setters and no logic. values is null until setValues is called,
 * so callers must check it before reading any member field.
 */
package cn.dordara.catering.bean;

/**
 * A member found by mobile or card number on the home screen.
 */
public class SearchVipResultBean extends BaseResp {

    private ValuesBean values;

    public ValuesBean getValues() {
        return values;
    }

    public void setValues(ValuesBean values) {
        this.values = values;
    }

    public static class ValuesBean {
        private String mb_id;
        private String mb_name;
        private String mobile;
        private String card_no;
        /**
         * balance is a primitive int, unlike the String amounts in most beans of this package, so
         * an absent value reads as 0 rather than null.
         */
        private int balance;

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

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getCard_no() {
            return card_no;
        }

        public void setCard_no(String card_no) {
            this.card_no = card_no;
        }

        public int getBalance() {
            return balance;
        }

        public void setBalance(int balance) {
            this.balance = balance;
        }
    }
}
