/*
 * Fetches one trade's detail through the TradeModel singleton and shows the result on the attached
 * view. The listener interface is shared with TradeListPresenter, so the list callbacks exist here
 * as empty methods that ignore any list result. Network failures are only logged.
 */
package cn.dordara.catering.presenter;

import cn.dordara.catering.base.BasePresenter;
import cn.dordara.catering.bean.TradeDetailResultBean;
import cn.dordara.catering.bean.TradeListResultBean;
import cn.dordara.catering.presenter.model.TradeModel;
import cn.dordara.catering.presenter.view.TradeDetailView;
import cn.dordara.catering.utils.LogUtil;

public class TradeDetailPresenter extends BasePresenter<TradeDetailView> implements TradeModel.OnTradeListener{
    public TradeDetailPresenter(TradeDetailView v){
        attachView(v);
    }

    /**
     * tradeNo and shopTel go to the model unchanged. The answer returns in onGetTradeDetailSuccess
     * or onGetTradeDetailError.
     */
    public void getTradeDetail(String tradeNo,String shopTel){
        TradeModel.getInstance().getTradeDetail(this,tradeNo,shopTel);
    }

    @Override
    public void onGetTradeListSuccess(TradeListResultBean bean) {

    }

    @Override
    public void onGetTradeListError(TradeListResultBean bean) {

    }

    @Override
    public void onGetTradeDetailSuccess(TradeDetailResultBean bean) {
        if(mvpView!=null){
            mvpView.getTradeDetailSuccess(bean);
        }
    }

    @Override
    public void onGetTradeDetailError(TradeDetailResultBean bean) {
        if(mvpView!=null){
            mvpView.getTradeDetailError(bean);
        }
    }

    @Override
    public void onNetError(String msg) {
        LogUtil.e(msg);
    }
}
