/*
 * Plain holder pairing a stock item id with an int number; the number defaults to 0 and the id to
 * null until set.
 */
package cn.dordara.catering.bean;

public class BalanceList {

    private String stock_item_id;
    private int number;

    public String getStock_item_id() {
        return stock_item_id;
    }

    public void setStock_item_id(String stock_item_id) {
        this.stock_item_id = stock_item_id;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }
}
