/*
 * Drives coupon views through three model singletons. SendCouponModel loads a send-coupon list and
 * sends a coupon, VipCouponModel loads a member's coupons, and UseCouponModel applies a coupon for
 * a member. The presenter is the listener for all three. Every success or error callback hands its
 * bean to the matching CouponView method when a view is attached.
 */
package cn.dordara.catering.presenter;

import cn.dordara.catering.base.BasePresenter;
import cn.dordara.catering.bean.CommonResultBean;
import cn.dordara.catering.bean.SendCouponResultBean;
import cn.dordara.catering.bean.SubmitOrderResultBean;
import cn.dordara.catering.bean.VipCouponResultBean;
import cn.dordara.catering.presenter.model.SendCouponModel;
import cn.dordara.catering.presenter.model.UseCouponModel;
import cn.dordara.catering.presenter.model.VipCouponModel;
import cn.dordara.catering.presenter.view.CouponView;
import cn.dordara.catering.utils.LogUtil;

public class CouponPresenter extends BasePresenter<CouponView> implements SendCouponModel.OnGetSendCouponListener,
        VipCouponModel.OnGetVipCouponListener, UseCouponModel.OnUseVipCouponListener {

    public CouponPresenter(CouponView mvpView) {
        attachView(mvpView);
    }

    public void getSendCouponList() {
        SendCouponModel.getInstance().getSendCoupon(this);
    }

    public void sendCoupon(String couponId, String mainBodyId) {
        SendCouponModel.getInstance().sendCoupon(this, couponId, mainBodyId);
    }

    public void getVipCouponList(String mbId) {
        VipCouponModel.getInstance().getVipCoupon(this, mbId);
    }

    public void useVipCoupon(String mbId, String couponWxMbId) {
        // Applying a coupon goes through UseCouponModel.getVipCoupon with the member id and
        // couponWxMbId. The reply comes back as a SubmitOrderResultBean through
        // onUseVipCouponSuccess or onUseVipCouponError.
        UseCouponModel.getInstance().getVipCoupon(this, mbId, couponWxMbId);
    }

    @Override
    public void onNetError(String netErrMsg) {
        // Network errors from all three models end here and are only logged, so the view gets no
        // signal for them.
        LogUtil.e(netErrMsg);

    }

    @Override
    public void onGetSendCouponSuccess(SendCouponResultBean formData) {
        if (mvpView != null) {
            mvpView.getSendCouponListSuccess(formData);
        }
    }

    @Override
    public void onGetSendCouponError(SendCouponResultBean errorData) {
        if (mvpView != null) {
            mvpView.getSendCouponListError(errorData);
        }
    }

    @Override
    public void onSendCouponSuccess(CommonResultBean formData) {
        if (mvpView != null) {
            mvpView.sendCouponSuccess(formData);
        }
    }

    @Override
    public void onSendCouponeError(CommonResultBean errorData) {
        if (mvpView != null) {
            mvpView.sendCouponError(errorData);
        }
    }

    @Override
    public void onGetVipCouponSuccess(VipCouponResultBean formData) {
        if (mvpView != null) {
            mvpView.getVipCouponListSuccess(formData);
        }
    }

    @Override
    public void onGetVipCouponError(VipCouponResultBean errorData) {
        if (mvpView != null) {
            mvpView.getVipCouponListError(errorData);
        }
    }

    @Override
    public void onUseVipCouponSuccess(SubmitOrderResultBean formData) {
        if (mvpView != null) {
            mvpView.useVipCouponSuccess(formData);
        }
    }

    @Override
    public void onUseVipCouponError(SubmitOrderResultBean errorData) {
        if (mvpView != null) {
            mvpView.useVipCouponError(errorData);
        }
    }
}
