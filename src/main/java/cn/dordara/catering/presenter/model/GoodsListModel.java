/*
 * Fetches the goods list over Retrofit and sorts each reply into one of three listener callbacks.
 * A lazily created shared instance hands the request to the goods repository. The asynchronous
 * callback first checks the HTTP status and body, then the server's own code field.
 */
package cn.dordara.catering.presenter.model;

import cn.dordara.catering.bean.GoodsListResultBean;
import cn.dordara.catering.net.repository.GoodsRepository;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GoodsListModel {

    private static GoodsListModel mInstance;

    /**
     * Created on the first call without locking; every later call returns that same object.
     */
    public static GoodsListModel getInstance() {
        if (mInstance == null) {
            mInstance = new GoodsListModel();
        }
        return mInstance;
    }


    public void getGoodsList(final OnOrderDinnerListener onListener) {
        GoodsRepository.getInstance().getGoosList().enqueue(new Callback<GoodsListResultBean>() {
            @Override
            public void onResponse(Call<GoodsListResultBean> call, Response<GoodsListResultBean> response) {
                // Only HTTP 200 with a parsed body reaches the code check; any other status, or a
                // null body, is reported with the HTTP reason phrase.
                if (response.code() == 200 && response.body() != null) {
                    // A body code other than 200, such as 500, is a server-side error, and the
                    // whole body goes to onGetGoodsListError so the listener can read its details.
                    if (response.body().getCode() == 200) {
                        onListener.onGetGoodsListSuccess(response.body());
                    } else {
                        onListener.onGetGoodsListError(response.body());
                    }
                } else {
                    onListener.onNetError(response.message());
                }
            }

            @Override
            public void onFailure(Call<GoodsListResultBean> call, Throwable e) {
                // Transport or conversion failures land here, and getMessage may be null.
                onListener.onNetError(e.getMessage());
            }
        });

    }


    public interface OnOrderDinnerListener {
        void onGetGoodsListSuccess(GoodsListResultBean goodsListResultBean);

        void onGetGoodsListError(GoodsListResultBean goodsListResultBean);

        void onNetError(String errorMsg);
    }
}
