/*
 * Loads the paid order list through the OrderModel singleton and passes its success or error
 * result to the attached view. Network errors are only logged.
 */
package cn.dordara.catering.presenter;

import cn.dordara.catering.base.BasePresenter;
import cn.dordara.catering.bean.OrderResultBean;
import cn.dordara.catering.bean.OrderResultUnPaidBean;
import cn.dordara.catering.presenter.model.OrderModel;
import cn.dordara.catering.presenter.view.OrderView;
import cn.dordara.catering.utils.LogUtil;

public class CollectMoneyRecordPresenter extends BasePresenter<OrderView> implements OrderModel.OnOrderListener {

    public CollectMoneyRecordPresenter(OrderView mvpView) {
        attachView(mvpView);
    }

    public void getCollectMoneyRecordList() {
        OrderModel.getInstance().getPaidOrderList(this, "");
    }

    @Override
    public void onGetOrderListSuccess(OrderResultBean formData) {
        if (mvpView != null) {
            mvpView.getOrderListSuccess(formData);
        }
    }

    /**
     * OrderModel.OnOrderListener also reports unpaid lists. This presenter never requests them,
     * and these callbacks discard whatever they receive.
     */
    @Override
    public void onGetUnPaidOrderListSuccess(OrderResultUnPaidBean formData) {
    }

    @Override
    public void onGetUnPaidOrderLoadListSuccess(OrderResultUnPaidBean formData) {

    }

    @Override
    public void onGetOrderListError(OrderResultBean errorData) {
        if (mvpView != null) {
            mvpView.getOrderListError(errorData);
        }
    }

    /**
     * Unpaid-list errors are ignored the same way, so they reach neither the view nor the log.
     */
    @Override
    public void onGetUnPaidOrderListError(OrderResultUnPaidBean errorData) {

    }

    @Override
    public void onNetError(String netErrMsg) {
        LogUtil.e(netErrMsg);
    }
}
