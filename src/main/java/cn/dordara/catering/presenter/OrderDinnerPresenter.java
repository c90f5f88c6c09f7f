/*
 * Two models back this presenter: GoodsListModel for the menu and UpdateOrderInfoModel for
 * appending dishes, and each calls back into the matching listener methods here. addDish turns the
 * dish list into a JSON string with getDetails before the request, so the model receives text, not
 * beans. Network errors from either model end in the log, with no view callback.
 */
package cn.dordara.catering.presenter;

import cn.dordara.catering.base.BasePresenter;
import cn.dordara.catering.bean.DishBean;
import cn.dordara.catering.bean.GoodsListResultBean;
import cn.dordara.catering.bean.OrderDetailRequestBean;
import cn.dordara.catering.bean.SubmitOrderResultBean;
import cn.dordara.catering.presenter.model.GoodsListModel;
import cn.dordara.catering.presenter.model.UpdateOrderInfoModel;
import cn.dordara.catering.presenter.view.OrderDinnerView;
import cn.dordara.catering.utils.GsonUtils;
import cn.dordara.catering.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the goods list for ordering and saves the dishes added to a placed table order. Results
 * reach the view only while one is attached.
 */
public class OrderDinnerPresenter extends BasePresenter<OrderDinnerView>  implements GoodsListModel.OnOrderDinnerListener, UpdateOrderInfoModel.OnUpdateOrderInfoListener{
    public OrderDinnerPresenter(OrderDinnerView v){
        attachView(v);
    }

    public void getGoodsList() {
        GoodsListModel.getInstance().getGoodsList(OrderDinnerPresenter.this);
    }

    /**
     * orderNo, deskId and peopleNum go to the model unchanged, while the dish list is serialized
     * first. An empty list still produces a request, built from an empty detail list.
     */
    public void addDish(String orderNo, String deskId, String peopleNum, List<DishBean> dishList) {
        UpdateOrderInfoModel.getInstance().updateOrderInfo(this, orderNo, deskId, peopleNum, getDetails(dishList));
    }

    @Override
    public void onUpdateOrderInfoSuccess(SubmitOrderResultBean bean) {
        if(mvpView!=null){
            mvpView.addDishSuccess(bean);
        }
    }

    @Override
    public void onUpdateOrderInfoError(SubmitOrderResultBean bean) {
        if(mvpView!=null){
            mvpView.addDishError(bean);
        }
    }

    // Serializes the dishes and their selected sub items into the order details JSON
    private String getDetails(List<DishBean> dishList) {
        // Builds one OrderDetailRequestBean per dish, in list order. Numbers such as count and
        // price become strings by concatenation with an empty string, so a count of 2 becomes "2".
        List<OrderDetailRequestBean> order = new ArrayList<>();
        for (DishBean dishBean : dishList) {
            List<OrderDetailRequestBean.SubListBean> subListBeans = new ArrayList<>();
            // getSub_list() is iterated with no null check, so every dish needs a non-null sub
            // list. Only sub items whose isSeleced() is true are kept: a dish with three options,
            // one of them chosen, yields a one-element sub list.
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

        // The model receives this string as the order details argument.
        return GsonUtils.toJson(order);
    }

    @Override
    public void onGetGoodsListSuccess(GoodsListResultBean bean) {
        if(mvpView!=null){
            mvpView.getGoosListSuccess(bean);
        }
    }

    @Override
    public void onGetGoodsListError(GoodsListResultBean bean) {
        if(mvpView!=null){
            mvpView.getGoosListError(bean);
        }
    }

    @Override
    public void onNetError(String msg) {
        LogUtil.e(msg);
    }
}
