/*
 * Extends BaseResp with a values payload of type CouponListBean, which is null until set.
 */
package cn.dordara.catering.bean;

public class CouponListResp extends BaseResp{


    private CouponListBean values;

    public CouponListBean getValues() {
        return values;
    }

    public void setValues(CouponListBean values) {
        this.values = values;
    }

}
