/*
 * Relays network printer binding, unbinding and the lookups of printers and goods classes between
 * a view and the BindNetPrinterModel singleton. Each public request passes this presenter as the
 * listener, so the model's asynchronous answers come back through the overridden callbacks. Those
 * callbacks forward to the view only while mvpView is not null. A network failure is written to
 * the log and no view method is called, so the view gets no error callback in that case. A lost
 * login is forwarded to the view as noLogin.
 */
package cn.dordara.catering.presenter;

import cn.dordara.catering.base.BasePresenter;
import cn.dordara.catering.bean.CommonResultBean;
import cn.dordara.catering.bean.GoodsClassListResultBean;
import cn.dordara.catering.bean.PrinterListResultBean;
import cn.dordara.catering.presenter.model.BindNetPrinterModel;
import cn.dordara.catering.presenter.view.NetPrinterView;
import cn.dordara.catering.utils.LogUtil;

public class NetPrinterPresenter extends BasePresenter<NetPrinterView> implements BindNetPrinterModel.OnBindNetPrinterListener {
    public NetPrinterPresenter(NetPrinterView v){
        attachView(v);
    }

    /**
     * The buffet id and printer IP are passed on unchanged. Success arrives as onBindSuccess with
     * no payload, and failure as onBindError with a message string.
     */
    public void bindNetPrinter(String buffetId,String printIp){
        BindNetPrinterModel.getInstance().bindNetPrinter(this,buffetId,printIp);
    }

    public void unbindPrinter(String buffetId,String printIp){
        BindNetPrinterModel.getInstance().unbindNetPrinter(this,buffetId,printIp);
    }

    public void getGoodsClassList(){
        BindNetPrinterModel.getInstance().getGoodsClassList(this);
    }

    public void getPrinterList(){
        BindNetPrinterModel.getInstance().getPrintList(this);
    }

    @Override
    public void getPrinterListSuccess(PrinterListResultBean bean) {
        if(mvpView!=null){
            mvpView.getPrinterListSuccess(bean);
        }
    }

    @Override
    public void getPrinterListError(String msg) {
        if(mvpView!=null){
            mvpView.getPrinterListError(msg);
        }
    }

    @Override
    public void getGoodsClassListSuccess(GoodsClassListResultBean bean) {
        if(mvpView!=null){
            mvpView.getGoodsClassListSuccess(bean);
        }
    }

    @Override
    public void getGoodsClassListError(String msg) {
        if(mvpView!=null){
            mvpView.getGoodsClassListError(msg);
        }
    }

    @Override
    public void onBindSuccess() {
        if(mvpView!=null){
            mvpView.bindPrinerSuccess();
        }
    }

    @Override
    public void onBindError(String msg) {
        if(mvpView!=null){
            mvpView.bindPrinterError(msg);
        }
    }

    @Override
    public void onUnbindSuccess(CommonResultBean bean) {
        if(mvpView!=null){
            mvpView.unbindPrinterSuccess(bean);
        }
    }

    /**
     * Unbind failures carry the whole result bean rather than a plain message, unlike onBindError.
     */
    @Override
    public void onUnbindError(CommonResultBean bean) {
        if(mvpView!=null){
            mvpView.unbindPrinterError(bean);
        }
    }

    /**
     * Logging only: a view waiting on any of the four requests is not notified from here.
     */
    @Override
    public void onNetError(String msg) {
        LogUtil.e(msg);
    }

    @Override
    public void onNoLogin() {
        if(mvpView!=null){
            mvpView.noLogin();
        }
    }
}
