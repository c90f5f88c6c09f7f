/*
 * Asks VipRepository to text a verification code to a phone number and reports the outcome through
 * OnSendMsgCodeListener. Success needs HTTP 200 and a body code of 200. A body with another code
 * goes to onSendMsgCodeError, and anything else goes to onNetError.
 */
package cn.dordara.catering.presenter.model;

import cn.dordara.catering.bean.CommonResultBean;
import cn.dordara.catering.net.repository.VipRepository;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SendMsgCodeModel {

    /**
     * Shared instance, created on the first call to getInstance.
     */
    private static SendMsgCodeModel mInstance;

    public static SendMsgCodeModel getInstance() {
        if (mInstance == null) {
            mInstance = new SendMsgCodeModel();
        }
        return mInstance;
    }

    /**
     * The phone string is forwarded without any format check. The listener is called later, after
     * the request completes.
     */
    public void sendMsgCode(OnSendMsgCodeListener onListener ,String phone){
        VipRepository.getInstance().sendMsgCode(phone).enqueue(new Callback<CommonResultBean>() {
            @Override
            public void onResponse(Call<CommonResultBean> call, Response<CommonResultBean> response) {
                if(response.code() == 200 && response.body() != null){
                    if(response.body().getCode() == 200){
                        onListener.onSendMsgCodeSuccess(response.body());
                    }else{
                        onListener.onSendMsgCodeError(response.body());
                    }
                }else{
                    onListener.onNetError(response.message());
                }
            }

            @Override
            public void onFailure(Call<CommonResultBean> call, Throwable t) {
                // Transport failure. The message may be null.
                onListener.onNetError(t.getMessage());
            }
        });
    }

    public interface OnSendMsgCodeListener {
        void onSendMsgCodeSuccess(CommonResultBean resultBean);

        void onSendMsgCodeError(CommonResultBean resultBean);

        void onNetError(String errorMsg);
    }

}
