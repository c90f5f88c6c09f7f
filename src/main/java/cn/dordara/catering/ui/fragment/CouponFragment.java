/*
 * Lists the coupons of one member, identified by mbId from the previous screen's bundle, and lets
 * staff revoke unused ones. getCouponList fetches through CouponRepository and hands the result to
 * showCouponList, which refills the list the adapter shares. Revoking goes through a confirm
 * dialog and then cancelCoupon, whose success is posted as a String on EventBus. refreshInfo,
 * registered in initView and unregistered in onDestroyView, reloads the list on that string or on
 * the new-coupon message.
 */
package cn.dordara.catering.ui.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;

import cn.dordara.catering.R;
import cn.dordara.catering.adapter.recyclerview.CommonAdapter;
import cn.dordara.catering.adapter.recyclerview.MultiItemTypeAdapter;
import cn.dordara.catering.adapter.recyclerview.base.ViewHolder;
import cn.dordara.catering.base.BaseFragment;
import cn.dordara.catering.bean.BaseResp;
import cn.dordara.catering.bean.CouponListBean;
import cn.dordara.catering.bean.CouponListResp;
import cn.dordara.catering.bean.CouponTplListBean;
import cn.dordara.catering.listener.OnCouponTplListener;
import cn.dordara.catering.net.repository.CouponRepository;
import cn.dordara.catering.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CouponFragment extends BaseFragment implements OnCouponTplListener {

    RecyclerView recyclerView;
    LinearLayout llShowHint;
    Unbinder unbinder;

    /**
     * The adapter keeps this same list instance, so updates must change its contents rather than
     * replace it.
     */
    List<CouponListBean.ListBean> list = new ArrayList<>();
    CouponRecyclerAdapter adapter;
    private String mbId;

    @Override
    protected void initView() {
        adapter = new CouponRecyclerAdapter(getContext(), R.layout.item_mb_coupon, list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Only coupons with status 0 can be revoked; taps on any other status are ignored.
                if (list.get(position).getCoupon_status() == 0){
                    handleCancelCoupon(list.get(position));
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        // Registered here and unregistered in onDestroyView, so refresh events reach the fragment
        // only while its view exists.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initData() {
        Bundle bundle = getPrevIntentBundle();
        // getPrevIntentBundle must return a bundle. mbId is kept for later refreshes and revokes.
        mbId = bundle.getString("mbId");
        getCouponList(this, mbId);
    }

    private void handleCancelCoupon(final CouponListBean.ListBean listBean) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("友情提示");
        builder.setMessage("是否收回该券?");

        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Revoking happens only on the positive button; the negative button just closes
                // the dialog.
                cancelCoupon(mbId, listBean.getCoupon_id());
            }
        });
        builder.setNegativeButton("取消", null);
        builder.show();
    }

    private void cancelCoupon(String mbId, String couponId) {
        CouponRepository.getInstance().cancelCoupon(mbId, couponId).enqueue(new Callback<BaseResp>() {
            @Override
            public void onResponse(Call<BaseResp> call, Response<BaseResp> response) {
                // Retrofit leaves body null on non-success HTTP codes, so that case is reported as
                // a network error.
                if (response.body() == null){
                    showShortToast("网络错误");
                    return;
                }
                if (response.body().getCode() == 200){
                    // The list is not refreshed directly here. The posted string comes back
                    // through refreshInfo, which refetches.
                    EventBus.getDefault().post("回收券成功");
                }else {
                    showShortToast(response.body().getMsg());
                }
            }

            @Override
            public void onFailure(Call<BaseResp> call, Throwable t) {
                showShortToast("网络错误");
            }
        });
    }

    /**
     * The result goes to the given listener; both callers pass this fragment.
     */
    private void getCouponList(final OnCouponTplListener listener, String mbId){
        CouponRepository.getInstance().getCouponList(mbId).enqueue(new Callback<CouponListResp>() {
            @Override
            public void onResponse(Call<CouponListResp> call, Response<CouponListResp> response) {
                if (response.body() == null){
                    showShortToast("获取优惠券失败");
                    return;
                }
                // Only code 200 delivers values. Any other code shows the server's msg and leaves
                // the list as it was.
                if (response.body().getCode() == 200){
                    listener.showCouponList(response.body().getValues());
                }else {
                    showShortToast(response.body().getMsg());
                }
            }

            @Override
            public void onFailure(Call<CouponListResp> call, Throwable t) {
                showShortToast("获取优惠券失败");
            }
        });

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_coupon;
    }

    @Override
    protected void initListener() {

    }

    @Override
    public void addCouponSuccess() {

    }

    @Override
    public void showCouponList(CouponListBean msg) {
        Log.d("coupon_log", "showCouponList" + msg.getList().size() + "");
        // Clearing and refilling keeps the adapter's list reference. An empty result swaps the
        // RecyclerView for the hint layout.
        list.clear();
        list.addAll(msg.getList());
        if (list.size() == 0){
            recyclerView.setVisibility(View.GONE);
            llShowHint.setVisibility(View.VISIBLE);
        }else {
            recyclerView.setVisibility(View.VISIBLE);
            llShowHint.setVisibility(View.GONE);
        }
        notifyAdapter();
    }

    private void notifyAdapter(){
        adapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshInfo(String info){
        if (info.equals("新劵发送成功") || info.equals("回收券成功")) {
            getCouponList(this, mbId);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void showCouponTplList(CouponTplListBean msg) {

    }

    public void onViewClicked() {
        // Posts a request string for another subscriber; refreshInfo in this fragment ignores it.
        EventBus.getDefault().post("跳转发新劵");
    }

    private class CouponRecyclerAdapter extends CommonAdapter<CouponListBean.ListBean>{

        public CouponRecyclerAdapter(Context context, int layoutId, List<CouponListBean.ListBean> datas) {
            super(context, layoutId, datas);
        }

        @Override
        protected void convert(ViewHolder holder, CouponListBean.ListBean model, int position) {
            holder.setText(R.id.tv_coupon_name,model.getCoupon_name());
            // limit_amt and coupon_amt are strings parsed with Integer.valueOf before
            // StringUtil.changeF2Y formats them. Integer.valueOf throws NumberFormatException if
            // either is null or not an integer.
            holder.setText(R.id.tv_coupon_limit, "满 ¥" + StringUtil.changeF2Y(Integer.valueOf(model.getLimit_amt()))+"可用");
            // The start and end times are shown as received, joined by a dash.
            holder.setText(R.id.tv_coupon_date,"有效期:" + model.getStart_time() + "-" + model.getEnd_time());
            holder.setText(R.id.tv_coupon_price,"¥" +StringUtil.changeF2Y(Integer.valueOf(model.getCoupon_amt())));
        }
    }
}
