/*
 * Shows the unpaid orders, one row per cart, in a RecyclerView, and lets the user tick rows to see
 * a combined amount. The presenter is asked for the list when the fragment starts, and again
 * whenever an EventBus message or a cancel in the print dialog asks for it. On success, each map
 * entry's JSON value is parsed into a ValuesBean named after its key, and its goods are summed
 * into totals before the adapter shows it. Tapping a row opens the cart's detail screen, and
 * tapping the print icon opens PrintDialog. The EventBus registration made in initData is undone
 * in onDestroy.
 */
package cn.dordara.catering.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.dordara.catering.R;
import cn.dordara.catering.adapter.recyclerview.CommonAdapter;
import cn.dordara.catering.adapter.recyclerview.MultiItemTypeAdapter;
import cn.dordara.catering.adapter.recyclerview.base.ViewHolder;
import cn.dordara.catering.base.BaseDialog;
import cn.dordara.catering.base.MvpFragment;
import cn.dordara.catering.base.Retail;
import cn.dordara.catering.bean.CommonResultBean;
import cn.dordara.catering.bean.DishBean;
import cn.dordara.catering.bean.MergeOrderRequestBean;
import cn.dordara.catering.bean.OrderResultBean;
import cn.dordara.catering.bean.OrderResultUnPaidBean;
import cn.dordara.catering.bean.SubmitOrderResultBean;
import cn.dordara.catering.bean.event.CommonEvent;
import cn.dordara.catering.presenter.OrderPresenter;
import cn.dordara.catering.presenter.view.OrderView;
import cn.dordara.catering.ui.activity.order.OrderDetailUnPaidActivity;
import cn.dordara.catering.ui.activity.pay.PayWayActivity;
import cn.dordara.catering.ui.dialog.PrintDialog;
import cn.dordara.catering.utils.LogUtil;
import cn.dordara.catering.utils.StringUtil;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrderUnPaidFragment extends MvpFragment<OrderPresenter> implements OrderView {

    /**
     * Holds the merge request beans that initMergeList passes to the presenter's mergeOrder.
     */
    List<MergeOrderRequestBean> mergeList;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.ll_bottom)
    LinearLayout mLlBottom;
    @BindView(R.id.tv_all_cost)
    TextView mTvAllCost;
    @BindView(R.id.tv_sure_pay)
    TextView mTvPay;
    @BindView(R.id.no_data)
    TextView mNoData;


    @OnClick({
            R.id.tv_sure_pay
    })
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }

    /**
     * The adapter is built on the same list instance as the field list, so rows change only when
     * that list is changed in place and notifyDataSetChanged is called.
     */
    OrderUnpaidRecyclerAdapter adapter;
    String mMergeOrderNo;
    List<OrderResultUnPaidBean.ValuesBean> list;
    /**
     * Holds references to items of list; contains and remove find entries through ValuesBean's
     * equals.
     */
    List<OrderResultUnPaidBean.ValuesBean> checkedList;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_unpaid_order;
    }

    @Override
    protected OrderPresenter createPresenter() {
        return new OrderPresenter(this);
    }

    /**
     * Creates the three lists, which are later only cleared or changed, never replaced.
     */
    @Override
    protected void initData() {
        EventBus.getDefault().register(this);
        checkedList = new ArrayList<>();
        mergeList = new ArrayList<>();
        list = new ArrayList<>();
        LogUtil.d("initData:getUnPaidOrderList");
        // Every reload in this class passes the same arguments, 1 and 20.
        mvpPresenter.getUnPaidOrderList(1, 20);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new OrderUnpaidRecyclerAdapter(getContext(), R.layout.item_order_unpaid, list);
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Bundle bundle = new Bundle();
                // The detail screen gets only the row's cart name, under the key "desk_name".
                bundle.putString("desk_name", list.get(position).getCartName());
                openActivity(OrderDetailUnPaidActivity.class, bundle);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    @Override
    public void getOrderListSuccess(OrderResultBean orderResultBean) {

    }

    @Override
    public void getOrderListError(OrderResultBean bean) {

    }

    /**
     * Both lists are cleared and the bottom bar is hidden before rebuilding, so ticks from an
     * earlier load do not carry over.
     */
    @Override
    public void getUnPaidOrderListSuccess(OrderResultUnPaidBean bean) {
        cancelProgress();
        list.clear();
        checkedList.clear();
        checkBottom();
        // Each key is a cart name and each value is a JSON string that fastjson turns into a
        // ValuesBean.
        for (Map.Entry<String, String> entry : bean.getValues().entrySet()) {
            String title = entry.getKey();
            OrderResultUnPaidBean.ValuesBean item = JSON.parseObject(entry.getValue(), OrderResultUnPaidBean.ValuesBean.class);
            item.setCartName(title);
            // Totals add to the parsed item's own values; goods priced 1500 ×2 and 800 ×1,
            // starting from zero, give priceTotal 3800 and goodsNum 3.
            if (item.getGoods_info() != null) {
                for (DishBean g : item.getGoods_info()) {
                    item.setPriceTotal(item.getPriceTotal() + g.getPrice() * g.getCount());
                    item.setMbPriceTotal(item.getMbPriceTotal() + g.getM_price() * g.getCount());
                    item.setGoodsNum(item.getGoodsNum() + g.getCount());
                }
            }
            list.add(item);
        }
        // An empty result shows the no-data text and hides the list instead of showing an empty
        // RecyclerView.
        if (list.size() > 0) {
            mNoData.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            adapter.notifyDataSetChanged();
        } else {
            mNoData.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void getUnPaidOrderListLoadSuccess(OrderResultUnPaidBean bean) {

    }

    @Override
    public void getUnPaidOrderListError(OrderResultUnPaidBean bean) {
        cancelProgress();
        // Shows the message carried by the error bean.
        showShortToast(bean.getMsg());
    }

    @Override
    public void mergeOrderSuccess(SubmitOrderResultBean bean) {
        // The order number from the merge result is the only data handed to PayWayActivity, under
        // "order_no".
        mMergeOrderNo = bean.getValues().getOrder_no();
        Bundle bundle = new Bundle();
        bundle.putString("order_no", mMergeOrderNo);
        cancelProgress();
        openActivity(PayWayActivity.class, bundle);
    }

    @Override
    public void mergeOrderError(SubmitOrderResultBean bean) {
        cancelProgress();
        showShortToast(bean.getMsg());
    }

    @Override
    public void printKitchenOrderSuccess(CommonResultBean bean) {
        cancelProgress();
        // The toast text reports that the kitchen print succeeded.
        showLongToast("后厨打印成功");
    }

    @Override
    public void printKitchenOrderError(CommonResultBean bean) {
        cancelProgress();
        showLongToast(bean.getMsg());
    }

    // ============================== 工具方法区 =============================== //

    private void saveCOrderNo(String strCartNo) {
        Retail.CList.add(strCartNo);
    }

    /**
     * Adds up priceTotal for every ticked row as an int and formats it with StringUtil.changeF2Y;
     * ticked rows of 3800 and 1200 give 5000 before formatting. With nothing ticked, the bar is
     * hidden.
     */
    private void checkBottom() {
        if (checkedList.size() != 0) {
            int i = 0;
            for (OrderResultUnPaidBean.ValuesBean item : checkedList) {
                i += item.getPriceTotal();
            }
            mLlBottom.setVisibility(View.VISIBLE);
            mTvAllCost.setText("订单金额￥" + StringUtil.changeF2Y(i));
        } else {
            mLlBottom.setVisibility(View.GONE);
        }
    }

    /**
     * Shows progress and passes mergeList to mergeOrder; the answer comes back through
     * mergeOrderSuccess or mergeOrderError.
     */
    private void initMergeList() {
        // 重置合并请求的List
        mergeList.clear();
        showProgress();
        mvpPresenter.mergeOrder(mergeList);
    }

    /**
     * Opens the print dialog for one cart, marked unpaid through "is_paid" = false. When the
     * dialog reports PrintDialog.CANCEL, the list is reloaded with progress shown.
     */
    private void openPrintDialog(String strCartNo) {
        PrintDialog dialog = new PrintDialog();
        Bundle bundle = new Bundle();
        bundle.putString("cart_name", strCartNo);
        bundle.putBoolean("is_paid", false);
        dialog.setArguments(bundle);
        dialog.setOnDialogListener(new BaseDialog.OnDialogListener() {
            @Override
            public void onBackMsg(String msg) {
                if (msg.equals(PrintDialog.CANCEL)) {
                    showProgress();
                    mvpPresenter.getUnPaidOrderList(1, 20);
                }
            }

            @Override
            public void onBackBundle(Bundle bundle) {

            }
        });
        // Shown through the host activity's framework FragmentManager, not a support one.
        dialog.show(getActivity().getFragmentManager(), "PrintDialog");
    }

    private void printKitchenOrder(int index) {
        // The index is an adapter position, so it is looked up in the same list the adapter
        // displays.
        openPrintDialog(list.get(index).getCartName());
    }

    //============================== 工具方法区 =============================== //

    //适配器====================================
    private class OrderUnpaidRecyclerAdapter extends CommonAdapter<OrderResultUnPaidBean.ValuesBean> {

        private OrderUnpaidRecyclerAdapter(Context context, int layoutId, List<OrderResultUnPaidBean.ValuesBean> datas) {
            super(context, layoutId, datas);
        }

        /**
         * Binds one cart row: its name, source, print state, time, dish count, guests, amount,
         * checkbox and print button.
         */
        @Override
        protected void convert(ViewHolder holder, final OrderResultUnPaidBean.ValuesBean listBean, final int position) {
            holder.setText(R.id.tv_table_num, listBean.getCartName());
            holder.setText(R.id.tv_order_source, listBean.getStaff_name() + "，" + listBean.getMb_name());
            // The icon shows whether this cart's kitchen ticket has already been printed.
            if (listBean.isKitchen_print_status()) {
                holder.setBackgroundRes(R.id.iv_print_kitchen,R.drawable.kitchen_printed);
            } else {
                holder.setBackgroundRes(R.id.iv_print_kitchen,R.drawable.kitchen_unprinted);
            }
            holder.setText(R.id.tv_cart_create_time, "下单时间：" + listBean.getCreate_time());
            holder.setText(R.id.tv_goods_num, "菜品数量：" + listBean.getGoodsNum());
            holder.setText(R.id.tv_people_num, "就餐人数：" + listBean.getPeople());
            holder.setText(R.id.tv_order_cost, "金 额：￥" + StringUtil.changeF2Y(listBean.getPriceTotal()));

            CheckBox cb = holder.getView(R.id.cb_item_order);
            // The old listener is removed first, so restoring a recycled view's checked state
            // cannot fire the listener of the row it showed before and change checkedList.
            cb.setOnCheckedChangeListener(null);
            // The checked state comes from checkedList, not from the view, so it survives view
            // recycling.
            cb.setChecked(checkedList.contains(listBean));
            cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        checkedList.add(listBean);
                    } else {
                        checkedList.remove(listBean);
                    }
                    // The bottom total is recomputed after every tick or untick.
                    checkBottom();
                }
            });

            holder.setOnClickListener(R.id.iv_print_kitchen, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the position captured when this row was bound.
                    printKitchenOrder(position);
                }
            });
        }

    }

    /**
     * Runs on the main thread, and either of the two message strings triggers a reload with
     * progress shown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveFromDetail(CommonEvent event) {
        LogUtil.d("receiveFromDetail");
        if (event.getMsg().equals("cart取消成功")) {
            showProgress();
            mvpPresenter.getUnPaidOrderList(1, 20);
        }
        if(event.getMsg().equals("加减菜完成")){
            showProgress();
            mvpPresenter.getUnPaidOrderList(1, 20);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the register call in initData so the bus no longer delivers events to this
        // fragment.
        EventBus.getDefault().unregister(this);
    }
}
