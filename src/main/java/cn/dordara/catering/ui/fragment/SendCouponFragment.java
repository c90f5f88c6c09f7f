/*
 * Loads the coupons that can be given to a member, lists them, and sends the one the user picks to
 * the member's phone number. initView asks CouponPresenter for the list. getSendCouponListSuccess
 * stores it and builds the adapter only when it is not empty, and otherwise shows the no-data
 * text. Tapping a row opens SendCouponDialog, and on confirmation it calls sendCoupon with
 * mPhoneNum and that row's id. The presenter's result callbacks hide the progress indicator and
 * toast the outcome.
 */
package cn.dordara.catering.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import cn.dordara.catering.R;
import cn.dordara.catering.adapter.recyclerview.CommonAdapter;
import cn.dordara.catering.adapter.recyclerview.MultiItemTypeAdapter;
import cn.dordara.catering.adapter.recyclerview.base.ViewHolder;
import cn.dordara.catering.base.BaseDialog;
import cn.dordara.catering.base.MvpFragment;
import cn.dordara.catering.bean.CommonResultBean;
import cn.dordara.catering.bean.SendCouponResultBean;
import cn.dordara.catering.bean.SubmitOrderResultBean;
import cn.dordara.catering.bean.VipCouponResultBean;
import cn.dordara.catering.presenter.CouponPresenter;
import cn.dordara.catering.presenter.view.CouponView;
import cn.dordara.catering.ui.dialog.SendCouponDialog;
import cn.dordara.catering.utils.StringUtil;

import java.util.List;

/**
 * 发送优惠券功能
 */
public class SendCouponFragment extends MvpFragment<CouponPresenter> implements CouponView {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.no_data)
    TextView mNoData;
    /**
     * Created anew by initRecycler on each non-empty list load.
     */
    SendCouponRecyclerAdapter adapter;

    /**
     * Read from the host activity's intent in initData; it is used when a coupon is sent, not when
     * the list loads.
     */
    String mPhoneNum;
    /**
     * Filled by getSendCouponListSuccess; the adapter and the row click handler share this same
     * instance, so a click position indexes the row it shows.
     */
    List<SendCouponResultBean.ValuesBean.ListBean> list;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_blank;
    }

    @Override
    protected void initView() {
        mvpPresenter.getSendCouponList();
    }


    @Override
    protected void initData() {

        // Falls back to an empty string when the key is missing, but the intent must carry extras,
        // or getExtras() returns null here.
        mPhoneNum = getActivity().getIntent().getExtras().getString("vip_phone_num", "");
    }


    @Override
    protected void initListener() {

    }

    @Override
    protected CouponPresenter createPresenter() {
        return new CouponPresenter(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {

        super.setUserVisibleHint(isVisibleToUser);

    }

    //初始化适配器

    private void initRecycler() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new SendCouponRecyclerAdapter(getContext(), R.layout.item_vip_coupon, list);
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Reads name and id from list at the clicked position; these stay valid while the
                // adapter holds the same list.
                openCouponDetailDialog(mPhoneNum, list.get(position).getTpl_name(), list.get(position).getId());
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }


    /**
     * vip赠送优惠券
     */
    private void openCouponDetailDialog(String vipPhoneNum, String descripion, String couponId) {
        SendCouponDialog dialog = new SendCouponDialog();
        Bundle bundle = new Bundle();
        bundle.putString("vip_phone_num", vipPhoneNum);
        bundle.putString("coupon_name", descripion);

        dialog.setArguments(bundle);
        dialog.setOnDialogListener(new BaseDialog.OnDialogListener() {
            @Override
            public void onBackMsg(String result) {

                // Only SURE sends the coupon; any other result closes the dialog without a
                // request.
                if (result.equals(SendCouponDialog.SURE)) {

                    showProgress();
                    // The progress shown here is hidden by sendCouponSuccess or sendCouponError.
                    mvpPresenter.sendCoupon(mPhoneNum, couponId);
                }
            }

            @Override
            public void onBackBundle(Bundle result) {
            }
        });
        dialog.show(getActivity().getFragmentManager(), "SaleDialog");
    }


    /**
     * The member-coupon callbacks of CouponView only hide the progress indicator on this screen.
     */
    @Override
    public void getVipCouponListSuccess(VipCouponResultBean bean) {

        cancelProgress();

    }

    @Override
    public void getVipCouponListError(VipCouponResultBean bean) {
        cancelProgress();

    }

    @Override
    public void getSendCouponListSuccess(SendCouponResultBean bean) {
        list = bean.getValues().getList();
        // getValues().getList() must not be null; a list with no entries shows mNoData and builds
        // no adapter.
        if (list.size() > 0) {

            mNoData.setVisibility(View.GONE);
            initRecycler();
        } else {
            mNoData.setVisibility(View.VISIBLE);
        }
        cancelProgress();


    }

    /**
     * The message from the failed response is toasted as is.
     */
    @Override
    public void getSendCouponListError(SendCouponResultBean bean) {
        cancelProgress();

        showShortToast(bean.getMsg());
    }

    @Override
    public void sendCouponSuccess(CommonResultBean bean) {
        cancelProgress();

        showLongToast("发送成功");
    }

    @Override
    public void sendCouponError(CommonResultBean bean) {

        cancelProgress();

        showShortToast(bean.getMsg());
    }

    /**
     * The coupon-use callbacks do nothing on this screen.
     */
    @Override
    public void useVipCouponSuccess(SubmitOrderResultBean bean) {

    }

    @Override
    public void useVipCouponError(SubmitOrderResultBean bean) {

    }

    private class SendCouponRecyclerAdapter extends CommonAdapter<SendCouponResultBean.ValuesBean.ListBean> {

        public SendCouponRecyclerAdapter(Context context, int layoutId, List<SendCouponResultBean.ValuesBean.ListBean> datas) {
            super(context, layoutId, datas);
        }


        /**
         * Binds one coupon row; the type label is always the fixed gift text.
         */
        @Override
        protected void convert(ViewHolder holder, SendCouponResultBean.ValuesBean.ListBean listBean, int position) {
            holder.setText(R.id.tv_coupon_name, listBean.getTpl_name());
            holder.setText(R.id.tv_coupon_date, "有效期至：" + listBean.getEnd_time());
            holder.setText(R.id.tv_coupon_type, "赠送优惠券");
            // coupon_amt and limit_amt must be integer strings; Integer.valueOf throws
            // NumberFormatException otherwise, before StringUtil.changeF2Y formats them.
            holder.setText(R.id.tv_coupon_num, StringUtil.changeF2Y(Integer.valueOf(listBean.getCoupon_amt())) + "元");
            holder.setText(R.id.tv_coupon_limit, "满" + StringUtil.changeF2Y(Integer.valueOf(listBean.getLimit_amt())) + "可用");
        }
    }
}
