/*
 * Lists the free orders of the member held in OrderActivity.mbId, with pull-to-refresh and paged
 * load-more in pages of 20. Refresh clears the end-of-data flag and fetches page 1;
 * refreshFreeOrderList then replaces the rows and switches between the list and an empty-state
 * panel. Load-more increments pageNum and fetches that page; loadFreeOrderList appends the rows
 * and sets the end flag when a page is short. Each fetch outcome stops the refresh layout's
 * spinners, and a failed load rolls pageNum back. An EventBus Integer event of 1 triggers a
 * refresh, and tapping a row opens its detail screen.
 */
package cn.dordara.catering.ui.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import cn.dordara.catering.bean.FreeOrderListBean;
import cn.dordara.catering.bean.FreeOrderListResp;
import cn.dordara.catering.listener.OnOrderListListener;
import cn.dordara.catering.net.repository.OrderRepository;
import cn.dordara.catering.ui.activity.order.FreeOrderDetailActivity;
import cn.dordara.catering.ui.activity.order.OrderActivity;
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

public class ListCollectFragment extends BaseFragment implements OnOrderListListener.OnFreeOrderListener {


    RecyclerView recyclerView;
    private FreeOrderRecyclerAdapter adapter;
    PullToRefreshLayout refreshLayout;

    /**
     * The adapter holds this same list object, so it is only changed in place.
     */
    private List<FreeOrderListBean.ListBean> list = new ArrayList<>();

    /**
     * Last page requested. It is 1 after a refresh and rises before each load-more request. If
     * that request fails it drops back, so the next attempt asks for the same page.
     */
    private int pageNum = 1;

    /**
     * Used here only for its switchtype flag, which records that the last page has been reached.
     */
    private LoadMoreView loadMoreView;
    RelativeLayout viewNull;

