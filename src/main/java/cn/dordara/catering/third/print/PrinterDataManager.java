package cn.dordara.catering.third.print;

import android.text.TextUtils;

import cn.dordara.catering.bean.NetPrinterData;
import cn.dordara.catering.bean.PosLogoutResultBean;
import cn.dordara.catering.bean.PrinterData;
import cn.dordara.catering.bean.SignPrinterData;
import cn.dordara.catering.bean.TablePrinterData;
import cn.dordara.catering.presenter.model.SignPrinterDataModel;
import cn.dordara.catering.presenter.model.TablePrinterDataModel;

/**
 * 打印数据管理: gives what PrinterManager prints. A table ticket and a sign slip come from the
 * server; a table or kitchen ticket names its order, which a cloud printer gets from the server;
 * a settlement slip is the answer of the logout.
 */
public class PrinterDataManager {

    private static PrinterDataManager mInstance;

    public static PrinterDataManager getInstance() {
        if (mInstance == null) {
            mInstance = new PrinterDataManager();
        }
        return mInstance;
    }

    public void getTablePrintData(final OnPrintDataListener listener, final String orderNo) {
        TablePrinterDataModel.getInstance().getTablePrintData(new TablePrinterDataModel.OnTablePrinterDataListener() {
            @Override
            public void onGetTablePrinterDataSuccess(TablePrinterData resultBean) {
                resultBean.setOrderNo(orderNo);
                listener.onGetPrintDataSuccess(resultBean);
            }

            @Override
            public void onGetTablePrinterDataError(TablePrinterData resultBean) {
                listener.onGetPrintDataError(resultBean.getMsg());
            }

            @Override
            public void onNetError(String errorMsg) {
                listener.onGetPrintDataError(errorMsg);
            }
        }, orderNo);
    }

    public void getKitchenPrintData(OnPrintDataListener listener, String orderNo) {
        NetPrinterData data = new NetPrinterData();
        data.setOrderNo(orderNo);
        listener.onGetPrintDataSuccess(data);
    }

    /**
     * The slip of an order (tradeUid empty), of a trade (orderNo empty), or of the trade of an
     * order.
     */
    public void getSignPrintData(final OnPrintDataListener listener, String orderNo, String tradeUid) {
        SignPrinterDataModel.OnSignPrinterDataListener onListener = new SignPrinterDataModel.OnSignPrinterDataListener() {
            @Override
            public void onGetSignPrinterDataSuccess(SignPrinterData resultBean) {
                listener.onGetPrintDataSuccess(resultBean);
            }

            @Override
            public void onGetSignPrinterDataError(SignPrinterData resultBean) {
                listener.onGetPrintDataError(resultBean.getMsg());
            }

            @Override
            public void onNetError(String errorMsg) {
                listener.onGetPrintDataError(errorMsg);
            }
        };
        if (TextUtils.isEmpty(tradeUid)) {
            SignPrinterDataModel.getInstance().getSignPrintDataByOrderNo(onListener, orderNo);
        } else if (TextUtils.isEmpty(orderNo)) {
            SignPrinterDataModel.getInstance().getSignPrintDataByTrade(onListener, tradeUid);
        } else {
            SignPrinterDataModel.getInstance().getSignPrintData(onListener, orderNo, tradeUid);
        }
    }

    public void getSettlePrintData(OnPrintDataListener listener, PosLogoutResultBean bean) {
        listener.onGetPrintDataSuccess(bean);
    }

    public interface OnPrintDataListener {
        void onGetPrintDataSuccess(PrinterData printerData);

        void onGetPrintDataError(String msg);
    }
}
