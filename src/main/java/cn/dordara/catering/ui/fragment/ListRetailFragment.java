/*
 * Shows a paged list of retail orders for one delivery type, fetched from OrderRepository for the
 * member id held in OrderActivity.mbId. initData reads the type from the arguments, registers with
 * EventBus, wires pull-to-refresh and loads page 1. Pulling down clears the end-of-data flag and
 * reloads page 1 in place of the list; pulling up requests the next page of 20 and appends it.
 * Network callbacks report back through the OnRetailOrderListListener methods, which update the
 * shared list, notify the adapter and stop the refresh and load spinners. pageNum and
 * loadMoreView.switchtype hold the paging state shared by these paths.
 */
package cn.dordara.catering.ui.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.dordara.catering.base.Constant;
import cn.dordara.catering.R;
import cn.dordara.catering.adapter.recyclerview.CommonAdapter;
import cn.dordara.catering.adapter.recyclerview.MultiItemTypeAdapter;
import cn.dordara.catering.adapter.recyclerview.base.ViewHolder;
import cn.dordara.catering.base.BaseFragment;
import cn.dordara.catering.bean.BaseResultBean;
import cn.dordara.catering.bean.RetailOrderListResp;
import cn.dordara.catering.listener.OnOrderListListener;
import cn.dordara.catering.net.repository.OrderRepository;
import cn.dordara.catering.ui.activity.order.OrderActivity;
import cn.dordara.catering.ui.activity.order.RetailOrderDetailActivity;
import cn.dordara.catering.ui.widget.LoadMoreView;
import cn.dordara.catering.utils.StringUtil;

