/*
 * Callbacks for the network printer list. The list and a printer setting arrive as
 * NetPrinterListResultBean, and saving parameters only signals success. Failures arrive as text,
 * split into fetchError and netError.
 */
package cn.dordara.catering.presenter.view;

import cn.dordara.catering.base.BaseView;
import cn.dordara.catering.bean.NetPrinterListResultBean;

public interface NetPrinterListView extends BaseView {
    void getNetPrinterListSuccess(NetPrinterListResultBean bean);

    void printerSetSuccess(NetPrinterListResultBean bean);

    void printerParamsSuccess();

    void fetchError(String msg);

    void netError(String msg);
}
