/*
 * Binds a new member card to a phone number through VipRepository and reports the outcome to the
 * given listener. When the HTTP status is 200 and a body exists, the server's body code decides
 * between success and error. Everything else, including transport failures, is reported as a
 * network error message.
 */
package cn.dordara.catering.presenter.model;

import cn.dordara.catering.bean.CommonResultBean;
import cn.dordara.catering.net.repository.VipRepository;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 会员绑卡
 */

public class BindCardModel {
    private static BindCardModel mInstance;
    public static BindCardModel getInstance(){
        if (mInstance == null) {
            mInstance = new BindCardModel();
        }
        return mInstance;
    }

    /**
     * Returns at once; the listener is called later from the Retrofit callback, and the success
     * and error paths are reached only with a non-null body.
     */
    public void bindVipCard(final OnBindCardListener onListener, String newCard, String phone){
        VipRepository.getInstance().vipBindCard(newCard, phone).enqueue(new Callback<CommonResultBean>() {
            @Override
            public void onResponse(Call<CommonResultBean> call, Response<CommonResultBean> response) {
                if(response.code() == 200 && response.body() != null){
                    if(response.body().getCode() == 200){
                        onListener.onBindVipCardSuccess(response.body());
                    }else {
                        onListener.onBindVipCardError(response.body());
                    }
                }else {
                    onListener.onNetError(response.message());
                }
            }

            @Override
            public void onFailure(Call<CommonResultBean> call, Throwable t) {
                onListener.onNetError(t.getMessage());
            }
        });
    }


    public interface OnBindCardListener{
        void onBindVipCardSuccess(CommonResultBean result);
        void onBindVipCardError(CommonResultBean result);
        void onNetError(String errorMsg);
    }
}