    TextView tv_tips;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_list_collect;
    }

    @Override
    protected void initView() {
        adapter = new FreeOrderRecyclerAdapter(getActivity(), R.layout.item_free_order_list, list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Log.d("dev_order", "sdsada" + list.get(position).getId());
                Bundle bundle = new Bundle();
                // The detail screen gets the order id under "free_order_id".
                bundle.putString("free_order_id", list.get(position).getId());
                openActivity(FreeOrderDetailActivity.class, bundle);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        initRefreshLayout();
    }

    private void initRefreshLayout() {
        loadMoreView = new LoadMoreView(getActivity());
        Log.d("dev_order", "load" + loadMoreView);
        refreshLayout.setCanRefresh(true);
        refreshLayout.setCanLoadMore(true);

        // Pull-down clears the end-of-data flag before reloading page 1, so load-more works again
        // after a refresh.
        refreshLayout.setRefreshListener(new BaseRefreshListener() {
            @Override
            public void refresh() {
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


    private void refreshList() {
        // The page size 20 must match loadList and the short-page check in loadFreeOrderList.
        pageNum = 1;
        getRefreshFreeOrderList(this, pageNum, 20);
    }

    private void getRefreshFreeOrderList(OnOrderListListener.OnFreeOrderListener listener, int page, int size) {
        OrderRepository.getInstance().getFreeOrderList(page, size, OrderActivity.mbId)
                .enqueue(new Callback<FreeOrderListResp>() {
                    @Override
                    public void onResponse(Call<FreeOrderListResp> call, Response<FreeOrderListResp> response) {
                        // On success refreshFreeOrderList stops the spinners itself. Error paths
                        // stop them here, and the toast shows the server's msg when a body exists,
                        // otherwise a network error.
                        if (response.body() != null && response.body().getCode() == 200) {
                            listener.refreshFreeOrderList(response.body().getValues());
                        } else {
                            refreshLayout.finishRefresh();
                            refreshLayout.finishLoadMore();
                            showShortToast(response.body() != null ? response.body().getMsg() : "网络错误");
                        }
                    }

                    @Override
                    public void onFailure(Call<FreeOrderListResp> call, Throwable t) {
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        showShortToast("网络错误");
                    }
                });
    }

    private void loadList() {
        // Once the flag is set, no request is made and only the spinner stops. Example: pages
        // return 20, 20 and 7 rows. The third load sets the flag, so a fourth pull just finishes
        // the spinner.
        if (!loadMoreView.switchtype) {
            pageNum++;
            getLoadFreeOrderList(this, pageNum, 20);
        } else {
            refreshLayout.finishLoadMore();
        }
    }

    private void getLoadFreeOrderList(OnOrderListListener.OnFreeOrderListener listener, int page, int size) {
        OrderRepository.getInstance().getFreeOrderList(page, size, OrderActivity.mbId)
                .enqueue(new Callback<FreeOrderListResp>() {
                    @Override
                    public void onResponse(Call<FreeOrderListResp> call, Response<FreeOrderListResp> response) {
                        if (response.body() != null && response.body().getCode() == 200) {
                            listener.loadFreeOrderList(response.body().getValues());
                        } else {
                            // Undoes loadList's increment so that the next load-more retries the
                            // same page.
                            pageNum--;
                            refreshLayout.finishRefresh();
                            refreshLayout.finishLoadMore();
                            showShortToast(response.body() != null ? response.body().getMsg() : "网络错误");
                        }
                    }

                    @Override
                    public void onFailure(Call<FreeOrderListResp> call, Throwable t) {
                        pageNum--;
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        showShortToast("网络错误");
                    }
                });
    }



    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        // EventBus throws if a subscriber registers twice, so registration is checked first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        refreshList();
    }

    private void notifyAdapter() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showFreeOrderList(FreeOrderListBean bean) {
        list.clear();
        list.addAll(bean.getList());
        notifyAdapter();

    }

    @Override
    public void refreshFreeOrderList(FreeOrderListBean bean) {
        list.clear();
        list.addAll(bean.getList());
        notifyAdapter();
        // An empty first page hides the list and shows the viewNull panel with a tip text; any
        // rows switch back to the list.
        if (list.size() == 0) {
            viewNull.setVisibility(View.VISIBLE);
            String str = "首页-->收银 或 会员扫码自助支付完成后，收银订单将呈现在这里";
            tv_tips.setText(str);
            recyclerView.setVisibility(View.GONE);
        } else {
            viewNull.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    @Override
    public void loadFreeOrderList(FreeOrderListBean bean) {

        // Appends without clearing, so rows build up until the next refresh.
        list.addAll(bean.getList());
        notifyAdapter();
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();

        // A page under 20 rows means no further page exists, so the flag stops later requests. A
        // full page of 20 leaves the flag false, and the next load may return 0 rows, which shows
        // the no-more-data toast.
        if (bean.getList().size() < 20) {
            loadMoreView.setSwitchtype(true);
        }
        if (bean.getList().size() == 0) {
            showShortToast("没有更多数据");
        } else {
            showShortToast("加载成功");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in initData, so EventBus stops delivering to this destroyed
        // fragment.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread because it triggers a request whose results update the views.
     * Integer events other than 1 are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshInfo(Integer res) {
        if (res == 1) {
            refreshList();
        }
    }

    /**
     * Binds one order row: serial number, member and staff names, the amount line, time and
     * status.
     */
    private class FreeOrderRecyclerAdapter extends CommonAdapter<FreeOrderListBean.ListBean> {


        public FreeOrderRecyclerAdapter(Context context, int layoutId, List<FreeOrderListBean.ListBean> data) {

            super(context, layoutId, data);
        }

        @Override
        protected void convert(ViewHolder holder, FreeOrderListBean.ListBean orderListBean, int position) {

            holder.setText(R.id.tv_serial_number, "#" + orderListBean.getSerial_number());
            holder.setText(R.id.tv_mb_name, orderListBean.getMb_name());
            holder.setText(R.id.tv_staff_name, orderListBean.getStaff_name());
            holder.setText(R.id.tv_serial_number, "#" + orderListBean.getSerial_number());
            StringBuffer sb = new StringBuffer();
            // The collected amount is always shown. The discount segment, after an ideographic
            // space, is added only when the discount is above zero; a discount of 0 leaves just
            // the collected amount.
            sb.append("收款:\u00a5" + StringUtil.changeF2Y(Integer.valueOf(orderListBean.getOrder_amt())));

            if (orderListBean.getOrder_discount_amt() > 0) {
                sb.append("\u3000优惠:\u00a5" + StringUtil.changeF2Y(Integer.valueOf(orderListBean.getOrder_discount_amt())));
            }


            holder.setText(R.id.tv_collect_info, sb.toString());

            holder.setText(R.id.tv_order_time, orderListBean.getCreate_time());

            holder.setText(R.id.tv_order_status_name, orderListBean.getOrder_status_name());

            // Status colour is grey for refunded or closed, red for unpaid and green for paid;
            // other statuses leave the text colour unchanged.
            switch (orderListBean.getOrder_status()) {
                case Constant.ORDER_STATUS_REFUND:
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

        }

        private String getIsDeposit(int amount) {
            if (amount > 0) {
                return "+储值";
            } else {
                return "";
            }
        }

    }
}
