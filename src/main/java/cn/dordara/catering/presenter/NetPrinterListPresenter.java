/*
 * Lists network printers and changes their settings through the NetPrinterModel singleton, acting
 * as both its list listener and its settings listener. Fetch failures and network failures each
 * arrive as a message string. They go to separate view methods, and neither is logged.
 */
package cn.dordara.catering.presenter;

import cn.dordara.catering.base.BasePresenter;
import cn.dordara.catering.bean.NetPrinterListResultBean;
import cn.dordara.catering.presenter.model.NetPrinterModel;
import cn.dordara.catering.presenter.view.NetPrinterListView;

public class NetPrinterListPresenter extends BasePresenter<NetPrinterListView> implements NetPrinterModel.OnNetPrinterListener, NetPrinterModel.OnPrinterSetListener {

    public NetPrinterListPresenter(NetPrinterListView mvpView) {
        attachView(mvpView);
    }

    public void getNetPrinterList() {
        NetPrinterModel.getInstance().getNetPrinterList(this);
    }

    public void printerSet(String printerId, String status) {
        // A printerSet reply comes back as a NetPrinterListResultBean through
        // onPrinterSetListSuccess, while printerParams reports success with no data at all.
        NetPrinterModel.getInstance().printerSet(printerId, status, this);
    }

    public void printerParams(String printerId, String status) {
        NetPrinterModel.getInstance().printerParams(printerId, status, this);
    }

    @Override
    public void onGetNetPrinterListSuccess(NetPrinterListResultBean formData) {
        if (mvpView != null) {
            mvpView.getNetPrinterListSuccess(formData);
        }
    }

    @Override
    public void onPrinterSetListSuccess(NetPrinterListResultBean formData) {
        if (mvpView != null) {
            mvpView.printerSetSuccess(formData);
        }
    }

    @Override
    public void onPrinterParamsSuccess() {
        if (mvpView != null) {
            mvpView.printerParamsSuccess();
        }
    }

    @Override
    public void onFetchError(String errrorMsg) {
        if (mvpView != null) {
            mvpView.fetchError(errrorMsg);
        }
    }

    @Override
    public void onNetError(String netErrorMsg) {
        // Passes the message only to the view's netError; it is not logged here.
        if (mvpView != null) {
            mvpView.netError(netErrorMsg);
        }
    }
}
