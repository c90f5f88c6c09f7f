/*
 * Extends BaseResp with a ValuesBean that holds the list of goods classes. Each ListBean row keeps
 * its id, class_name and printer_id as Strings. Neither ValuesBean nor ListBean implements
 * Serializable, and nothing is derived or checked.
 */
package cn.dordara.catering.bean;

import java.util.List;

/**
 * The goods classes and the kitchen printer each is bound to: values.list.
 */
public class GoodsClassListResultBean extends BaseResp {

    private ValuesBean values;

    public ValuesBean getValues() {
        return values;
    }

    public void setValues(ValuesBean values) {
        this.values = values;
    }

    public static class ValuesBean {

        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {

            private String id;
            private String class_name;
            /**
             * Holds only the printer's id as a String, not a printer object. No lookup is done
             * here, and the value is null until set.
             */
            private String printer_id;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getClass_name() {
                return class_name;
            }

            public void setClass_name(String class_name) {
                this.class_name = class_name;
            }

            public String getPrinter_id() {
                return printer_id;
            }

            public void setPrinter_id(String printer_id) {
                this.printer_id = printer_id;
            }
        }
    }
}
