/*
 * Handles the trial sign-up flow in two steps. First sendMsgCode sends a code to a phone through
 * SendMsgCodeModel. Then submitTrial submits the trial form through SubmitTrialModel. Each model
 * answers through the listener methods here, which forward the bean to the attached view. Network
 * failures from either step are only logged, so the view hears nothing in that case.
 */
package cn.dordara.catering.presenter;

import cn.dordara.catering.base.BasePresenter;
import cn.dordara.catering.bean.CommonResultBean;
import cn.dordara.catering.bean.SubmitTrialResultBean;
import cn.dordara.catering.presenter.model.SendMsgCodeModel;
import cn.dordara.catering.presenter.model.SubmitTrialModel;
import cn.dordara.catering.presenter.view.TrialView;
import cn.dordara.catering.utils.LogUtil;

public class TrialPresenter extends BasePresenter<TrialView> implements SendMsgCodeModel.OnSendMsgCodeListener,
        SubmitTrialModel.OnSubmitTrialListener {
    public TrialPresenter(TrialView v){
        attachView(v);
    }

    public void sendMsgCode(String phone){
        SendMsgCodeModel.getInstance().sendMsgCode(this,phone);
    }

    /**
     * phone, code, storeName and subName go to the model in this order. The result arrives in
     * onSubmitTrialSuccess or onSubmitTrialError.
     */
    public void submitTrial(String phone,String code, String storeName,String subName){
        SubmitTrialModel.getInstance().submitTrial(this,phone,code,storeName,subName);
    }

    @Override
    public void onSendMsgCodeSuccess(CommonResultBean bean) {
        if(mvpView!=null){
            mvpView.sendMsgCodeSuccess(bean);
        }
    }

    @Override
    public void onSendMsgCodeError(CommonResultBean bean) {
        if(mvpView!=null){
            mvpView.sendMsgCodeError(bean);
        }
    }

    @Override
    public void onSubmitTrialSuccess(SubmitTrialResultBean bean) {
        if(mvpView!=null){
            mvpView.onSubmitTrialSuccess(bean);
        }
    }

    @Override
    public void onSubmitTrialError(SubmitTrialResultBean bean) {
        if(mvpView!=null){
            mvpView.onSubmitTrialError(bean);
        }
    }

    @Override
    public void onNetError(String msg) {
        LogUtil.e(msg);
    }
}
