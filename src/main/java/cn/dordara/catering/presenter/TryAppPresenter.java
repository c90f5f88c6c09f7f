/*
 * Runs the try-app flow through the TryAppModel singleton: request a verification code for a
 * phone, then call tryout with that code. Success for the code request carries no data, while a
 * successful tryout returns a LoginResultBean. Other errors and network errors both go to the
 * view, not the log.
 */
package cn.dordara.catering.presenter;

import cn.dordara.catering.base.BasePresenter;
import cn.dordara.catering.bean.LoginResultBean;
import cn.dordara.catering.presenter.model.TryAppModel;
import cn.dordara.catering.presenter.view.TryAppView;

public class TryAppPresenter extends BasePresenter<TryAppView> implements TryAppModel.TryAppOnListener {
    public TryAppPresenter(TryAppView v){
        attachView(v);
    }

    public void sendVerificationCode(String phone){
        TryAppModel.getInstance().sendVerificationCode(this,phone);
    }

    public void tryApp(String phone,String code){
        // The model receives code before phone, the reverse of this method's own parameter order.
        TryAppModel.getInstance().tryout(this,code,phone);
    }

    @Override
    public void sendVerificationCodeSuccess() {
        if(mvpView!=null){
            mvpView.sendCodeSuccess();
        }
    }

    @Override
    public void tryAppSuccess(LoginResultBean resultBean) {
        if(mvpView!=null){
            mvpView.tryAppSuccess(resultBean);
        }
    }

    @Override
    public void onOtherError(String msg) {
        if(mvpView!=null){
            mvpView.onOtherError(msg);
        }
    }

    @Override
    public void onNetError(String msg) {
        if(mvpView!=null){
            mvpView.onNetError(msg);
        }

    }
}
