/*
 * Sends a member's edited fields through VipRepository and reports one outcome to an
 * OnUpdateVipListener: saved when HTTP 200 brings a body whose code is 200, rejected when that
 * code is anything else, and a network error when the HTTP status is not 200, the body is missing
 * or the call fails. The shared instance keeps no state between calls.
 */
package cn.dordara.catering.presenter.model;

import cn.dordara.catering.bean.CommonResultBean;
import cn.dordara.catering.net.repository.VipRepository;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Saves a member's edited details.
 */
public class UpdateVipModel {

    private static UpdateVipModel mInstance;

    public static UpdateVipModel getInstance() {
        if (mInstance == null) {
            mInstance = new UpdateVipModel();
        }
        return mInstance;
    }

    /**
     * The seven strings go to VipRepository.updateVip in the order received, so swapping two
     * arguments here swaps the fields sent.
     */
    public void updateVip(final OnUpdateVipListener onListener, String mobile, String mbName, String gender, String birthday, String mbId, String email, String addr) {
        VipRepository.getInstance().updateVip(mobile, mbName, gender, birthday, mbId, email, addr).enqueue(new Callback<CommonResultBean>() {
            @Override
            public void onResponse(Call<CommonResultBean> call, Response<CommonResultBean> response) {
                if (response.code() == 200 && response.body() != null) {
                    if (response.body().getCode() == 200) {
                        onListener.onUpdateVipSuccess(response.body());
                    } else {
                        // The rejected body is passed on whole, carrying the server's own code.
                        onListener.onUpdateVipError(response.body());
                    }
                } else {
                    onListener.onNetError(response.message());
                }
            }

            @Override
            public void onFailure(Call<CommonResultBean> call, Throwable t) {
                // The throwable's message may be null, so the listener can get a null error text.
                onListener.onNetError(t.getMessage());
            }
        });
    }

    public interface OnUpdateVipListener {
        void onUpdateVipSuccess(CommonResultBean resultBean);

        void onUpdateVipError(CommonResultBean resultBean);

        void onNetError(String errorMsg);
    }
}
