/*
 * Submits an order for a shop and table with a sync id through OrderRepository and reports through
 * OnSubmitOrderListener. HTTP 200 with a body code of 200 counts as success. A body with another
 * code is a business error, and anything else is a network error.
 */
package cn.dordara.catering.presenter.model;

import cn.dordara.catering.bean.SubmitOrderResultBean;
import cn.dordara.catering.net.repository.OrderRepository;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SubmitOrderModel {

    /**
     * Shared instance, created on the first call to getInstance.
     */
    private static SubmitOrderModel mInstance;

    public static SubmitOrderModel getInstance() {
        if (mInstance == null) {
            mInstance = new SubmitOrderModel();
        }
        return mInstance;
    }

    /**
     * All three ids are forwarded unchanged. The listener receives the parsed
     * SubmitOrderResultBean on both the success and the business-error paths.
     */
    public void submitOrder(OnSubmitOrderListener onListener , String shopId,String tableId,String syncId){
        OrderRepository.getInstance().submitOrder(shopId,tableId,syncId).enqueue(new Callback<SubmitOrderResultBean>() {
            @Override
            public void onResponse(Call<SubmitOrderResultBean> call, Response<SubmitOrderResultBean> response) {
                if(response.code() == 200 && response.body() != null){
                    if(response.body().getCode() == 200){
                        onListener.onSubmitOrderSuccess(response.body());
                    }else{
                        // The server rejected the order, and its body is passed on so the caller
                        // can show the server's message.
                        onListener.onSubmitOrderError(response.body());
                    }
                }else{
                    onListener.onNetError(response.message());
                }
            }

            @Override
            public void onFailure(Call<SubmitOrderResultBean> call, Throwable t) {
                // Transport failure. The message may be null.
                onListener.onNetError(t.getMessage());
            }
        });
    }

    public interface OnSubmitOrderListener {
        void onSubmitOrderSuccess(SubmitOrderResultBean resultBean);

        void onSubmitOrderError(SubmitOrderResultBean resultBean);

        void onNetError(String errorMsg);
    }

}
