/*
 * Requests the recharge discount list from VipRechargeModel and relays a success or server error
 * result to the attached view, checking first that a view is set. Network failures are only
 * written to the log, so the view gets no callback for them.
 */
package cn.dordara.catering.presenter;

import cn.dordara.catering.base.BasePresenter;
import cn.dordara.catering.bean.RechargeDiscountListResp;
import cn.dordara.catering.presenter.model.VipRechargeModel;
import cn.dordara.catering.presenter.view.VipRechargeView;
import cn.dordara.catering.utils.LogUtil;

/**
 * 会员模块
 */

public class VipRechargePresenter extends BasePresenter<VipRechargeView> implements VipRechargeModel.OnVipRechargeListener {
    public VipRechargePresenter(VipRechargeView mvpView) {
        attachView(mvpView);
    }

    /**
     * Takes no arguments; the model calls back this presenter, so results return through the
     * overrides below.
     */
    public void getRechargeList(){
        VipRechargeModel.getInstance().getVipRechargeList(this);
    }

    @Override
    public void onGetVipRechargeListSuccess(RechargeDiscountListResp result) {
        if(mvpView != null){
            mvpView.getRechargeListSuccess(result);
        }
    }

    @Override
    public void onGetVipRechargeListError(RechargeDiscountListResp result) {
        if(mvpView != null){
            mvpView.getRechargeListError(result);
        }
    }

    @Override
    public void onNetError(String errorMsg) {
        LogUtil.e(errorMsg);
    }

}
