/*
 * Holds one page of a batch's trades as values.list, each ListBean a summary row. Accessors only
 * get and set. values and list are null until set and the list may be empty, so a caller must
 * check both levels before iterating.
 */
package cn.dordara.catering.bean;

import java.util.List;

/**
 * The trades of a batch, one page: values.list.
 */
public class TradeListResultBean extends BaseResp {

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

            /**
             * trade_uid appears in this row but not in TradeDetailResultBean, which carries only
             * trace_no and batch_no among these numbers.
             */
            private String trade_uid;
            private String trace_no;
            private String batch_no;
            /**
             * bank_amt is a String here but an int in TradeDetailResultBean's ValuesBean, so
             * summing or comparing rows needs parsing; for example, "1200" becomes 1200.
             */
            private String bank_amt;
            private String trade_date;
            private String trade_time;
            /**
             * is_mb is false when the row does not set it.
             */
            private boolean is_mb;

            public String getTrade_uid() {
                return trade_uid;
            }

            public void setTrade_uid(String trade_uid) {
                this.trade_uid = trade_uid;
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

            public String getBank_amt() {
                return bank_amt;
            }

            public void setBank_amt(String bank_amt) {
                this.bank_amt = bank_amt;
            }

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

            public boolean isIs_mb() {
                return is_mb;
            }

            public void setIs_mb(boolean is_mb) {
                this.is_mb = is_mb;
            }
        }
    }
}
