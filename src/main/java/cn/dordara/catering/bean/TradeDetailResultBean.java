/*
 * Holds one trade's detail as a ValuesBean with bank_amt, pay_type and is_mb at the top and four
 * sections. The sections cover trade timing and numbers, merchant and terminal, member card, and
 * channel merchant. bank_amt and the card balances are ints here, while TradeListResultBean rows
 * and SignPrinterData hold such amounts as Strings, so code moving values between them must
 * convert types. All members are plain fields with accessors: sections are null until set, and
 * primitive fields default to 0 or false.
 */
package cn.dordara.catering.bean;

/**
 * One trade of a batch with its card, merchant and channel data.
 */
public class TradeDetailResultBean extends BaseResp {

    private ValuesBean values;

    public ValuesBean getValues() {
        return values;
    }

    public void setValues(ValuesBean values) {
        this.values = values;
    }

    public static class ValuesBean {

        /**
         * bank_amt is a primitive int, so an absent amount reads as 0 and cannot be told apart
         * from a real zero.
         */
        private int bank_amt;
        private String pay_type;
        /**
         * is_mb is false when unset; its getter isIs_mb is built from the field name as it stands.
         */
        private boolean is_mb;
        /**
         * Each of the four section beans may be null independently of the others.
         */
        private TradeInfoBean trade_info;
        private MchInfoBean mch_info;
        private CardInfoBean card_info;
        private ChnlMchInfoBean chnl_mch_info;

        public int getBank_amt() {
            return bank_amt;
        }

        public void setBank_amt(int bank_amt) {
            this.bank_amt = bank_amt;
        }

        public String getPay_type() {
            return pay_type;
        }

        public void setPay_type(String pay_type) {
            this.pay_type = pay_type;
        }

        public boolean isIs_mb() {
            return is_mb;
        }

        public void setIs_mb(boolean is_mb) {
            this.is_mb = is_mb;
        }

        public TradeInfoBean getTrade_info() {
            return trade_info;
        }

        public void setTrade_info(TradeInfoBean trade_info) {
            this.trade_info = trade_info;
        }

        public MchInfoBean getMch_info() {
            return mch_info;
        }

        public void setMch_info(MchInfoBean mch_info) {
            this.mch_info = mch_info;
        }

        public CardInfoBean getCard_info() {
            return card_info;
        }

        public void setCard_info(CardInfoBean card_info) {
            this.card_info = card_info;
        }

        public ChnlMchInfoBean getChnl_mch_info() {
            return chnl_mch_info;
        }

        public void setChnl_mch_info(ChnlMchInfoBean chnl_mch_info) {
            this.chnl_mch_info = chnl_mch_info;
        }

        public static class TradeInfoBean {

            /**
             * trade_date and trade_time are separate Strings with no joined timestamp or format
             * check, so sorting or comparing trades needs both.
             */
            private String trade_date;
            private String trade_time;
            /**
             * trade_status is text, not an enum, so any status check is a string comparison.
             */
            private String trade_status;
            private String trace_no;
            private String batch_no;

            public String getTrade_date() {
                return trade_date;
            }

            public void setTrade_date(String trade_date) {
                this.trade_date = trade_date;
            }

            public String getTrade_time() {
                return trade_time;
            }

            public void setTrade_time(String trade_time) {
                this.trade_time = trade_time;
            }

            public String getTrade_status() {
                return trade_status;
            }

            public void setTrade_status(String trade_status) {
                this.trade_status = trade_status;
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
         * Merchant and terminal data, including pos_code and operator, all kept as Strings.
         */
        public static class MchInfoBean {

            private String mch_name;
            private String mch_code;
            private String pos_code;
            private String operator;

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

            public String getPos_code() {
                return pos_code;
            }

            public void setPos_code(String pos_code) {
                this.pos_code = pos_code;
            }

            public String getOperator() {
                return operator;
            }

            public void setOperator(String operator) {
                this.operator = operator;
            }
        }

        /**
         * Member card section: unlike SignPrinterData's MbInfoBean, the balances and points here
         * are ints, and mb_largess_add_amt is added. Each int reads 0 when absent.
         */
        public static class CardInfoBean {

            private String card_no;
            private int mb_deposit_balance;
            private int mb_largess_add_amt;
            private int mb_point_balance;
            private int mb_point_add_value;

            public String getCard_no() {
                return card_no;
            }

            public void setCard_no(String card_no) {
                this.card_no = card_no;
            }

            public int getMb_deposit_balance() {
                return mb_deposit_balance;
            }

            public void setMb_deposit_balance(int mb_deposit_balance) {
                this.mb_deposit_balance = mb_deposit_balance;
            }

            public int getMb_largess_add_amt() {
                return mb_largess_add_amt;
            }

            public void setMb_largess_add_amt(int mb_largess_add_amt) {
                this.mb_largess_add_amt = mb_largess_add_amt;
            }

            public int getMb_point_balance() {
                return mb_point_balance;
            }

            public void setMb_point_balance(int mb_point_balance) {
                this.mb_point_balance = mb_point_balance;
            }

            public int getMb_point_add_value() {
                return mb_point_add_value;
            }

            public void setMb_point_add_value(int mb_point_add_value) {
                this.mb_point_add_value = mb_point_add_value;
            }
        }

        /**
         * Has the same fields as SignPrinterData's ChnlMchInfoBean but is a separate class, so one
         * cannot be assigned to the other; copying goes field by field.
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
    }
}
