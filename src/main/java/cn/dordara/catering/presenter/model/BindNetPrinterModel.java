/*
 * Wraps four remote calls for network printers and goods classes. Each call runs asynchronously
 * and answers through one shared listener interface, so a caller must implement every callback
 * even if it uses only one request. Binding and unbinding check both the HTTP status and the body
 * code, and only binding turns a 401 or 410 with an error body into onNoLogin. The two list
 * requests look only at whether a body exists and then at its code, and their error cases pass
 * just the server message.
 */
package cn.dordara.catering.presenter.model;

import cn.dordara.catering.bean.BaseResultBean;
import cn.dordara.catering.bean.CommonResultBean;
import cn.dordara.catering.bean.GoodsClassListResultBean;
import cn.dordara.catering.bean.PrinterListResultBean;
import cn.dordara.catering.net.repository.GoodsRepository;
import cn.dordara.catering.net.repository.PrintRepository;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 网络打印机
 */

public class BindNetPrinterModel {
    private static BindNetPrinterModel mInstance;
    public static BindNetPrinterModel getInstance(){
        if (mInstance == null) {
            mInstance = new BindNetPrinterModel();
        }
        return mInstance;
    }

    /**
     * Success is signalled without data; a body code other than 200 yields only the body's message
     * text.
     */
    public void bindNetPrinter(final OnBindNetPrinterListener onListener, String printerSn, String printerName){
        PrintRepository.getInstance().bindNetPrinter(printerSn, printerName).enqueue(new Callback<BaseResultBean>() {
            @Override
            public void onResponse(Call<BaseResultBean> call, Response<BaseResultBean> response) {
                if(response.code() == 200 && response.body() != null){
                    if(response.body().getCode() == 200){
                        onListener.onBindSuccess();
                    }else {
                        onListener.onBindError(response.body().getMsg());
                    }
                }else if ((response.code() == 410 || response.code() == 401) && response.errorBody() != null){
                    onListener.onNoLogin();
                }else {
                    onListener.onNetError(response.message());
                }
            }

            @Override
            public void onFailure(Call<BaseResultBean> call, Throwable t) {
                onListener.onNetError(t.getMessage());
            }
        });
    }

    public void getPrintList(final OnBindNetPrinterListener onListener) {
        PrintRepository.getInstance().printerList().enqueue(new Callback<PrinterListResultBean>() {
            @Override
            public void onResponse(Call<PrinterListResultBean> call, Response<PrinterListResultBean> response) {
                // There is no HTTP status test here: Retrofit leaves body() null for unsuccessful
                // responses, so a 500, for example, lands in onNetError, while any successful
                // status with a body is judged by its code.
                if(response.body() == null){
                    onListener.onNetError(response.message());
                }else if(response.body().getCode() == 200){
                    onListener.getPrinterListSuccess(response.body());
                }else {
                    onListener.getPrinterListError(response.body().getMsg());
                }
            }
            @Override
            public void onFailure(Call<PrinterListResultBean> call, Throwable t) {
                onListener.onNetError(t.getMessage());
            }
        });
    }

    public void getGoodsClassList(final OnBindNetPrinterListener onListener){
        GoodsRepository.getInstance().getGoodsClassList().enqueue(new Callback<GoodsClassListResultBean>() {
            @Override
            public void onResponse(Call<GoodsClassListResultBean> call, Response<GoodsClassListResultBean> response) {
                // Same three-way split as getPrintList: a missing body, a body code of 200, or
                // another code passed on with the server message.
                if(response.body() == null){
                    onListener.onNetError(response.message());
                }else if(response.body().getCode() == 200){
                    onListener.getGoodsClassListSuccess(response.body());
                }else {
                    onListener.getGoodsClassListError(response.body().getMsg());
                }
            }
            @Override
            public void onFailure(Call<GoodsClassListResultBean> call, Throwable t) {
                onListener.onNetError(t.getMessage());
            }
        });
    }

    /**
     * Unlike bindNetPrinter, there is no login check, so a 401 or 410 is reported through
     * onNetError; success and error both carry the full body.
     */
    public void unbindNetPrinter(final OnBindNetPrinterListener onListener, String printerSn, String printerName){
        PrintRepository.getInstance().unBindNetPrinter(printerSn, printerName).enqueue(new Callback<CommonResultBean>() {
            @Override
            public void onResponse(Call<CommonResultBean> call, Response<CommonResultBean> response) {
                if(response.code() == 200 && response.body() != null){
                    if(response.body().getCode() == 200){
                        onListener.onUnbindSuccess(response.body());
                    }else {
                        onListener.onUnbindError(response.body());
                    }
                }else {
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
     * Every request above reports through this interface. Each method calls only the callbacks for
     * its own request plus onNetError, and only bindNetPrinter uses onNoLogin.
     */
    public interface OnBindNetPrinterListener{
        void onBindSuccess();
        void onBindError(String errorMsg);
        void onNetError(String errorMsg);
        void onNoLogin();
        void getPrinterListSuccess(PrinterListResultBean result);
        void getPrinterListError(String errorMsg);
        void onUnbindSuccess(CommonResultBean result);
        void onUnbindError(CommonResultBean result);
        void getGoodsClassListSuccess(GoodsClassListResultBean result);
        void getGoodsClassListError(String errorMsg);
    }
}
