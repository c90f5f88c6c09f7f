/*
 * Maps the store's printer list: envelope from BaseResp, values wraps printer_list, and each
 * PrinterListBean gives one printer's id, name and serial number.
 */
package cn.dordara.catering.bean;

import java.util.List;

/**
 * The store's cloud printers: values.printer_list.
 */
public class PrinterListResultBean extends BaseResp {

    private ValuesBean values;

    public ValuesBean getValues() {
        return values;
    }

    public void setValues(ValuesBean values) {
        this.values = values;
    }

    public static class ValuesBean {

        /**
         * Null until set, so an answer without printer_list leaves getPrinter_list returning null
         * rather than an empty list.
         */
        private List<PrinterListBean> printer_list;

        public List<PrinterListBean> getPrinter_list() {
            return printer_list;
        }

        public void setPrinter_list(List<PrinterListBean> printer_list) {
            this.printer_list = printer_list;
        }

        public static class PrinterListBean {

            private String printer_id;
            private String printer_name;
            private String printer_sn;

            public String getPrinter_id() {
                return printer_id;
            }

            public void setPrinter_id(String printer_id) {
                this.printer_id = printer_id;
            }

            public String getPrinter_name() {
                return printer_name;
            }

            public void setPrinter_name(String printer_name) {
                this.printer_name = printer_name;
            }

            /**
             * The serial number has a getter but no setter, so only a deserialiser that writes the
             * field directly can fill it.
             */
            public String getPrinter_sn() {
                return printer_sn;
            }
        }
    }
}
