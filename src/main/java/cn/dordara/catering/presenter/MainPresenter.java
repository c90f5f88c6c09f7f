/*
 * Looks up a member with a phone number and card number through the SearchVipModel singleton. It
 * shows the result on the view, or reports the error bean to it. Network errors are only logged.
 */
package cn.dordara.catering.presenter;

import cn.dordara.catering.base.BasePresenter;
import cn.dordara.catering.bean.SearchVipResultBean;
import cn.dordara.catering.presenter.model.SearchVipModel;
import cn.dordara.catering.presenter.view.MainView;
import cn.dordara.catering.utils.LogUtil;

public class MainPresenter extends BasePresenter<MainView> implements SearchVipModel.OnSearchVipListener {

    public MainPresenter(MainView mvpView) {
        attachView(mvpView);
    }

    public void searchVip(String phoneNumber, String cardNo) {
        SearchVipModel.getInstance().searchVip(this, phoneNumber, cardNo);
    }

    @Override
    public void onSearchVipSuccess(SearchVipResultBean formData) {
        if (mvpView != null) {
            mvpView.showVipInfo(formData);
        }
    }

    @Override
    public void onSearchVipError(SearchVipResultBean errorData) {
        if (mvpView != null) {
            mvpView.searchVipError(errorData);
        }
    }

    @Override
    public void onNetError(String netErrMsg) {
        // There is no view callback here, so a failed connection leaves the view without any
        // reply.
        LogUtil.e(netErrMsg);
    }
}
