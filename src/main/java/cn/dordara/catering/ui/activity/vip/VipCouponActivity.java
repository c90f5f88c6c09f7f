/*
 * Lets the user pick one of a member's coupons to apply to an order. initData reads the member
 * phone number and order number from the launching bundle. Each onResume asks CouponPresenter for
 * that member's coupons, and the presenter answers through the CouponView callbacks. A successful
 * load rebuilds the adapter over the returned list. Tapping a row sends the order number and that
 * row's coupon code to useVipCoupon, and a successful use closes the screen.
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
import cn.dordara.catering.base.MvpActivity;
import cn.dordara.catering.bean.CommonResultBean;
import cn.dordara.catering.bean.SendCouponResultBean;
import cn.dordara.catering.bean.SubmitOrderResultBean;
import cn.dordara.catering.bean.VipCouponResultBean;
import cn.dordara.catering.presenter.CouponPresenter;
import cn.dordara.catering.presenter.view.CouponView;
import cn.dordara.catering.utils.StringUtil;

import java.util.List;

/**
 * 列表选择会员优惠券页面
 */

public class VipCouponActivity extends MvpActivity<CouponPresenter> implements CouponView {

    public static final int COUPON_REQUEST_CODE = 1002;
    /**
     * Fields are package-private so VipCouponActivity_ViewBinding, in the same package, can assign
     * recyclerView and mNoData to them.
     */
    RecyclerView recyclerView;
    /**
     * Replaced on every successful load; the item click listener indexes this same list by adapter
     * position, so the two have to stay in step.
     */
    List<VipCouponResultBean.ValuesBean.ListBean> list;
    String mPhoneNum;
    String mOrderNo;
    TextView mNoData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding(R.layout.activity_vip_coupon);
    }

    @Override
    protected CouponPresenter createPresenter() {
        return new CouponPresenter(this);
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        // Missing extras fall back to an empty string rather than null, so the presenter calls
        // below receive a string.
        mPhoneNum = getPrevIntentBundle().getString("vip_phone_num", "");
        mOrderNo = getPrevIntentBundle().getString("order_no", "");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, not only after creation, so returning to this screen reloads the
        // coupon list for the same phone number.
        mvpPresenter.getVipCouponList(mPhoneNum);
    }

    private void initRecycler() {
        // Called after each successful non-empty load, so a fresh layout manager and adapter
        // replace whatever the recycler held before.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new VipCouponRecyclerAdapter(this, R.layout.item_vip_coupon, list);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The position comes from the adapter, which was built on the current list, so it
                // maps straight to the coupon whose code is sent with the order number.
                mvpPresenter.useVipCoupon(mOrderNo, list.get(position).getCoupon_code());
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    /**
     * Invoked by the debounced back-button listener set up in VipCouponActivity_ViewBinding;
     * R.id.back is the only id handled.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                defFinish();
                break;
        }
    }

    VipCouponRecyclerAdapter adapter;

    private class VipCouponRecyclerAdapter extends CommonAdapter<VipCouponResultBean.ValuesBean.ListBean> {

        public VipCouponRecyclerAdapter(Context context, int layoutId, List<VipCouponResultBean.ValuesBean.ListBean> datas) {
            super(context, layoutId, datas);
        }

        @Override
        protected void convert(ViewHolder holder, VipCouponResultBean.ValuesBean.ListBean listBean, int position) {
            // coupon_type 0, 1 and 2 get the local, Alipay and WeChat labels; any other value,
            // negative ones included, shows the unknown label.
            if (listBean.getCoupon_type() == 0) {
                holder.setText(R.id.tv_coupon_name, "本地券");
            } else if (listBean.getCoupon_type() == 1) {
                holder.setText(R.id.tv_coupon_name, "支付宝券");
            } else if (listBean.getCoupon_type() == 2) {
                holder.setText(R.id.tv_coupon_name, "微信券");
            } else {
                holder.setText(R.id.tv_coupon_name, "未知券");
            }
            holder.setText(R.id.tv_coupon_date, "有效期至：" + listBean.getEnd_time());
            // tv_coupon_type is hidden for every row, so the coupon kind shows only through
            // tv_coupon_name.
            holder.setVisible(R.id.tv_coupon_type, false);
            // Both amounts go through Integer.valueOf and StringUtil.changeF2Y before display; the
            // limit row reads as 满<amount>可用.
            holder.setText(R.id.tv_coupon_num, StringUtil.changeF2Y(Integer.valueOf(listBean.getCoupon_amt())) + "元");
            holder.setText(R.id.tv_coupon_limit, "满" + StringUtil.changeF2Y(Integer.valueOf(listBean.getLimit_amt())) + "可用");

        }
    }

    @Override
    public void getVipCouponListSuccess(VipCouponResultBean bean) {
        // If the list is empty, only the no-data label is shown. Any earlier adapter is removed from
        // the recycler.
        list = bean.getValues().getList();
        if (list.size() > 0) {
            mNoData.setVisibility(View.GONE);
            initRecycler();
        }else {
            mNoData.setVisibility(View.VISIBLE);
            recyclerView.setAdapter(null);
        }
        cancelProgress();
    }

    @Override
    public void getVipCouponListError(VipCouponResultBean bean) {
        // Only the server message is shown; the list already on screen, if any, stays as it is.
        showShortToast(bean.getMsg());
    }

    @Override
    public void sendCouponSuccess(CommonResultBean bean) {

    }

    @Override
    public void sendCouponError(CommonResultBean bean) {

    }

    @Override
    public void getSendCouponListSuccess(SendCouponResultBean bean) {

    }

    @Override
    public void getSendCouponListError(SendCouponResultBean bean) {

    }

    @Override
    public void useVipCouponSuccess(SubmitOrderResultBean bean) {
        // Applying the coupon ends the selection: the screen closes without this code putting any
        // result data on it.
        defFinish();
    }

    @Override
    public void useVipCouponError(SubmitOrderResultBean bean) {
        // On failure the screen stays open, so another coupon can be tapped.
        showShortToast(bean.getMsg());
    }
}
