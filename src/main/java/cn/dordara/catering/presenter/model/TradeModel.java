/*
 * Loads a shop's trade list for a date and the detail of one trade by order number, both through
 * OrderRepository. Both calls report to one OnTradeListener, each with its own success and error
 * callbacks carrying the parsed body. onNetError is shared for bad HTTP responses and transport
 * failures. The class does not link the two calls or keep any result.
 */
package cn.dordara.catering.presenter.model;

import cn.dordara.catering.bean.TradeDetailResultBean;
import cn.dordara.catering.bean.TradeListResultBean;
import cn.dordara.catering.net.repository.OrderRepository;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TradeModel {

    /**
     * Shared instance, created on the first call to getInstance.
     */
    private static TradeModel mInstance;

    public static TradeModel getInstance() {
        if (mInstance == null) {
            mInstance = new TradeModel();
        }
        return mInstance;
    }

    /**
     * The date is passed on as a string, so its format is whatever the repository expects. Success
     * needs HTTP 200 and a body code of 200.
     */
    public void getTradeList(OnTradeListener onListener, String shopId, String date){
        OrderRepository.getInstance().getTradeList(shopId,date).enqueue(new Callback<TradeListResultBean>() {
            @Override
            public void onResponse(Call<TradeListResultBean> call, Response<TradeListResultBean> response) {
                if(response.code() == 200 && response.body() != null){
                    if(response.body().getCode() == 200){
                        onListener.onGetTradeListSuccess(response.body());
                    }else{
                        // A business error passes the list body on, so the caller can read the
                        // server's code and message.
                        onListener.onGetTradeListError(response.body());
                    }
                }else{
                    onListener.onNetError(response.message());
                }
            }

            @Override
            public void onFailure(Call<TradeListResultBean> call, Throwable t) {
                onListener.onNetError(t.getMessage());
            }
        });
    }

    /**
     * Fetches one trade by shop id and order number, using the same two-level check as the list
     * call.
     */
    public void getTradeDetail(OnTradeListener onListener, String shopId, String orderNo){
        OrderRepository.getInstance().getTradeDetail(shopId,orderNo).enqueue(new Callback<TradeDetailResultBean>() {
            @Override
            public void onResponse(Call<TradeDetailResultBean> call, Response<TradeDetailResultBean> response) {
                if(response.code() == 200 && response.body() != null){
                    if(response.body().getCode() == 200){
                        onListener.onGetTradeDetailSuccess(response.body());
                    }else{
                        onListener.onGetTradeDetailError(response.body());
                    }
                }else{
                    onListener.onNetError(response.message());
                }
            }

            @Override
            public void onFailure(Call<TradeDetailResultBean> call, Throwable t) {
                // Transport failures from the list and detail calls both end here, so the callback
                // cannot tell which call failed.
                onListener.onNetError(t.getMessage());
            }
        });
    }

    /**
     * Callbacks for both the list and the detail. Every implementer must handle all five.
     */
    public interface OnTradeListener {
        void onGetTradeListSuccess(TradeListResultBean resultBean);

        void onGetTradeListError(TradeListResultBean resultBean);

        void onGetTradeDetailSuccess(TradeDetailResultBean resultBean);

        void onGetTradeDetailError(TradeDetailResultBean resultBean);

        void onNetError(String errorMsg);
    }

}
