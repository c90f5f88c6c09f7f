/*
 * Callbacks delivering one trade's detail as TradeDetailResultBean, or that bean when the request
 * failed.
 */
package cn.dordara.catering.presenter.view;

import cn.dordara.catering.base.BaseView;
import cn.dordara.catering.bean.TradeDetailResultBean;

public interface TradeDetailView extends BaseView {
    void getTradeDetailSuccess(TradeDetailResultBean bean);

    void getTradeDetailError(TradeDetailResultBean bean);
}
