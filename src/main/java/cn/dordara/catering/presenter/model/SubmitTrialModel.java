/*
 * Sends a trial sign-up form (name, phone, shop name and shop address) through VipRepository and
 * reports through OnSubmitTrialListener. Success needs HTTP 200 and a body code of 200. A body
 * with another code goes to onSubmitTrialError, and anything else goes to onNetError.
 */
package cn.dordara.catering.presenter.model;

import cn.dordara.catering.bean.SubmitTrialResultBean;
import cn.dordara.catering.net.repository.VipRepository;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SubmitTrialModel {

    /**
     * Shared instance, created on the first call to getInstance.
     */
    private static SubmitTrialModel mInstance;

    public static SubmitTrialModel getInstance() {
        if (mInstance == null) {
            mInstance = new SubmitTrialModel();
        }
        return mInstance;
    }

    /**
     * The four form fields are forwarded as given, in this order, with no validation here. The
     * listener fires later, when the request completes.
     */
    public void submitTrial(OnSubmitTrialListener onListener ,String name, String phone,String shop_name,String shop_address){
        VipRepository.getInstance().submitTrial(name,phone,shop_name,shop_address).enqueue(new Callback<SubmitTrialResultBean>() {
            @Override
            public void onResponse(Call<SubmitTrialResultBean> call, Response<SubmitTrialResultBean> response) {
                if(response.code() == 200 && response.body() != null){
                    if(response.body().getCode() == 200){
                        onListener.onSubmitTrialSuccess(response.body());
                    }else{
                        onListener.onSubmitTrialError(response.body());
                    }
                }else{
                    // A non-200 status or a missing body reports only the HTTP reason phrase.
                    onListener.onNetError(response.message());
                }
            }

            @Override
            public void onFailure(Call<SubmitTrialResultBean> call, Throwable t) {
                // Transport failure. The message may be null.
                onListener.onNetError(t.getMessage());
            }
        });
    }

    public interface OnSubmitTrialListener {
        void onSubmitTrialSuccess(SubmitTrialResultBean resultBean);

        void onSubmitTrialError(SubmitTrialResultBean resultBean);

        void onNetError(String errorMsg);
    }

}
