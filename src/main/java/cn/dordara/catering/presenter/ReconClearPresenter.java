/*
 * Loads the goods list through the shared GoodsListModel singleton, reusing its
 * OnOrderDinnerListener interface, and forwards the success or error bean to the attached view.
 * Network failures are written to the log and the view is not called, so a screen waiting on the
 * list gets no signal in that case.
 */
package cn.dordara.catering.presenter;

import cn.dordara.catering.base.BasePresenter;
import cn.dordara.catering.bean.GoodsListResultBean;
import cn.dordara.catering.presenter.model.GoodsListModel;
import cn.dordara.catering.presenter.view.ReconClearView;
import cn.dordara.catering.utils.LogUtil;

public class ReconClearPresenter extends BasePresenter<ReconClearView> implements GoodsListModel.OnOrderDinnerListener {
    public ReconClearPresenter(ReconClearView v){
        attachView(v);
    }

    public void getGoodsList(){
        GoodsListModel.getInstance().getGoodsList(this);
    }

    @Override
    public void onGetGoodsListSuccess(GoodsListResultBean bean) {
        if(mvpView!=null){
            mvpView.getGoosListSuccess(bean);
        }
    }

    @Override
    public void onGetGoodsListError(GoodsListResultBean bean) {
        if(mvpView!=null){
            mvpView.getGoosListError(bean);
        }
    }

    @Override
    public void onNetError(String msg) {
        LogUtil.e(msg);
    }
}
