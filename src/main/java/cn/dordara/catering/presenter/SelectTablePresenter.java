/*
 * Drives table selection through the SelectTableModel singleton: listing tables, adding a table,
 * and putting into or replacing a catering cart entry for a table. Network errors go to the view
 * through netError instead of the log. Server failures arrive through the single onFetchError
 * callback, which does not say which request failed.
 */
package cn.dordara.catering.presenter;

import cn.dordara.catering.base.BasePresenter;
import cn.dordara.catering.bean.TableListResultBean;
import cn.dordara.catering.presenter.model.SelectTableModel;
import cn.dordara.catering.presenter.view.SelectTableView;

public class SelectTablePresenter extends BasePresenter<SelectTableView> implements SelectTableModel.OnSelectTableListener{

    public SelectTablePresenter(SelectTableView v){
        attachView(v);
    }

    public void getTableList(){
        SelectTableModel.getInstance().getTableList(this);
    }

    public void addTable(String tableName, String areaId){
        // Here the model takes the listener last, unlike getTableList, so keep the argument order
        // when editing these calls.
        SelectTableModel.getInstance().addTable(tableName,areaId,this);
    }

    public void putCateringCart(String goodsId, String goodsName, String price, String goodCount,
                                String subId, String tableId){
        SelectTableModel.getInstance().putCateringCart(goodsId,goodsName,price,goodCount,subId,tableId,this);
    }

    /**
     * Replace takes tableId first and adds subGoodsName, whereas put takes tableId last. Both end
     * in onPutOrReplaceSuccess, which carries a table name.
     */
    public void replaceCateringCart(String tableId, String goodsId, String goodsName, String price, String goodCount, String subId, String subGoodsName){
        SelectTableModel.getInstance().replaceCateringCart(tableId,goodsId,goodsName,price,goodCount,subId,subGoodsName,this);
    }

    @Override
    public void onGetTableListSuccess(TableListResultBean bean) {
        if(mvpView!=null){
            mvpView.getTableListSuccess(bean);
        }
    }

    @Override
    public void onAddTableSuccess() {
        if(mvpView!=null){
            mvpView.addTableSuccess();
        }
    }

    @Override
    public void onPutOrReplaceSuccess(String tableName) {
        if(mvpView!=null){
            mvpView.putOrReplaceSuccess(tableName);
        }
    }

    @Override
    public void onFetchError(String msg) {
        if(mvpView!=null){
            mvpView.fetchError(msg);
        }
    }

    @Override
    public void onNetError(String msg) {
        if(mvpView!=null){
            mvpView.netError(msg);
        }
    }
}
