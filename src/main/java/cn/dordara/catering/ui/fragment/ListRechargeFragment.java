/*
 * Shows a paged list of recharge orders for the member id held in OrderActivity.mbId, fetched 20
 * at a time through OrderRepository with Retrofit callbacks. Pull-to-refresh reloads page 1 and
 * replaces the shared list, while load-more requests the next page and appends to it. Both paths
 * end by stopping the refresh layout's spinners. The adapter renders the same list instance that
 * the callbacks change, so each change is followed by notifyDataSetChanged. An EventBus Integer
 * event of 2 triggers a reload, and tapping a row opens the detail screen with that order's id.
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
import cn.dordara.catering.bean.RechargeOrderListBean;
import cn.dordara.catering.bean.RechargeOrderListResp;
import cn.dordara.catering.listener.OnOrderListListener;
import cn.dordara.catering.net.repository.OrderRepository;
import cn.dordara.catering.ui.activity.order.OrderActivity;
import cn.dordara.catering.ui.activity.order.RechargeOrderDetailActivity;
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

public class ListRechargeFragment extends BaseFragment implements OnOrderListListener.OnRechargeOrderListListener {

    /**
     * View references filled in by ListRechargeFragment_ViewBinding; they are null before binding
     * and again after unbind.
     */
    RecyclerView recyclerView;
    PullToRefreshLayout refreshLayout;
    RelativeLayout viewNull;
    TextView tv_tips;

    /**
     * Backing list shared by reference with the adapter; callbacks change it in place rather than
     * replacing it, so the adapter keeps seeing the current rows.
     */
    private List<RechargeOrderListBean.ListBean> list = new ArrayList<>();
    /**
     * Last page requested; load-more increments it before sending and the failure paths decrement
     * it, so a failed page is asked for again on the next pull.
     */
    private int pageNum = 1;
    private RechargeOrderRecyclerAdapter adapter;
    /**
     * Its switchtype flag records that the last page has been reached and blocks further load-more
     * requests until a refresh clears it.
     */
    private LoadMoreView loadMoreView;



    @Override
    protected int getLayoutId() {
        return R.layout.fragment_list_recharge;
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initView() {
        // The adapter is built over the list field itself, so later clear and addAll calls show up
        // after notifyAdapter.
        adapter = new RechargeOrderRecyclerAdapter(getActivity(), R.layout.item_recharge_order_list, list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Log.d("dev_order","sdsada"+list.get(position).getId());
                Bundle bundle = new Bundle();
                // The detail screen reads the order id under this key.
                bundle.putString("recharge_order_id", list.get(position).getId());
                openActivity(RechargeOrderDetailActivity.class, bundle);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        initRefreshLayout();
    }

    private void initRefreshLayout() {
        loadMoreView = new LoadMoreView(getContext());
        refreshLayout.setCanRefresh(true);
        refreshLayout.setCanLoadMore(true);
        refreshLayout.setRefreshListener(new BaseRefreshListener() {
            @Override
            public void refresh() {
                // Clear the end-of-list flag first so load-more works again after the fresh first
                // page.
                resetList();
                refreshList();
            }

            @Override
            public void loadMore() {
                loadList();
            }
        });
    }

    /**
     * 刷新时先将已经加载到最后数据列表设置为false
     */
    private void resetList() {
        loadMoreView.setSwitchtype(false);
    }

    /**
     * 加载更多
     */
    private void loadList() {
        // Only send a request when the end hasn't been reached; otherwise just stop the load-more
        // spinner, since no callback would stop it.
        if (!loadMoreView.switchtype) {
            // Pre-increment: with pageNum at 1 the request asks for page 2, and pageNum stays 2 if
            // it succeeds.
            getLoadMoreRechargeOrderList(this, ++pageNum, 20);
        } else {
            refreshLayout.finishLoadMore();
        }
    }

    private void getLoadMoreRechargeOrderList(final OnOrderListListener.OnRechargeOrderListListener listener, int pageNum, int pageSize) {
        // OrderActivity.mbId is read at request time, so the list follows whichever member that
        // static field holds when the request is sent.
        OrderRepository.getInstance().getRechargeOrderList(pageNum, pageSize,OrderActivity.mbId).enqueue(new Callback<RechargeOrderListResp>() {
            @Override
            public void onResponse(Call<RechargeOrderListResp> call, Response<RechargeOrderListResp> response) {
                // Only a non-null body with code 200 counts as success; anything else shows the
                // server message, or a fallback text when the body is null.
                if (response.body() != null && response.body().getCode() == 200) {
                    listener.showLoadMoreRechargeOrderList(response.body().getValues());
                } else {
                    showShortToast(response.body() != null ? response.body().getMsg() : "网络错误");
                    // Undo the increment from loadList so the same page is requested again next
                    // time.
                    ListRechargeFragment.this.pageNum--;
                    refreshLayout.finishLoadMore();
                }
            }

            @Override
            public void onFailure(Call<RechargeOrderListResp> call, Throwable t) {
                showShortToast("网络错误");
                ListRechargeFragment.this.pageNum--;
                refreshLayout.finishLoadMore();
            }
        });
    }

    private void refreshList() {
        // Reset paging so a later load-more continues from page 2.
        pageNum = 1;
        getRechargeOrderList(this, 1, 20);
    }

    private void getRechargeOrderList(final OnOrderListListener.OnRechargeOrderListListener listener, int pageNum, int pageSize) {
        OrderRepository.getInstance().getRechargeOrderList(pageNum, pageSize,OrderActivity.mbId).enqueue(new Callback<RechargeOrderListResp>() {
            @Override
            public void onResponse(Call<RechargeOrderListResp> call, Response<RechargeOrderListResp> response) {
                if (response.body() != null && response.body().getCode() == 200) {
                    listener.showRechargeOrderList(response.body().getValues());
                } else {
                    showShortToast(response.body() != null ? response.body().getMsg() : "网络错误");
                    // On success showRechargeOrderList stops the spinner; the error paths have to
                    // stop it here.
                    refreshLayout.finishRefresh();
                }
            }

            @Override
            public void onFailure(Call<RechargeOrderListResp> call, Throwable t) {
                showShortToast("网络错误");
                refreshLayout.finishRefresh();
            }
        });
    }

    @Override
    protected void initData() {
        // The guard avoids the exception EventBus throws when the same subscriber is registered
        // twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // First load uses pageNum, which is 1 for a new fragment, and fills the list through
        // showRechargeOrderList.
        getRechargeOrderList(this, pageNum, 20);
    }

    @Override
    public void showRefreshRechargeOrderList(RechargeOrderListBean bean) {

    }

    private void notifyAdapter() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showRechargeOrderList(RechargeOrderListBean bean) {
        // A refresh replaces the rows rather than appending, so pages added by earlier load-mores
        // are dropped.
        list.clear();
        list.addAll(bean.getList());
        notifyAdapter();
        // An empty result swaps the list for the placeholder view showing setup instructions.
        if (list.size() == 0) {
            viewNull.setVisibility(View.VISIBLE);
            tv_tips.setText("设置-->活动管理 处，建立好充值活动(如充1000送200)，充值(会员详情-->充值，或 会员扫码自助充值）完成后，充值订单将呈现在这里");
            recyclerView.setVisibility(View.GONE);
        } else {
            viewNull.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
        // Both spinners are stopped because this path serves the initial load, pull-to-refresh and
        // the EventBus reload.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    @Override
    public void showLoadMoreRechargeOrderList(RechargeOrderListBean bean) {
        list.addAll(bean.getList());
        notifyAdapter();
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        // A short page means no more rows: 20 items keeps load-more open, 7 sets the end flag; a
        // final page of exactly 20 needs one more empty request before the flag is set.
        if (bean.getList().size() < 20) {
            loadMoreView.setSwitchtype(true);
        }
        // An empty page also sets the end flag above, since 0 is below 20.
        if (bean.getList().size() == 0) {
            showShortToast("没有更多数据");
        } else {
            showShortToast("加载成功");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Paired with the registration in initData so the destroyed fragment no longer receives
        // events.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread, so refreshList can touch views. Every posted Integer arrives
     * here; only 2 triggers a reload, and the end-of-list flag is left as it was.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshInfo(Integer code) {
        if (code == 2) {
            refreshList();
        }
    }

    /**
     * Binds one recharge order per row from the shared list.
     */
    private class RechargeOrderRecyclerAdapter extends CommonAdapter<RechargeOrderListBean.ListBean> {

        public RechargeOrderRecyclerAdapter(Context context, int layoutId, List<RechargeOrderListBean.ListBean> datas) {
            super(context, layoutId, datas);
        }

        @Override
        protected void convert(ViewHolder holder, RechargeOrderListBean.ListBean listBean, int position) {
            // The date cell gets the text of create_time before its first space; the time cell
            // shows the full string.
            holder.setText(R.id.tv_recharge_date, listBean.getCreate_time().split(" ")[0]);
            holder.setText(R.id.tv_recharge_time, listBean.getCreate_time());


            holder.setText(R.id.tv_staff_name, listBean.getStaff_name());
            holder.setText(R.id.tv_mb_name, listBean.getMb_name());
            holder.setText(R.id.tv_recharge_discount_name, listBean.getRecharge_discount_name());
            holder.setText(R.id.tv_order_no, "#" + listBean.getSerial_number());
            holder.setText(R.id.tv_recharge_status, listBean.getRecharge_status_name());
            // The amount line is the pay type name, a full-width space and ¥, followed by pay_amt
            // passed through StringUtil.changeF2Y.
            holder.setText(R.id.tv_pay_amt, listBean.getPay_type_name() + ":\u3000¥" + StringUtil.changeF2Y(Integer.valueOf(listBean.getPay_amt())));

            // Only the status text color varies here; statuses other than these four cases leave
            // whatever color the holder already had.
            switch (listBean.getOrder_status()) {
                case Constant.ORDER_STATUS_CLOSED:
                case Constant.ORDER_STATUS_REFUND:
                    holder.setTextColor(R.id.tv_order_status_name, Color.parseColor("#666666"));
                    break;
                case Constant.ORDER_STATUS_UNPAY:
                    holder.setTextColor(R.id.tv_order_status_name, Color.parseColor("#FF0000"));
                    break;
                case Constant.ORDER_STATUS_PAYED:
                    holder.setTextColor(R.id.tv_order_status_name, Color.parseColor("#56C438"));
                    break;
            }

            holder.setText(R.id.tv_order_type_name, listBean.getOrder_type_name());
            holder.setText(R.id.tv_order_status_name, listBean.getOrder_status_name());
        }

        /**
         * Builds the gift text from gift_amt and add_point, returning an empty string when neither
         * is positive.
         */
        private String getGift(RechargeOrderListBean.ListBean listBean) {
            if (listBean.getGift_amt() > 0 && listBean.getAdd_point() > 0) {
                return "送￥" + StringUtil.changeF2Y(Integer.valueOf(listBean.getGift_amt())) + "," + listBean.getAdd_point();
            } else if (listBean.getGift_amt() > 0) {
                return "送￥" + StringUtil.changeF2Y(Integer.valueOf(listBean.getGift_amt()));
            } else if (listBean.getAdd_point() > 0) {
                return "送￥" + listBean.getAdd_point();
            } else {
                return "";
            }

        }

    }
}
