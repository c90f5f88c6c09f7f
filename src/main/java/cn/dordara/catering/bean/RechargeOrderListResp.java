package cn.dordara.catering.bean;

/**
 * Wraps a RechargeOrderListBean in values on top of BaseResp; values stays null until set.
 */
public class RechargeOrderListResp extends BaseResp {


    private RechargeOrderListBean values;

    public RechargeOrderListBean getValues() {
        return values;
    }

    public void setValues(RechargeOrderListBean values) {
        this.values = values;
    }
}
