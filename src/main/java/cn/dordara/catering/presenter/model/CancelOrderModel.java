/*
 * Cancels a cart by number through OrderRepository and reports the result to the supplied listener
 * asynchronously. An HTTP 200 response with a body goes to success or error according to the
 * body's code, and both receive the whole body. Any other response, or a failed call, reaches
 * onNetError with a message.
 */
package cn.dordara.catering.presenter.model;

import cn.dordara.catering.bean.CommonResultBean;
import cn.dordara.catering.net.repository.OrderRepository;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 撤单
 */

public class CancelOrderModel {
    private static CancelOrderModel mInstance;
    /**
     * Created on first use and reused for every later call.
     */
    public static CancelOrderModel getInstance(){
        if (mInstance == null) {
            mInstance = new CancelOrderModel();
        }
        return mInstance;
    }

    public void cancelCart(final OnCancelOrderListener onListener, String cartNo){
        OrderRepository.getInstance().cancelCart(cartNo).enqueue(new Callback<CommonResultBean>() {
            @Override
            public void onResponse(Call<CommonResultBean> call, Response<CommonResultBean> response) {
                if(response.code() == 200 && response.body() != null){
                    if(response.body().getCode() == 200){
                        onListener.onCancelOrderSuccess(response.body());
                    }else {
                        onListener.onCancelOrderError(response.body());
                    }
                }else {
                    onListener.onNetError(response.message());
                }
            }
            @Override
            public void onFailure(Call<CommonResultBean> call, Throwable t) {
                // The throwable's message is passed as is, and it may be null for exceptions
                // created without one.
                onListener.onNetError(t.getMessage());
            }
        });
    }

    public interface OnCancelOrderListener{
        void onCancelOrderSuccess(CommonResultBean result);
        void onCancelOrderError(CommonResultBean result);
        void onNetError(String errorMsg);
    }
}
