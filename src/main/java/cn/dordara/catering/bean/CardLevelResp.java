/*
 * Pairs the common envelope with a CardLevelBean, so callers check getCode and then read
 * getValues().getList().
 */
package cn.dordara.catering.bean;

/**
 * The store's card levels: values.list.
 */
public class CardLevelResp extends BaseResp {

    private CardLevelBean values;

    public CardLevelBean getValues() {
        return values;
    }

    public void setValues(CardLevelBean values) {
        this.values = values;
    }
}
