/*
 * Plain holder whose goods id, quantity and price are all strings, so whoever fills it picks the
 * number format and whoever reads it must parse them.
 */
package cn.dordara.catering.bean;

/**
 * One goods line of a stock purchase or stock count.
 */
public class PurchaseList {

    private String goods_id;
    private String number;
    private String price;

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
