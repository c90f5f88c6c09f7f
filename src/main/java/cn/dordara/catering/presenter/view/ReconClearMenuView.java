/*
 * Callbacks reporting whether changing a goods item's status succeeded, each with the
 * CommonResultBean answer.
 */
package cn.dordara.catering.presenter.view;

import cn.dordara.catering.base.BaseView;
import cn.dordara.catering.bean.CommonResultBean;

public interface ReconClearMenuView extends BaseView {
    void updateGoodsStatusSuccess(CommonResultBean bean);

    void updateGoodsStatusError(CommonResultBean bean);
}
