/*
 * Sends edited member details to the UpdateVipModel singleton and relays its CommonResultBean
 * result to the view through updateVipSuccess or updateVipError. Network errors are only logged.
 */
package cn.dordara.catering.presenter;

import cn.dordara.catering.base.BasePresenter;
import cn.dordara.catering.bean.CommonResultBean;
import cn.dordara.catering.presenter.model.UpdateVipModel;
import cn.dordara.catering.presenter.view.EditVipInfoView;
import cn.dordara.catering.utils.LogUtil;

public class EditVipInfoPresenter extends BasePresenter<EditVipInfoView> implements UpdateVipModel.OnUpdateVipListener {

    public EditVipInfoPresenter(EditVipInfoView mvpView) {
        attachView(mvpView);
    }

    public void updateVip(String mobile, String mbName, String gender, String birthday, String mbId,
                         String email, String addr) {
        // The presenter passes itself first as the listener, then the seven fields in the order
        // received. All are strings, so a model whose parameter order differed would swap values
        // without any compile error.
        UpdateVipModel.getInstance().updateVip(this, mobile, mbName, gender, birthday, mbId, email, addr);
    }

    @Override
    public void onUpdateVipSuccess(CommonResultBean result) {
        if (mvpView != null) {
            mvpView.updateVipSuccess(result);
        }
    }

    @Override
    public void onUpdateVipError(CommonResultBean error) {
        if (mvpView != null) {
            mvpView.updateVipError(error);
        }
    }

    @Override
    public void onNetError(String netErrMsg) {
        LogUtil.e(netErrMsg);
    }
}
