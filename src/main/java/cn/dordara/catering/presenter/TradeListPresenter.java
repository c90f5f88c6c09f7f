/*
 * Loads pages of trades for a shop through the TradeModel singleton and reports them to the
 * attached view. It shares the listener interface with TradeDetailPresenter and leaves the detail
 * callbacks empty. A network failure is wrapped in a new TradeListResultBean carrying the message
 * and sent down the same error path as a server error.
 */
package cn.dordara.catering.presenter;

import cn.dordara.catering.base.BasePresenter;
import cn.dordara.catering.bean.TradeDetailResultBean;
import cn.dordara.catering.bean.TradeListResultBean;
import cn.dordara.catering.presenter.model.TradeModel;
import cn.dordara.catering.presenter.view.TradeListView;
import cn.dordara.catering.utils.LogUtil;

public class TradeListPresenter extends BasePresenter<TradeListView> implements TradeModel.OnTradeListener{
    public TradeListPresenter(TradeListView v){
        attachView(v);
    }

    public void getTradeList(String shopId,int page){
        // The page number is sent as a string, so page 3 becomes "3".
        TradeModel.getInstance().getTradeList(this,shopId,page+"");
    }

    @Override
    public void onGetTradeListSuccess(TradeListResultBean bean) {
        if(mvpView!=null){
            mvpView.getTradeListSuccess(bean);
        }
    }

    @Override
    public void onGetTradeListError(TradeListResultBean bean) {
        if(mvpView!=null){
            mvpView.getTradeListError(bean);
        }
    }

    @Override
    public void onGetTradeDetailSuccess(TradeDetailResultBean bean) {

    }

    @Override
    public void onGetTradeDetailError(TradeDetailResultBean bean) {

    }

    @Override
    public void onNetError(String msg) {
        LogUtil.e(msg);
        if(mvpView!=null){
            TradeListResultBean bean = new TradeListResultBean();
            bean.setMsg(msg);
            mvpView.getTradeListError(bean);
        }
    }
}
