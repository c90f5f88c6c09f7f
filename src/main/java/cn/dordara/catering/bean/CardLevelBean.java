/*
 * Holds only the list of card levels, with no code or msg of its own; CardLevelResp wraps it as
 * its values.
 */
package cn.dordara.catering.bean;

import java.util.List;

/**
 * A page of card levels; each has its id and name.
 */
public class CardLevelBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {

        private String id;
        private String rank_name;
        /**
         * An int kept beside the string id and the display name rank_name; it reads as 0 if
         * absent.
         */
        private int rank_level;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getRank_name() {
            return rank_name;
        }

        public void setRank_name(String rank_name) {
            this.rank_name = rank_name;
        }

        public int getRank_level() {
            return rank_level;
        }

        public void setRank_level(int rank_level) {
            this.rank_level = rank_level;
        }
    }
}
