/*
 * Callbacks for the coupon screen, in success and error pairs for four operations. They cover
 * listing coupons that can be sent, sending one, listing a member's coupons and applying a member
 * coupon, which answers with a SubmitOrderResultBean.
 */
package cn.dordara.catering.presenter.view;

import cn.dordara.catering.base.BaseView;
import cn.dordara.catering.bean.CommonResultBean;
import cn.dordara.catering.bean.SendCouponResultBean;
import cn.dordara.catering.bean.SubmitOrderResultBean;
import cn.dordara.catering.bean.VipCouponResultBean;

public interface CouponView extends BaseView {
    void getSendCouponListSuccess(SendCouponResultBean bean);

    void getSendCouponListError(SendCouponResultBean bean);

    void sendCouponSuccess(CommonResultBean bean);

    void sendCouponError(CommonResultBean bean);

    void getVipCouponListSuccess(VipCouponResultBean bean);

    void getVipCouponListError(VipCouponResultBean bean);

    void useVipCouponSuccess(SubmitOrderResultBean bean);

    void useVipCouponError(SubmitOrderResultBean bean);
}
