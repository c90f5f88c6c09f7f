/*
 * Serves the cart detail screen with three asynchronous requests that all report through one
 * listener: loading a stall's cart, changing a cart line and looking up member order info. Loading
 * and the member lookup use the usual checks of HTTP 200, a present body and then the body's code.
 * Changing a cart line checks only that a body exists; on success it both notifies the listener
 * and sends the returned cart to the table printer.
 */
package cn.dordara.catering.presenter.model;

import cn.dordara.catering.base.Retail;
import cn.dordara.catering.bean.DishCartResultBean;
import cn.dordara.catering.bean.FindVipOrderInfoResultBean;
import cn.dordara.catering.bean.OrderDetailResultBean;
import cn.dordara.catering.net.repository.GoodsRepository;
import cn.dordara.catering.net.repository.OrderRepository;
import cn.dordara.catering.third.print.PrinterManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 购物车详情
 */

public class CartDetailModel {
    private static CartDetailModel mInstance;
    public static CartDetailModel getInstance(){
        if (mInstance == null) {
            mInstance = new CartDetailModel();
        }
        return mInstance;
    }

    /**
     * Success and error both carry the full body, so the caller can read the server's own code and
     * message.
     */
    public void getCartByName(final OnOrderDetailListener onListener, String stallNo){
        OrderRepository.getInstance().getCartByName(stallNo).enqueue(new Callback<OrderDetailResultBean>() {
            @Override
            public void onResponse(Call<OrderDetailResultBean> call, Response<OrderDetailResultBean> response) {
                if(response.code() == 200 && response.body() != null){
                    if(response.body().getCode() == 200){
                        onListener.onGetCartDetailSuccess(response.body());
                    }else {
                        onListener.onGetCartDetailError(response.body());
                    }
                }else {
                    onListener.onNetError(response.message());
                }
            }

            @Override
            public void onFailure(Call<OrderDetailResultBean> call, Throwable t) {
                onListener.onNetError(t.getMessage());
            }
        });
    }



    /**
     * All six values go to the server unchanged; here the listener comes last, unlike the other
     * methods in this class.
     */
    public void putCateringCart(String stallNo, String cartNo, String tasteNo, String dishId, String itemId, String isPrint, final OnOrderDetailListener onListener){
        GoodsRepository.getInstance().putCateringCart(stallNo,cartNo,tasteNo,dishId,itemId, isPrint).enqueue(new Callback<DishCartResultBean>() {
            @Override
            public void onResponse(Call<DishCartResultBean> call, Response<DishCartResultBean> response) {
                // Retrofit returns a null body for unsuccessful HTTP statuses, so those replies
                // and empty replies both become network errors.
                if(response.body() == null){
                    onListener.onNetError(response.message());
                }else if(response.body().getCode() == 200){
                    // The listener is told of success with a fixed text before printing starts, so
                    // the print outcome never changes what it receives.
                    onListener.onUpdateCartSucc("操作成功");
                    // Prints the cart returned by the server using the table layout and the
                    // application context. Every print callback is empty, so print problems are
                    // not passed back to the listener.
                    PrinterManager.getInstance().print(new PrinterManager.PrinterListener() {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onFinish() {

                        }

                        @Override
                        public void onError(String errorText) {

                        }
                    }, Retail.getContext(),response.body(), PrinterManager.PRINT_TABLE);
                }else {
                    onListener.onUpdateCartErroe(response.body().getMsg());
                }
            }

            @Override
            public void onFailure(Call<DishCartResultBean> call, Throwable t) {
                // Unlike the other requests, this one prints the stack trace, and the message it
                // sends on starts with a fixed network-error text.
                t.printStackTrace();
                onListener.onNetError("网络错误" + t.getMessage());
            }
        });
    }

    /**
     * Looks up member order info by a search text and a type value, both sent as given.
     */
    public void findVipInfo(final OnOrderDetailListener onListener, String search, String type){
        OrderRepository.getInstance().findVipInfo(search, type).enqueue(new Callback<FindVipOrderInfoResultBean>() {
            @Override
            public void onResponse(Call<FindVipOrderInfoResultBean> call, Response<FindVipOrderInfoResultBean> response) {
                if(response.code() == 200 && response.body() != null){
                    if(response.body().getCode() == 200){
                        onListener.onFindVipInfoSuccess(response.body());
                    }else {
                        onListener.onFindVipInfoError(response.body());
                    }
                }else {
                    onListener.onNetError(response.message());
                }
            }

            @Override
            public void onFailure(Call<FindVipOrderInfoResultBean> call, Throwable t) {
                onListener.onNetError(t.getMessage());
            }
        });
    }

    /**
     * The cart-update error callback receives only the server's message string, while the
     * cart-detail and member-lookup errors receive the whole body.
     */
    public interface OnOrderDetailListener{
        void onGetCartDetailSuccess(OrderDetailResultBean result);
        void onGetCartDetailError(OrderDetailResultBean result);
        void onUpdateCartSucc(String msg);
        void onUpdateCartErroe(String msg);
        void onNetError(String errorMsg);
        void onFindVipInfoSuccess(FindVipOrderInfoResultBean result);
        void onFindVipInfoError(FindVipOrderInfoResultBean result);
    }
}
