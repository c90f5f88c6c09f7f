/*
 * Holds the result of a network printer query as three nested levels: an outer int code and
 * message, a ValuesBean with printer-wide settings and a count, and a list of NetPrinterBean
 * entries, one per printer. Every accessor stores or returns its field unchanged, so nothing is
 * validated or derived. A reader goes through getValues() and then getPrinter_list(), checking
 * each level for null, since reference fields start as null and int fields start at 0.
 */
package cn.dordara.catering.bean;

import java.util.List;

/**
 * 功能描述：网络打印机查询
 */

public class NetPrinterListResultBean {

    /**
     * Defaults to 0 when never set, so an absent code cannot be told apart from an explicit 0
     * here.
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
     * Static nested class, so instances exist independently of any NetPrinterListResultBean and
     * can be built on their own.
     */
    public static class ValuesBean {

        private String printer_ext;
        private String printer_url;
        /**
         * print_counts is independent of printer_list; nothing here ties it to the list size.
         */
        private int print_counts;
        private List<NetPrinterBean> printer_list;

        public String getPrinter_ext() {
            return printer_ext;
        }

        public void setPrinter_ext(String printer_ext) {
            this.printer_ext = printer_ext;
        }

        public String getPrinter_url() {
            return printer_url;
        }

        public void setPrinter_url(String printer_url) {
            this.printer_url = printer_url;
        }

        public int getPrint_counts() {
            return print_counts;
        }

        public void setPrint_counts(int print_counts) {
            this.print_counts = print_counts;
        }

        /**
         * Returns the stored list reference itself, so edits to the returned list change this
         * bean; it is null if never set.
         */
        public List<NetPrinterBean> getPrinter_list() {
            return printer_list;
        }

        public void setPrinter_list(List<NetPrinterBean> printer_list) {
            this.printer_list = printer_list;
        }

        /**
         * Also static nested, so code outside this file names it as
         * NetPrinterListResultBean.ValuesBean.NetPrinterBean.
         */
        public static class NetPrinterBean {

            private String printer_id;
            private String printer_name;
            private String printer_sn;
            /**
             * isbind is an int, unlike the text fields around it, and is 0 until set.
             */
            private int isbind;
            private String create_time;
            private String printer_type;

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

            public String getPrinter_sn() {
                return printer_sn;
            }

            public void setPrinter_sn(String printer_sn) {
                this.printer_sn = printer_sn;
            }

            public int getIsbind() {
                return isbind;
            }

            public void setIsbind(int isbind) {
                this.isbind = isbind;
            }

            public String getCreate_time() {
                return create_time;
            }

            public void setCreate_time(String create_time) {
                this.create_time = create_time;
            }

            public String getPrinter_type() {
                return printer_type;
            }

            public void setPrinter_type(String printer_type) {
                this.printer_type = printer_type;
            }

            /**
             * Joins all six fields into one line; string concatenation prints unset text fields as
             * null and isbind as its number.
             */
            @Override
            public String toString() {
                return "ValuesBean{" +
                        "printer_id='" + printer_id + '\'' +
                        ", printer_name='" + printer_name + '\'' +
                        ", printer_sn='" + printer_sn + '\'' +
                        ", isbind='" + isbind + '\'' +
                        ", create_time='" + create_time + '\'' +
                        ", printer_type='" + printer_type + '\'' +
                        '}';
            }
        }
    }
}
