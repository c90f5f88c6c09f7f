/*
 * Sends a merge request for a set of order ids and reports the outcome through
 * OnMergeOrderListener. The shared instance passes order_ids unchanged to the order repository's
 * mergeOrder call. It then splits the asynchronous reply by HTTP status, body presence and the
 * body's own code.
 */
package cn.dordara.catering.presenter.model;

import cn.dordara.catering.bean.SubmitOrderResultBean;
import cn.dordara.catering.net.repository.OrderRepository;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MergeOrderModel {

    private static MergeOrderModel mInstance;

    public static MergeOrderModel getInstance() {
        if (mInstance == null) {
            mInstance = new MergeOrderModel();
        }
        return mInstance;
    }


    /**
     * Issues the repository's mergeOrder call with order_ids forwarded as given; nothing here
     * splits or validates the ids.
     */
    public void getPaidOrderList(final OnMergeOrderListener onListener, String order_ids) {
        OrderRepository.getInstance().mergeOrder(order_ids).enqueue(new Callback<SubmitOrderResultBean>() {
            @Override
            public void onResponse(Call<SubmitOrderResultBean> call, Response<SubmitOrderResultBean> response) {
                // Only HTTP 200 with a non-null body reaches the code check; otherwise onNetError
                // gets the HTTP reason phrase.
                if (response.code() == 200 && response.body() != null) {
                    // A body code of 200 means the merge succeeded; any other code hands the full
                    // result to onMergeOrderError.
                    if (response.body().getCode() == 200) {
                        onListener.onMergeOrderSuccess(response.body());
                    } else {
                        onListener.onMergeOrderError(response.body());
                    }
                } else {
                    onListener.onNetError(response.message());
                }
            }

            @Override
            public void onFailure(Call<SubmitOrderResultBean> call, Throwable e) {
                // Network or parsing failure; the message passed on may be null.
                onListener.onNetError(e.getMessage());
            }
        });

    }


    public interface OnMergeOrderListener {
        void onMergeOrderSuccess(SubmitOrderResultBean submitOrderResultBean);

        void onMergeOrderError(SubmitOrderResultBean submitFailOrderResultBean);

        void onNetError(String errorMsg);
    }
}
