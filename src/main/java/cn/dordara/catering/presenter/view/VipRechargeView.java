/*
 * Callbacks delivering the recharge offer list as RechargeDiscountListResp, or that response when
 * the request failed.
 */
package cn.dordara.catering.presenter.view;

import cn.dordara.catering.base.BaseView;
import cn.dordara.catering.bean.RechargeDiscountListResp;

public interface VipRechargeView extends BaseView {
    void getRechargeListSuccess(RechargeDiscountListResp bean);

    void getRechargeListError(RechargeDiscountListResp bean);
}
