package cn.dordara.catering.bean.event;

/**
 * An EventBus message between screens: msg names what happened ("点餐成功了", "人数选择成功",
 * "加减菜完成", "cart取消成功", "餐饮订单支付成功" ...), data carries its value.
 */
public class CommonEvent {

    private String msg;
    private Object data;

    public CommonEvent(String msg, Object data) {
        this.msg = msg;
        this.data = data;
    }

    public String getMsg() {
        return msg;
    }

    public Object getData() {
        return data;
    }
}
