/*
 * Serves the order list screen: paged unpaid orders, the paid list and the merging of orders.
 * OrderModel, MergeOrderModel and NetPrintModel answer through the listener methods here. Unpaid
 * orders come in two flavors, a first load and a load-more, and they reach the view through
 * separate callbacks. NetPrintModel results are forwarded to the view as kitchen print success or
 * error. Network errors are only logged.
 */
package cn.dordara.catering.presenter;

import cn.dordara.catering.base.BasePresenter;
import cn.dordara.catering.bean.CommonResultBean;
import cn.dordara.catering.bean.MergeOrderRequestBean;
import cn.dordara.catering.bean.OrderResultBean;
import cn.dordara.catering.bean.OrderResultUnPaidBean;
import cn.dordara.catering.bean.SubmitOrderResultBean;
import cn.dordara.catering.presenter.model.MergeOrderModel;
import cn.dordara.catering.presenter.model.NetPrintModel;
import cn.dordara.catering.presenter.model.OrderModel;
import cn.dordara.catering.presenter.view.OrderView;
import cn.dordara.catering.utils.GsonUtils;
import cn.dordara.catering.utils.LogUtil;

import java.util.List;

public class OrderPresenter extends BasePresenter<OrderView> implements OrderModel.OnOrderListener, MergeOrderModel.OnMergeOrderListener, NetPrintModel.OnNetPrintListener {
    public OrderPresenter(OrderView v){
        attachView(v);
    }

    /**
     * Page size comes first, then page number, and both unpaid-list calls keep that order when
     * passing them to the model.
     */
    public void getUnPaidOrderList(int pageSize,int pageNum){
        OrderModel.getInstance().getUnPaidOrderList(this,pageSize,pageNum);

    }

    public void getUnPaidOrderLoadList(final int pageSize, final int pageNum) {
        OrderModel.getInstance().getUnPaidOrderLoadList(this,pageSize,pageNum);
    }
    public void getPaidOrderList(){
        // Results return through onGetOrderListSuccess or onGetOrderListError.
        OrderModel.getInstance().getPaidOrderList(this,"");
    }

    /**
     * The merge requests are serialized to JSON here and passed through MergeOrderModel's
     * getPaidOrderList method. The answer returns as onMergeOrderSuccess or onMergeOrderError.
     */
    public void mergeOrder(List<MergeOrderRequestBean> mergeList){
        MergeOrderModel.getInstance().getPaidOrderList(this,GsonUtils.toJson(mergeList));
    }

    @Override
    public void onGetOrderListSuccess(OrderResultBean bean) {
        if(mvpView!=null){
            mvpView.getOrderListSuccess(bean);
        }
    }

    @Override
    public void onGetOrderListError(OrderResultBean bean) {
        if(mvpView!=null){
            mvpView.getOrderListError(bean);
        }
    }

    @Override
    public void onGetUnPaidOrderListSuccess(OrderResultUnPaidBean bean) {
        if(mvpView!=null){
            mvpView.getUnPaidOrderListSuccess(bean);
        }
    }

    /**
     * This is the load-more result. It is kept apart from onGetUnPaidOrderListSuccess so the view
     * can tell a first page from a later one.
     */
    @Override
    public void onGetUnPaidOrderLoadListSuccess(OrderResultUnPaidBean bean) {
        if(mvpView!=null){
            mvpView.getUnPaidOrderListLoadSuccess(bean);
        }
    }

    @Override
    public void onGetUnPaidOrderListError(OrderResultUnPaidBean bean) {
        if(mvpView!=null){
            mvpView.getUnPaidOrderListError(bean);
        }
    }

    @Override
    public void onMergeOrderSuccess(SubmitOrderResultBean bean) {
        if(mvpView!=null){
            mvpView.mergeOrderSuccess(bean);
        }
    }

    @Override
    public void onMergeOrderError(SubmitOrderResultBean bean) {
        if(mvpView!=null){
            mvpView.mergeOrderError(bean);
        }
    }

    @Override
    public void onNetError(String msg) {
        LogUtil.e(msg);
    }

    @Override
    public void onNetPrintSuccess(CommonResultBean bean) {
        if(mvpView!=null){
            mvpView.printKitchenOrderSuccess(bean);
        }
    }

    @Override
    public void onNetPrintError(CommonResultBean bean) {
        if(mvpView!=null){
            mvpView.printKitchenOrderError(bean);
        }
    }
}
