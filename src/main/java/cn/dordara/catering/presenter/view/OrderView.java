/*
 * Callbacks for the order list screen. They cover all orders, unpaid orders, merging orders and
 * printing a kitchen ticket, each paired with an error callback that carries the server's answer
 * bean. Unpaid orders have separate success callbacks for a first load and a further load.
 */
package cn.dordara.catering.presenter.view;

import cn.dordara.catering.base.BaseView;
import cn.dordara.catering.bean.CommonResultBean;
import cn.dordara.catering.bean.OrderResultBean;
import cn.dordara.catering.bean.OrderResultUnPaidBean;
import cn.dordara.catering.bean.SubmitOrderResultBean;

public interface OrderView extends BaseView {
    void getOrderListSuccess(OrderResultBean bean);

    void getOrderListError(OrderResultBean bean);

    void getUnPaidOrderListSuccess(OrderResultUnPaidBean bean);

    void getUnPaidOrderListLoadSuccess(OrderResultUnPaidBean bean);

    void getUnPaidOrderListError(OrderResultUnPaidBean bean);

    void mergeOrderSuccess(SubmitOrderResultBean bean);

    void mergeOrderError(SubmitOrderResultBean bean);

    void printKitchenOrderSuccess(CommonResultBean bean);

    void printKitchenOrderError(CommonResultBean bean);
}
