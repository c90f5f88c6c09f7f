/*
 * Callbacks for submitting an order; both receive the SubmitOrderResultBean, one on success and
 * one on failure.
 */
package cn.dordara.catering.presenter.view;

import cn.dordara.catering.base.BaseView;
import cn.dordara.catering.bean.SubmitOrderResultBean;

public interface SubmitOrderView extends BaseView {
    void onSubmitOrderSuccess(SubmitOrderResultBean bean);

    void onSubmitOrderError(SubmitOrderResultBean bean);
}
