/*
 * Callbacks for network printer setup, each with a success and an error form. They cover loading
 * printers and goods classes, binding a printer and unbinding one. Load and bind errors arrive as
 * text, unbind results as CommonResultBean, and noLogin signals a missing login.
 */
package cn.dordara.catering.presenter.view;

import cn.dordara.catering.base.BaseView;
import cn.dordara.catering.bean.CommonResultBean;
import cn.dordara.catering.bean.GoodsClassListResultBean;
import cn.dordara.catering.bean.PrinterListResultBean;

public interface NetPrinterView extends BaseView {
    void getPrinterListSuccess(PrinterListResultBean bean);

    void getPrinterListError(String msg);

    void getGoodsClassListSuccess(GoodsClassListResultBean bean);

    void getGoodsClassListError(String msg);

    void bindPrinerSuccess();

    void bindPrinterError(String msg);

    void unbindPrinterSuccess(CommonResultBean bean);

    void unbindPrinterError(CommonResultBean bean);

    void noLogin();
}
