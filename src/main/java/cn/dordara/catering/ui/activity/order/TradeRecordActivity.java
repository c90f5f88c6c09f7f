/*
 * Shows a paged list of trade records for the device's current batch, loads more on pull-up, and
 * lets the user print a sign slip or open the detail page for any record. initData requests page 1
 * through the presenter, and its getTradeListSuccess or getTradeListError callback builds or
 * extends the adapter and closes the progress and loading indicators. pageNum and loadMoreView's
 * switchtype flag are the shared paging state: each pull-up increments pageNum unless switchtype
 * shows the last page has arrived, and an error rolls the increment back. initView needs initData
 * to have created loadMoreView first.
 */
package cn.dordara.catering.ui.activity.order;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.dordara.catering.R;
import cn.dordara.catering.adapter.recyclerview.CommonAdapter;
import cn.dordara.catering.adapter.recyclerview.base.ViewHolder;
import cn.dordara.catering.base.MvpActivity;
import cn.dordara.catering.bean.PrinterData;
import cn.dordara.catering.bean.TradeListResultBean;
import cn.dordara.catering.presenter.TradeListPresenter;
import cn.dordara.catering.presenter.view.TradeListView;
import cn.dordara.catering.third.print.PrinterDataManager;
import cn.dordara.catering.third.print.PrinterManager;
import cn.dordara.catering.ui.widget.LoadMoreView;
import cn.dordara.catering.utils.DevicePrefManager;
import cn.dordara.catering.utils.LogUtil;
import cn.dordara.catering.utils.StringUtil;

import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;

import java.util.List;

public class TradeRecordActivity extends MvpActivity<TradeListPresenter> implements TradeListView {
    //线性布局  recyclerView    通过adapter添加流水记录的布局。
    RecyclerView recyclerView;
    /**
     * Bound by TradeRecordActivity_ViewBinding together with recyclerView; only pull-up loading is
     * enabled on it.
     */
    PullToRefreshLayout refreshLayout;

