/*
 * Lists the coupons of one member, whose phone number comes from the host activity's intent extra
 * "vip_phone_num". The list is fetched through CouponPresenter when the view is set up, and again
 * whenever the fragment becomes visible while no progress indicator is showing. Each successful
 * fetch either builds a fresh adapter or shows the no-data view. Every other CouponView callback
 * is left empty here.
 */
package cn.dordara.catering.ui.fragment;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.dordara.catering.R;
import cn.dordara.catering.adapter.recyclerview.CommonAdapter;
import cn.dordara.catering.adapter.recyclerview.base.ViewHolder;
import cn.dordara.catering.base.MvpFragment;
import cn.dordara.catering.bean.CommonResultBean;
import cn.dordara.catering.bean.SendCouponResultBean;
import cn.dordara.catering.bean.SubmitOrderResultBean;
import cn.dordara.catering.bean.VipCouponResultBean;
import cn.dordara.catering.presenter.CouponPresenter;
import cn.dordara.catering.presenter.view.CouponView;
import cn.dordara.catering.utils.StringUtil;

import java.util.List;

/**
 * 会员优惠券
 */
public class VipCouponFragment extends MvpFragment<CouponPresenter> implements CouponView {

  RecyclerView recyclerView;
  TextView mNoData;

  @Override
  protected CouponPresenter createPresenter() {
    return new CouponPresenter(this);
  }
  String mPhoneNum;

  @Override
  protected void initData() {
    // A missing key gives "", but an intent with no extras at all makes getExtras() return null
    // and this line throw.
    mPhoneNum = getActivity().getIntent().getExtras().getString("vip_phone_num","");
  }

  @Override
  protected void initView() {
    showProgress();
    mvpPresenter.getVipCouponList(mPhoneNum);
  }
  VipCouponRecyclerAdapter adapter;


  @Override public void onResume() {
    super.onResume();

  }
  @Override
  public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    // showProgress runs before each request and cancelProgress runs on both outcomes, so checking
    // isProgressShowing keeps a second request from starting while one is still pending.
    if (isVisibleToUser&&!isProgressShowing()) {
      showProgress();
      mvpPresenter.getVipCouponList(mPhoneNum);
    }
  }

  /**
   * A new adapter is built on every successful fetch, so the shown rows are replaced wholesale
   * rather than updated.
   */
  private void initRecycler() {
    recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    adapter = new VipCouponRecyclerAdapter(getContext(), R.layout.item_vip_coupon, list);
    recyclerView.setAdapter(adapter);
  }

  /**
   * Replaced on each successful fetch; this same reference is handed to the adapter.
   */
  List<VipCouponResultBean.ValuesBean.ListBean> list;
  @Override
  public void getVipCouponListSuccess(VipCouponResultBean resultBean) {
    list = resultBean.getValues().getList();
    // The recycler is set up only when there are coupons; an empty list clears it and shows the
    // no-data view.
    if (list.size() > 0) {
      mNoData.setVisibility(View.GONE);
      initRecycler();
    }else {
      recyclerView.setAdapter(null);
      mNoData.setVisibility(View.VISIBLE);
    }
    // Clearing the progress indicator re-enables the reload in setUserVisibleHint.
    cancelProgress();
  }

  @Override
  public void getVipCouponListError(VipCouponResultBean resultBean) {
    // On error the previous list and adapter stay on screen.
    cancelProgress();
    showShortToast(resultBean.getMsg());
  }

  @Override
  public void sendCouponSuccess(CommonResultBean resultBean) {

  }

  @Override
  public void sendCouponError(CommonResultBean resultBean) {

  }

  @Override
  public void useVipCouponSuccess(SubmitOrderResultBean resultBean) {

  }

  @Override
  public void useVipCouponError(SubmitOrderResultBean resultBean) {

  }

  @Override
  public void getSendCouponListSuccess(SendCouponResultBean sendCouponResultBean) {

  }

  @Override
  public void getSendCouponListError(SendCouponResultBean sendCouponResultBean) {

  }

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_blank;
  }

  @Override
  protected void initListener() {

  }


  private class VipCouponRecyclerAdapter extends CommonAdapter<VipCouponResultBean.ValuesBean.ListBean> {

    public VipCouponRecyclerAdapter(Context context, int layoutId, List<VipCouponResultBean.ValuesBean.ListBean> datas) {
      super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, VipCouponResultBean.ValuesBean.ListBean listBean, int position) {
      // coupon_type 0, 1 and 2 are labelled local coupon, Alipay coupon and WeChat coupon; any
      // other value is labelled unknown coupon.
      if (listBean.getCoupon_type() == 0) {
        holder.setText(R.id.tv_coupon_name, "本地券");
      }else if (listBean.getCoupon_type() == 1) {
        holder.setText(R.id.tv_coupon_name, "支付宝券");
      }else if (listBean.getCoupon_type() == 2) {
        holder.setText(R.id.tv_coupon_name, "微信券");
      }else {
        holder.setText(R.id.tv_coupon_name, "未知券");
      }
      holder.setText(R.id.tv_coupon_date, "有效期至："+listBean.getEnd_time());
      // tv_coupon_type from the item layout is hidden for every row.
      holder.setVisible(R.id.tv_coupon_type, false);
      // Amount and limit arrive as strings and are parsed with Integer.valueOf before
      // StringUtil.changeF2Y; the amount gets a 元 suffix, and the limit reads as "usable once the
      // spend reaches" that figure.
      holder.setText(R.id.tv_coupon_num, StringUtil.changeF2Y(Integer.valueOf(listBean.getCoupon_amt()))+"元");
      holder.setText(R.id.tv_coupon_limit, "满"+StringUtil.changeF2Y(Integer.valueOf(listBean.getLimit_amt()))+"可用");

    }
  }

}
