/*
 * Callbacks delivering the trade list as TradeListResultBean, or that bean when the request
 * failed.
 */
package cn.dordara.catering.presenter.view;

import cn.dordara.catering.base.BaseView;
import cn.dordara.catering.bean.TradeListResultBean;

public interface TradeListView extends BaseView {
    void getTradeListSuccess(TradeListResultBean bean);

    void getTradeListError(TradeListResultBean bean);
}