import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ListRetailFragment extends BaseFragment implements OnOrderListListener.OnRetailOrderListListener {

    /**
     * Assigned by ListRetailFragment_ViewBinding and set back to null on unbind, so they can be
     * used only while the views are bound.
     */
    RecyclerView recyclerView;
    PullToRefreshLayout refreshLayout;
    RelativeLayout viewNull;
    TextView tv_tips;

    private RetailOrderRecyclerAdapter adapter;

    /**
     * The adapter is built over this list instance, and the code only changes it in place with
     * clear and addAll before notifying the adapter.
     */
    private List<RetailOrderListResp.ValuesBean.ListBean> list = new ArrayList<>();

    /**
     * One-based number of the page last requested. loadList raises it before a load-more request,
     * and both failure paths lower it again, so the next pull-up asks for the same page.
     */
    private int pageNum = 1;

    private LoadMoreView loadMoreView;

    /**
     * Read from the arguments in initData and sent to the server as a string filter. In
     * showRetailOrderList it also picks the empty-state tip: 0 and 1 each have their own text, and
     * any other value shows a toast instead.
     */
    private int deliveryType;

    /**
     * Used when the system recreates the fragment; the type then comes back with its arguments.
     */
    public ListRetailFragment() {
    }

    /**
     * The type goes into the arguments Bundle rather than a field, so that it survives recreation
     * through the no-arg constructor; initData reads it back under the same "delivery_type" key.
     */
    public ListRetailFragment(int deliveryType) {
        Bundle args = new Bundle();
        args.putInt("delivery_type", deliveryType);
        setArguments(args);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_list_retail;
    }


    @Override
    protected void initView() {

        adapter = new RetailOrderRecyclerAdapter(getActivity(), R.layout.item_retail_order_list, list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, final int position) {
                //点击跳到详情页
                Bundle bundle = new Bundle();
                // The position indexes the shared list directly, and the order id is passed to the
                // detail screen under "retail_order_id".
                bundle.putString("retail_order_id", list.get(position).getId());
                openActivity(RetailOrderDetailActivity.class, bundle);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    @Override
    protected void initData() {
        // This needs arguments to be set; a fragment made with the no-arg constructor and no
        // arguments would have null here.
        deliveryType = getArguments().getInt("delivery_type");

        // EventBus throws if the same subscriber registers twice, so this check keeps a repeated
        // initData call from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        initRefreshLayout();
        refreshList();
    }

    /**
     * 初始化RefreshLayout
     */
    private void initRefreshLayout() {
        // Here the view is used only for its switchtype flag, which marks that the last page has
        // been reached.
        loadMoreView = new LoadMoreView(getActivity());
        Log.d("dev_order", "load" + loadMoreView);
        refreshLayout.setCanRefresh(true);
        refreshLayout.setCanLoadMore(true);
        refreshLayout.setRefreshListener(new BaseRefreshListener() {
            @Override
            public void refresh() {
                // The end flag is cleared before reloading, so pull-up can request further pages
                // again after a refresh.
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
     * 第一次从服务器获取数据
     * 以及下拉刷新调用
     */
    private void refreshList() {
        // The page size 20 must match the threshold in loadOrderList, which treats a shorter page
        // as the last one.
        pageNum = 1;
        getRefreshOrderList(this, pageNum, 20);
    }

    /**
     * 下拉刷新从服务器获取数据
     *
     * @param listener:OnOrderListListener
     * @param page:页数
     */
    private void getRefreshOrderList(final OnOrderListListener.OnRetailOrderListListener listener, int page, int page_size) {

        // On success showRetailOrderList stops the spinners; the error and failure branches do it
        // themselves because the listener is not called there.
        OrderRepository.getInstance().getRetailOrderList(page, page_size, OrderActivity.mbId, String.valueOf(deliveryType)).enqueue(new Callback<RetailOrderListResp>() {
            @Override
            public void onResponse(Call<RetailOrderListResp> call, Response<RetailOrderListResp> response) {
                if (response.body() != null && response.body().getCode() == 200) {
                    listener.showRetailOrderList(response.body());
                } else {
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                    // Shows the server's message when a body exists, otherwise a generic
                    // network-error text.
                    showShortToast(response.body() != null ? response.body().getMsg() : "网络错误");
                }
            }

            @Override
            public void onFailure(Call<RetailOrderListResp> call, Throwable t) {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                showShortToast("网络错误" + t.getMessage());
            }
        });

    }

    /**
     * 加载更多数据操作
     */
    private void loadList() {
        // When switchtype is true the last page was already seen, so only the spinner is stopped
        // and no request is sent.
        if (!loadMoreView.switchtype) {
            pageNum++;
            getLoadOrderList(this, pageNum, 20);
        } else {
            refreshLayout.finishLoadMore();
        }
    }

    /**
     * 加载更多数据从服务器
     *
     * @param listener:OnOrderListListener
     * @param page:页数
     */
    private void getLoadOrderList(final OnOrderListListener.OnRetailOrderListListener listener, int page, int page_size) {

        // Same request as getRefreshOrderList, but success appends through loadOrderList instead
        // of replacing the list.
        OrderRepository.getInstance().getRetailOrderList(page, page_size, OrderActivity.mbId, String.valueOf(deliveryType)).enqueue(new Callback<RetailOrderListResp>() {

            @Override
            public void onResponse(Call<RetailOrderListResp> call, Response<RetailOrderListResp> response) {
                if (response.body() != null && response.body().getCode() == 200) {
                    listener.loadOrderList(response.body());
                } else {
                    // Undoes the increment made in loadList, so the failed page is requested again
                    // on the next pull-up.
                    pageNum--;
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                    showShortToast(response.body() != null ? response.body().getMsg() : "网络错误");
                }
            }

            @Override
            public void onFailure(Call<RetailOrderListResp> call, Throwable t) {
                pageNum--;
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                showShortToast("网络错误");
            }
        });
    }

    private void notifyAdapter() {
        adapter.notifyDataSetChanged();
    }

    private void cancelOrder(String orderId){
        cancelRetailOrder(this,orderId);
    }

    /**
     * 取消订单
     * @param listener:OnOrderListListener
     * @param orderId:取消订单id
     */
    private void cancelRetailOrder(final OnOrderListListener.OnRetailOrderListListener listener, String orderId){

        // Only code 200 counts as success and triggers cancelSuccess; any other result just shows
        // a toast.
        OrderRepository.getInstance().cancelOrderGoods(orderId).enqueue(new Callback<BaseResultBean>() {
            @Override
            public void onResponse(Call<BaseResultBean> call, Response<BaseResultBean> response) {
                if (response.body() != null && response.body().getCode() == 200) {
                    listener.cancelSuccess();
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

    @Override
    protected void initListener() {
    }

    private class RetailOrderRecyclerAdapter extends CommonAdapter<RetailOrderListResp.ValuesBean.ListBean> {


        public RetailOrderRecyclerAdapter(Context context, int layoutId, List<RetailOrderListResp.ValuesBean.ListBean> datas) {
            super(context, layoutId, datas);
        }

        @Override
        protected void convert(ViewHolder holder, RetailOrderListResp.ValuesBean.ListBean listBean, int position) {
            holder.setText(R.id.tv_serial_number, "#" + listBean.getSerial_number());
            // An empty cart name is replaced by a label chosen by delivery type 0, 1 or 2.
            if (TextUtils.isEmpty(listBean.getCart_name())) {
                if (listBean.getDelivery_type() == 2) {
                    holder.setText(R.id.tv_cart_name, "到店桌台未分配");
                }
                if (listBean.getDelivery_type() == 1) {
                    holder.setText(R.id.tv_cart_name, "外卖派送");
                }
                if (listBean.getDelivery_type() == 0) {
                    holder.setText(R.id.tv_cart_name, "桌台未分配");
                }
            } else {
                holder.setText(R.id.tv_cart_name, listBean.getCart_name());
            }

            if (TextUtils.isEmpty(listBean.getMb_name())) {
                holder.setText(R.id.tv_cart_mb_name, "游客");
            } else {
                holder.setText(R.id.tv_cart_mb_name, listBean.getMb_name());
            }
            holder.setText(R.id.tv_person_num, listBean.getPeople() + "人");

            // Types other than 0 show the expected-arrival row with the delivery type name.
            if (listBean.getDelivery_type() != 0) {
                holder.setVisible(R.id.ll_start_time, true);
                holder.setText(R.id.tv_delivery_type_name, listBean.getDelivery_type_name() + "  ");
                holder.setText(R.id.tv_start_time, "预达时间:" + listBean.getDelivery_time());
            } else {
                holder.setVisible(R.id.ll_start_time, false);
            }


            holder.setText(R.id.tv_pay_type_name, listBean.getPay_type_name() + ":");

            StringBuffer payInfo = new StringBuffer();
            // Amounts are formatted with StringUtil.changeF2Y, and the discount part is appended
            // only when the discount is above zero.
            payInfo.append("¥" + StringUtil.changeF2Y(listBean.getPay_amt_total()));
            if (listBean.getOrder_discount_amt() > 0) {
                payInfo.append("　优惠:¥" + StringUtil.changeF2Y(listBean.getOrder_discount_amt()));
            }
            holder.setText(R.id.tv_kitchen_print_status, listBean.getKitchen_print_status_name());
            // Print status 0 gets the "no" background; every other value gets the normal one.
            if (listBean.getKitchen_print_status() == 0) {
                holder.setBackgroundRes(R.id.tv_kitchen_print_status, R.drawable.bg_kitchen_print_status_no);
            } else {
                holder.setBackgroundRes(R.id.tv_kitchen_print_status, R.drawable.bg_kitchen_print_status);
            }

            holder.setText(R.id.tv_pay_info, payInfo.toString());

            holder.setText(R.id.tv_order_time, listBean.getCreate_time());


            // For paid orders of type 1 or 2 the delivery status name, when present, is appended
            // after the order status name with a space between.
            if (listBean.getOrder_status() == Constant.ORDER_STATUS_PAYED &&
                    (listBean.getDelivery_type() == 1 || listBean.getDelivery_type() == 2)) {
                if (TextUtils.isEmpty(listBean.getDelivery_status_name())) {
                    holder.setText(R.id.tv_order_status_name, listBean.getOrder_status_name());
                } else {
                    holder.setText(R.id.tv_order_status_name, listBean.getOrder_status_name() + " " + listBean.getDelivery_status_name());

                }
            } else {
                holder.setText(R.id.tv_order_status_name, listBean.getOrder_status_name());
            }

            switch (listBean.getOrder_status()) {
                case Constant.ORDER_STATUS_REFUND:
                    holder.setTextColor(R.id.tv_order_status_name, Color.parseColor("#666666"));
                    break;
                case Constant.ORDER_STATUS_CLOSED:
                    holder.setTextColor(R.id.tv_order_status_name, Color.parseColor("#666666"));
                    break;
                case Constant.ORDER_STATUS_UNPAY:
                    holder.setTextColor(R.id.tv_order_status_name, Color.parseColor("#FF0000"));
                    break;
                case Constant.ORDER_STATUS_PAYED:

                    holder.setTextColor(R.id.tv_order_status_name, Color.parseColor("#56C438"));
                    break;
            }

            //收货地址
            if (TextUtils.isEmpty(listBean.getAddr())) {
                holder.setVisible(R.id.tv_mb_name, false);
                holder.setVisible(R.id.tv_mb_phone, false);
                holder.setVisible(R.id.tv_mb_addr, false);
            } else {
                holder.setVisible(R.id.tv_mb_name, true);
                holder.setVisible(R.id.tv_mb_phone, true);
                holder.setVisible(R.id.tv_mb_addr, true);

                holder.setText(R.id.tv_mb_name, listBean.getName());
                holder.setText(R.id.tv_mb_phone, listBean.getMobile());
                holder.setText(R.id.tv_mb_addr, listBean.getAddr());
            }
            holder.setText(R.id.tv_staff_name, listBean.getStaff_name());

        }
    }


    /**
     * Replaces the whole list with the fetched page. An empty result hides the RecyclerView and
     * shows viewNull with a tip for the current type.
     */
    @Override
    public void showRetailOrderList(RetailOrderListResp retailOrderListResp) {
        list.clear();
        list.addAll(retailOrderListResp.getValues().getList());
        notifyAdapter();
        if (list.size() == 0) {
            viewNull.setVisibility(View.VISIBLE);
            if (deliveryType == 0) {
                tv_tips.setText("设置-->桌台，下载二维码，然后打印并张贴在桌角，客户自助下单后APP将收到通知，或由首页-->点菜，选好菜品支付后，堂食订单程现在这里");
            } else if (deliveryType == 1) {
                tv_tips.setText("将自营外卖的链接放置到您的公众号菜单、朋友圈等进行宣传，以得到更多外卖订单");
            } else {
                showLongToast("未知类型");
            }
            recyclerView.setVisibility(View.GONE);
        } else {
            viewNull.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }


    /**
     * Replaces the list like showRetailOrderList, but leaves the empty view and visibility
     * unchanged.
     */
    @Override
    public void refreshOrderList(RetailOrderListResp retailOrderListResp) {
        list.clear();
        list.addAll(retailOrderListResp.getValues().getList());
        notifyAdapter();
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    /**
     * Appends one page and marks the end when it has fewer than 20 items. For example, 20 items
     * leave the flag clear, so the next pull-up requests pageNum+1; 7 items set it, so the next
     * pull-up only stops the spinner.
     */
    @Override
    public void loadOrderList(RetailOrderListResp retailOrderListResp) {
        list.addAll(retailOrderListResp.getValues().getList());
        notifyAdapter();
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        if (retailOrderListResp.getValues().getList().size() < 20) {
            loadMoreView.setSwitchtype(true);
        }

        if (retailOrderListResp.getValues().getList().size() == 0) {
            showShortToast("没有更多数据");
        } else {
            showShortToast("加载成功");
        }
    }

    /**
     * Requests page pageNum again through the refresh path, so showRetailOrderList replaces the
     * list with that one page.
     */
    @Override
    public void cancelSuccess() {
        getRefreshOrderList(this, pageNum, 20);
    }

    /**
     * Balances the register in initData.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread for any posted Integer. Only 3 reloads page 1, and unlike pull-down
     * it leaves the end flag as it is.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshInfo(Integer event) {
        switch (event) {
            case 3:
                refreshList();
                break;
        }
    }
}
