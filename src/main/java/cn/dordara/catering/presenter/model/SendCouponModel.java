/*
 * Loads the coupon templates and sends a chosen template to a member, both through
 * OrderRepository. Both calls report to the same OnGetSendCouponListener. Each has its own success
 * and error callbacks that receive the parsed body, while onNetError covers bad HTTP responses and
 * transport failures for both. sendCoupon takes a template id and a member id, and nothing here
 * checks that the id came from the loaded list.
 */
package cn.dordara.catering.presenter.model;

import cn.dordara.catering.bean.CommonResultBean;
import cn.dordara.catering.bean.SendCouponResultBean;
import cn.dordara.catering.net.repository.OrderRepository;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SendCouponModel {

    /**
     * Shared instance, created on the first call to getInstance.
     */
    private static SendCouponModel mInstance;

    public static SendCouponModel getInstance() {
        if (mInstance == null) {
            mInstance = new SendCouponModel();
        }
        return mInstance;
    }

    /**
     * Fetches the template list. Success needs HTTP 200 and a body code of 200, so HTTP 200 with
     * body code 400 goes to onGetSendCouponError with that body.
     */
    public void getSendCoupon(OnGetSendCouponListener onListener){
        OrderRepository.getInstance().getCouponTplList().enqueue(new Callback<SendCouponResultBean>() {
            @Override
            public void onResponse(Call<SendCouponResultBean> call, Response<SendCouponResultBean> response) {
                if(response.code() == 200 && response.body() != null){
                    if(response.body().getCode() == 200){
                        onListener.onGetSendCouponSuccess(response.body());
                    }else{
                        onListener.onGetSendCouponError(response.body());
                    }
                }else{
                    // A non-200 status or a missing body reports only the HTTP reason phrase.
                    onListener.onNetError(response.message());
                }
            }

            @Override
            public void onFailure(Call<SendCouponResultBean> call, Throwable t) {
                onListener.onNetError(t.getMessage());
            }
        });
    }


    /**
     * Sends one template to one member. Both ids are forwarded as given, with no check here.
     */
    public void sendCoupon(OnGetSendCouponListener onListener ,String tplId, String memberId){
        OrderRepository.getInstance().sendCoupon(tplId, memberId).enqueue(new Callback<CommonResultBean>() {
            @Override
            public void onResponse(Call<CommonResultBean> call, Response<CommonResultBean> response) {
                if(response.code() == 200 && response.body() != null){
                    if(response.body().getCode() == 200){
                        onListener.onSendCouponSuccess(response.body());
                    }else{
                        // A business rejection passes the whole body on, so the caller can read
                        // the server's code and message.
                        onListener.onSendCouponeError(response.body());
                    }
                }else{
                    onListener.onNetError(response.message());
                }
            }

            @Override
            public void onFailure(Call<CommonResultBean> call, Throwable t) {
                // A transport failure from either call ends in the same onNetError. The message
                // may be null.
                onListener.onNetError(t.getMessage());
            }
        });

    }

    /**
     * Callbacks for both the template list and the send. A caller that only sends still has to
     * implement the list callbacks.
     */
    public interface OnGetSendCouponListener {
        void onGetSendCouponSuccess(SendCouponResultBean resultBean);

        void onGetSendCouponError(SendCouponResultBean resultBean);

        void onSendCouponSuccess(CommonResultBean resultBean);

        void onSendCouponeError(CommonResultBean resultBean);

        void onNetError(String errorMsg);
    }



}
