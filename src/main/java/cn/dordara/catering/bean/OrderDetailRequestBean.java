/*
 * Carries one ordered dish, with its quantity, prices, note and chosen add-ons, all as strings.
 * The constructor is the only way to fill it and no getter reads the fields back, so a serialiser
 * that reads private fields directly turns it into the request body.
 */
package cn.dordara.catering.bean;

import java.util.List;

/**
 * One dish of an order as productDetails sends it (JSON): numbers as strings, with the add-ons
 * chosen in sub_list.
 */
public class OrderDetailRequestBean {

    private String id;
    private String count;
    private String price;
    private String m_price;
    private String goods_name;
    private String remark;
    /**
     * Stored as the reference the caller passes, so later changes to that list show up here until
     * the bean is serialised.
     */
    private List<SubListBean> sub_list;

    public OrderDetailRequestBean(String id, String count, String price, String m_price, String goods_name,
                                  String remark, List<SubListBean> sub_list) {
        this.id = id;
        this.count = count;
        this.price = price;
        this.m_price = m_price;
        this.goods_name = goods_name;
        this.remark = remark;
        this.sub_list = sub_list;
    }

    public static class SubListBean {

        private String mb_goods_id;
        private String sub_id;
        private String sub_name;
        private String price;

        public SubListBean(String mb_goods_id, String sub_id, String sub_name, String price) {
            this.mb_goods_id = mb_goods_id;
            this.sub_id = sub_id;
            this.sub_name = sub_name;
            this.price = price;
        }
    }
}
