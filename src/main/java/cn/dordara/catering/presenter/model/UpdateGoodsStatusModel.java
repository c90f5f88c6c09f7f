/*
 * Changes the status of one shop scan item through GoodsRepository and reports through
 * OnGoodsStatusListener. Success needs HTTP 200 and a body code of 200. A body with another code
 * goes to onUpdateGoodsStatusError, and anything else goes to onNetError.
 */
package cn.dordara.catering.presenter.model;

import cn.dordara.catering.bean.CommonResultBean;
import cn.dordara.catering.net.repository.GoodsRepository;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UpdateGoodsStatusModel {

    /**
     * Shared instance, created on the first call to getInstance.
     */
    private static UpdateGoodsStatusModel mInstance;

    public static UpdateGoodsStatusModel getInstance() {
        if (mInstance == null) {
            mInstance = new UpdateGoodsStatusModel();
        }
        return mInstance;
    }

    /**
     * The item id and status string are forwarded unchanged, so the set of valid status values is
     * left to the server. Despite the List in its name, the method updates a single item.
     */
    public void updateGoodsStatusList(OnGoodsStatusListener onListener , String shopScanItemId, String status){
        GoodsRepository.getInstance().updateGoodsStatus(shopScanItemId, status).enqueue(new Callback<CommonResultBean>() {
            @Override
            public void onResponse(Call<CommonResultBean> call, Response<CommonResultBean> response) {
                if(response.code() == 200 && response.body() != null){
                    if(response.body().getCode() == 200){
                        onListener.onUpdateGoodsStatusSuccess(response.body());
                    }else{
                        onListener.onUpdateGoodsStatusError(response.body());
                    }
                }else{
                    // A non-200 status or a missing body reports the HTTP reason phrase.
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

    public interface OnGoodsStatusListener {
        void onUpdateGoodsStatusSuccess(CommonResultBean resultBean);

        void onUpdateGoodsStatusError(CommonResultBean resultBean);

        void onNetError(String errorMsg);
    }

}
