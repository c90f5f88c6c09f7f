/*
 * Requests the add-dish list through the AddDishListModel singleton and forwards the success or
 * error bean to the attached view when one is present. A network failure is only logged, so in
 * that case the view receives neither callback.
 */
package cn.dordara.catering.presenter;

import cn.dordara.catering.base.BasePresenter;
import cn.dordara.catering.bean.AddDishListResultBean;
import cn.dordara.catering.presenter.model.AddDishListModel;
import cn.dordara.catering.presenter.view.TableNumView;
import cn.dordara.catering.utils.LogUtil;

public class TableNumPresenter extends BasePresenter<TableNumView> implements AddDishListModel.OnTableNumListener{

    public TableNumPresenter(TableNumView v){
        attachView(v);
    }

    public void getAddDishList(){
        AddDishListModel.getInstance().getAddDishList(this);
    }

    @Override
    public void onGetAddDishListSuccess(AddDishListResultBean bean) {
        if(mvpView!=null){
            mvpView.onGetAddDishListSuccess(bean);
        }
    }

    @Override
    public void onGetAddDishListError(AddDishListResultBean bean) {
        if(mvpView!=null){
            mvpView.onGetAddDishListError(bean);
        }
    }

    /**
     * Logging only; no view method is called.
     */
    @Override
    public void onNetError(String msg) {
        LogUtil.e(msg);
    }
}
