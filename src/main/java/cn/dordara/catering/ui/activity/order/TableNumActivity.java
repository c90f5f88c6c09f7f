/*
 * Lists existing orders fetched by TableNumPresenter so that dishes can be added to one of them.
 * initData shows a progress indicator and requests the list; the presenter answers through
 * onGetAddDishListSuccess or onGetAddDishListError, and both hide the indicator. A non-empty list
 * is shown in a RecyclerView, an empty one shows the no-data view, and tapping a row opens
 * OrderDinnerActivity with that order's data.
 */
package cn.dordara.catering.ui.activity.order;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.dordara.catering.R;
import cn.dordara.catering.adapter.recyclerview.CommonAdapter;
import cn.dordara.catering.adapter.recyclerview.MultiItemTypeAdapter;
import cn.dordara.catering.adapter.recyclerview.base.ViewHolder;
import cn.dordara.catering.base.MvpActivity;
import cn.dordara.catering.bean.AddDishListResultBean;
import cn.dordara.catering.bean.AddDishListResultBean.ValuesBean.ListBean;
import cn.dordara.catering.presenter.TableNumPresenter;
import cn.dordara.catering.presenter.view.TableNumView;
import cn.dordara.catering.utils.StringUtil;

import java.io.Serializable;
import java.util.List;

public class TableNumActivity extends MvpActivity<TableNumPresenter> implements TableNumView{

    RecyclerView recyclerView;
    TextView mNoData;
    /**
     * Replaced on each successful load; the click handler reads it at click time, indexed by the
     * tapped row position.
     */
    private List<ListBean> list;
    private AddDishRecyclerAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding(R.layout.activity_table_num);
    }

    @Override
    protected TableNumPresenter createPresenter() {
        return new TableNumPresenter(this);
    }

    @Override
    protected void initData() {
        showProgress();
        mvpPresenter.getAddDishList();

    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initListener() {

    }

    public void onClick(View view) {
        if (view.getId() == R.id.back) {
            this.defFinish();
        }
    }

    @Override
    public void onGetAddDishListSuccess(AddDishListResultBean addDishListResultBean) {
        list = addDishListResultBean.getValues().getList();
        // A non-empty result hides the no-data view and builds a fresh adapter; an empty one shows
        // the no-data view and leaves any earlier adapter in place.
        if (list.size() > 0) {
            mNoData.setVisibility(View.GONE);
            initRecycler();
        } else {
            mNoData.setVisibility(View.VISIBLE);
        }
        cancelProgress();
    }

    @Override
    public void onGetAddDishListError(AddDishListResultBean addDishListResultBean) {
        cancelProgress();
        showShortToast(addDishListResultBean.getMsg());
    }

    private void initRecycler() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new AddDishRecyclerAdapter(this, R.layout.item_table_num, list);
        recyclerView.setAdapter(adapter);
        // Each tap hands OrderDinnerActivity the row's saved items under "dish_bean", together
        // with the order number, desk id and diner count.
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Bundle bundle = new Bundle();
                // getItem_json is cast to Serializable, so its runtime type must implement it or
                // the cast throws.
                bundle.putSerializable("dish_bean", (Serializable) list.get(position).getItem_json());
                bundle.putString("order_no", list.get(position).getOrder_no());
                bundle.putString("desk_id", list.get(position).getDesk_id());
                bundle.putString("people_num", list.get(position).getRetail_customer_number());
                openActivity(OrderDinnerActivity.class, bundle);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves long presses unhandled.
                return false;
            }
        });
    }

    private class AddDishRecyclerAdapter extends CommonAdapter<ListBean> {

        private AddDishRecyclerAdapter(Context context, int layoutId, List<ListBean> datas) {
            super(context, layoutId, datas);
        }

        @Override
        protected void convert(ViewHolder holder, ListBean listBean, int position) {
            holder.setText(R.id.tv_table_num, listBean.getDesk_name());
            // The amount is formatted by StringUtil.changeF2Y after a ￥ label; on the time line,
            // date and time are joined by one space.
            holder.setText(R.id.tv_cost_num, "金额：￥" + StringUtil.changeF2Y(listBean.getOrder_amt()));
            holder.setText(R.id.tv_order_num, "订单号：" + listBean.getOrder_no());
            holder.setText(R.id.tv_order_time, "时间：" + listBean.getOrder_date() + " " + listBean.getOrder_time());
        }
    }
}
