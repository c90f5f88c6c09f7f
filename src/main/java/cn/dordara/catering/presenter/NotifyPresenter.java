/*
 * Fetches pages of notification messages through the NotifyModel singleton and hands each response
 * to the attached view. There are two request paths. getNotifyMessage answers through
 * onNotifySuccess, which also keeps the latest bean in mResultBean. getNotifyLoadMessage answers
 * through onNotifyLoadSuccess, which only forwards the bean. Network failures are logged and not
 * shown.
 */
package cn.dordara.catering.presenter;

import cn.dordara.catering.base.BasePresenter;
import cn.dordara.catering.bean.NotifyListResp;
import cn.dordara.catering.presenter.model.NotifyModel;
import cn.dordara.catering.presenter.view.NotifyView;
import cn.dordara.catering.utils.LogUtil;

public class NotifyPresenter extends BasePresenter<NotifyView> implements NotifyModel.OnNotifyListener{
    /**
     * Holds the last response from the first-page path; onNotifyLoadSuccess does not update it.
     */
    private NotifyListResp mResultBean ;

    public NotifyPresenter(NotifyView v){
        attachView(v);
    }


    @Override
    public void onNotifySuccess(NotifyListResp bean) {
        mResultBean = bean ;
        if (mvpView != null) {
            mvpView.showNotifyMsg(mResultBean);
        }
    }

    @Override
    public void onNotifyError(NotifyListResp bean) {
        if (mvpView != null) {
            mvpView.showErrorMsg(bean);
        }
    }

    @Override
    public void onNetError(String msg) {
        LogUtil.e(msg);
    }



    @Override
    public void onNotifyLoadSuccess(NotifyListResp bean) {
        if (mvpView != null) {
            mvpView.showNotifyLoadMsg(bean);
        }
    }

    public void getNotifyMessage(final int page,final int pageSize) {
        NotifyModel.getInstance().getNotifyMsg(this,page,pageSize);
    }

    public void getNotifyLoadMessage(final int page,final int pageSize) {
        NotifyModel.getInstance().getNotifyLoadMsg(this,page,pageSize);
    }
}
