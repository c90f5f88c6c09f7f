/*
 * Fetches the consume rate tied to a member card through VipRepository and returns it as a
 * VipSaleRateResultBean to an OnGetVipSaleRateListener. Here, getVipInfo issues the sale-rate
 * request for a card number. The shared instance from getInstance queues that request
 * asynchronously, and the callback routes the answer first by HTTP status and then by the body's
 * code.
 */
package cn.dordara.catering.presenter.model;

import cn.dordara.catering.bean.VipSaleRateResultBean;
import cn.dordara.catering.net.repository.VipRepository;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Fetches the consume rate of a member card's level.
 */
public class VipSaleRateModel {

    private static VipSaleRateModel mInstance;

    public static VipSaleRateModel getInstance() {
        if (mInstance == null) {
            mInstance = new VipSaleRateModel();
        }
        return mInstance;
    }

    public void getVipInfo(final OnGetVipSaleRateListener onListener, String cardNo) {
        VipRepository.getInstance().vipSaleRate(cardNo).enqueue(new Callback<VipSaleRateResultBean>() {
            @Override
            public void onResponse(Call<VipSaleRateResultBean> call, Response<VipSaleRateResultBean> response) {
                // Success requires both the HTTP status and the body's code to be 200.
                if (response.code() == 200 && response.body() != null) {
                    if (response.body().getCode() == 200) {
                        onListener.onGetVipSaleRateSuccess(response.body());
                    } else {
                        onListener.onGetVipSaleRateError(response.body());
                    }
                } else {
                    onListener.onNetError(response.message());
                }
            }

            @Override
            public void onFailure(Call<VipSaleRateResultBean> call, Throwable t) {
                // Transport failures and non-200 HTTP statuses both end in onNetError, carrying
                // only a text message.
                onListener.onNetError(t.getMessage());
            }
        });
    }

    public interface OnGetVipSaleRateListener {
        void onGetVipSaleRateSuccess(VipSaleRateResultBean resultBean);

        void onGetVipSaleRateError(VipSaleRateResultBean resultBean);

        void onNetError(String errorMsg);
    }
}
