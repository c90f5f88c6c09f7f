/*
 * Extends BaseResp with a CouponTplListBean payload in values, which is null until set.
 */
package cn.dordara.catering.bean;

public class CouponTplListResp extends BaseResp{


    private CouponTplListBean values;

    public CouponTplListBean getValues() {
        return values;
    }

    public void setValues(CouponTplListBean values) {
        this.values = values;
    }

}
