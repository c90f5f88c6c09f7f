package cn.dordara.catering.bean.event;

import cn.dordara.catering.bean.DishBean;

/**
 * The shopping cart tells the menu what changed: one dish of a class, or everything cleared.
 */
public class ShopCartToMenuEvent {

    private boolean clearAll;
    private String class_id;
    private DishBean dishBean;

    public ShopCartToMenuEvent(boolean clearAll) {
        this.clearAll = clearAll;
    }

    public ShopCartToMenuEvent(String class_id, DishBean dishBean) {
        this.class_id = class_id;
        this.dishBean = dishBean;
    }

    public boolean isClearAll() {
        return clearAll;
    }

    public String getClass_id() {
        return class_id;
    }

    public DishBean getDishBean() {
        return dishBean;
    }
}
