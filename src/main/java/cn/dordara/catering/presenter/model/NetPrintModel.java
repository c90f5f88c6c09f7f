/*
 * Sends a print request for an order number and turns the answer into exactly one listener call.
 * HTTP 200 with a body goes to onNetPrintSuccess when the body's code is 200 and to
 * onNetPrintError otherwise; another status, a missing body or a failed call goes to onNetError.
 * Both methods use the same callback logic and differ only in the repository call they enqueue, so
 * a change to the outcome rules needs making in both.
 */
package cn.dordara.catering.presenter.model;

import cn.dordara.catering.bean.CommonResultBean;
import cn.dordara.catering.net.repository.PrintRepository;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Has the cloud printer print a table slip or a kitchen order.
 */
public class NetPrintModel {

    /**
     * Created on the first getInstance call and reused after; the class keeps no other state.
     */
    private static NetPrintModel mInstance;

    public static NetPrintModel getInstance() {
        if (mInstance == null) {
            mInstance = new NetPrintModel();
        }
        return mInstance;
    }

    public void printTableOrder(final OnNetPrintListener onListener, String orderNo) {
        PrintRepository.getInstance().printTableOrder(orderNo).enqueue(new Callback<CommonResultBean>() {
            @Override
            public void onResponse(Call<CommonResultBean> call, Response<CommonResultBean> response) {
                // Two checks: the HTTP status and body first, then the server's own code. For
                // example HTTP 200 with body code 400 goes to onNetPrintError, while HTTP 500 goes
                // to onNetError with the HTTP reason text.
                if (response.code() == 200 && response.body() != null) {
                    if (response.body().getCode() == 200) {
                        onListener.onNetPrintSuccess(response.body());
                    } else {
                        onListener.onNetPrintError(response.body());
                    }
                } else {
                    onListener.onNetError(response.message());
                }
            }

            @Override
            public void onFailure(Call<CommonResultBean> call, Throwable t) {
                // Transport failures such as a timeout land here; the throwable's message may be
                // null.
                onListener.onNetError(t.getMessage());
            }
        });
    }

    /**
     * Same outcome rules as printTableOrder, applied to the kitchen order request.
     */
    public void printKitchenOrder(final OnNetPrintListener onListener, String orderNo) {
        PrintRepository.getInstance().printKitchenOrder(orderNo).enqueue(new Callback<CommonResultBean>() {
            @Override
            public void onResponse(Call<CommonResultBean> call, Response<CommonResultBean> response) {
                if (response.code() == 200 && response.body() != null) {
                    if (response.body().getCode() == 200) {
                        onListener.onNetPrintSuccess(response.body());
                    } else {
                        onListener.onNetPrintError(response.body());
                    }
                } else {
                    onListener.onNetError(response.message());
                }
            }

            @Override
            public void onFailure(Call<CommonResultBean> call, Throwable t) {
                onListener.onNetError(t.getMessage());
            }
        });
    }

    /**
     * Per request exactly one of these runs, since Retrofit calls either onResponse or onFailure
     * once and each branch calls one method.
     */
    public interface OnNetPrintListener {
        void onNetPrintSuccess(CommonResultBean resultBean);

        void onNetPrintError(CommonResultBean resultBean);

        void onNetError(String errorMsg);
    }
}
