/*
 * Loads a member's paid orders through OrderModel and passes the list, or the server's error
 * result, to the attached view, skipping the call when no view is set. Network failures are only
 * logged. The unpaid-order callbacks that OrderModel.OnOrderListener requires do nothing here,
 * because this presenter only issues the paid-order request.
 */
package cn.dordara.catering.presenter;

import cn.dordara.catering.base.BasePresenter;
import cn.dordara.catering.bean.OrderResultBean;
import cn.dordara.catering.bean.OrderResultUnPaidBean;
import cn.dordara.catering.presenter.model.OrderModel;
import cn.dordara.catering.presenter.view.OrderView;
import cn.dordara.catering.utils.LogUtil;

public class VipOrderPresenter extends BasePresenter<OrderView> implements OrderModel.OnOrderListener {

    public VipOrderPresenter(OrderView mvpView) {
        attachView(mvpView);
    }

    /**
     * The search string goes unchanged to OrderModel.getPaidOrderList, with this presenter as the
     * callback target.
     */
    public void getVipOrderList(String search){
        OrderModel.getInstance().getPaidOrderList(this, search);
    }

    @Override
    public void onGetOrderListSuccess(OrderResultBean result) {
        if(mvpView != null){
            mvpView.getOrderListSuccess(result);
        }
    }

    @Override
    public void onGetOrderListError(OrderResultBean bean) {
        if(mvpView != null){
            mvpView.getOrderListError(bean);
        }
    }

    @Override
    public void onNetError(String errorMsg) {
        LogUtil.e(errorMsg);
    }

    @Override
    public void onGetUnPaidOrderListSuccess(OrderResultUnPaidBean result) {
    }

    @Override
    public void onGetUnPaidOrderLoadListSuccess(OrderResultUnPaidBean result) {
    }

    @Override
    public void onGetUnPaidOrderListError(OrderResultUnPaidBean bean) {

    }
}
