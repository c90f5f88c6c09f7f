/*
 * Shows a paged list of unpaid carts from OrderPresenter, lets the user tick several of them and
 * pay them together, and can reprint a cart's kitchen ticket. Requests go out from initData,
 * onResume, pull-to-refresh, load-more, the print dialog and EventBus messages.
 * getUnPaidOrderListSuccess rebuilds the rows and their totals, while
 * getUnPaidOrderListLoadSuccess appends the next page. list holds the row data and checkedList
 * holds the ticked rows, matched by cart name ignoring case, and checkBottom turns checkedList
 * into the bottom total after every change. The EventBus registration made in initData is released
 * in onDestroy.
 */
package cn.dordara.catering.ui.activity.pay;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dordara.catering.R;
import cn.dordara.catering.adapter.recyclerview.CommonAdapter;
import cn.dordara.catering.adapter.recyclerview.MultiItemTypeAdapter;
import cn.dordara.catering.adapter.recyclerview.base.ViewHolder;
import cn.dordara.catering.base.BaseDialog;
import cn.dordara.catering.base.MvpActivity;
import cn.dordara.catering.base.Retail;
import cn.dordara.catering.bean.CommonResultBean;
import cn.dordara.catering.bean.DishBean;
import cn.dordara.catering.bean.DishCartResultBean;
import cn.dordara.catering.bean.MergeOrderRequestBean;
import cn.dordara.catering.bean.OrderDetailResultBean;
import cn.dordara.catering.bean.OrderResultBean;
import cn.dordara.catering.bean.OrderResultUnPaidBean;
import cn.dordara.catering.bean.SubmitOrderResultBean;
import cn.dordara.catering.bean.event.CommonEvent;
import cn.dordara.catering.presenter.OrderPresenter;
import cn.dordara.catering.presenter.view.OrderView;
import cn.dordara.catering.ui.activity.order.OrderDetailUnPaidActivity;
import cn.dordara.catering.ui.activity.order.RetailOrderDetailActivity;
import cn.dordara.catering.ui.dialog.PrintDialog;
import cn.dordara.catering.ui.widget.LoadMoreView;
import cn.dordara.catering.utils.LogUtil;
import cn.dordara.catering.utils.StringUtil;

