package cn.elvavio.printer.data;

/**
 * One goods line of a receipt; goods_price in fen.
 */
public class GoodsSingle {
    public int goods_num, goods_price;
    public String goods_name;
}
