/*
 * Adds to BaseResp a nested ValuesBean whose only field is the String mb_id. values stays null
 * until set, so callers check it before reading mb_id.
 */
package cn.dordara.catering.bean;

/**
 * The member just registered: values.mb_id.
 */
public class CreatVipResultBean extends BaseResp {

    private ValuesBean values;

    public ValuesBean getValues() {
        return values;
    }

    public void setValues(ValuesBean values) {
        this.values = values;
    }

    public static class ValuesBean {

        private String mb_id;

        public String getMb_id() {
            return mb_id;
        }

        public void setMb_id(String mb_id) {
            this.mb_id = mb_id;
        }
    }
}