import com.alibaba.fastjson.JSON;
import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UnPayOrderActivity extends MvpActivity<OrderPresenter> implements OrderView {
    RecyclerView recyclerView;
    LinearLayout mLlBottom;
    TextView mTvAllCost;
    TextView mTvPay;
    TextView mNoData;
    ImageView back;
    PullToRefreshLayout refreshLayout;

    /**
     * Order number from the last merge response, passed on to PayWayActivity.
     */
    String mMergeOrderNo;

    OrderUnpaidRecyclerAdapter adapter;
    /**
     * list backs the adapter and is only changed in place with clear and add, followed by a
     * notify; checkedList holds the ticked rows, at most one per cart name ignoring case.
     */
    List<OrderResultUnPaidBean.ValuesBean> list, checkedList;
    List<MergeOrderRequestBean> mergeList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding(R.layout.activity_un_pay_order);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads every time the screen returns to the front, so carts changed or paid in another
        // screen show up. It always starts again from page 1.
        pageNum = 1;
        mvpPresenter.getUnPaidOrderList(DATA_MAX_SIZE, pageNum);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        // Registered here and unregistered in onDestroy; receiveFromDetail needs this to hear
        // about carts that were cancelled, edited or paid.
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
        checkedList = new ArrayList<>();
        mergeList = new ArrayList<>();
        list = new ArrayList<>();
        LogUtil.d("initData:getUnPaidOrderList");
        initRefreshLayout();
        mvpPresenter.getUnPaidOrderList(DATA_MAX_SIZE, pageNum);
    }

    /**
     * Its switchtype flag marks that no further page exists: it is set when a response comes back
     * short, cleared by pull-to-refresh, and read by loadList.
     */
    private LoadMoreView loadMoreView;

    private void initRefreshLayout() {
        loadMoreView = new LoadMoreView(this);
        Log.d("unpaid_order", "load" + loadMoreView);
        refreshLayout.setCanRefresh(true);
        refreshLayout.setCanLoadMore(true);
        refreshLayout.setRefreshListener(new BaseRefreshListener() {
            @Override
            public void refresh() {
                // Clears the end-of-data flag first so load-more works again after the reload.
                resetList();
                refreshList();
            }

            @Override
            public void loadMore() {
                loadList();

            }
        });
    }

    private void resetList() {
        loadMoreView.setSwitchtype(false);
    }

    /**
     * Last page merged into list. refreshList and onResume reset it to 1, and it is raised only
     * when a load-more response arrives, so a failed load asks for the same page again.
     */
    private int pageNum = 1;
    /**
     * At 999 rows per page, a first page of, say, 40 carts is under the limit and ends paging at
     * once.
     */
    private static final int DATA_MAX_SIZE = 999;//加载页面最大数据

    private void refreshList() {
        pageNum = 1;
        mvpPresenter.getUnPaidOrderList(DATA_MAX_SIZE, pageNum);
    }

    private void loadList() {
        // Requests pageNum + 1 without changing pageNum; when the end flag is set it only stops
        // the load spinner.
        if (!loadMoreView.switchtype) {
            mvpPresenter.getUnPaidOrderLoadList(DATA_MAX_SIZE, pageNum + 1);

        } else {
            refreshLayout.finishLoadMore();
        }
    }

    @Override
    protected void initView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(Retail.getContext()));
        adapter = new OrderUnpaidRecyclerAdapter(Retail.getContext(), R.layout.item_order_unpaid, list);
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {

                // Rows that already have an order open the retail order detail by id; other rows
                // open the unpaid cart detail by cart name.
                if (list.get(position).isOrder_created_status()) {
                    if (list.get(position).getId() != null) {
                        Bundle bundle = new Bundle();
                        bundle.putString("retail_order_id", list.get(position).getId());
                        openActivity(RetailOrderDetailActivity.class, bundle);
                    } else {
                        showShortToast("id为null");
                    }
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("desk_name", list.get(position).getCartName());
                    openActivity(OrderDetailUnPaidActivity.class, bundle);
                }

            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

    }

    @Override
    protected OrderPresenter createPresenter() {
        return new OrderPresenter(this);
    }

    @Override
    public void getOrderListSuccess(OrderResultBean result) {

    }

    @Override
    public void getUnPaidOrderListSuccess(OrderResultUnPaidBean result) {

        cancelProgress();
        // A full reload replaces the rows. Ticks survive by cart name, and checkedList is refilled
        // with the reloaded beans, dropping carts no longer listed.
        list.clear();
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();

        // Each map key is a cart name and each value is a JSON string that is parsed into a row
        // bean; the map's iteration order gives the row order.
        for (Map.Entry<String, String> entry : result.getValues().entrySet()) {
            String cartName = entry.getKey();
            OrderResultUnPaidBean.ValuesBean bean =
                    JSON.parseObject(entry.getValue(), OrderResultUnPaidBean.ValuesBean.class);
            bean.setCartName(cartName);

            // Totals are added onto whatever the parsed bean holds. For example, price 1200 with
            // selected sub items 200 and 100 and count 2 adds (1200 + 300) * 2 = 3000 to
            // priceTotal, m_price 1000 adds 2000 to mbPriceTotal, and goodsNum grows by 2. A bean
            // without goods_info keeps its parsed totals.
            if (bean.getGoods_info() != null) {
                for (DishBean dishBean : bean.getGoods_info()) {
                    bean.setPriceTotal(bean.getPriceTotal() + ((dishBean.getPrice() + getAllSubPrice(dishBean)) * dishBean.getCount()));
                    bean.setMbPriceTotal(bean.getMbPriceTotal() + (dishBean.getM_price() * dishBean.getCount()));
                    bean.setGoodsNum(bean.getGoodsNum() + dishBean.getCount());
                }
            }
            list.add(bean);
        }
        // Collects the new beans whose cart name was ticked before, so checkedList points at the
        // fresh objects with fresh totals.
        List<OrderResultUnPaidBean.ValuesBean> stillChecked = new ArrayList<>();
        for (OrderResultUnPaidBean.ValuesBean bean : list) {
            if (isHaveCartNameOnCheckedList(bean)) {
                stillChecked.add(bean);
            }
        }
        checkedList.clear();
        checkedList.addAll(stillChecked);
        checkBottom();
        // The whole list size is compared here, so any reload with fewer than 999 rows marks the
        // end of data.
        if (list.size() < DATA_MAX_SIZE) {
            loadMoreView.setSwitchtype(true);
        }
        if (list.size() > 0) {
            mNoData.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            // The adapter is notified only when there are rows; when the list is empty the
            // RecyclerView is hidden instead.
            adapter.notifyDataSetChanged();
        } else {
            mNoData.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }


    @Override
    public void getUnPaidOrderListLoadSuccess(OrderResultUnPaidBean result) {
        // Raised before parsing, so the next load asks for the page after this one.
        pageNum++;
        // Same parsing and totals as the full reload, but rows are appended and checkedList is
        // left untouched.
        for (Map.Entry<String, String> entry : result.getValues().entrySet()) {
            String cartName = entry.getKey();
            OrderResultUnPaidBean.ValuesBean bean =
                    JSON.parseObject(entry.getValue(), OrderResultUnPaidBean.ValuesBean.class);
            bean.setCartName(cartName);

            if (bean.getGoods_info() != null) {
                for (DishBean dishBean : bean.getGoods_info()) {
                    bean.setPriceTotal(bean.getPriceTotal() + ((dishBean.getPrice() + getAllSubPrice(dishBean)) * dishBean.getCount()));
                    bean.setMbPriceTotal(bean.getMbPriceTotal() + (dishBean.getM_price() * dishBean.getCount()));
                    bean.setGoodsNum(bean.getGoodsNum() + dishBean.getCount());
                }
            }
            list.add(bean);
        }

        adapter.notifyDataSetChanged();
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();

        // Only this page's size is checked here: a page with fewer than 999 entries, including an
        // empty one, ends paging.
        if (result.getValues().size() < DATA_MAX_SIZE) {
            loadMoreView.setSwitchtype(true);
        }
        if (result.getValues().size() == 0) {
            showShortToast("没有更多数据");
        } else {
            showShortToast("加载成功");
        }
    }

    /**
     * Sums the prices of sub items flagged selected, and an empty sub list gives 0. For example,
     * subs priced 200 (selected), 150 (not selected) and 100 (selected) give 300.
     */
    private int getAllSubPrice(DishBean dishBean) {
        int subAll = 0;
        for (DishBean.SubBean subBean : dishBean.getSub_list()) {
            if (subBean.isSeleced()) {
                subAll += subBean.getPrice();
            }
        }
        return subAll;
    }

    @Override
    public void getOrderListError(OrderResultBean data) {

    }

    @Override
    public void getUnPaidOrderListError(OrderResultUnPaidBean result) {
        // Stops both spinners so the pull and load gestures are not left hanging, then shows the
        // server's message.
        cancelProgress();
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        showShortToast(result.getMsg());
    }

    @Override
    public void mergeOrderSuccess(SubmitOrderResultBean result) {
        mMergeOrderNo = result.getValues().getOrder_no();
        Bundle bundle = new Bundle();
        bundle.putString("order_no", mMergeOrderNo);
        cancelProgress();
        openActivity(PayWayActivity.class, bundle);
    }

    @Override
    public void mergeOrderError(SubmitOrderResultBean result) {
        cancelProgress();
        showShortToast(result.getMsg());
    }

    @Override
    public void printKitchenOrderSuccess(CommonResultBean result) {
        cancelProgress();
        showLongToast("后厨打印成功");
    }

    @Override
    public void printKitchenOrderError(CommonResultBean result) {
        cancelProgress();
        showLongToast(result.getMsg());
    }

    /**
     * Binds one cart per row: name, staff and member name, kitchen-print icon, time, dish count,
     * people and priceTotal, plus a checkbox and a reprint button.
     */
    private class OrderUnpaidRecyclerAdapter extends CommonAdapter<OrderResultUnPaidBean.ValuesBean> {

        private OrderUnpaidRecyclerAdapter(Context context, int layoutId, List<OrderResultUnPaidBean.ValuesBean> data) {
            super(context, layoutId, data);
        }

        @Override
        protected void convert(ViewHolder holder, final OrderResultUnPaidBean.ValuesBean listBean, final int position) {
            // Stops RecyclerView from recycling this holder; the checkbox and print listeners
            // below capture this row's bean and position.
            holder.setIsRecyclable(false);
            holder.setText(R.id.tv_table_num, listBean.getCartName());
            holder.setText(R.id.tv_order_source, listBean.getStaff_name() + "，" + (TextUtils.isEmpty(listBean.getMb_name()) ? "游客" : listBean.getMb_name()));
            if (listBean.isKitchen_print_status()) {
                holder.setBackgroundRes(R.id.iv_print_kitchen, R.drawable.kitchen_printed);
            } else {
                holder.setBackgroundRes(R.id.iv_print_kitchen, R.drawable.kitchen_unprinted);
            }

            // The shown dish count is computed here rather than taken from goodsNum, so it leaves
            // out the goods skipped below; for rows without goods_info it stays 0.
            int nums = 0;

            for (int i = 0; listBean.getGoods_info() != null && i < listBean.getGoods_info().size(); i++) {
                // goods with id "666" are not counted
                if (!listBean.getGoods_info().get(i).getId().equalsIgnoreCase("666")) {
                    nums += listBean.getGoods_info().get(i).getCount();
                }
            }

            holder.setText(R.id.tv_cart_create_time, "下单时间：" + listBean.getCreate_time());
            holder.setText(R.id.tv_goods_num, "菜品数量：" + nums);
            holder.setText(R.id.tv_people_num, "就餐人数：" + listBean.getPeople());
            holder.setText(R.id.tv_order_cost, "金 额：￥" + StringUtil.changeF2Y(listBean.getPriceTotal()));

            // The tick is restored from checkedList by cart name, so it follows the cart across
            // reloads rather than the row position.
            if (isHaveCartNameOnCheckedList(listBean)) {
                holder.setChecked(R.id.cb_item_order, true);
            } else {
                holder.setChecked(R.id.cb_item_order, false);
            }

            ((CheckBox) holder.getView(R.id.cb_item_order)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    // Ticking adds the bean only if no bean with that cart name is already there,
                    // and unticking removes the first match by name; either way the bottom total
                    // is recomputed.
                    if (b) {//是否勾选状态
                        if (!isHaveCartNameOnCheckedList(listBean)) {
                            checkedList.add(listBean);
                        }
                    } else {//不勾选状态
                        if (isHaveCartNameOnCheckedList(listBean)) {
                            for (int i = 0; i < checkedList.size(); i++) {
                                if (listBean.getCartName().equalsIgnoreCase(checkedList.get(i).getCartName())) {
                                    checkedList.remove(checkedList.get(i));
                                    break;
                                }
                            }
                        }
                    }
                    checkBottom();
                }
            });

            holder.setOnClickListener(R.id.iv_print_kitchen, new View.OnClickListener() {//补打后厨单
                @Override
                public void onClick(View view) {
                    // position was captured at bind time and indexes list when the icon is tapped.
                    printKitchenOrder(position);
                }
            });
        }
    }

    /**
     * Shows the bottom bar with the sum of priceTotal over the ticked carts, for example 3000 +
     * 4500 gives 7500 passed to StringUtil.changeF2Y; with nothing ticked the bar is hidden.
     */
    private void checkBottom() {
        if (checkedList.size() != 0) {
            int allCost = 0;
            for (OrderResultUnPaidBean.ValuesBean bean : checkedList) {
                allCost += bean.getPriceTotal();
            }
            mLlBottom.setVisibility(View.VISIBLE);
            mTvAllCost.setText("订单金额￥" + StringUtil.changeF2Y(allCost));
        } else {
            mLlBottom.setVisibility(View.GONE);
        }
    }

    /**
     * PrintDialog gets the cart name, is_paid set to false, and the bean built by
     * printKitchenOrder. Only the CANCEL message is acted on: it reloads page 1 with a progress
     * indicator and leaves pageNum as it was.
     */
    private void openPrintDialog(String name, DishCartResultBean.ValuesBean bean) {
        PrintDialog printDialog = new PrintDialog();
        Bundle bundle = new Bundle();
        bundle.putString("cart_name", name);
        bundle.putBoolean("is_paid", false);
        bundle.putSerializable("retail_order", bean);
        printDialog.setArguments(bundle);
        printDialog.setOnDialogListener(new BaseDialog.OnDialogListener() {
            @Override
            public void onBackBundle(Bundle bundle) {

            }

            @Override
            public void onBackMsg(String message) {
                if (message.equals(PrintDialog.CANCEL)) {
                    showProgress();
                    mvpPresenter.getUnPaidOrderList(DATA_MAX_SIZE, 1);
                }
            }
        });
        printDialog.show(getFragmentManager(), "PrintDialog");
    }

    private void printKitchenOrder(int position) {

        // Copies the row's goods, total, cart name, time and print fields into the bean form that
        // PrintDialog takes, with delivery type 0 and a fixed order type name.
        DishCartResultBean.ValuesBean bean = new DishCartResultBean.ValuesBean();
        bean.setGoods_info(list.get(position).getGoods_info());
        bean.setDelivery_type(0);
        bean.setOrder_type_name("挂单");
        bean.setOrder_amt(list.get(position).getPriceTotal());
        bean.setCart_name(list.get(position).getCartName());
        bean.setCreate_time(list.get(position).getCreate_time());
        bean.setUrl(list.get(position).getPrint_url());
        bean.setPrint_ext(list.get(position).getPrint_ext());
        openPrintDialog(list.get(position).getCartName(), bean);

    }

    /**
     * Bound to back and tv_sure_pay by UnPayOrderActivity_ViewBinding.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                defFinish();
                break;
            case R.id.tv_sure_pay:
                //合并结算
                ArrayList<DishBean> allDishBeans = new ArrayList<>();
                OrderDetailResultBean.ValuesBean valueBean = new OrderDetailResultBean.ValuesBean();
                ArrayList<String> cartName = new ArrayList<>();
                int allPeople = 0;
                int allCost = 0;
                // Sums people and priceTotal and concatenates the goods lists over all ticked
                // carts; with nothing ticked, the amount and people are 0 and the joined name is
                // empty.
                for (OrderResultUnPaidBean.ValuesBean bean : checkedList) {
                    allPeople += bean.getPeople();
                    allCost += bean.getPriceTotal();
                    cartName.add(bean.getCartName());
                    allDishBeans.addAll(bean.getGoods_info());
                }
                StringBuffer cartNames = new StringBuffer();
                // Joins names with commas and no trailing comma, so A1 and B2 give "A1,B2".
                for (Iterator iterator = cartName.iterator(); iterator.hasNext(); ) {
                    cartNames.append((String) iterator.next());
                    if (iterator.hasNext()) {
                        cartNames.append(",");
                    }
                }
                valueBean.setCart_name(cartNames.toString());
                valueBean.setGoods_info(allDishBeans);
                valueBean.setPeople(allPeople);
                Bundle bundle = new Bundle();
                bundle.putInt("order_amt", allCost);
                bundle.putSerializable("goods_info", valueBean);
                // The amount travels as order_amt, and the combined goods, names and people travel
                // as goods_info.
                openActivity(CateringPayActivity.class, bundle);
                break;
        }
    }

    /**
     * True when any ticked bean has the same cart name ignoring case; an empty checkedList gives
     * false.
     */
    private boolean isHaveCartNameOnCheckedList(OrderResultUnPaidBean.ValuesBean bean) {
        boolean isHave = false;
        for (int i = 0; i < checkedList.size(); i++) {
            if (bean.getCartName().equalsIgnoreCase(checkedList.get(i).getCartName())) {
                isHave = true;
                break;
            }
            if (i == checkedList.size()) {
                isHave = false;
            }
        }
        return isHave;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveFromDetail(CommonEvent event) {
        LogUtil.d("receiveFromDetail");
        // The first two messages reload with a progress indicator. On payment success all ticks
        // and the bottom bar are cleared before a reload without a progress indicator. Each of
        // these reloads uses the current pageNum.
        if (event.getMsg().equals("cart取消成功")) {
            showProgress();
            mvpPresenter.getUnPaidOrderList(DATA_MAX_SIZE, pageNum);
        }
        if (event.getMsg().equals("加减菜完成")) {
            showProgress();
            mvpPresenter.getUnPaidOrderList(DATA_MAX_SIZE, pageNum);
        }
        if (event.getMsg().equals("餐饮订单支付成功")) {
            checkedList.clear();
            checkBottom();
            mvpPresenter.getUnPaidOrderList(DATA_MAX_SIZE, pageNum);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initData.
        EventBus.getDefault().unregister(this);
    }
}
