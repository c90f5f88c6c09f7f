/*
 * Models a slip printed for signing as a tree: the top holds code, msg and a ValuesBean that
 * groups four sections. The sections are base trade data, channel merchant data, member data, and
 * the goods order with its item list. The class extends PrinterData and declares its own code and
 * msg fields, unlike the result beans, which extend BaseResp. All members are plain fields with
 * getters and setters, so no section is checked or filled in here. Any of the four may be null,
 * and a printing routine must guard each one before reading it.
 */
package cn.dordara.catering.bean;

import java.util.List;

/**
 * A purchase slip to sign: trade, channel, member and goods data.
 */
public class SignPrinterData extends PrinterData {

    /**
     * code is a primitive int, so a missing value reads as 0, while a missing msg stays null.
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

        /**
         * The four sections are set independently; setting one leaves the others null, and nothing
         * here ensures they describe the same trade.
         */
        private BaseInfoBean base_info;
        private ChnlMchInfoBean chnl_mch_info;
        private MbInfoBean mb_info;
        private GoodsInfoBean goods_info;

        public BaseInfoBean getBase_info() {
            return base_info;
        }

        public void setBase_info(BaseInfoBean base_info) {
            this.base_info = base_info;
        }

        public ChnlMchInfoBean getChnl_mch_info() {
            return chnl_mch_info;
        }

        public void setChnl_mch_info(ChnlMchInfoBean chnl_mch_info) {
            this.chnl_mch_info = chnl_mch_info;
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

        /**
         * Holds the trade-level fields, all Strings; price and discount_amt stay unparsed text, so
         * a slip that shows or subtracts them must convert them itself.
         */
        public static class BaseInfoBean {

            private String price;
            private String discount_amt;
            /**
             * pay_type is free text here; no set of allowed values is enforced.
             */
            private String pay_type;
            private String trade_time;
            private String mch_name;
            private String mch_code;
            /**
             * trace_no and batch_no are Strings, so any leading zeros they carry are kept as
             * given, where an int would drop them.
             */
            private String trace_no;
            private String batch_no;

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public String getDiscount_amt() {
                return discount_amt;
            }

            public void setDiscount_amt(String discount_amt) {
                this.discount_amt = discount_amt;
            }

            public String getPay_type() {
                return pay_type;
            }

            public void setPay_type(String pay_type) {
                this.pay_type = pay_type;
            }

            public String getTrade_time() {
                return trade_time;
            }

            public void setTrade_time(String trade_time) {
                this.trade_time = trade_time;
            }

            public String getMch_name() {
                return mch_name;
            }

            public void setMch_name(String mch_name) {
                this.mch_name = mch_name;
            }

            public String getMch_code() {
                return mch_code;
            }

            public void setMch_code(String mch_code) {
                this.mch_code = mch_code;
            }

            public String getTrace_no() {
                return trace_no;
            }

            public void setTrace_no(String trace_no) {
                this.trace_no = trace_no;
            }

            public String getBatch_no() {
                return batch_no;
            }

            public void setBatch_no(String batch_no) {
                this.batch_no = batch_no;
            }
        }

        /**
         * Channel merchant data with its own mch_code and order_no. These fields are separate from
         * BaseInfoBean.mch_code and GoodsInfoBean.order_no and can hold different values, so
         * readers must pick the section they mean.
         */
        public static class ChnlMchInfoBean {

            private String mch_code;
            private String order_no;

            public String getMch_code() {
                return mch_code;
            }

            public void setMch_code(String mch_code) {
                this.mch_code = mch_code;
            }

            public String getOrder_no() {
                return order_no;
            }

            public void setOrder_no(String order_no) {
                this.order_no = order_no;
            }
        }

        /**
         * Holds the balances and points added as Strings, whereas TradeDetailResultBean's
         * CardInfoBean holds same-named fields as int. Code that moves data between the two must
         * convert types.
         */
        public static class MbInfoBean {

            private String card_no;
            private String mb_deposit_balance;
            private String mb_point_balance;
            private String mb_point_add_value;

            public String getCard_no() {
                return card_no;
            }

            public void setCard_no(String card_no) {
                this.card_no = card_no;
            }

            public String getMb_deposit_balance() {
                return mb_deposit_balance;
            }

            public void setMb_deposit_balance(String mb_deposit_balance) {
                this.mb_deposit_balance = mb_deposit_balance;
            }

            public String getMb_point_balance() {
                return mb_point_balance;
            }

            public void setMb_point_balance(String mb_point_balance) {
                this.mb_point_balance = mb_point_balance;
            }

            public String getMb_point_add_value() {
                return mb_point_add_value;
            }

            public void setMb_point_add_value(String mb_point_add_value) {
                this.mb_point_add_value = mb_point_add_value;
            }
        }

        public static class GoodsInfoBean {

            private String order_no;
            private String order_time;
            /**
             * goods_list may be null or empty, and a printer that loops over it must handle both;
             * items appear in whatever order the list was given.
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

            /**
             * Each line item's price and number are both Strings, so a line total needs both
             * parsed first; for example, "12.50" times "2" gives 25.00.
             */
            public static class GoodsListBean {

                private String goods_name;
                private String price;
                private String number;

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
            }
        }
    }
}
