/*
 * Fetches the add-dish list through GoodsRepository as an asynchronous Retrofit call and reports
 * the outcome to a listener supplied by the caller. An HTTP 200 with a body is split on the body's
 * own code into success or error, and both carry the body. Any other response, or a transport
 * failure, goes to onNetError with a text message.
 */
package cn.dordara.catering.presenter.model;

import cn.dordara.catering.bean.AddDishListResultBean;
import cn.dordara.catering.net.repository.GoodsRepository;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 加菜列表
 */

public class AddDishListModel {
    private static AddDishListModel mInstance;
    /**
     * Created on the first call; later calls return the same instance.
     */
    public static AddDishListModel getInstance(){
        if (mInstance == null) {
            mInstance = new AddDishListModel();
        }
        return mInstance;
    }

    public void getAddDishList(final OnTableNumListener onListener){
        GoodsRepository.getInstance().getAddDishList().enqueue(new Callback<AddDishListResultBean>() {
            @Override
            public void onResponse(Call<AddDishListResultBean> call, Response<AddDishListResultBean> response) {
                if(response.code() == 200 && response.body() != null){
                    if(response.body().getCode() == 200){
                        onListener.onGetAddDishListSuccess(response.body());
                    }else {
                        onListener.onGetAddDishListError(response.body());
                    }
                }else {
                    // Covers non-200 HTTP statuses and a 200 with no body; only the status message
                    // is passed on.
                    onListener.onNetError(response.message());
                }
            }

            @Override
            public void onFailure(Call<AddDishListResultBean> call, Throwable t) {
                onListener.onNetError(t.getMessage());
            }
        });
    }


    public interface OnTableNumListener{
        void onGetAddDishListSuccess(AddDishListResultBean result);
        void onGetAddDishListError(AddDishListResultBean result);
        void onNetError(String errorMsg);
    }
}
