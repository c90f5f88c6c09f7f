/*
 * Carries pos_code and mb_auth_key as two Strings under values through plain accessors; values is
 * null until set.
 */
package cn.dordara.catering.bean;

/**
 * A trial store's terminal: values.pos_code and its key values.mb_auth_key.
 */
public class SubmitTrialResultBean extends BaseResp {

    private ValuesBean values;

    public ValuesBean getValues() {
        return values;
    }

    public void setValues(ValuesBean values) {
        this.values = values;
    }

    public static class ValuesBean {

        private String pos_code;
        /**
         * Both fields are set independently, and nothing here requires both to be present.
         */
        private String mb_auth_key;

        public String getPos_code() {
            return pos_code;
        }

        public void setPos_code(String pos_code) {
            this.pos_code = pos_code;
        }

        public String getMb_auth_key() {
            return mb_auth_key;
        }

        public void setMb_auth_key(String mb_auth_key) {
            this.mb_auth_key = mb_auth_key;
        }
    }
}
