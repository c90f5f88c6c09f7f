/*
 * Shows one goods category as a three-column grid and lets the user act on its items and on the
 * category itself. initData reads the category bean from the fragment arguments, gives the bean's
 * item list to the adapter and appends a placeholder item with id "0" that acts as an add button.
 * Tapping the placeholder or an untracked item opens AddGoodsActivity; tapping a stock-tracked
 * item opens a settings dialog, whose choices lead to purchase or balance dialogs that send
 * requests through GoodsRepository. Successful stock changes and every delete-class outcome are
 * posted as plain strings on the default EventBus. The view fields are filled by ButterKnife in
 * onCreateView and cleared in onDestroyView.
 */
package cn.dordara.catering.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.dordara.catering.R;
import cn.dordara.catering.adapter.recyclerview.CommonAdapter;
import cn.dordara.catering.adapter.recyclerview.MultiItemTypeAdapter;
import cn.dordara.catering.adapter.recyclerview.base.ViewHolder;
import cn.dordara.catering.base.BaseDialog;
import cn.dordara.catering.base.BaseFragment;
import cn.dordara.catering.bean.BalanceList;
import cn.dordara.catering.bean.BaseResultBean;
import cn.dordara.catering.bean.GoodsResultBean;
import cn.dordara.catering.bean.PurchaseList;
import cn.dordara.catering.net.repository.GoodsRepository;
import cn.dordara.catering.ui.activity.order.AddGoodsActivity;
import cn.dordara.catering.ui.dialog.CheckGoodsSettingDialog;
import cn.dordara.catering.ui.dialog.ModifyGoodsClassDialog;
import cn.dordara.catering.ui.dialog.NoticeDialog;
import cn.dordara.catering.ui.dialog.StockBalanceDialog;
import cn.dordara.catering.ui.dialog.StockPurchaseDialog;
import cn.dordara.catering.utils.GsonUtils;
import cn.dordara.catering.utils.LogUtil;
import cn.dordara.catering.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

//显示菜单
public class NewMenuFragment extends BaseFragment {


    /**
     * Bound to tv_title by NewMenuFragment_ViewBinding; initData puts the category name here.
     */
    TextView mTvTitle;

