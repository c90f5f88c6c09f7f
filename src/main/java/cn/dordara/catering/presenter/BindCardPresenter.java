/*
 * Relays a physical-card binding request from its view to the BindCardModel singleton and routes
 * the model's callbacks back to the view. The presenter itself is the listener handed to the
 * model.
 */
package cn.dordara.catering.presenter;

import cn.dordara.catering.base.BasePresenter;
import cn.dordara.catering.bean.CommonResultBean;
import cn.dordara.catering.presenter.model.BindCardModel;
import cn.dordara.catering.presenter.view.BindCardView;
import cn.dordara.catering.utils.LogUtil;

public class BindCardPresenter extends BasePresenter<BindCardView> implements BindCardModel.OnBindCardListener {

    public BindCardPresenter(BindCardView mvpView) {
        attachView(mvpView);
    }

    public void bindVipCard(String cardNo, String mbId) {
        BindCardModel.getInstance().bindVipCard(this, cardNo, mbId);
    }

    @Override
    public void onBindVipCardSuccess(CommonResultBean formData) {
        if (mvpView != null) {
            mvpView.bindCardSuccess(formData);
        }
    }

    @Override
    public void onBindVipCardError(CommonResultBean errorData) {
        if (mvpView != null) {
            mvpView.bindCardError(errorData);
        }
    }

    @Override
    public void onNetError(String netErrMsg) {
        // Network errors are only logged, so no error state reaches the view for them.
        LogUtil.e(netErrMsg);
    }
}
