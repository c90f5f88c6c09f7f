/*
 * Shows one dish category, read from the "goods_bean" argument, as a three-column grid. Tapping a
 * dish that is available opens DishNoteDialog with that dish; the dish it returns replaces the
 * list entry and is posted to the cart as a ToShopCartEvent. The cart sends back sticky
 * ShopCartToMenuEvents that either reset every count or replace one dish by id in this category.
 * The dish list inside typeBean is shared by both paths and read by the adapter, and initView
 * depends on initData having set typeBean first.
 */
package cn.dordara.catering.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.dordara.catering.R;
import cn.dordara.catering.adapter.recyclerview.CommonAdapter;
import cn.dordara.catering.adapter.recyclerview.MultiItemTypeAdapter;
import cn.dordara.catering.adapter.recyclerview.base.ViewHolder;
import cn.dordara.catering.base.BaseFragment;
import cn.dordara.catering.bean.DishBean;
import cn.dordara.catering.bean.GoodsListResultBean;
import cn.dordara.catering.bean.event.ShopCartToMenuEvent;
import cn.dordara.catering.bean.event.ToShopCartEvent;
import cn.dordara.catering.ui.dialog.DishNoteDialog;
import cn.dordara.catering.utils.LogUtil;
import cn.dordara.catering.utils.StringUtil;

import java.io.Serializable;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MenuFragment extends BaseFragment {

    RecyclerView recyclerView;
    TextView mTvTitle;
    MenuRecyclerAdapter adapter;

    /**
     * Stays -1 until a dish is tapped; the dialog callback writes the returned dish to this index.
     */
    private int currentPosition = -1;

    GoodsListResultBean.ValuesBean.TypeBean typeBean;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_menu;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }



    @Override
    protected void initListener() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    @Override
    protected void initData() {
        typeBean = (GoodsListResultBean.ValuesBean.TypeBean) getArguments().getSerializable("goods_bean");
    }

    @Override
    protected void initView() {
        mTvTitle.setText(typeBean.getClass_name());
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        adapter = new MenuRecyclerAdapter(getContext(), R.layout.item_menu, typeBean.getList());
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {

                //无规则或不估清 可选
                if (typeBean.getList().get(position).getCheck_stock_number() == 0 ? typeBean.getList().get(position).getGoods_status() != 0 : typeBean.getList().get(position).getAvailable_number() > 0) {
                    currentPosition = position;
                    openNoteDialog();
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }


    private class MenuRecyclerAdapter extends CommonAdapter<DishBean> {


        public MenuRecyclerAdapter(Context context, int layoutId, List<DishBean> datas) {
            super(context, layoutId, datas);
        }

        @Override
        protected void convert(ViewHolder holder, DishBean dishBean, int position) {
            holder.setText(R.id.tv_dish_name, dishBean.getGoods_name());
            holder.setText(R.id.tv_dish_price, StringUtil.changeF2Y(dishBean.getPrice()));
            holder.setText(R.id.tv_stock, "" + dishBean.getAvailable_number());

            LogUtil.d(dishBean.getGoods_name() + "Available_number:" + dishBean.getAvailable_number() + "--Check_stock_number:" + dishBean.getCheck_stock_number() + "--Goods_status:" + dishBean.getGoods_status());
            //规则：可用数量=0 && 估清 显示已售完
            if (dishBean.getAvailable_number() == 0 && dishBean.getCheck_stock_number() == 1) {
                holder.setVisible(R.id.iv_dish_status, true);
                LogUtil.d("MenuFragment---" + dishBean.getGoods_name());
                holder.setTextColorRes(R.id.tv_dish_name, R.color.textcolor2);
                holder.setTextColorRes(R.id.tv_dish_price, R.color.textcolor2);
            } else if (dishBean.getCheck_stock_number() == 0 && dishBean.getGoods_status() == 0) {
                holder.setVisible(R.id.iv_dish_status, true);
                LogUtil.d("MenuFragment---" + dishBean.getGoods_name());
                holder.setTextColorRes(R.id.tv_dish_name, R.color.textcolor2);
                holder.setTextColorRes(R.id.tv_dish_price, R.color.textcolor2);
            } else {
                holder.setVisible(R.id.iv_dish_status, false);
                holder.setTextColorRes(R.id.tv_dish_name, R.color.textcolor1);
                holder.setTextColorRes(R.id.tv_dish_price, R.color.textcolor1);
            }

            // Check value 0 shows an unlimited-stock label in place of the number set above.
            if (dishBean.getCheck_stock_number() == 0) {
                holder.setText(R.id.tv_stock, "不限库存");
            } else {
                holder.setText(R.id.tv_stock, "库存：" + dishBean.getAvailable_number());
            }


            // The count badge appears only for dishes with a non-zero selected count.
            if (dishBean.getCount() != 0) {
                holder.setVisible(R.id.tv_dish_count, true);
                holder.setText(R.id.tv_dish_count, "" + dishBean.getCount());
            } else {
                holder.setVisible(R.id.tv_dish_count, false);
            }

        }
    }

    /**
     * A sticky event on the main thread. clearAll resets the counts in this category; otherwise
     * only an event whose class id matches this category replaces its dish.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void receiveFromShopCart(ShopCartToMenuEvent event) {
        if (event.isClearAll()) {
            clearAllSelected();
            adapter.notifyDataSetChanged();
        } else {
            if (typeBean != null && typeBean.getId().equals(event.getClass_id())) {
                typeBean.getList().set(getIndexById(event.getDishBean().getId()), event.getDishBean());
                adapter.notifyDataSetChanged();
            }
        }

    }

    private void postToShopCart(DishBean dishBean) {
        ToShopCartEvent event = new ToShopCartEvent(dishBean.getClass_id(), dishBean);
        EventBus.getDefault().post(event);
    }

    private void clearAllSelected() {
        // Resets only the counts in place; the caller refreshes the adapter.
        for (int i = 0; i < typeBean.getList().size(); i++) {
            typeBean.getList().get(i).setCount(0);
        }
    }

    /**
     * Returns the index of the first dish with the given id. With no match it returns the last
     * index, for example 2 for three dishes, and -1 for an empty list.
     */
    private int getIndexById(String id) {
        int currentIndex = -1;
        for (DishBean tmpBean : typeBean.getList()) {
            currentIndex++;
            if (tmpBean.getId().equals(id)) {
                return currentIndex;
            }
        }
        return currentIndex;
    }

    private void openNoteDialog(){
        DishNoteDialog dialog=new DishNoteDialog();
        Bundle args=new Bundle();
        // The dish goes to the dialog as a Serializable under "dish_bean".
        args.putSerializable("dish_bean", (Serializable) typeBean.getList().get(currentPosition));
        dialog.setArguments(args);
        dialog.setOnDishNoteDialogListener(new DishNoteDialog.OnDishNoteDialogListener() {
            @Override
            public void onGetDish(DishBean dishBean) {
                // The returned dish replaces the tapped entry before it is posted, so the grid and
                // the cart get the same object.
                typeBean.getList().set(currentPosition,dishBean);
                adapter.notifyDataSetChanged();
                postToShopCart(dishBean);
            }
        });
        // Shown through the activity's platform FragmentManager from getFragmentManager.
        dialog.show(getActivity().getFragmentManager(),"DishNoteDialog");
    }
}
