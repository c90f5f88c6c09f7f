/*
 * Requests the list of recharge offers from VipRepository and passes the RechargeDiscountListResp
 * to an OnVipRechargeListener. The request takes no parameters, and getInstance supplies one
 * shared model. Each call queues a new asynchronous request, whose callback picks success, server
 * error or network error.
 */
package cn.dordara.catering.presenter.model;

import cn.dordara.catering.bean.RechargeDiscountListResp;
import cn.dordara.catering.net.repository.VipRepository;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Lists the recharge offers.
 */
public class VipRechargeModel {

    private static VipRechargeModel mInstance;

    public static VipRechargeModel getInstance() {
        if (mInstance == null) {
            mInstance = new VipRechargeModel();
        }
        return mInstance;
    }

    public void getVipRechargeList(final OnVipRechargeListener onListener) {
        VipRepository.getInstance().vipRecharge().enqueue(new Callback<RechargeDiscountListResp>() {
            @Override
            public void onResponse(Call<RechargeDiscountListResp> call, Response<RechargeDiscountListResp> response) {
                // Success needs HTTP 200, a non-null body and a body code of 200; any other body
                // code goes to the error callback along with the body.
                if (response.code() == 200 && response.body() != null) {
                    if (response.body().getCode() == 200) {
                        onListener.onGetVipRechargeListSuccess(response.body());
                    } else {
                        onListener.onGetVipRechargeListError(response.body());
                    }
                } else {
                    // No body was parsed here, so the HTTP reason phrase is the only message
                    // available.
                    onListener.onNetError(response.message());
                }
            }

            @Override
            public void onFailure(Call<RechargeDiscountListResp> call, Throwable t) {
                onListener.onNetError(t.getMessage());
            }
        });
    }

    public interface OnVipRechargeListener {
        void onGetVipRechargeListSuccess(RechargeDiscountListResp resultBean);

        void onGetVipRechargeListError(RechargeDiscountListResp resultBean);

        void onNetError(String errorMsg);
    }
}
