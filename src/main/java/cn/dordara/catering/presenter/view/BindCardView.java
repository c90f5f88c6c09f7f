/*
 * Callbacks that tell the screen the outcome of binding a card, each receiving the server's
 * CommonResultBean.
 */
package cn.dordara.catering.presenter.view;

import cn.dordara.catering.base.BaseView;
import cn.dordara.catering.bean.CommonResultBean;

public interface BindCardView extends BaseView {
    void bindCardSuccess(CommonResultBean bean);

    void bindCardError(CommonResultBean bean);
}
