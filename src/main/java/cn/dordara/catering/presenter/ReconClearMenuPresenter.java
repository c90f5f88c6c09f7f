/*
 * Sends a goods status change through the UpdateGoodsStatusModel singleton and reports the outcome
 * to the attached view. Success and server-side failure both arrive as CommonResultBean and are
 * forwarded as they are. A network failure is turned into the same error callback, so the view has
 * a single failure path.
 */
package cn.dordara.catering.presenter;

import cn.dordara.catering.base.BasePresenter;
import cn.dordara.catering.bean.CommonResultBean;
import cn.dordara.catering.presenter.model.UpdateGoodsStatusModel;
import cn.dordara.catering.presenter.view.ReconClearMenuView;
import cn.dordara.catering.utils.LogUtil;

public class ReconClearMenuPresenter extends BasePresenter<ReconClearMenuView> implements UpdateGoodsStatusModel.OnGoodsStatusListener{
    public ReconClearMenuPresenter(ReconClearMenuView v){
        attachView(v);
    }

    /**
     * Both values are passed to the model unchanged, as strings.
     */
    public void updateGoodsStatus(String id,String status){
        UpdateGoodsStatusModel.getInstance().updateGoodsStatusList(this,id,status);
    }

    @Override
    public void onUpdateGoodsStatusSuccess(CommonResultBean bean) {
        if(mvpView!=null){
            mvpView.updateGoodsStatusSuccess(bean);
        }
    }

    @Override
    public void onUpdateGoodsStatusError(CommonResultBean bean) {
        if(mvpView!=null){
            mvpView.updateGoodsStatusError(bean);
        }
    }

    /**
     * Logged and passed to the view as a failed update, so it can undo the local change.
     */
    @Override
    public void onNetError(String msg) {
        LogUtil.e(msg);
        if(mvpView!=null){
            // A new bean is created holding just the message in msg. Its other fields keep
            // whatever the CommonResultBean constructor gives them.
            CommonResultBean bean = new CommonResultBean();
            bean.setMsg(msg);
            mvpView.updateGoodsStatusError(bean);
        }
    }
}
