/*
 * Applies a coupon to an order through OrderRepository and reports one outcome to an
 * OnUseVipCouponListener: success when HTTP 200 brings a body whose code is 200, a rejection with
 * that body when the code differs, and a network error when the status is not 200, the body is
 * missing or the call fails.
 */
package cn.dordara.catering.presenter.model;

import cn.dordara.catering.bean.SubmitOrderResultBean;
import cn.dordara.catering.net.repository.OrderRepository;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Applies a member's coupon to an order.
 */
public class UseCouponModel {

    private static UseCouponModel mInstance;

    public static UseCouponModel getInstance() {
        if (mInstance == null) {
            mInstance = new UseCouponModel();
        }
        return mInstance;
    }

    /**
     * Despite its name it applies the coupon: it enqueues useVipCoupon with the order number and
     * coupon code, and the answer is a SubmitOrderResultBean.
     */
    public void getVipCoupon(final OnUseVipCouponListener onListener, String orderNo, String couponCode) {
        OrderRepository.getInstance().useVipCoupon(orderNo, couponCode).enqueue(new Callback<SubmitOrderResultBean>() {
            @Override
            public void onResponse(Call<SubmitOrderResultBean> call, Response<SubmitOrderResultBean> response) {
                if (response.code() == 200 && response.body() != null) {
                    if (response.body().getCode() == 200) {
                        onListener.onUseVipCouponSuccess(response.body());
                    } else {
                        // A body with any code but 200, for example 400, is a refusal from the
                        // server, kept apart from transport problems.
                        onListener.onUseVipCouponError(response.body());
                    }
                } else {
                    onListener.onNetError(response.message());
                }
            }

            @Override
            public void onFailure(Call<SubmitOrderResultBean> call, Throwable t) {
                // Transport failures such as a timeout land here; the message may be null.
                onListener.onNetError(t.getMessage());
            }
        });
    }

    public interface OnUseVipCouponListener {
        void onUseVipCouponSuccess(SubmitOrderResultBean resultBean);

        void onUseVipCouponError(SubmitOrderResultBean resultBean);

        void onNetError(String errorMsg);
    }
}
