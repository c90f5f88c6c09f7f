/*
 * Extends BaseResp with a FreeOrderListBean payload in values, which is null until set.
 */
package cn.dordara.catering.bean;

public class FreeOrderListResp extends BaseResp{


    private FreeOrderListBean values;

    public FreeOrderListBean getValues() {
        return values;
    }

    public void setValues(FreeOrderListBean values) {
        this.values = values;
    }

}
