/*
 * Fetches SignPrinterData from PrintRepository by one of three keys: a trade id, an order number,
 * or a shop id plus trade id. All three methods use the same two-level check and the same
 * OnSignPrinterDataListener. A caller therefore gets identical callbacks whichever lookup it used,
 * and cannot tell them apart from the callback alone. Only getSignPrintData also writes a debug
 * log line on its success and business-error branches; the logging does not change which callback
 * runs.
 */
package cn.dordara.catering.presenter.model;

import android.util.Log;

import cn.dordara.catering.bean.SignPrinterData;
import cn.dordara.catering.net.repository.PrintRepository;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SignPrinterDataModel {

    /**
     * Shared instance, created on the first call to getInstance.
     */
    private static SignPrinterDataModel mInstance;

    public static SignPrinterDataModel getInstance() {
        if (mInstance == null) {
            mInstance = new SignPrinterDataModel();
        }
        return mInstance;
    }

    /**
     * Looks up print data by trade id alone.
     */
    public void getSignPrintDataByTrade(OnSignPrinterDataListener onListener, String tradeId){
        PrintRepository.getInstance().getSignPrinterDataByTrade(tradeId).enqueue(new Callback<SignPrinterData>() {
            @Override
            public void onResponse(Call<SignPrinterData> call, Response<SignPrinterData> response) {
                // Both levels must pass. For example, HTTP 200 with body code 404 calls
                // onGetSignPrinterDataError, while HTTP 500 yields a null body and calls
                // onNetError.
                if(response.code() == 200 && response.body() != null){
                    if(response.body().getCode() == 200){
                        onListener.onGetSignPrinterDataSuccess(response.body());
                    }else{
                        onListener.onGetSignPrinterDataError(response.body());
                    }
                }else{
                    onListener.onNetError(response.message());
                }
            }

            @Override
            public void onFailure(Call<SignPrinterData> call, Throwable t) {
                onListener.onNetError(t.getMessage());
            }
        });
    }

    /**
     * Looks up print data by order number, with handling identical to the trade-id lookup.
     */
    public void getSignPrintDataByOrderNo(OnSignPrinterDataListener onListener, String orderNo){
        PrintRepository.getInstance().getSignPrinterDataByOrderNo(orderNo).enqueue(new Callback<SignPrinterData>() {
            @Override
            public void onResponse(Call<SignPrinterData> call, Response<SignPrinterData> response) {
                if(response.code() == 200 && response.body() != null){
                    if(response.body().getCode() == 200){
                        onListener.onGetSignPrinterDataSuccess(response.body());
                    }else{
                        onListener.onGetSignPrinterDataError(response.body());
                    }
                }else{
                    onListener.onNetError(response.message());
                }
            }

            @Override
            public void onFailure(Call<SignPrinterData> call, Throwable t) {
                onListener.onNetError(t.getMessage());
            }
        });
    }


    /**
     * Looks up print data by shop id and trade id together. Both are forwarded in that order.
     */
    public void getSignPrintData(OnSignPrinterDataListener onListener, String shopId,String tradeId){
        PrintRepository.getInstance().getSignPrinterData(shopId,tradeId).enqueue(new Callback<SignPrinterData>() {
            @Override
            public void onResponse(Call<SignPrinterData> call, Response<SignPrinterData> response) {
                if(response.code() == 200 && response.body() != null){
                    if(response.body().getCode() == 200){
                        // The log line is written before the listener is called and has no effect
                        // on the outcome.
                        Log.d("tagdebug1234","NET_SUCCESS");
                        onListener.onGetSignPrinterDataSuccess(response.body());
                    }else{
                        Log.d("tagdebug1234","NET_Fail");
                        onListener.onGetSignPrinterDataError(response.body());
                    }
                }else{
                    // A non-200 status or a missing body reports the HTTP reason phrase.
                    onListener.onNetError(response.message());
                }
            }

            @Override
            public void onFailure(Call<SignPrinterData> call, Throwable t) {
                onListener.onNetError(t.getMessage());
            }
        });
    }

    /**
     * Callbacks shared by all three lookups.
     */
    public interface OnSignPrinterDataListener {
        void onGetSignPrinterDataSuccess(SignPrinterData resultBean);

        void onGetSignPrinterDataError(SignPrinterData resultBean);

        void onNetError(String errorMsg);
    }

}
