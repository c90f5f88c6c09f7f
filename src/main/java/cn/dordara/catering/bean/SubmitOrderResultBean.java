/*
 * Wraps the single order number in ValuesBean; values stays null until set, so callers check it
 * before calling getOrder_no.
 */
package cn.dordara.catering.bean;

/**
 * The answer to creating, changing or merging an order: values.order_no.
 */
public class SubmitOrderResultBean extends BaseResp {

    private ValuesBean values;

    public ValuesBean getValues() {
        return values;
    }

    public void setValues(ValuesBean values) {
        this.values = values;
    }

    public static class ValuesBean {

        /**
         * order_no is a String, so any leading zeros are kept as given.
         */
        private String order_no;

        public String getOrder_no() {
            return order_no;
        }

        public void setOrder_no(String order_no) {
            this.order_no = order_no;
        }
    }
}
