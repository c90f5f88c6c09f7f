package cn.dordara.catering.bean.event;

import cn.dordara.catering.bean.DishBean;

/**
 * The menu tells the shopping cart that a dish's count changed.
 */
public class ToShopCartEvent {

    private String class_id;
    private DishBean dishBean;

    public ToShopCartEvent(String class_id, DishBean dishBean) {
        this.class_id = class_id;
        this.dishBean = dishBean;
    }

    public DishBean getDishBean() {
        return dishBean;
    }
}
