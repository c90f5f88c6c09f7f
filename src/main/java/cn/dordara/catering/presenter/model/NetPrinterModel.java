/*
 * Wraps three network-printer calls on one shared instance: fetching the printer list, setting
 * printers by id and name, and sending printer parameters. Each call enqueues an asynchronous
 * Retrofit request and routes the reply in the same order: HTTP status and body first, then the
 * body's code. Server errors are reduced to the body's msg text. Listing reports through
 * OnNetPrinterListener, while printerSet and printerParams share OnPrinterSetListener.
 */
package cn.dordara.catering.presenter.model;

import cn.dordara.catering.bean.BaseResultBean;
import cn.dordara.catering.bean.NetPrinterListResultBean;
import cn.dordara.catering.net.repository.NetPrinterListRepository;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NetPrinterModel {

    private static NetPrinterModel mInstance;

    public static NetPrinterModel getInstance() {
        if (mInstance == null) {
            mInstance = new NetPrinterModel();
        }
        return mInstance;
    }

    /**
     * Requests the full printer list; no arguments are sent.
     */
    public void getNetPrinterList(final OnNetPrinterListener onListener) {
        NetPrinterListRepository.getInstance().getNetPrinterList().enqueue(new Callback<NetPrinterListResultBean>() {
            @Override
            public void onResponse(Call<NetPrinterListResultBean> call,
                                   Response<NetPrinterListResultBean> response) {
                // A non-200 HTTP status or a null body skips the code check and goes to onNetError
                // with the reason phrase.
                if (response.code() == 200 && response.body() != null) {
                    if (response.body().getCode() == 200) {
                        onListener.onGetNetPrinterListSuccess(response.body());
                    } else {
                        // A server-side error passes only the msg string to onFetchError, not the
                        // whole result bean.
                        onListener.onFetchError(response.body().getMsg());
                    }
                } else {
                    onListener.onNetError(response.message());
                }
            }

            @Override
            public void onFailure(Call<NetPrinterListResultBean> call, Throwable e) {
                onListener.onNetError(e.getMessage());
            }
        });

    }

    /**
     * Sends printer_ids with printer_name and expects a printer list result back, which goes to
     * onPrinterSetListSuccess when the body code is 200.
     */
    public void printerSet(String printer_ids, String printer_name, final OnPrinterSetListener onListener) {
        NetPrinterListRepository.getInstance().printerSet(printer_ids, printer_name).enqueue
                (new Callback<NetPrinterListResultBean>() {
                    @Override
                    public void onResponse(Call<NetPrinterListResultBean> call,
                                           Response<NetPrinterListResultBean> response) {
                        if (response.code() == 200 && response.body() != null) {
                            if (response.body().getCode() == 200) {
                                onListener.onPrinterSetListSuccess(response.body());
                            } else {
                                onListener.onFetchError(response.body().getMsg());
                            }
                        } else {
                            onListener.onNetError(response.message());
                        }
                    }

                    @Override
                    public void onFailure(Call<NetPrinterListResultBean> call, Throwable e) {
                        onListener.onNetError(e.getMessage());
                    }
                });

    }

    /**
     * Sends the same two arguments to the parameters endpoint; its reply is a plain
     * BaseResultBean, so success carries no data and only onPrinterParamsSuccess fires.
     */
    public void printerParams(String printer_ids, String printer_name, final OnPrinterSetListener onListener) {
        NetPrinterListRepository.getInstance().printerParams(printer_ids, printer_name).enqueue
                (new Callback<BaseResultBean>() {
                    @Override
                    public void onResponse(Call<BaseResultBean> call,
                                           Response<BaseResultBean> response) {
                        if (response.code() == 200 && response.body() != null) {
                            if (response.body().getCode() == 200) {
                                onListener.onPrinterParamsSuccess();
                            } else {
                                onListener.onFetchError(response.body().getMsg());
                            }
                        } else {
                            onListener.onNetError(response.message());
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseResultBean> call, Throwable e) {
                        onListener.onNetError(e.getMessage());
                    }
                });



    }

    public interface OnNetPrinterListener {

        void onGetNetPrinterListSuccess(NetPrinterListResultBean netPrinterListResultBean);

        void onFetchError(String errorMsg);

        void onNetError(String errorMsg);
    }

    /**
     * Shared by printerSet and printerParams, so an implementer must provide both success methods;
     * each call fires only the success method that matches its own request, plus the shared error
     * methods.
     */
    public interface OnPrinterSetListener {

        void onPrinterSetListSuccess(NetPrinterListResultBean netPrinterListResultBean);

        void onPrinterParamsSuccess();

        void onFetchError(String errorMsg);

        void onNetError(String errorMsg);
    }
}
