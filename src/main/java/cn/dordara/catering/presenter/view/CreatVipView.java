/*
 * Callbacks reporting whether creating a member succeeded, each given the returned
 * CreatVipResultBean.
 */
package cn.dordara.catering.presenter.view;

import cn.dordara.catering.base.BaseView;
import cn.dordara.catering.bean.CreatVipResultBean;

public interface CreatVipView extends BaseView {
    void creatVipSuccess(CreatVipResultBean bean);

    void creatVipError(CreatVipResultBean bean);
}
