/*
 * Connects the order-detail view to two model singletons. CartDetailModel loads a cart by order
 * number, changes a dish line and looks up a member; CancelOrderModel cancels. Each request passes
 * this presenter as the listener. Each callback forwards the model's result to the matching view
 * method when a view is attached. Network errors are the one case that is also written to the log.
 */
package cn.dordara.catering.presenter;

import cn.dordara.catering.base.BasePresenter;
import cn.dordara.catering.bean.CommonResultBean;
import cn.dordara.catering.bean.FindVipOrderInfoResultBean;
import cn.dordara.catering.bean.OrderDetailResultBean;
import cn.dordara.catering.presenter.model.CancelOrderModel;
import cn.dordara.catering.presenter.model.CartDetailModel;
import cn.dordara.catering.presenter.view.OrderDetailView;
import cn.dordara.catering.utils.LogUtil;

public class CartDetailPresenter extends BasePresenter<OrderDetailView> implements CartDetailModel.OnOrderDetailListener,
    CancelOrderModel.OnCancelOrderListener {

    public CartDetailPresenter(OrderDetailView mvpView) {
        attachView(mvpView);
    }

    public void getCartByName(String mchOrderNo) {
        CartDetailModel.getInstance().getCartByName(this, mchOrderNo);
    }

    public void putCateringCart(String mchOrderNo, String dishCode, String quantity, String price, String remark, String tableId) {
        // Unlike the other requests, the listener is passed last here, after the dish fields.
        CartDetailModel.getInstance().putCateringCart(mchOrderNo, dishCode, quantity, price, remark, tableId, this);
    }

    public void cancelCart(String id) {
        // Cancellation goes through CancelOrderModel, whose success and error replies both come
        // back as CommonResultBean.
        CancelOrderModel.getInstance().cancelCart(this, id);
    }

    public void findVipInfo(String mobile, String cardNo) {
        CartDetailModel.getInstance().findVipInfo(this, mobile, cardNo);
    }

    @Override
    public void onGetCartDetailSuccess(OrderDetailResultBean formData) {
        // Every callback checks mvpView first, so a result that arrives with no view attached is
        // dropped without error.
        if (mvpView != null) {
            mvpView.getCartDetailSuccee(formData);
        }
    }

    @Override
    public void onGetCartDetailError(OrderDetailResultBean errorData) {
        if (mvpView != null) {
            mvpView.getCartDetailError(errorData);
        }
    }

    @Override
    public void onUpdateCartSucc(String message) {
        if (mvpView != null) {
            mvpView.updateCartSuccess(message);
        }
    }

    @Override
    public void onUpdateCartErroe(String message) {
        if (mvpView != null) {
            mvpView.updateCartError(message);
        }
    }

    @Override
    public void onFindVipInfoSuccess(FindVipOrderInfoResultBean formData) {
        if (mvpView != null) {
            mvpView.findVipSuccess(formData);
        }
    }

    @Override
    public void onFindVipInfoError(FindVipOrderInfoResultBean errorData) {
        if (mvpView != null) {
            mvpView.findVipError(errorData);
        }
    }

    @Override
    public void onCancelOrderSuccess(CommonResultBean formData) {
        if (mvpView != null) {
            mvpView.cancelCartSuccess(formData);
        }
    }

    @Override
    public void onCancelOrderError(CommonResultBean errorData) {
        if (mvpView != null) {
            mvpView.cancelCartError(errorData);
        }
    }

    @Override
    public void onNetError(String netErrMsg) {
        // Shows the error on the view if one is present, and logs it whether or not a view is
        // attached.
        if (mvpView != null) {
            mvpView.onNetError(netErrMsg);
        }
        LogUtil.e(netErrMsg);
    }
}
