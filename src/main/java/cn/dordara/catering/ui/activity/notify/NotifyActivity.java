package cn.dordara.catering.ui.activity.notify;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;

import cn.dordara.catering.R;
import cn.dordara.catering.adapter.recyclerview.CommonAdapter;
import cn.dordara.catering.adapter.recyclerview.MultiItemTypeAdapter;
import cn.dordara.catering.adapter.recyclerview.base.ViewHolder;
import cn.dordara.catering.base.MvpActivity;
import cn.dordara.catering.base.Retail;
import cn.dordara.catering.bean.NotifyListResp;
import cn.dordara.catering.presenter.NotifyPresenter;
import cn.dordara.catering.presenter.view.NotifyView;
import cn.dordara.catering.ui.activity.order.FreeOrderDetailActivity;
import cn.dordara.catering.ui.activity.order.OrderDetailUnPaidActivity;
import cn.dordara.catering.ui.activity.order.RechargeOrderDetailActivity;
import cn.dordara.catering.ui.activity.order.RetailOrderDetailActivity;
import cn.dordara.catering.ui.activity.vip.VipInfoActivity;
import cn.dordara.catering.ui.widget.LoadMoreView;

import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class NotifyActivity extends MvpActivity<NotifyPresenter> implements NotifyView {

    @BindView(R.id.notify_back)
    ImageView notify_back;
    @BindView(R.id.notify_recyclerView)
    RecyclerView notify_recyclerView;
    @BindView(R.id.notify_refresh_layout)
    PullToRefreshLayout notify_refresh_layout;

    private NotifyRecyclerAdapter adapter;
    private List<NotifyListResp.NotifyBean.ListBean> list = new ArrayList<>();

    private LoadMoreView loadMoreView;
    private int pageNum = 1;

    private int unReadNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding(R.layout.activity_notify);
    }

    @Override
    protected void initData() {
        unReadNumber = 0;


        adapter = new NotifyRecyclerAdapter(Retail.getContext(),R.layout.activity_notify_item,list);
        notify_recyclerView.setLayoutManager(new LinearLayoutManager(Retail.getContext()));
        notify_recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                jumpToNotifyDetail(list.get(position));
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        notify_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(unReadNumber);
                finish();
            }
        });

        initRefreshLayout();

        refreshList();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK){
            setResult(unReadNumber);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void initView() {

    }
    @Override
    protected NotifyPresenter createPresenter() {
        return new NotifyPresenter(this);
    }

    @Override
    protected void initListener() {
    }

    @Override
    public void showNotifyMsg(NotifyListResp notifyListResp) {
        if (notifyListResp == null) {
            return;
        }
        unReadNumber = 0;
        for(NotifyListResp.NotifyBean.ListBean bean : notifyListResp.getValues().getList()){
            if("0".equals(bean.getRead_status())){
                unReadNumber++;
            }
        }
        Log.d("notify_dev","unReadNumber="+unReadNumber);
        notify_refresh_layout.finishRefresh();
        notify_refresh_layout.finishLoadMore();
        cancelProgress();
        list.clear();
        list.addAll(notifyListResp.getValues().getList());
        notifyAdapter();
    }

    @Override
    public void showErrorMsg(NotifyListResp notifyListResp) {
        cancelProgress();
        notify_refresh_layout.finishRefresh();
        notify_refresh_layout.finishLoadMore();
        showShortToast(notifyListResp.getMsg());
    }




    @Override
    public void showNotifyLoadMsg(NotifyListResp notifyListResp) {
        list.addAll(notifyListResp.getValues().getList());
        notifyAdapter();
        notify_refresh_layout.finishRefresh();
        notify_refresh_layout.finishLoadMore();
        if(notifyListResp.getValues().getList().size() < 20){
            loadMoreView.setSwitchtype(true);
        }
        if(notifyListResp.getValues().getList().size() == 0){
            showShortToast("没有更多数据");
        }else {
            showShortToast("加载成功");
        }
    }

    private void initRefreshLayout() {
        loadMoreView = new LoadMoreView(this);

        Log.d("order_dev","load"+loadMoreView);
        notify_refresh_layout.setCanRefresh(true);
        notify_refresh_layout.setCanLoadMore(true);

        notify_refresh_layout.setRefreshListener(new BaseRefreshListener() {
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

    private void loadList() {
        if (!loadMoreView.switchtype) {
            pageNum++;
            mvpPresenter.getNotifyLoadMessage(pageNum,20);
        }else {
            notify_refresh_layout.finishLoadMore();
        }
    }

    private void resetList(){
        loadMoreView.setSwitchtype(false);
    }

    private void refreshList() {
        pageNum = 1;
        mvpPresenter.getNotifyMessage(pageNum,20);
    }

    /**
     * 通知中心消息跳转
     * push_type有以下类型：
     * member 新会员
     * freeOrder 收银
     * cateringOrder 堂食
     * cartOrder 桌台订单
     * rechargeOrder 充值
     */
    private void jumpToNotifyDetail(NotifyListResp.NotifyBean.ListBean data){

        if(data == null){
            Toast.makeText(this, "请选择某一个消息", Toast.LENGTH_LONG).show();
            return;
        }
        String errorMsg="";
        String push_type= data.getPush_type();
        String retailOrderId= data.getOrder_id();
        if(!TextUtils.isEmpty(retailOrderId)){
            Log.i("notify_dev", "jumpToNotifyDetail, push_type="+push_type+",order_id="+retailOrderId);
            Bundle bundle=new Bundle();
            if("cateringOrder".equals(push_type)){

                if(TextUtils.isEmpty(retailOrderId)){
                    errorMsg="错误：通知消息中堂食编号为空!";
                }else {
                    if("0".equals(data.getRead_status())){
                        unReadNumber--;
                    }
                    bundle.putSerializable("retail_order_id",retailOrderId);
                    openActivity(RetailOrderDetailActivity.class,bundle);
                }
            }else if("freeOrder".equals(push_type)){
                if(TextUtils.isEmpty(retailOrderId)){
                    errorMsg="错误：通知消息中收银编号为空!";
                }else {
                    if("0".equals(data.getRead_status())){
                        unReadNumber--;
                    }
                    bundle.putSerializable("free_order_id",retailOrderId);
                    openActivity(FreeOrderDetailActivity.class,bundle);
                }
            }else if("rechargeOrder".equals(push_type)){
                if(TextUtils.isEmpty(retailOrderId)){
                    errorMsg="错误：通知消息中订单活动编号为空!";
                }else {
                    if("0".equals(data.getRead_status())){
                        unReadNumber--;
                    }
                    bundle.putSerializable("recharge_order_id",retailOrderId);
                    openActivity(RechargeOrderDetailActivity.class,bundle);
                }
            }else if("cartOrder".equals(push_type)){
                if(TextUtils.isEmpty(retailOrderId)){
                    errorMsg="错误：通知消息中桌号为空!";
                }else {
                    if("0".equals(data.getRead_status())){
                        unReadNumber--;
                    }
                    bundle.putString("desk_name",retailOrderId);
                    openActivity(OrderDetailUnPaidActivity.class,bundle);
                }

            }else if("member".equals(push_type)){
                if(TextUtils.isEmpty(retailOrderId)){
                    errorMsg="错误：通知消息中新会员ID为空!";
                }else {
                    if("0".equals(data.getRead_status())){
                        unReadNumber--;
                    }
                    bundle.putString("mbId", retailOrderId);
                    openActivity(VipInfoActivity.class,bundle);
                }

            }else {
                errorMsg="错误：推送类型("+push_type+")非法!";
            }
            if(!TextUtils.isEmpty(errorMsg)){
                Toast.makeText(this, errorMsg, Toast.LENGTH_LONG).show();
            }
        }
    }

    private void notifyAdapter(){
        adapter.notifyDataSetChanged();
    }

    private class NotifyRecyclerAdapter extends CommonAdapter<NotifyListResp.NotifyBean.ListBean> {
        public NotifyRecyclerAdapter(Context context, int layoutId, List<NotifyListResp.NotifyBean.ListBean> datas) {
            super(context, layoutId, datas);
        }

        @Override
        protected void convert(ViewHolder holder, NotifyListResp.NotifyBean.ListBean bean, int position) {
            Log.i("notify_dev", "bean("+position+"):"+bean.toString());
            if ("1".equals(bean.getRead_status())) {
                holder.setTextColor(R.id.notify_title, NotifyActivity.this.getResources().getColor(R.color.textcolor8));
                holder.setTextColor(R.id.notify_create_datetime, NotifyActivity.this.getResources().getColor(R.color.textcolor8));
                holder.setTextColor(R.id.notify_context, NotifyActivity.this.getResources().getColor(R.color.textcolor8));
                holder.getConvertView().findViewById(R.id.notify_readable).setVisibility(View.GONE);
            }
            holder.setText(R.id.notify_title,bean.getTitle());
            holder.setText(R.id.notify_create_datetime,bean.getCreate_time());
            holder.setText(R.id.notify_context,bean.getContent());

        }
    }
}
