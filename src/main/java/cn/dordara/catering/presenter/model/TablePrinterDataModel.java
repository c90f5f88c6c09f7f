/*
 * Fetches TablePrinterData for one table from PrintRepository and reports it through
 * OnTablePrinterDataListener. Success needs HTTP 200 and a body code of 200. A body with another
 * code goes to the error callback with that body, and anything else goes to onNetError.
 */
package cn.dordara.catering.presenter.model;

import cn.dordara.catering.bean.TablePrinterData;
import cn.dordara.catering.net.repository.PrintRepository;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TablePrinterDataModel {

    /**
     * Shared instance, created on the first call to getInstance.
     */
    private static TablePrinterDataModel mInstance;

    public static TablePrinterDataModel getInstance() {
        if (mInstance == null) {
            mInstance = new TablePrinterDataModel();
        }
        return mInstance;
    }
    /**
     * Only the table id is sent. The same id queried twice makes two separate requests, since
     * nothing is cached.
     */
    public void getTablePrintData(OnTablePrinterDataListener onListener, String tableId){
        PrintRepository.getInstance().getTablePrinterData(tableId).enqueue(new Callback<TablePrinterData>() {
            @Override
            public void onResponse(Call<TablePrinterData> call, Response<TablePrinterData> response) {
                if(response.code() == 200 && response.body() != null){
                    if(response.body().getCode() == 200){
                        onListener.onGetTablePrinterDataSuccess(response.body());
                    }else{
                        onListener.onGetTablePrinterDataError(response.body());
                    }
                }else{
                    // A non-200 status or a missing body reports the HTTP reason phrase.
                    onListener.onNetError(response.message());
                }
            }

            @Override
            public void onFailure(Call<TablePrinterData> call, Throwable t) {
                // Transport failure. The message may be null.
                onListener.onNetError(t.getMessage());
            }
        });
    }

    public interface OnTablePrinterDataListener {
        void onGetTablePrinterDataSuccess(TablePrinterData resultBean);

        void onGetTablePrinterDataError(TablePrinterData resultBean);

        void onNetError(String errorMsg);
    }

}
