/*
 * Fetches a member's coupon list for a mobile number through OrderRepository and reports the
 * result to a caller-supplied listener asynchronously. getInstance hands out one shared instance,
 * created on first use. Each call queues a Retrofit request, and its callback sorts the answer
 * into success, a server-side rejection or a network error.
 */
package cn.dordara.catering.presenter.model;

import cn.dordara.catering.bean.VipCouponResultBean;
import cn.dordara.catering.net.repository.OrderRepository;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Lists a member's coupons.
 */
public class VipCouponModel {

    private static VipCouponModel mInstance;

    public static VipCouponModel getInstance() {
        if (mInstance == null) {
            mInstance = new VipCouponModel();
        }
        return mInstance;
    }

    public void getVipCoupon(final OnGetVipCouponListener onListener, String mobile) {
        OrderRepository.getInstance().getVipCouponList(mobile).enqueue(new Callback<VipCouponResultBean>() {
            @Override
            public void onResponse(Call<VipCouponResultBean> call, Response<VipCouponResultBean> response) {
                // Two checks run in order: the HTTP status must be 200 with a parsed body, and
                // then the body's own code decides. A body whose code is not 200 still goes to the
                // error callback, with the body attached.
                if (response.code() == 200 && response.body() != null) {
                    if (response.body().getCode() == 200) {
                        onListener.onGetVipCouponSuccess(response.body());
                    } else {
                        onListener.onGetVipCouponError(response.body());
                    }
                } else {
                    onListener.onNetError(response.message());
                }
            }

            @Override
            public void onFailure(Call<VipCouponResultBean> call, Throwable t) {
                // Runs when no HTTP response arrived at all; the throwable's message is passed on
                // and can be null.
                onListener.onNetError(t.getMessage());
            }
        });
    }

    public interface OnGetVipCouponListener {
        void onGetVipCouponSuccess(VipCouponResultBean resultBean);

        void onGetVipCouponError(VipCouponResultBean resultBean);

        void onNetError(String errorMsg);
    }
}
