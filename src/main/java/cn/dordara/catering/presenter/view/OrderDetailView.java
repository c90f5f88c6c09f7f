/*
 * Callbacks for an order's detail screen, with success and error forms for four operations:
 * loading the cart detail, updating the cart, finding the order's member and cancelling the cart.
 * Cart updates report plain messages, and onNetError covers transport failures.
 */
package cn.dordara.catering.presenter.view;

import cn.dordara.catering.base.BaseView;
import cn.dordara.catering.bean.CommonResultBean;
import cn.dordara.catering.bean.FindVipOrderInfoResultBean;
import cn.dordara.catering.bean.OrderDetailResultBean;

public interface OrderDetailView extends BaseView {
    void getCartDetailSuccee(OrderDetailResultBean bean);

    void getCartDetailError(OrderDetailResultBean bean);

    void updateCartSuccess(String msg);

    void updateCartError(String msg);

    void findVipSuccess(FindVipOrderInfoResultBean bean);

    void findVipError(FindVipOrderInfoResultBean bean);

    void cancelCartSuccess(CommonResultBean bean);

    void cancelCartError(CommonResultBean bean);

    void onNetError(String msg);
}
