/*
 * Extends BaseResp with a ValuesBean whose list holds ListBeanX classes, each with an id, a
 * class_name and a list of ListBean goods rows. ListBeanX and ListBean are Serializable, so a
 * class and its goods serialize together, but ValuesBean is not. Rows keep price and stock_item_id
 * as Strings, and available_number, check_stock_number and goods_status as ints.
 */
package cn.dordara.catering.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The goods for managing: values.list of classes, each with its goods.
 */
public class GoodsResultBean extends BaseResp {

    private ValuesBean values;

    public ValuesBean getValues() {
        return values;
    }

    public void setValues(ValuesBean values) {
        this.values = values;
    }

    public static class ValuesBean {

        private List<ListBeanX> list;

        public List<ListBeanX> getList() {
            return list;
        }

        public void setList(List<ListBeanX> list) {
            this.list = list;
        }

        /**
         * Its rows are GoodsResultBean.ValuesBean.ListBeanX.ListBean, which is distinct from the
         * ListBean types nested in other beans of this package. A reference or import has to name
         * the full nesting to reach this one.
         */
        public static class ListBeanX implements Serializable {

            private String id;
            private String class_name;
            private List<ListBean> list;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getClass_name() {
                return class_name;
            }

            public void setClass_name(String class_name) {
                this.class_name = class_name;
            }

            public List<ListBean> getList() {
                return list;
            }

            public void setList(List<ListBean> list) {
                this.list = list;
            }

            public static class ListBean implements Serializable {

                private String id;
                private String goods_name;
                /**
                 * A String here, though DishBean.price is an int. Copying a row into a DishBean
                 * needs a parse, for example "1500" to 1500, and a non-numeric value makes
                 * Integer.parseInt throw NumberFormatException.
                 */
                private String price;
                /**
                 * available_number and check_stock_number are separate ints with no rule between
                 * them here. Both read as 0 until set.
                 */
                private int available_number;
                private int check_stock_number;
                private int goods_status;
                /**
                 * Links a row to a stock item by id only. It is null until set.
                 */
                private String stock_item_id;

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }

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

                public int getAvailable_number() {
                    return available_number;
                }

                public void setAvailable_number(int available_number) {
                    this.available_number = available_number;
                }

                public int getCheck_stock_number() {
                    return check_stock_number;
                }

                public void setCheck_stock_number(int check_stock_number) {
                    this.check_stock_number = check_stock_number;
                }

                public int getGoods_status() {
                    return goods_status;
                }

                public void setGoods_status(int goods_status) {
                    this.goods_status = goods_status;
                }

                public String getStock_item_id() {
                    return stock_item_id;
                }

                public void setStock_item_id(String stock_item_id) {
                    this.stock_item_id = stock_item_id;
                }
            }
        }
    }
}
