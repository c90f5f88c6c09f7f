/*
 * Lists a member's coupons for a payment and returns the one chosen. initData reads the payable
 * amount "real_amt" and the member id "mbId", then fetches the coupons through VipRepository. The
 * activity is its own OnCouponListener, so the results come back through showCouponList or
 * onError. A tap on a coupon whose limit the amount reaches posts that coupon bean on the default
 * EventBus and closes the screen. Coupons below the limit are drawn grey and ignore taps.
 */
package cn.dordara.catering.ui.activity.vip;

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
import cn.dordara.catering.base.BaseActivity;
import cn.dordara.catering.bean.CouponListBean;
import cn.dordara.catering.bean.CouponListResp;
import cn.dordara.catering.bean.CouponTplListBean;
import cn.dordara.catering.listener.OnCouponListener;
import cn.dordara.catering.net.repository.VipRepository;
import cn.dordara.catering.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CouponUseActivity extends BaseActivity implements OnCouponListener {

    /**
     * The same list instance backs the adapter. It is updated in place, so notifyDataSetChanged is
     * enough to show new data.
     */
    List<CouponListBean.ListBean> list = new ArrayList<>();
    RecyclerView recyclerView;
    TextView tvNoCoupon;
    CouponRecyclerAdapter adapter;
    /**
     * Payable amount from "real_amt", compared directly with each coupon's limit_amt both for taps
     * and for greying.
     */
    private int amt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding(R.layout.activity_use_coupon);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initView() {
        adapter = new CouponRecyclerAdapter(this, R.layout.item_mb_coupon, list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Equal amounts qualify. For example, with amt 5000, a coupon with limit 6000
                // ignores the tap and one with limit 5000 is posted.
                if (amt >= list.get(position).getLimit_amt()) {
                    // The bean is posted before the screen closes, for any subscriber to
                    // CouponListBean.ListBean.
                    EventBus.getDefault().post(list.get(position));
                    defFinish();
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves a long press unconsumed.
                return false;
            }
        });
    }

    @Override
    protected void initData() {
        amt = getPrevIntentBundle().getInt("real_amt");
        getCouponList(this, getPrevIntentBundle().getString("mbId"));
    }

    /**
     * Retrofit runs the call asynchronously and, on Android, delivers these callbacks on the main
     * thread, where updating the views is allowed.
     */
    private void getCouponList(final OnCouponListener listener, String mbId) {
        Call<CouponListResp> call = VipRepository.getInstance().getCouponList(mbId);
        call.enqueue(new Callback<CouponListResp>() {
            @Override
            public void onResponse(Call<CouponListResp> call, Response<CouponListResp> response) {
                CouponListResp couponListResp = response.body();
                // Only a parsed body with code 200 counts as success. A body with another code
                // gives the server's msg, and a missing body falls back to the HTTP status
                // message.
                if (couponListResp != null && couponListResp.getCode() == 200) {
                    listener.showCouponList(couponListResp.getValues());
                } else {
                    listener.onError(couponListResp != null ? couponListResp.getMsg() : response.message());
                }
            }

            @Override
            public void onFailure(Call<CouponListResp> call, Throwable t) {
                // Any failure of the call itself gives the fixed network-error toast.
                listener.onError("网络错误");
            }
        });
    }

    private void notifyAdapter() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void addCouponSuccess() {

    }

    @Override
    public void showCouponList(CouponListBean couponListBean) {
        // An empty result only switches to the no-coupon label. It does not clear list, so earlier
        // items stay in it behind the hidden RecyclerView.
        if (couponListBean.getList().size() == 0) {
            showNoCouponTitle();
        } else {
            showCouponList();
            // Clearing before addAll makes a reload replace the rows instead of appending them.
            list.clear();
            list.addAll(couponListBean.getList());
            notifyAdapter();
        }
    }

    @Override
    public void showCouponTplList(CouponTplListBean couponTplListBean) {

    }

    @Override
    public void onError(String errorMsg) {
        showShortToast(errorMsg);
    }

    /**
     * Wired to the back view by CouponUseActivity_ViewBinding under this exact name.
     */
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                defFinish();
                break;
        }
    }

    private void showNoCouponTitle() {
        tvNoCoupon.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
    }

    private void showCouponList() {
        tvNoCoupon.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
    }

    private class CouponRecyclerAdapter extends CommonAdapter<CouponListBean.ListBean> {

        public CouponRecyclerAdapter(Context context, int layoutId, List<CouponListBean.ListBean> datas) {
            super(context, layoutId, datas);
        }

        @Override
        protected void convert(ViewHolder holder, CouponListBean.ListBean couponBean, final int position) {
            holder.setText(R.id.tv_coupon_name, couponBean.getCoupon_name());
            holder.setText(R.id.tv_coupon_limit, "满 " + "¥" + StringUtil.changeF2Y(couponBean.getLimit_amt()) + "可用");
            holder.setText(R.id.tv_coupon_date, "有效期" + couponBean.getEnd_time());
            holder.setText(R.id.tv_coupon_price, "¥" + StringUtil.changeF2Y(couponBean.getCoupon_amt()));
            // Greys out coupons below the limit, matching the click rule in initView. A reused row
            // gets the layout's colours back for a usable coupon.
            if(amt < couponBean.getLimit_amt()){
                holder.setTextColorRes(R.id.tv_coupon_name,R.color.textcolor7);
                holder.setTextColorRes(R.id.tv_coupon_limit,R.color.textcolor7);
                holder.setTextColorRes(R.id.tv_coupon_date,R.color.textcolor7);
            } else {
                holder.setTextColorRes(R.id.tv_coupon_name,R.color.textcolor);
                holder.setTextColorRes(R.id.tv_coupon_limit,R.color.textcolor2);
                holder.setTextColorRes(R.id.tv_coupon_date,R.color.textcolor2);
            }
        }
    }
}
