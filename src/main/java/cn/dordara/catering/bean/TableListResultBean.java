/*
 * Holds the tables as a List directly under values rather than in a list field inside ValuesBean,
 * so getValues returns the list itself. It is null until set and may be empty.
 */
package cn.dordara.catering.bean;

import java.util.List;

/**
 * The store's tables: values, each with whether a cart uses it.
 */
public class TableListResultBean extends BaseResp {

    private List<ValuesBean> values;

    public List<ValuesBean> getValues() {
        return values;
    }

    public void setValues(List<ValuesBean> values) {
        this.values = values;
    }

    public static class ValuesBean {

        private String id;
        private String cart_name;
        /**
         * using is false when unset, so a table whose flag is missing reads as not in use.
         */
        private boolean using;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getCart_name() {
            return cart_name;
        }

        public void setCart_name(String cart_name) {
            this.cart_name = cart_name;
        }

        public boolean isUsing() {
            return using;
        }

        public void setUsing(boolean using) {
            this.using = using;
        }
    }
}
