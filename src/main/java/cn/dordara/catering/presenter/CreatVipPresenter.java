/*
 * Forwards the new-member form fields to the CreatVipModel singleton. The model's
 * CreatVipResultBean, on success or failure, is passed to the view if one is attached. Network
 * errors are only logged.
 */
package cn.dordara.catering.presenter;

import cn.dordara.catering.base.BasePresenter;
import cn.dordara.catering.bean.CreatVipResultBean;
import cn.dordara.catering.presenter.model.CreatVipModel;
import cn.dordara.catering.presenter.view.CreatVipView;
import cn.dordara.catering.utils.LogUtil;

public class CreatVipPresenter extends BasePresenter<CreatVipView> implements CreatVipModel.OnCreatVipListener {

    public CreatVipPresenter(CreatVipView mvpView) {
        attachView(mvpView);
    }

    public void creatVip(String userName, String phoneNumber, String sex, String vipNo,
                         String birthday, String email, String addr) {
        // Arguments reach the model in the order received, with this presenter first as the
        // listener. Since every field is a String, the model's parameter order must match this one
        // or values would land in the wrong fields.
        CreatVipModel.getInstance().creatVip(this, userName, phoneNumber, sex, vipNo, birthday, email, addr);
    }

    @Override
    public void onCreatVipSuccess(CreatVipResultBean formData) {
        if (mvpView != null) {
            mvpView.creatVipSuccess(formData);
        }
    }

    @Override
    public void onCreatVipError(CreatVipResultBean errorData) {
        if (mvpView != null) {
            mvpView.creatVipError(errorData);
        }
    }

    @Override
    public void onNetError(String netErrMsg) {
        LogUtil.e(netErrMsg);
    }
}