    //流水记录adapter
    TradeRecordRecyclerAdapter adapter;
    //流水记录list
    List<TradeListResultBean.ValuesBean.ListBean> list;
    /**
     * Footer of refreshLayout. Its switchtype flag turns true once a page shorter than 20 records
     * arrives, and from then on no further pages are requested.
     */
    private LoadMoreView loadMoreView;
    //流水记录页面
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding(R.layout.activity_trade_record);
    }

    @Override
    protected TradeListPresenter createPresenter() {
        return new TradeListPresenter(this);
    }

    @Override
    protected void initData() {
        // The progress stays visible until one of the list callbacks cancels it.
        showProgress();
        loadMoreView = new LoadMoreView(this);
        //获取流水记录。
        mvpPresenter.getTradeList(DevicePrefManager.getBatchNo(), pageNum);
    }

    @Override
    protected void initView() {
        // 一个控制viewgroup的管理类 3种方式显示 1代表的是垂直 0代表的水平
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        //关闭下拉刷新
        refreshLayout.setCanRefresh(false);
        //设置上拉
        refreshLayout.setCanLoadMore(true);
        // loadMoreView is null here unless initData has already run.
        refreshLayout.setFooterView(loadMoreView);

    }

    @Override
    protected void initListener() {
        // refresh is left empty because pull-down is disabled in initView.
        refreshLayout.setRefreshListener(new BaseRefreshListener() {
            @Override
            public void refresh() {
            }

            @Override
            public void loadMore() {
                loadMoreData();
            }
        });
    }

    /**
     * Page index sent to the presenter. It starts at 1 and holds the page last requested,
     * including one still in flight.
     */
    private int pageNum = 1;

    private void loadMoreData() {
        // Example: after pages of 20 and then 7 records, switchtype is true, so a third pull-up
        // only closes the footer and sends no request.
        if (!loadMoreView.switchtype) {
            pageNum++;
            mvpPresenter.getTradeList(DevicePrefManager.getBatchNo(), pageNum);
        } else {
            refreshLayout.finishLoadMore();
        }
    }

    /**
     * 初始化流水记录的数据
     **/
    private void initRecycler() {
        // Replaces any previous adapter with a new one over the current list.
        adapter = new TradeRecordRecyclerAdapter(this, R.layout.item_trade_history, list);
        recyclerView.setAdapter(adapter);
    }

    /**
     * 打印签购单
     */
    private void printSign(String printContent, String uid) {
        // Fetches the sign print data for uid and then prints it. Every path cancels the progress.
        // A data error shows its message.
        showProgress();
        PrinterDataManager.getInstance().getSignPrintData(new PrinterDataManager.OnPrintDataListener() {
            @Override
            public void onGetPrintDataSuccess(PrinterData data) {
                PrinterManager.getInstance().print(new PrinterManager.PrinterListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onFinish() {
                        cancelProgress();
                        showShortToast("打印成功");
                    }

                    @Override
                    public void onError(String msg) {
                        cancelProgress();
                        showShortToast(msg);
                    }
                }, TradeRecordActivity.this, data, 5);
            }

            @Override
            public void onGetPrintDataError(String errorMsg) {
                cancelProgress();
                showShortToast(errorMsg);
            }
        }, printContent, uid);
    }

    /**
     * Reached through the back view's listener installed by TradeRecordActivity_ViewBinding.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            //点击返回
            case R.id.back:
                defFinish();
                break;
            default:
                break;
        }
    }

    @Override
    public void getTradeListSuccess(TradeListResultBean tradeListResultBean) {
        //list是返回回来的流水记录
        list = tradeListResultBean.getValues().getList();
        // A page of fewer than 20 records is treated as the last one. An empty page also counts,
        // so load-more stops after it.
        if (list.size() < 20) {
            loadMoreView.setSwitchtype(true);
        }
        // Three cases. A non-empty page after the first is appended, and any empty page only shows
        // a toast. A non-empty first page builds a new adapter from list. For example, pageNum 2
        // with 7 records appends them, while pageNum 1 with 20 records builds the adapter.
        boolean islist = (pageNum > 1) & (list.size() != 0);
          //上拉
        if (islist) {
            adapter.addlist(list);
            adapter.notifyDataSetChanged();
            showShortToast("刷新成功");
        } else if (list.size() == 0) {
            showShortToast("没有更多数据");
        } else {
            //初始化流水的数据
            initRecycler();
        }
        // Both indicators are finished on every success so the footer does not stay in its loading
        // state.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        cancelProgress();
    }

    @Override
    public void getTradeListError(TradeListResultBean tradeListResultBean) {
        // Undoes the increment made in loadMoreData so the next pull-up asks for the same page
        // again. For example, a failed page 3 leaves pageNum at 2 and the retry sends 3. Page 1 is
        // never lowered to 0.
        if (pageNum > 1) {
            pageNum--;
        }
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        cancelProgress();
        showShortToast(tradeListResultBean.getMsg());
    }

    /**
     * 流水记录recycler的adapter类
     */
    private class TradeRecordRecyclerAdapter extends CommonAdapter<TradeListResultBean.ValuesBean.ListBean> {
        public TradeRecordRecyclerAdapter(Context mContext, int layoutResId, List<TradeListResultBean.ValuesBean.ListBean> datas) {
            super(mContext, layoutResId, datas);
        }

        @Override
        protected void convert(ViewHolder viewHolder, final TradeListResultBean.ValuesBean.ListBean item, int position) {
            // bank_amt is parsed with Integer.valueOf, so a non-numeric or null value throws here
            // while the row is being bound.
            viewHolder.setText(R.id.tv_trade_amt, "金额：" + StringUtil.changeF2Y(Integer.valueOf(item.getBank_amt())));
            viewHolder.setText(R.id.tv_trade_no, "流水号：" + item.getTrace_no());
            viewHolder.setText(R.id.tv_batch_no, "批次号：" + item.getBatch_no());
            viewHolder.setText(R.id.tv_trade_time, "时间：" + item.getTrade_date() + " " + item.getTrade_time());
            //判断是否会员
            if (item.isIs_mb()) {
                viewHolder.setVisible(R.id.tv_is_vip, true);
            } else {
                viewHolder.setVisible(R.id.tv_is_vip, false);
            }
            // Listeners are reattached on each bind so they capture the record now shown in the
            // reused row. The print icon passes empty content and this record's trade uid.
            viewHolder.setOnClickListener(R.id.iv_print_sign, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    printSign("", item.getTrade_uid());
                }
            });
            //设置点击流水事件
            viewHolder.setOnClickListener(R.id.ll_item_trade_record, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LogUtil.e(item.getTrace_no());
                    Bundle bundle = new Bundle();
                    // The record is identified to TradeDetailActivity only by its trade uid, under
                    // the key "trade_uid".
                    bundle.putString("trade_uid",item.getTrade_uid());
                    openActivity(TradeDetailActivity.class,bundle);
                }
            });
        }
    }
}