    RecyclerView recyclerView;
    /**
     * Built in initData over typeBean's list.
     */
    MenuRecyclerAdapter adapter;
    /**
     * The category on screen, taken from the "goods_bean" argument; its list backs the grid, and
     * its id is sent as class_id to AddGoodsActivity and to the delete and modify actions.
     */
    GoodsResultBean.ValuesBean.ListBeanX typeBean;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_new_menu;
    }


    @Override
    protected void initListener() {

    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        // The arguments must hold a Serializable under "goods_bean"; if the key is missing the
        // cast yields null and the next line throws NullPointerException.
        typeBean = (GoodsResultBean.ValuesBean.ListBeanX) getArguments().getSerializable("goods_bean");
        mTvTitle.setText(typeBean.getClass_name());


        // Three cells per row.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        // The adapter is given typeBean's list, and the click handler below looks items up by
        // position in that same list, so the two must stay in step.
        adapter = new MenuRecyclerAdapter(getContext(), R.layout.item_menu, typeBean.getList());
        recyclerView.setAdapter(adapter);
        // Appends the id "0" placeholder unless the list already ends with one, so running
        // initData again on the same bean adds no second button. Example: [A, B] becomes [A, B,
        // 0], [A, B, 0] stays as it is, and an empty list becomes [0].
        if (typeBean.getList().isEmpty() || !"0".equals(typeBean.getList().get(typeBean.getList().size() - 1).getId())) {
            GoodsResultBean.ValuesBean.ListBeanX.ListBean listBean = new GoodsResultBean.ValuesBean.ListBeanX.ListBean();
            listBean.setId("0");
            typeBean.getList().add(listBean);
        }


        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {

                // The position indexes typeBean's list, so the trailing placeholder lands here and
                // opens AddGoodsActivity with only the class id.
                if (typeBean.getList().get(position).getId().equals("0")) { //添加物料按钮
                    Bundle bundle = new Bundle();
                    bundle.putString("class_id", typeBean.getId());//跳转到addgoodsactivity界面--添加物料功能
                    openActivity(AddGoodsActivity.class, bundle);
                } else {
                    // A check_stock_number of 1 marks an item whose stock is tracked; it gets the
                    // settings dialog, and any other value goes straight to editing.
                    if (typeBean.getList().get(position).getCheck_stock_number() == 1) {//查看库存
                        showDialog(typeBean.getList().get(position));
                    } else {  //跳转到addgoodsactivity界面--修改物料功能
                        Bundle bundle = new Bundle();
                        bundle.putString("class_id", typeBean.getId());
                        // Unlike the add case, this bundle also carries the item id under "goods".
                        bundle.putString("goods", typeBean.getList().get(position).getId());
                        openActivity(AddGoodsActivity.class, bundle);
                    }

                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves long presses unhandled.
                return false;
            }
        });

    }

    /**
     * Opens CheckGoodsSettingDialog for one tracked item. Purchase is keyed by the item id,
     * balance by its stock_item_id, and revise opens AddGoodsActivity with the same two extras as
     * a normal edit tap.
     */
    private void showDialog(GoodsResultBean.ValuesBean.ListBeanX.ListBean listBean) {
        CheckGoodsSettingDialog dialog = new CheckGoodsSettingDialog();
        dialog.setListener(new CheckGoodsSettingDialog.OnCheckGoodsSettingListener() {

            @Override
            public void addStockPurchase() {
                showStockPurchaseDialog(listBean.getId());
            }

            @Override
            public void addStockBalance() {
                showStockBalanceDialog(listBean.getStock_item_id());
            }

            @Override
            public void revise_goods() {
                Bundle bundle = new Bundle();
                bundle.putString("goods", listBean.getId());
                bundle.putString("class_id", typeBean.getId());
                openActivity(AddGoodsActivity.class, bundle);
            }
        });
        // Shown through the activity's framework FragmentManager with an empty tag, like the other
        // dialogs here.
        dialog.show(getActivity().getFragmentManager(), "");
    }

    /**
     * Takes number, price and remark from StockPurchaseDialog and sends a one-entry purchase list,
     * serialised to JSON by GsonUtils, for the given goods id.
     */
    private void showStockPurchaseDialog(String goods_id) {
        StockPurchaseDialog dialog = new StockPurchaseDialog();
        dialog.setListener(new StockPurchaseDialog.OnStockPuchaseListener() {
            @Override
            public void sure(String number, String price,String remark) {
                List<PurchaseList> purchaseLists = new ArrayList<>();
                PurchaseList purchaseList = new PurchaseList();
                purchaseList.setGoods_id(goods_id);
                purchaseList.setNumber(number);
                // An empty price is sent as "0". The number is passed on exactly as typed.
                if (TextUtils.isEmpty(price)){
                    purchaseList.setPrice("0");
                }else {
                    purchaseList.setPrice(price);
                }
                purchaseLists.add(purchaseList);

                // The call is enqueued, so the result arrives later in one of the two callbacks
                // below.
                GoodsRepository.getInstance().addStockPurchase(GsonUtils.toJson(purchaseLists),remark).enqueue(new Callback<BaseResultBean>() {
                    @Override
                    public void onResponse(Call<BaseResultBean> call, Response<BaseResultBean> response) {
                        // Retrofit gives a null body for a non-success HTTP status, and that case
                        // is reported the same way as a failed call.
                        if (response.body() == null) {
                            showShortToast("网络错误");
                        } else if (response.body().getCode() == 200) {
                            showShortToast("入库成功");
                            // This is the same event string that a successful balance change
                            // posts.
                            EventBus.getDefault().post("添加菜品成功");//发送消息重新拉数据
                        } else {
                            showShortToast(response.body().getMsg());
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseResultBean> call, Throwable t) {
                        showShortToast("网络错误");
                    }
                });
            }
        });
        dialog.show(getActivity().getFragmentManager(), "");
    }

    /**
     * Works like the purchase flow but is keyed by stock_item_id and also sends the dialog's type
     * as a decimal string; for example, type 2 is sent as "2".
     */
    private void showStockBalanceDialog(String stock_item_id) {
        StockBalanceDialog dialog = new StockBalanceDialog();
        dialog.setListener(new StockBalanceDialog.OnStockBalanceListener() {
            @Override
            public void sure(String number,String remark,int type) {

                List<BalanceList> balanceLists = new ArrayList<>();
                BalanceList balanceList = new BalanceList();
                balanceList.setStock_item_id(stock_item_id);
                // The number must parse as an int; an empty or non-numeric entry makes
                // Integer.parseInt throw NumberFormatException before any request is built.
                balanceList.setNumber(Integer.parseInt(number));
                balanceLists.add(balanceList);

                GoodsRepository.getInstance().addStockBalance(GsonUtils.toJson(balanceLists),remark,type+"").enqueue(new Callback<BaseResultBean>() {
                    @Override
                    public void onResponse(Call<BaseResultBean> call, Response<BaseResultBean> response) {
                        // Unlike the purchase callback, this one uses a single test for success;
                        // the else branch shows the server message, or "网络错误" when there is no
                        // body.
                        if (response.body() != null && response.body().getCode() == 200) {
                            showShortToast("损益添加成功");
                            EventBus.getDefault().post("添加菜品成功");//发送消息重新拉数据
                        } else {
                            showShortToast(response.body() != null ? response.body().getMsg() : "网络错误");
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseResultBean> call, Throwable t) {
                        showShortToast("网络错误");
                    }
                });
            }
        });
        dialog.show(getActivity().getFragmentManager(), "");
    }


    /**
     * Click target for tv_delete_class and tv_modify_class, wired with debouncing by
     * NewMenuFragment_ViewBinding; any other id matches no case and does nothing.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_delete_class://删除类别
                openDeleteDialog();
                break;
            case R.id.tv_modify_class://修改类别
                openModifyGoodsClassDialog(typeBean.getId());
                break;
        }
    }

    //删除提示
    private void openDeleteDialog() {
        // The question is passed in the "dialog_title" argument, and only a reply equal to
        // NoticeDialog.SURE starts the delete.
        NoticeDialog dialog = new NoticeDialog();
        Bundle bundle = new Bundle();
        bundle.putString("dialog_title", "是否删除该类别？");
        dialog.setArguments(bundle);
        dialog.setOnDialogListener(new BaseDialog.OnDialogListener() {
            @Override
            public void onBackMsg(String msg) {
                if (msg.equals(NoticeDialog.SURE)) {
                    deleteClass(typeBean.getId());
                }
            }

            @Override
            public void onBackBundle(Bundle bundle) {

            }
        });
        dialog.show(getActivity().getFragmentManager(), "");
    }


    /**
     * Unlike the stock requests, this method shows no toasts. Every outcome is posted on EventBus
     * as a string: "删除类别成功" on success, the server message when the request is rejected, and
     * "网络错误" when there is no body or the call fails.
     */
    private void deleteClass(String class_id) {
        GoodsRepository.getInstance().deleteClass(class_id)
                .enqueue(new Callback<BaseResultBean>() {
                    @Override
                    public void onResponse(Call<BaseResultBean> call, Response<BaseResultBean> response) {
                        if (response.body() == null) {
                            EventBus.getDefault().post("网络错误");
                        } else if (response.body().getCode() == 200) {
                            EventBus.getDefault().post("删除类别成功");
                        } else {
                            EventBus.getDefault().post(response.body().getMsg());
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseResultBean> call, Throwable t) {
                        EventBus.getDefault().post("网络错误");
                    }
                });
    }


    private void openModifyGoodsClassDialog(String type_id) {
        // The category id goes in through the constructor rather than through arguments, and no
        // listener is attached to this dialog.
        ModifyGoodsClassDialog dialog = new ModifyGoodsClassDialog(type_id);
        dialog.show(getActivity().getFragmentManager(), "");
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class inflates the view, and binding it fills mTvTitle and recyclerView and
        // attaches the two category click listeners.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Set in onCreateView and used once in onDestroyView; the binding's unbind throws
     * IllegalStateException if it is called a second time.
     */
    Unbinder unbinder;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views and removes the click listeners once the view hierarchy is gone.
        unbinder.unbind();
    }


    /**
     * adapter
     */
    private class MenuRecyclerAdapter extends CommonAdapter<GoodsResultBean.ValuesBean.ListBeanX.ListBean> {

        public MenuRecyclerAdapter(Context context, int layoutId, List<GoodsResultBean.ValuesBean.ListBeanX.ListBean> datas) {//(context, item_menu, list)
            super(context, layoutId, datas);
        }

        /**
         * Fills one grid cell. The "0" placeholder shows only the add icon; a real item shows its
         * name and price, in grey or in the normal colour; every cell, the placeholder included,
         * gets the stock text.
         */
        @Override
        protected void convert(ViewHolder holder, GoodsResultBean.ValuesBean.ListBeanX.ListBean bean, int position) {
            if (bean.getId().equals("0")) {
                holder.setVisible(R.id.rl_goods_info, false);
                holder.setVisible(R.id.iv_add_goods, true);
            } else {
                holder.setVisible(R.id.rl_goods_info, true);
                holder.setVisible(R.id.iv_add_goods, false);
                holder.setText(R.id.tv_dish_name, bean.getGoods_name());                //菜品名
                LogUtil.d("NewMenuFragment,MenuRecyclerAdapter");
                // The price string must parse as an integer or Integer.valueOf throws
                // NumberFormatException; StringUtil.changeF2Y turns that integer into the text
                // shown.
                holder.setText(R.id.tv_dish_price, StringUtil.changeF2Y(Integer.valueOf(bean.getPrice())));   //价格
                // The status icon and grey text mark tracked items with nothing available, or
                // untracked items whose goods status is 0. Any other item gets the layout's look
                // back, as a reused row may have been grey.
                if (bean.getAvailable_number() == 0 && bean.getCheck_stock_number() == 1) {
                    holder.setVisible(R.id.iv_dish_status, true);
                    holder.setTextColorRes(R.id.tv_dish_name, R.color.textcolor2);     //text颜色
                    holder.setTextColorRes(R.id.tv_dish_price, R.color.textcolor2);
                } else if (bean.getCheck_stock_number() == 0 && bean.getGoods_status() == 0) {
                    holder.setVisible(R.id.iv_dish_status, true);
                    holder.setTextColorRes(R.id.tv_dish_name, R.color.textcolor2);       //text颜色
                    holder.setTextColorRes(R.id.tv_dish_price, R.color.textcolor2);
                } else {
                    holder.setVisible(R.id.iv_dish_status, false);
                    holder.setTextColorRes(R.id.tv_dish_name, R.color.textcolor1);
                    holder.setTextColorRes(R.id.tv_dish_price, R.color.textcolor1);
                }
            }
            // This also runs for the placeholder, whose bean has only its id set. A value of 0
            // shows "不限库存"; any other value shows the available count, so 5 gives "库存：5".
            if (bean.getCheck_stock_number() == 0) {
                holder.setText(R.id.tv_stock, "不限库存");
            } else {
                holder.setText(R.id.tv_stock, "库存：" + bean.getAvailable_number());
            }
        }
    }
}
