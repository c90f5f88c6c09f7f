/*
 * Extends BaseResp with a NotifyBean values object holding one page of ListBean messages. Each
 * message keeps title, content, create_time, push_type, order_id and read_status, all as Strings,
 * so codes such as push_type and read_status compare as text rather than as numbers.
 */
package cn.dordara.catering.bean;

import java.util.List;

/**
 * The push messages, one page: values.list.
 */
public class NotifyListResp extends BaseResp {

    private NotifyBean values;

    public NotifyBean getValues() {
        return values;
    }

    public void setValues(NotifyBean values) {
        this.values = values;
    }

    public static class NotifyBean {

        /**
         * Null until set. The getter returns the stored list itself, so changes made through it
         * affect this page.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {

            private String title;
            private String content;
            private String create_time;
            /**
             * push_type and read_status are Strings, so checks on them must use equals, not ==.
             * Calling equals on a null field throws NullPointerException, while calling equals on
             * a constant with the field as argument returns false.
             */
            private String push_type;
            /**
             * Null until set, so callers check it before using it to look up an order.
             */
            private String order_id;
            private String read_status;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getCreate_time() {
                return create_time;
            }

            public void setCreate_time(String create_time) {
                this.create_time = create_time;
            }

            public String getPush_type() {
                return push_type;
            }

            public void setPush_type(String push_type) {
                this.push_type = push_type;
            }

            public String getOrder_id() {
                return order_id;
            }

            public void setOrder_id(String order_id) {
                this.order_id = order_id;
            }

            public String getRead_status() {
                return read_status;
            }

            public void setRead_status(String read_status) {
                this.read_status = read_status;
            }
        }
    }
}
