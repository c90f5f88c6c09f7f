/*
 * Callbacks for a member's details: show them, open the edit screen with them, or report a failed
 * lookup, all using VipCenterResultBean.
 */
package cn.dordara.catering.presenter.view;

import cn.dordara.catering.base.BaseView;
import cn.dordara.catering.bean.VipCenterResultBean;

public interface VipInfoView extends BaseView {
    void jumpToEditVipInfo(VipCenterResultBean bean);

    void showVipInfo(VipCenterResultBean bean);

    void getVipInfoError(VipCenterResultBean bean);
}
