/*
 * Declares the interfaces for the network printer list screen: the presenter-side Model loads the
 * list, updates print counts and sets a stall's printer, and View receives each outcome.
 */
package cn.dordara.catering.presenter.contract;

import cn.dordara.catering.base.BaseContract;
import cn.dordara.catering.bean.NetPrinterListResultBean;

public interface NetPrinterListContract {
    interface View extends BaseContract.BaseView{
        public void printerListSuccess(NetPrinterListResultBean result);
        public void updatePrintCountsSuccess(int code);
        public void printerSetSuccess();
    }

    interface Model extends BaseContract.BasePresenter<View>{
        public void printerList();
        public void updatePrintCounts(int counts);
        public void printerSet(String stallId, String printer);
    }
}
