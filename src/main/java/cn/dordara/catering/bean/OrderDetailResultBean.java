/*
 * Maps the cart answer for one table: the response envelope comes from BaseResp and everything
 * else sits under values. ValuesBean holds the table header (cart name, time, party count, member,
 * staff, print settings) and the dish list, and is Serializable so it can travel as one object.
 */
package cn.dordara.catering.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A table's cart as /pos/getCartByName answers it; the totals are summed by the screens.
 */
public class OrderDetailResultBean extends BaseResp {

    private ValuesBean values;

    public ValuesBean getValues() {
        return values;
    }

    public void setValues(ValuesBean values) {
        this.values = values;
    }

    public static class ValuesBean implements Serializable {

        private String cart_name;
        private String create_time;
        /**
         * A primitive int, so a value absent from the answer leaves it at 0 rather than null.
         */
        private int people;
        private String mb_id;
        private String mb_name;
        private String mobile;
        private String staff_name;
        private String url;
        private String print_ext;
        /**
         * Declared as ArrayList, not List, so the concrete type is serialisable along with
         * ValuesBean; Java serialisation still throws NotSerializableException unless DishBean is
         * serialisable too.
         */
        private ArrayList<DishBean> goods_info;
        /**
         * Both totals are ints that stay 0 until set, so a screen that sums goods_info must store
         * its result here before anything reads them.
         */
        private int priceTotal;
        private int mbPriceTotal;

        public String getCart_name() {
            return cart_name;
        }

        public void setCart_name(String cart_name) {
            this.cart_name = cart_name;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public int getPeople() {
            return people;
        }

        public void setPeople(int people) {
            this.people = people;
        }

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

        public String getStaff_name() {
            return staff_name;
        }

        public void setStaff_name(String staff_name) {
            this.staff_name = staff_name;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getPrint_ext() {
            return print_ext;
        }

        public void setPrint_ext(String print_ext) {
            this.print_ext = print_ext;
        }

        public ArrayList<DishBean> getGoods_info() {
            return goods_info;
        }

        public void setGoods_info(ArrayList<DishBean> goods_info) {
            this.goods_info = goods_info;
        }

        public int getPriceTotal() {
            return priceTotal;
        }

        public void setPriceTotal(int priceTotal) {
            this.priceTotal = priceTotal;
        }

        public int getMbPriceTotal() {
            return mbPriceTotal;
        }

        public void setMbPriceTotal(int mbPriceTotal) {
            this.mbPriceTotal = mbPriceTotal;
        }
    }
}
