/*
 * Fetches paid orders by id and pages of unpaid orders, reporting each through one
 * OnOrderListener. A lazily created shared instance forwards arguments to the order repository and
 * sorts each asynchronous reply by HTTP status, body presence and the server's code. The two
 * unpaid-list methods send the identical cart-list request and differ only in their success
 * callback, one for a fresh page and one for a further page. Both unpaid-list methods use the same
 * error callback.
 */
package cn.dordara.catering.presenter.model;

import cn.dordara.catering.bean.OrderResultBean;
import cn.dordara.catering.bean.OrderResultUnPaidBean;
import cn.dordara.catering.net.repository.OrderRepository;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OrderModel {

    private static OrderModel mInstance;

    public static OrderModel getInstance() {
        if (mInstance == null) {
            mInstance = new OrderModel();
        }
        return mInstance;
    }


    /**
     * Passes order_ids straight to the repository's paid-list call; a good reply goes to
     * onGetOrderListSuccess, and a server error code goes to onGetOrderListError with the full
     * bean.
     */
    public void getPaidOrderList(final OnOrderListener onListener, String order_ids) {
        OrderRepository.getInstance().getPaidOrderList(order_ids).enqueue(new Callback<OrderResultBean>() {
            @Override
            public void onResponse(Call<OrderResultBean> call, Response<OrderResultBean> response) {
                // Both checks must pass before the body is read; a 404, for example, ends in
                // onNetError, since Retrofit leaves body null for non-2xx replies.
                if (response.code() == 200 && response.body() != null) {
                    if (response.body().getCode() == 200) {
                        onListener.onGetOrderListSuccess(response.body());
                    } else {
                        onListener.onGetOrderListError(response.body());
                    }
                } else {
                    onListener.onNetError(response.message());
                }
            }

            @Override
            public void onFailure(Call<OrderResultBean> call, Throwable e) {
                onListener.onNetError(e.getMessage());
            }
        });

    }


    /**
     * Unpaid orders come from getCarteringUsingCartList, paged by pageSize and pageNum.
     */
    public void getUnPaidOrderList(final OnOrderListener onListener, int pageSize, int pageNum) {
        // pageSize comes before pageNum both in this method's parameters and in the repository
        // call.
        OrderRepository.getInstance().getCarteringUsingCartList(pageSize, pageNum).enqueue(new Callback<OrderResultUnPaidBean>() {
            @Override
            public void onResponse(Call<OrderResultUnPaidBean> call, Response<OrderResultUnPaidBean> response) {
                if (response.code() == 200 && response.body() != null) {
                    if (response.body().getCode() == 200) {
                        onListener.onGetUnPaidOrderListSuccess(response.body());
                    } else {
                        onListener.onGetUnPaidOrderListError(response.body());
                    }
                } else {
                    onListener.onNetError(response.message());
                }
            }

            @Override
            public void onFailure(Call<OrderResultUnPaidBean> call, Throwable e) {
                // Prints the stack trace before reporting, which the paid-list path does not do.
                e.printStackTrace();
                onListener.onNetError(e.getMessage());
            }
        });

    }

    /**
     * Same request and error handling as getUnPaidOrderList; only a successful reply differs,
     * going to onGetUnPaidOrderLoadListSuccess.
     */
    public void getUnPaidOrderLoadList(final OnOrderListener onListener, int pageSize, int pageNum) {
        OrderRepository.getInstance().getCarteringUsingCartList(pageSize, pageNum).enqueue(new Callback<OrderResultUnPaidBean>() {
            @Override
            public void onResponse(Call<OrderResultUnPaidBean> call, Response<OrderResultUnPaidBean> response) {
                if (response.code() == 200 && response.body() != null) {
                    if (response.body().getCode() == 200) {
                        onListener.onGetUnPaidOrderLoadListSuccess(response.body());
                    } else {
                        // Load-more errors reuse onGetUnPaidOrderListError, so the callback alone
                        // does not say which of the two unpaid requests failed.
                        onListener.onGetUnPaidOrderListError(response.body());
                    }
                } else {
                    onListener.onNetError(response.message());
                }
            }

            @Override
            public void onFailure(Call<OrderResultUnPaidBean> call, Throwable e) {
                e.printStackTrace();
                onListener.onNetError(e.getMessage());
            }
        });

    }

    /**
     * Success and error callbacks are split by request kind, while all three requests share
     * onNetError.
     */
    public interface OnOrderListener {
        void onGetOrderListSuccess(OrderResultBean orderResultBean);

        void onGetUnPaidOrderListSuccess(OrderResultUnPaidBean orderResultBean);

        void onGetUnPaidOrderLoadListSuccess(OrderResultUnPaidBean orderResultBean);

        void onGetOrderListError(OrderResultBean orderResultBean);

        void onGetUnPaidOrderListError(OrderResultUnPaidBean orderResultBean);

        void onNetError(String errorMsg);
    }
}
