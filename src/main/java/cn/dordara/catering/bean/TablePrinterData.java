/*
 * Models a table slip as a tree: code, msg and a ValuesBean grouping desk and amount data, the
 * member card, and the goods order with its dishes. The class extends NetPrinterData and declares
 * its own code and msg. Its shape follows SignPrinterData, with these differences: base_info
 * carries desk_name, serial_number, order_amt and retail_note instead of trade data; there is no
 * channel section; and each dish line adds remarks. Every member is a plain field with accessors,
 * so each section may be null until set.
 */
package cn.dordara.catering.bean;

import java.util.List;

/**
 * A table slip: desk, amounts, member and the dishes ordered. As NetPrinterData it also names its
 * order, which a cloud printer prints from the server.
 */
public class TablePrinterData extends NetPrinterData {

    /**
     * code is a primitive int, so an unset code reads as 0 and cannot be told apart from a real 0.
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

    public static class ValuesBean {

        private BaseInfoBean base_info;
        private MbInfoBean mb_info;
        private GoodsInfoBean goods_info;

        public BaseInfoBean getBase_info() {
            return base_info;
        }

        public void setBase_info(BaseInfoBean base_info) {
            this.base_info = base_info;
        }

        public MbInfoBean getMb_info() {
            return mb_info;
        }

        public void setMb_info(MbInfoBean mb_info) {
            this.mb_info = mb_info;
        }

        public GoodsInfoBean getGoods_info() {
            return goods_info;
        }

        public void setGoods_info(GoodsInfoBean goods_info) {
            this.goods_info = goods_info;
        }

        public static class BaseInfoBean {

            private String desk_name;
            private String serial_number;
            /**
             * order_amt is text, not a number, so any total or comparison on it must parse it
             * first.
             */
            private String order_amt;
            private String mch_name;
            /**
             * retail_note is free text and stays null when not set.
             */
            private String retail_note;

            public String getDesk_name() {
                return desk_name;
            }

            public void setDesk_name(String desk_name) {
                this.desk_name = desk_name;
            }

            public String getSerial_number() {
                return serial_number;
            }

            public void setSerial_number(String serial_number) {
                this.serial_number = serial_number;
            }

            public String getOrder_amt() {
                return order_amt;
            }

            public void setOrder_amt(String order_amt) {
                this.order_amt = order_amt;
            }

            public String getMch_name() {
                return mch_name;
            }

            public void setMch_name(String mch_name) {
                this.mch_name = mch_name;
            }

            public String getRetail_note() {
                return retail_note;
            }

            public void setRetail_note(String retail_note) {
                this.retail_note = retail_note;
            }
        }

        public static class MbInfoBean {

            /**
             * card_no is the only member field on this slip; there is no balance or points field,
             * unlike SignPrinterData's MbInfoBean.
             */
            private String card_no;

            public String getCard_no() {
                return card_no;
            }

            public void setCard_no(String card_no) {
                this.card_no = card_no;
            }
        }

        public static class GoodsInfoBean {

            private String order_no;
            private String order_time;
            /**
             * goods_list may be null or empty, and a printer looping over the dishes must handle
             * both cases.
             */
            private List<GoodsListBean> goods_list;

            public String getOrder_no() {
                return order_no;
            }

            public void setOrder_no(String order_no) {
                this.order_no = order_no;
            }

            public String getOrder_time() {
                return order_time;
            }

            public void setOrder_time(String order_time) {
                this.order_time = order_time;
            }

            public List<GoodsListBean> getGoods_list() {
                return goods_list;
            }

            public void setGoods_list(List<GoodsListBean> goods_list) {
                this.goods_list = goods_list;
            }

            public static class GoodsListBean {

                private String goods_name;
                private String price;
                private String number;
                /**
                 * remarks is per dish and may be null; string concatenation would print the word
                 * null, so a printer must skip a null remark.
                 */
                private String remarks;

                public String getGoods_name() {
                    return goods_name;
                }

                public void setGoods_name(String goods_name) {
                    this.goods_name = goods_name;
                }

                public String getPrice() {
                    return price;
                }

                public void setPrice(String price) {
                    this.price = price;
                }

                public String getNumber() {
                    return number;
                }

                public void setNumber(String number) {
                    this.number = number;
                }

                public String getRemarks() {
                    return remarks;
                }

                public void setRemarks(String remarks) {
                    this.remarks = remarks;
                }
            }
        }
    }
}
