package cn.dordara.catering.listener;

import cn.dordara.catering.bean.CouponListBean;
import cn.dordara.catering.bean.CouponTplListBean;

/**
 * Results of loading a member's coupons or the coupon templates, and of giving one.
 */
public interface OnCouponTplListener {

    void showCouponList(CouponListBean bean);

    void showCouponTplList(CouponTplListBean bean);

    void addCouponSuccess();
}
