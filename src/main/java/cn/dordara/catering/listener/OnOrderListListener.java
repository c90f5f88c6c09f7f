/*
 * Groups one callback interface per order list. In each, the list methods take the same argument
 * type, so only which method is called tells a screen whether the data is a first page, a refresh
 * or a further page.
 */
package cn.dordara.catering.listener;

import cn.dordara.catering.bean.FreeOrderListBean;
import cn.dordara.catering.bean.RechargeOrderListBean;
import cn.dordara.catering.bean.RetailOrderListResp;

/**
 * Results of the three order lists: the first page, a refresh and the next page.
 */
public interface OnOrderListListener {

    interface OnFreeOrderListener {
        void showFreeOrderList(FreeOrderListBean bean);

        void refreshFreeOrderList(FreeOrderListBean bean);

        void loadFreeOrderList(FreeOrderListBean bean);
    }

    interface OnRechargeOrderListListener {
        void showRechargeOrderList(RechargeOrderListBean bean);

        void showRefreshRechargeOrderList(RechargeOrderListBean bean);

        void showLoadMoreRechargeOrderList(RechargeOrderListBean bean);
    }

    /**
     * The retail list takes the response type RetailOrderListResp itself, where the other two take
     * a bean, and it alone also reports a successful cancel.
     */
    interface OnRetailOrderListListener {
        void showRetailOrderList(RetailOrderListResp retailOrderListResp);

        void refreshOrderList(RetailOrderListResp retailOrderListResp);

        void loadOrderList(RetailOrderListResp retailOrderListResp);

        void cancelSuccess();
    }
}
