/*
 * Callbacks for ordering dishes: the goods list arrives as GoodsListResultBean, and adding dishes
 * answers with SubmitOrderResultBean, each in success and error forms.
 */
package cn.dordara.catering.presenter.view;

import cn.dordara.catering.base.BaseView;
import cn.dordara.catering.bean.GoodsListResultBean;
import cn.dordara.catering.bean.SubmitOrderResultBean;

public interface OrderDinnerView extends BaseView {
    void getGoosListSuccess(GoodsListResultBean bean);

    void getGoosListError(GoodsListResultBean bean);

    void addDishSuccess(SubmitOrderResultBean bean);

    void addDishError(SubmitOrderResultBean bean);
}
