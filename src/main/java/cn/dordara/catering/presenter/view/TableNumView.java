/*
 * Callbacks delivering the added-dish list as AddDishListResultBean, either on success or on
 * failure.
 */
package cn.dordara.catering.presenter.view;

import cn.dordara.catering.base.BaseView;
import cn.dordara.catering.bean.AddDishListResultBean;

public interface TableNumView extends BaseView {
    void onGetAddDishListSuccess(AddDishListResultBean bean);

    void onGetAddDishListError(AddDishListResultBean bean);
}
