/*
 * Extends BaseResp with a MemberBean values object holding total and one page of ListBean member
 * rows. total is kept apart from the page list, so total and list.size() can differ. Each row
 * keeps mb_id, mb_name, mobile, card_no, portrait, deposit and last_trade_time as Strings, and
 * point and rank_level as ints. No field is checked or derived.
 */
package cn.dordara.catering.bean;

import java.util.List;

/**
 * A page of members (20 a page): values.list.
 */
public class MemberListResp extends BaseResp {

    private MemberBean values;

    public MemberBean getValues() {
        return values;
    }

    public void setValues(MemberBean values) {
        this.values = values;
    }

    public static class MemberBean {

        /**
         * An int that reads as 0 until set. At 20 members a page, a total of 45 means 3 pages,
         * since 45/20 rounded up is 3, while a single page's list holds at most 20.
         */
        private int total;
        /**
         * Null until set. The getter returns the stored list itself.
         */
        private List<ListBean> list;

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {

            private String mb_id;
            private String mb_name;
            private String mobile;
            private String card_no;
            /**
             * Kept as the String given. No loading or validation happens here.
             */
            private String portrait;
            /**
             * deposit is a String while point is an int, so adding deposits across members needs
             * each one parsed first. A non-numeric value would make the parse throw.
             */
            private String deposit;
            private int point;
            /**
             * An int level that reads as 0 until set. Its meaning is not defined in this class.
             */
            private int rank_level;
            /**
             * A String with no format enforced here, so sorting by it orders text, not times.
             */
            private String last_trade_time;

            public String getMb_id() {
                return mb_id;
            }

            public void setMb_id(String mb_id) {
                this.mb_id = mb_id;
            }

            public String getMb_name() {
                return mb_name;
            }

            public void setMb_name(String mb_name) {
                this.mb_name = mb_name;
            }

            public String getMobile() {
                return mobile;
            }

            public void setMobile(String mobile) {
                this.mobile = mobile;
            }

            public String getCard_no() {
                return card_no;
            }

            public void setCard_no(String card_no) {
                this.card_no = card_no;
            }

            public String getPortrait() {
                return portrait;
            }

            public void setPortrait(String portrait) {
                this.portrait = portrait;
            }

            public String getDeposit() {
                return deposit;
            }

            public void setDeposit(String deposit) {
                this.deposit = deposit;
            }

            public int getPoint() {
                return point;
            }

            public void setPoint(int point) {
                this.point = point;
            }

            public int getRank_level() {
                return rank_level;
            }

            public void setRank_level(int rank_level) {
                this.rank_level = rank_level;
            }

            public String getLast_trade_time() {
                return last_trade_time;
            }

            public void setLast_trade_time(String last_trade_time) {
                this.last_trade_time = last_trade_time;
            }
        }
    }
}
