/*
 * Wraps the single String dpt_consume_rate in ValuesBean; values is null until set, so callers
 * check it first.
 */
package cn.dordara.catering.bean;

/**
 * The consume rate of a card's level, in percent: values.dpt_consume_rate.
 */
public class VipSaleRateResultBean extends BaseResp {

    private ValuesBean values;

    public ValuesBean getValues() {
        return values;
    }

    public void setValues(ValuesBean values) {
        this.values = values;
    }

    public static class ValuesBean {

        /**
         * The rate is text, so applying "95" to an amount means parsing it and dividing by 100,
         * giving 0.95.
         */
        private String dpt_consume_rate;

        public String getDpt_consume_rate() {
            return dpt_consume_rate;
        }

        public void setDpt_consume_rate(String dpt_consume_rate) {
            this.dpt_consume_rate = dpt_consume_rate;
        }
    }
}
