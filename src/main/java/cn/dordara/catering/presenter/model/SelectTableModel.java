/*
 * Runs the server calls behind table selection: it loads every table's cart, adds a table, places
 * a dish order on a table, and moves an order to another table. Each method queues one
 * GoodsRepository call and maps its result onto the shared OnSelectTableListener. A single
 * listener therefore receives success, business-error and network-error outcomes for all four
 * operations. After an order is placed successfully, it also starts a table print of the returned
 * cart through PrinterManager, using the context from Retail. The class holds no state beyond its
 * lazily created shared instance.
 */
package cn.dordara.catering.presenter.model;

import cn.dordara.catering.base.Retail;
import cn.dordara.catering.bean.BaseResultBean;
import cn.dordara.catering.bean.DishCartResultBean;
import cn.dordara.catering.bean.TableListResultBean;
import cn.dordara.catering.net.repository.GoodsRepository;
import cn.dordara.catering.third.print.PrinterManager;
import cn.dordara.catering.utils.LogUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SelectTableModel {

    /**
     * Shared instance, created on the first call to getInstance.
     */
    private static SelectTableModel mInstance;

    public static SelectTableModel getInstance() {
        if (mInstance == null) {
            mInstance = new SelectTableModel();
        }
        return mInstance;
    }

    /**
     * Loads all table carts with getAllCartList. HTTP 200 and body code 200 pass the whole bean
     * on. A body with another code reports only its message string through onFetchError.
     */
    public void getTableList(OnSelectTableListener onListener){
        GoodsRepository.getInstance().getAllCartList().enqueue(new Callback<TableListResultBean>() {
            @Override
            public void onResponse(Call<TableListResultBean> call, Response<TableListResultBean> response) {
                if(response.code() == 200 && response.body() != null){
                    if(response.body().getCode() == 200){
                        onListener.onGetTableListSuccess(response.body());
                    }else{
                        onListener.onFetchError(response.body().getMsg());
                    }

                }else{
                    onListener.onNetError(response.message());
                }
            }

            @Override
            public void onFailure(Call<TableListResultBean> call, Throwable t) {
                onListener.onNetError(t.getMessage());
            }
        });
    }

    /**
     * Creates a table in an area. Only the presence of a body is checked, not the HTTP status.
     * Retrofit leaves the body null for non-2xx responses, so those end in onNetError with the
     * reason phrase.
     */
    public void addTable(String areaId, String tableNum,OnSelectTableListener onListener){
        GoodsRepository.getInstance().addTable(areaId,tableNum).enqueue(new Callback<BaseResultBean>() {
            @Override
            public void onResponse(Call<BaseResultBean> call, Response<BaseResultBean> response) {
                if(response.body() == null){
                    onListener.onNetError(response.message());
                    return;
                }
                if(response.body().getCode() == 200){
                    // Success carries no data, so a caller wanting the new table must reload the
                    // list with getTableList.
                    onListener.onAddTableSuccess();
                }else{
                    onListener.onFetchError(response.body().getMsg());
                }
            }

            @Override
            public void onFailure(Call<BaseResultBean> call, Throwable t) {
                // Transport failures report a fixed message, and the throwable's own message is
                // dropped.
                onListener.onNetError("网络错误");
            }
        });
    }

    /**
     * Places the dish order for a table. All arguments are forwarded unchanged and in the same
     * order to the repository.
     */
    public void putCateringCart(String shopId, String tableId, String cateringId, String goodsNumbers,String remark,String shopUserId,OnSelectTableListener onListener){
        GoodsRepository.getInstance().putCateringCart(shopId,tableId,cateringId,goodsNumbers,remark,shopUserId).enqueue(new Callback<DishCartResultBean>() {
            @Override
            public void onResponse(Call<DishCartResultBean> call, Response<DishCartResultBean> response) {
                if(response.body() == null){
                    onListener.onNetError(response.message());
                    return;
                }
                if(response.body().getCode() == 200){
                    // The listener is told first, and then printing starts. A print problem
                    // therefore never reaches the listener and does not undo the order.
                    onListener.onPutOrReplaceSuccess("下单成功");
                    // Prints the returned DishCartResultBean in PRINT_TABLE mode with the context
                    // from Retail. The start, finish and error callbacks do nothing.
                    PrinterManager.getInstance().print(new PrinterManager.PrinterListener() {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onFinish() {

                        }

                        @Override
                        public void onError(String message) {

                        }
                    },Retail.getContext(),response.body(),PrinterManager.PRINT_TABLE);
                }else{

                    onListener.onFetchError(response.body().getMsg());
                }
            }

            @Override
            public void onFailure(Call<DishCartResultBean> call, Throwable t) {
                // Prints the stack trace, reports a fixed prefix joined to the throwable's
                // message, and then logs that message.
                t.printStackTrace();
                onListener.onNetError("网络错误"+t.getMessage());
                LogUtil.d(t.getMessage());
            }
        });
    }

    /**
     * Moves an order from tableId to newTableID, with the dish numbers, remark and staff id
     * forwarded as given. No print is started here, unlike putCateringCart.
     */
    public void replaceCateringCart(String shopId, String tableId, String cateringId,String newTableID, String goodsNumbers,String remark,String shopUserId,OnSelectTableListener onListener){
        GoodsRepository.getInstance().replaceCateringCart(shopId,tableId,cateringId,newTableID,goodsNumbers,remark,shopUserId).enqueue(new Callback<DishCartResultBean>() {
            @Override
            public void onResponse(Call<DishCartResultBean> call, Response<DishCartResultBean> response) {
                if(response.body() == null){
                    onListener.onNetError(response.message());
                    return;
                }
                if(response.body().getCode() == 200){
                    // Uses a fixed text that differs from order placement, so the listener can
                    // tell which action succeeded. The parameter named errorMsg carries this
                    // success text.
                    onListener.onPutOrReplaceSuccess("换桌成功");
                }else{
                    onListener.onFetchError(response.body().getMsg());
                }
            }

            @Override
            public void onFailure(Call<DishCartResultBean> call, Throwable t) {
                onListener.onNetError("网络错误");
            }
        });
    }

    /**
     * Shared by all four operations. onFetchError and onNetError don't say which call failed.
     */
    public interface OnSelectTableListener {
        void onGetTableListSuccess(TableListResultBean resultBean);

        void onAddTableSuccess();

        void onFetchError(String errorMsg);

        void onNetError(String errorMsg);

        void onPutOrReplaceSuccess(String errorMsg);
    }



}
