/*
 * Maps the answer listing carts in use. Unlike the other cart beans, values is a map from cart
 * name to a raw JSON string, so reading it takes two steps: first the envelope and map, then each
 * string on its own into ValuesBean. ValuesBean carries the cart's status flags, header, dishes
 * and counts.
 */
package cn.dordara.catering.bean;

import java.util.List;
import java.util.Map;

/**
 * Carts in use: values maps each cart name to the cart's JSON, which the screens parse into ValuesBean.
 */
public class OrderResultUnPaidBean extends BaseResp {

    /**
     * A Map holds one value per key, so two carts under the same name cannot both be represented;
     * a later entry replaces an earlier one.
     */
    private Map<String,String> values;

    public Map<String,String> getValues() {
        return values;
    }

    public void setValues(Map<String,String> values) {
        this.values = values;
    }

    /**
     * Not Serializable, unlike OrderDetailResultBean.ValuesBean, so an instance cannot go through
     * Java serialisation as is; it also spells the name cartName where that bean uses cart_name,
     * so the JSON keys must match each spelling.
     */
    public static class ValuesBean {

        private String id;
        private String cartName;
        /**
         * Read through isX getters; a missing key leaves them false.
         */
        private boolean order_created_status;
        private boolean kitchen_print_status;
        private String create_time;
        private int people;
        private String mb_name;
        private String staff_name;
        private String print_url;
        private String print_ext;
        /**
         * Typed as List, so the deserialiser picks the concrete list class.
         */
        private List<DishBean> goods_info;
        /**
         * priceTotal, mbPriceTotal and goodsNum are ints that stay 0 until filled, either from the
         * cart JSON or by a screen that sums goods_info.
         */
        private int priceTotal;
        private int mbPriceTotal;
        private int goodsNum;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getCartName() {
            return cartName;
        }

        public void setCartName(String cartName) {
            this.cartName = cartName;
        }

        public boolean isOrder_created_status() {
            return order_created_status;
        }

        public void setOrder_created_status(boolean order_created_status) {
            this.order_created_status = order_created_status;
        }

        public boolean isKitchen_print_status() {
            return kitchen_print_status;
        }

        public void setKitchen_print_status(boolean kitchen_print_status) {
            this.kitchen_print_status = kitchen_print_status;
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

        public String getMb_name() {
            return mb_name;
        }

        public void setMb_name(String mb_name) {
            this.mb_name = mb_name;
        }

        public String getStaff_name() {
            return staff_name;
        }

        public void setStaff_name(String staff_name) {
            this.staff_name = staff_name;
        }

        public String getPrint_url() {
            return print_url;
        }

        public void setPrint_url(String print_url) {
            this.print_url = print_url;
        }

        public String getPrint_ext() {
            return print_ext;
        }

        public void setPrint_ext(String print_ext) {
            this.print_ext = print_ext;
        }

        public List<DishBean> getGoods_info() {
            return goods_info;
        }

        public void setGoods_info(List<DishBean> goods_info) {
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

        public int getGoodsNum() {
            return goodsNum;
        }

        public void setGoodsNum(int goodsNum) {
            this.goodsNum = goodsNum;
        }
    }
}
