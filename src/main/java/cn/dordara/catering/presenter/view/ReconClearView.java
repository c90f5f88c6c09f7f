/*
 * Callbacks delivering the goods list as GoodsListResultBean, or that same bean when the request
 * failed.
 */
package cn.dordara.catering.presenter.view;

import cn.dordara.catering.base.BaseView;
import cn.dordara.catering.bean.GoodsListResultBean;

public interface ReconClearView extends BaseView {
    void getGoosListSuccess(GoodsListResultBean bean);

    void getGoosListError(GoodsListResultBean bean);
}
