/*
 * Submits a new order for a table through the SubmitOrderModel singleton, converting the selected
 * dishes into a JSON details string first. getDetails has the same body as the one in
 * OrderDinnerPresenter, so a change to the request format has to be made in both. Results come
 * back through the listener callbacks and go to the attached view. Network errors are only logged.
 */
package cn.dordara.catering.presenter;

import cn.dordara.catering.base.BasePresenter;
import cn.dordara.catering.bean.DishBean;
import cn.dordara.catering.bean.OrderDetailRequestBean;
import cn.dordara.catering.bean.SubmitOrderResultBean;
import cn.dordara.catering.presenter.model.SubmitOrderModel;
import cn.dordara.catering.presenter.view.SubmitOrderView;
import cn.dordara.catering.utils.GsonUtils;
import cn.dordara.catering.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class SubmitOrderPresenter extends BasePresenter<SubmitOrderView> implements SubmitOrderModel.OnSubmitOrderListener {
    public SubmitOrderPresenter(SubmitOrderView v) {
        attachView(v);
    }

    /**
     * getDetails runs twice, once for the info log and once for the request, so the list is walked
     * and serialized twice per submit. tableId and nem are passed on unchanged.
     */
    public void submitOrder(String tableId, String nem, List<DishBean> dishList) {
        LogUtil.i(getDetails(dishList));
        SubmitOrderModel.getInstance().submitOrder(this, tableId, nem, getDetails(dishList));
    }

    // Serializes the dishes and their selected sub items into the order details JSON
    private String getDetails(List<DishBean> dishList) {
        List<OrderDetailRequestBean> order = new ArrayList<>();
        for (DishBean dishBean : dishList) {
            List<OrderDetailRequestBean.SubListBean> subListBeans = new ArrayList<>();
            // A dish whose sub list is null would throw here. Only selected sub items are copied:
            // two chosen out of four options gives a sub list of two.
            for (DishBean.SubBean subBean : dishBean.getSub_list()) {
                if (subBean.isSeleced()) {
                    subListBeans.add(new OrderDetailRequestBean.SubListBean(
                            subBean.getMb_goods_id(),
                            subBean.getSub_id(),
                            subBean.getSub_name(),
                            subBean.getPrice() + ""));
                }

            }
            order.add(new OrderDetailRequestBean(
                    dishBean.getId(),
                    dishBean.getCount() + "",
                    dishBean.getPrice() + "",
                    dishBean.getM_price() + "",
                    dishBean.getGoods_name(),
                    dishBean.getRemark(),
                    subListBeans));

        }

        return GsonUtils.toJson(order);
    }

    @Override
    public void onSubmitOrderSuccess(SubmitOrderResultBean bean) {
        if (mvpView != null) {
            mvpView.onSubmitOrderSuccess(bean);
        }
    }

    @Override
    public void onSubmitOrderError(SubmitOrderResultBean bean) {
        if (mvpView != null) {
            mvpView.onSubmitOrderError(bean);
        }
    }

    @Override
    public void onNetError(String msg) {
        LogUtil.e(msg);
    }
}
