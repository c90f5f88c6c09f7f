/*
 * Carries one dish with its identity and class, two int prices, two int quantities, text fields,
 * stock figures, a status code and its add-ons. It is Serializable and so is its nested SubBean,
 * so a dish and its sub_list go through Java serialization together. Every member is a plain field
 * with a getter and setter. Nothing is derived or checked here, so totals and stock limits are
 * worked out by callers.
 */
package cn.dordara.catering.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A dish on the menu or in a cart: prices in fen, the count ordered and the add-ons chosen.
 */
public class DishBean implements Serializable {

    private String id;
    private String class_id;
    private String goods_name;
    /**
     * price and m_price are ints, unlike the String prices in GoodsInfoResultBean and
     * GoodsResultBean, so moving values between those beans needs a conversion. An unset price
     * reads as 0.
     */
    private int price;
    private int m_price;
    /**
     * count and number are separate ints and nothing here keeps them linked. Both read as 0 until
     * set.
     */
    private int count;
    private int number;
    private String remark;
    private String img_path;
    private int available_number;
    private int check_stock_number;
    private int goods_status;
    /**
     * Null until set. The getter returns the stored list itself, so changes made through it affect
     * this dish.
     */
    private List<SubBean> sub_list;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getClass_id() {
        return class_id;
    }

    public void setClass_id(String class_id) {
        this.class_id = class_id;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getM_price() {
        return m_price;
    }

    public void setM_price(int m_price) {
        this.m_price = m_price;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getImg_path() {
        return img_path;
    }

    public void setImg_path(String img_path) {
        this.img_path = img_path;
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

    public List<SubBean> getSub_list() {
        return sub_list;
    }

    public void setSub_list(List<SubBean> sub_list) {
        this.sub_list = sub_list;
    }

    /**
     * Must stay Serializable because DishBean holds a List of these. Otherwise serializing a dish
     * that has add-ons throws NotSerializableException. No serialVersionUID is declared, so adding
     * or removing a field changes the computed one and breaks reading of earlier serialized
     * copies.
     */
    public static class SubBean implements Serializable {

        private String mb_goods_id;
        private String sub_id;
        private String sub_name;
        private int price;
        /**
         * The field is named seleced and is used as it stands. Its accessor isSeleced follows the
         * JavaBeans is-prefix for booleans, and it reads as false until set.
         */
        private boolean seleced;

        public String getMb_goods_id() {
            return mb_goods_id;
        }

        public void setMb_goods_id(String mb_goods_id) {
            this.mb_goods_id = mb_goods_id;
        }

        public String getSub_id() {
            return sub_id;
        }

        public void setSub_id(String sub_id) {
            this.sub_id = sub_id;
        }

        public String getSub_name() {
            return sub_name;
        }

        public void setSub_name(String sub_name) {
            this.sub_name = sub_name;
        }

        public int getPrice() {
            return price;
        }

        public void setPrice(int price) {
            this.price = price;
        }

        public boolean isSeleced() {
            return seleced;
        }

        public void setSeleced(boolean seleced) {
            this.seleced = seleced;
        }
    }
}
