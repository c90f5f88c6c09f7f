/*
 * Shows one goods type's dishes, read from the "goods_bean" argument, in a 3-column grid and lets
 * staff toggle each dish's status. A tap flips the status in place first, remembers which dish it
 * was and its old value, then asks ReconClearMenuPresenter to save the change. On success the grid
 * is redrawn. On error the remembered dish is put back to its old status before redrawing.
 * initView reads typeBean and the bound views, so it relies on initData and the view binding
 * having run first.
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
import cn.dordara.catering.base.MvpFragment;
import cn.dordara.catering.bean.CommonResultBean;
import cn.dordara.catering.bean.DishBean;
import cn.dordara.catering.bean.GoodsListResultBean;
import cn.dordara.catering.presenter.ReconClearMenuPresenter;
import cn.dordara.catering.presenter.view.ReconClearMenuView;
import cn.dordara.catering.utils.StringUtil;

import java.util.List;

/**
 * Shows one goods type's dishes in a 3-column grid. Tapping a dish flips its goods_status
 * between 0 (sold out) and 1 and sends the new value to the presenter.
 */
public class UpdateMenuStatusFragment extends MvpFragment<ReconClearMenuPresenter> implements ReconClearMenuView{
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onDestroy() {

        super.onDestroy();

    }

    /**
     * Assigned by UpdateMenuStatusFragment_ViewBinding and set back to null by its unbind.
     */
    TextView mTvTitle;
    RecyclerView recyclerView;

    GoodsListResultBean.ValuesBean.TypeBean typeBean;
    @Override
    protected void initData() {
        // getSerializable returns null when the "goods_bean" key is absent, and initView would
        // then fail on typeBean.getClass_name().
        typeBean = (GoodsListResultBean.ValuesBean.TypeBean) getArguments().getSerializable("goods_bean");
    }

    MenuRecyclerAdapter adapter;
    /**
     * Only one tap is tracked at a time: a second tap before the reply overwrites these two
     * fields, so an error rolls back only the latest dish.
     */
    DishBean pendingDish;
    int pendingOldStatus;
    @Override
    protected void initView() {
        mTvTitle.setText(typeBean.getClass_name());
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        // The adapter gets the same list instance as typeBean, so changing a DishBean in the click
        // handler changes what convert draws on the next notifyDataSetChanged.
        adapter = new MenuRecyclerAdapter(getContext(), R.layout.item_menu, typeBean.getList());
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Indexing typeBean.getList() by the adapter position works because the adapter
                // holds that very list.
                pendingDish = typeBean.getList().get(position);
                pendingOldStatus = pendingDish.getGoods_status();
                // Only 0 turns into 1; any other value becomes 0, so 1 goes to 0 and 2 also goes
                // to 0.
                if (typeBean.getList().get(position).getGoods_status() == 0) {
                    typeBean.getList().get(position).setGoods_status(1);
                }else {
                    typeBean.getList().get(position).setGoods_status(0);
                }
                // The new status is sent as a string, for example "1" after flipping a dish that
                // was at 0.
                mvpPresenter.updateGoodsStatus(typeBean.getList().get(position).getId(), typeBean.getList().get(position).getGoods_status()+"");
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    @Override
    public void updateGoodsStatusSuccess(CommonResultBean resultBean) {
        showShortToast("修改成功");
        adapter.notifyDataSetChanged();
    }

    @Override
    public void updateGoodsStatusError(CommonResultBean resultBean) {
        // pendingDish is null when no tap has happened yet, or when an earlier error already
        // rolled it back and cleared it.
        if (pendingDish != null) {
            pendingDish.setGoods_status(pendingOldStatus);
            pendingDish = null;
            adapter.notifyDataSetChanged();
        }
        showShortToast(resultBean.getMsg());
    }


    @Override
    protected ReconClearMenuPresenter createPresenter() {
        return new ReconClearMenuPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_menu;
    }

    @Override
    protected void initListener() {

    }


    private class MenuRecyclerAdapter extends CommonAdapter<DishBean> {


        public MenuRecyclerAdapter(Context context, int layoutId, List<DishBean> list) {
            super(context, layoutId, list);
        }

        @Override
        protected void convert(ViewHolder holder, DishBean dishBean, int position) {
            holder.setText(R.id.tv_dish_name, dishBean.getGoods_name());
            // The price is a string parsed with Integer.valueOf before formatting, so a
            // non-numeric price throws NumberFormatException while the cell is bound.
            holder.setText(R.id.tv_dish_price, StringUtil.changeF2Y(Integer.valueOf(dishBean.getPrice())));
            // Status 0 shows the iv_dish_status marker and textcolor2 on the name and price; every
            // other status hides the marker and uses textcolor1.
            if (dishBean.getGoods_status() == 0) {
                holder.setVisible(R.id.iv_dish_status, true);
                holder.setTextColorRes(R.id.tv_dish_name, R.color.textcolor2);
                holder.setTextColorRes(R.id.tv_dish_price, R.color.textcolor2);
            }else {
                holder.setVisible(R.id.iv_dish_status, false);
                holder.setTextColorRes(R.id.tv_dish_name, R.color.textcolor1);
                holder.setTextColorRes(R.id.tv_dish_price, R.color.textcolor1);
            }
            // A count of 0 hides the count badge instead of showing "0".
            if (dishBean.getCount() != 0) {
                holder.setVisible(R.id.tv_dish_count, true);
                holder.setText(R.id.tv_dish_count, dishBean.getCount()+"");
            }else {
                holder.setVisible(R.id.tv_dish_count, false);
            }

        }
    }

}
