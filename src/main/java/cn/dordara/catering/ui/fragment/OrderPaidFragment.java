/*
 * Shows paid orders in a list and opens a print dialog for a single order. When
 * getOrderListSuccess receives a non-empty list, it hides the empty-state text and builds a
 * RecyclerView adapter over that list; an empty list shows the text instead. Tapping a row opens a
 * detail screen, and tapping its kitchen icon opens the print dialog. Cancelling the dialog shows
 * progress and asks the presenter for the paid list again. The list field is shared by the
 * adapter, the click handlers and printKitchenOrder, so row positions index into it.
 */
package cn.dordara.catering.ui.fragment;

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
import cn.dordara.catering.base.BaseDialog;
import cn.dordara.catering.base.MvpFragment;
import cn.dordara.catering.bean.CommonResultBean;
import cn.dordara.catering.bean.OrderResultBean;
import cn.dordara.catering.bean.OrderResultUnPaidBean;
import cn.dordara.catering.bean.SubmitOrderResultBean;
import cn.dordara.catering.presenter.OrderPresenter;
import cn.dordara.catering.presenter.view.OrderView;
import cn.dordara.catering.ui.activity.order.OrderDetailUnPaidActivity;
import cn.dordara.catering.ui.dialog.PrintDialog;
import cn.dordara.catering.utils.StringUtil;

import java.util.List;

public class OrderPaidFragment extends MvpFragment<OrderPresenter> implements OrderView {
    /**
     * Both views are assigned by the generated binding class, not in initView.
     */
    RecyclerView recyclerView;
    TextView mNoData;
    OrderPaidRecyclerAdapter adapter;
    /**
     * The latest orders from getOrderListSuccess; the adapter and both click paths read it by
     * position.
     */
    List<OrderResultBean.ValuesBean.ListBean> list;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_blank;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected OrderPresenter createPresenter() {
        // The presenter is given this fragment as the view it reports results to.
        return new OrderPresenter(this);
    }

    /**
     * The unpaid-list and merge callbacks are required by OrderView but do nothing here.
     */
    @Override
    public void getUnPaidOrderListSuccess(OrderResultUnPaidBean bean) {

    }

    @Override
    public void getUnPaidOrderListError(OrderResultUnPaidBean bean) {

    }

    @Override
    public void getUnPaidOrderListLoadSuccess(OrderResultUnPaidBean bean) {

    }

    @Override
    public void getOrderListSuccess(OrderResultBean bean) {
        // getValues() and getList() must be non-null here; a list of size zero takes the
        // empty-state branch.
        list = bean.getValues().getList();
        if (list.size() > 0) {
            mNoData.setVisibility(View.GONE);
            // Every successful load builds a new adapter, replacing any earlier one rather than
            // updating it.
            initRecycler();
        } else {
            mNoData.setVisibility(View.VISIBLE);
        }
        // Progress is cancelled on both branches, matching the showProgress call made before the
        // reload in openPrintDialog.
        cancelProgress();
    }

    @Override
    public void getOrderListError(OrderResultBean bean) {
        // On error the progress is hidden first, then the message from the result bean is shown.
        cancelProgress();
        showShortToast(bean.getMsg());
    }

    @Override
    public void printKitchenOrderSuccess(CommonResultBean bean) {
        showLongToast("后厨打印成功");
        cancelProgress();
    }

    @Override
    public void printKitchenOrderError(CommonResultBean bean) {
        cancelProgress();
        showLongToast(bean.getMsg());
    }

    @Override
    public void mergeOrderSuccess(SubmitOrderResultBean bean) {

    }

    @Override
    public void mergeOrderError(SubmitOrderResultBean bean) {

    }

    /**
     * 列表
     */
    private void initRecycler() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new OrderPaidRecyclerAdapter(getContext(), R.layout.item_order_paid, list);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Bundle bundle = new Bundle();
                // The detail screen receives the order number, with is_paid set to true and is_vip
                // set to false.
                bundle.putString("order_no", list.get(position).getOrder_no());
                bundle.putBoolean("is_paid", true);
                bundle.putBoolean("is_vip", false);
                openActivity(OrderDetailUnPaidActivity.class, bundle);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, final int position) {
                // Returning false leaves long presses unhandled.
                return false;
            }
        });
    }

    /**
     * Fills one row per order from the layout passed in, which is item_order_paid when called from
     * initRecycler.
     */
    private class OrderPaidRecyclerAdapter extends CommonAdapter<OrderResultBean.ValuesBean.ListBean> {

        private OrderPaidRecyclerAdapter(Context context, int layoutId, List<OrderResultBean.ValuesBean.ListBean> list) {

            super(context, layoutId, list);
        }

        @Override
        protected void convert(ViewHolder holder, OrderResultBean.ValuesBean.ListBean bean, final int position) {
            holder.setText(R.id.tv_table_num, bean.getDesk_name());
            holder.setText(R.id.tv_order_num, "订单号：" + bean.getOrder_no());
            // order_amt is parsed with Integer.valueOf, so it must be a whole-number string or
            // binding throws NumberFormatException; the parsed number is formatted by
            // StringUtil.changeF2Y.
            holder.setText(R.id.tv_order_cost, "金额：" + StringUtil.changeF2Y(Integer.valueOf(bean.getOrder_amt())));
            holder.setText(R.id.tv_order_time, "时间：" + bean.getOrder_date() + " " + bean.getOrder_time());
            // An order_source of 1 is labelled B端 on yellow; any other value, 0 included, is
            // labelled C端 on blue.
            if (bean.getOrder_source() == 1) {
                holder.setText(R.id.tv_order_source, "B端");
                holder.setBackgroundRes(R.id.tv_order_source, R.color.yellow);
            } else {
                holder.setText(R.id.tv_order_source, "C端");
                holder.setBackgroundRes(R.id.tv_order_source, R.color.blue);
            }
            // Only printed == 1 shows the printed icon; every other value shows the unprinted one.
            if (bean.getPrinted() == 1) {
                holder.setBackgroundRes(R.id.iv_print_kitchen, R.drawable.kitchen_printed);
            } else {
                holder.setBackgroundRes(R.id.iv_print_kitchen, R.drawable.kitchen_unprinted);
            }
            // The listener captures the row position at bind time, and printKitchenOrder uses it
            // to read the order from the list field.
            holder.setOnClickListener(R.id.iv_print_kitchen, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    printKitchenOrder(position);
                }
            });
        }
    }

    /**
     * dialog 方式打印
     */
    private void openPrintDialog(String order_no) {
        // The dialog receives the order number and is_paid true as its arguments.
        PrintDialog dialog = new PrintDialog();
        Bundle bundle = new Bundle();
        bundle.putString("order_no", order_no);
        bundle.putBoolean("is_paid", true);
        dialog.setArguments(bundle);
        dialog.setOnDialogListener(new BaseDialog.OnDialogListener() {
            @Override
            public void onBackMsg(String msg) {
                // Only the PrintDialog.CANCEL message triggers a reload; msg must be non-null
                // because equals is called on it.
                if (msg.equals(PrintDialog.CANCEL)) {
                    showProgress();
                    mvpPresenter.getPaidOrderList();
                }
            }

            @Override
            public void onBackBundle(Bundle bundle) {

            }
        });
        // This uses the host activity's platform FragmentManager, so the fragment must be attached
        // when it runs.
        dialog.show(getActivity().getFragmentManager(), "PrintDialog");

    }

    /**
     * 打开打印对话框，根据订单号
     */
    private void printKitchenOrder(int position) {
        openPrintDialog(list.get(position).getOrder_no());
    }
}
