/*
 * Sends an order number with a desk id, a people count and an order-info string through
 * OrderRepository, and reports through OnUpdateOrderInfoListener. The reply is parsed as a
 * SubmitOrderResultBean, the same type SubmitOrderModel receives when placing an order. Success
 * needs HTTP 200 and a body code of 200. A body with another code goes to the error callback with
 * that body, and anything else goes to onNetError.
 */
package cn.dordara.catering.presenter.model;

import cn.dordara.catering.bean.SubmitOrderResultBean;
import cn.dordara.catering.net.repository.OrderRepository;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Rewrites a placed table order: its desk, people count and dishes.
 */
public class UpdateOrderInfoModel {

    /**
     * Shared instance, created on the first call to getInstance.
     */
    private static UpdateOrderInfoModel mInstance;

    public static UpdateOrderInfoModel getInstance() {
        if (mInstance == null) {
            mInstance = new UpdateOrderInfoModel();
        }
        return mInstance;
    }

    /**
     * The people count and order info are passed as strings, unchanged and in this order. Nothing
     * here checks their format or encoding.
     */
    public void updateOrderInfo(OnUpdateOrderInfoListener onListener, String orderNo, String deskId, String peopleNum, String orderInfo) {
        OrderRepository.getInstance().updateOrderInfo(orderNo, deskId, peopleNum, orderInfo).enqueue(new Callback<SubmitOrderResultBean>() {
            @Override
            public void onResponse(Call<SubmitOrderResultBean> call, Response<SubmitOrderResultBean> response) {
                if (response.code() == 200 && response.body() != null) {
                    if (response.body().getCode() == 200) {
                        onListener.onUpdateOrderInfoSuccess(response.body());
                    } else {
                        // The server rejected the update, and its body is passed on so the caller
                        // can read the code and message.
                        onListener.onUpdateOrderInfoError(response.body());
                    }
                } else {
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

    /**
     * Callbacks for one update. Exactly one fires per request.
     */
    public interface OnUpdateOrderInfoListener {
        void onUpdateOrderInfoSuccess(SubmitOrderResultBean resultBean);

        void onUpdateOrderInfoError(SubmitOrderResultBean resultBean);

        void onNetError(String errorMsg);
    }
}
