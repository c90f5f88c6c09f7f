/*
 * Callbacks reporting the result of updating a member's details, either success or error, with the
 * CommonResultBean answer.
 */
package cn.dordara.catering.presenter.view;

import cn.dordara.catering.base.BaseView;
import cn.dordara.catering.bean.CommonResultBean;

public interface EditVipInfoView extends BaseView {
    void updateVipSuccess(CommonResultBean bean);

    void updateVipError(CommonResultBean bean);
}
