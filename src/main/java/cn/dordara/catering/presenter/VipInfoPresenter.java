/*
 * Connects the member-info screen to VipInfoModel: both lookup methods send requests with this
 * presenter as the listener, and the model's callbacks pass results to the attached view when one
 * is set. A successful result is also kept so jumpToEditVipInfo can hand it on later. Network
 * failures are only logged and never reach the view.
 */
package cn.dordara.catering.presenter;

import android.util.Log;

import cn.dordara.catering.base.BasePresenter;
import cn.dordara.catering.bean.VipCenterResultBean;
import cn.dordara.catering.presenter.model.VipInfoModel;
import cn.dordara.catering.presenter.view.VipInfoView;
import cn.dordara.catering.utils.LogUtil;

/**
 * 会员模块
 */

public class VipInfoPresenter extends BasePresenter<VipInfoView> implements VipInfoModel.OnGetVipInfoListener {

    /**
     * Last result from onGetVipInfoSuccess; it is null until one arrives and is not cleared when a
     * lookup fails.
     */
    VipCenterResultBean mResultBean;

    public VipInfoPresenter(VipInfoView mvpView) {
        attachView(mvpView);
    }

    public void getVipInfo(String masterNo, String phone){
        Log.d("liuwei_log","getVipInfo");
        VipInfoModel.getInstance().getMbInfo(this, masterNo, phone);
    }
    public void getVipInfoSearch(String search, String searchType) {
        VipInfoModel.getInstance().getVipInfo(this, "", search, searchType);
    }

    public void jumpToEditVipInfo() {
        mvpView.jumpToEditVipInfo(mResultBean);
    }

    @Override
    public void onGetVipInfoSuccess(VipCenterResultBean result) {
        mResultBean = result;
        if(mvpView != null){
            mvpView.showVipInfo(result);
        }
    }

    @Override
    public void onGetVipInfoError(VipCenterResultBean bean) {
        if(mvpView != null){
            mvpView.getVipInfoError(bean);
        }
    }

    @Override
    public void onNetError(String errorMsg) {
        LogUtil.e(errorMsg);
    }
}
