/*
 * Binds the views of a payment-method screen to a PayWayActivity. The constructor looks up each
 * required view by resource id under a source view and stores typed references on the activity's
 * fields. It also gives eight views debounced click listeners, and every one of them forwards to
 * the activity's single onClick(View). Those clickable views are kept in this object's own fields
 * so that unbind can detach their listeners. unbind clears everything and can succeed only once; a
 * second call throws IllegalStateException.
 */
package cn.dordara.catering.ui.activity.pay;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.dordara.catering.R;

public class PayWayActivity_ViewBinding implements Unbinder {
  /**
   * Stays non-null until unbind, so a null value marks the bindings as already cleared.
   */
  private PayWayActivity target;

  private View view2131296708;

  private View view2131296765;

  private View view2131296752;

  private View view2131296762;

  private View view2131296300;

  private View view2131296710;

  private View view2131296706;

  private View view2131296768;

  public PayWayActivity_ViewBinding(PayWayActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set or
    // the required lookups below will fail.
    this(target, target.getWindow().getDecorView());
  }

  public PayWayActivity_ViewBinding(final PayWayActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is absent or the view is not a TextView; the quoted string names the field
    // in that exception's message.
    target.mTvRealCost = Utils.findRequiredViewAsType(source, R.id.tv_real_cost, "field 'mTvRealCost'", TextView.class);
    target.mTvAllCost = Utils.findRequiredViewAsType(source, R.id.tv_all_cost, "field 'mTvAllCost'", TextView.class);
    target.mTvDiscountNum = Utils.findRequiredViewAsType(source, R.id.tv_discount_num, "field 'mTvDiscountNum'", TextView.class);
    target.mTvLevelDiscountNum = Utils.findRequiredViewAsType(source, R.id.tv_level_discount_num, "field 'mTvLevelDiscountNum'", TextView.class);
    target.mTvSaleNum = Utils.findRequiredViewAsType(source, R.id.tv_sale_num, "field 'mTvSaleNum'", TextView.class);
    // The lookup and cast are separate steps so that one view reference feeds the activity field,
    // the listener field and the listener.
    view = Utils.findRequiredView(source, R.id.rl_balancepay, "field 'mRlBalancePay' and method 'onClick'");
    target.mRlBalancePay = Utils.castView(view, R.id.rl_balancepay, "field 'mRlBalancePay'", RelativeLayout.class);
    view2131296708 = view;
    // The debouncing listener ignores a click that arrives right after one it has just accepted.
    // Every listener here calls the same onClick, so that method must tell the views apart by the
    // id of v.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_vip_coupon, "field 'mRlVipCoupon' and method 'onClick'");
    target.mRlVipCoupon = Utils.castView(view, R.id.rl_vip_coupon, "field 'mRlVipCoupon'", RelativeLayout.class);
    view2131296765 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvCouponNotice = Utils.findRequiredViewAsType(source, R.id.tv_coupon_notice, "field 'mTvCouponNotice'", TextView.class);
    target.mTvCouponNum = Utils.findRequiredViewAsType(source, R.id.tv_coupon_num, "field 'mTvCouponNum'", TextView.class);
    target.mTvBalance = Utils.findRequiredViewAsType(source, R.id.tv_vip_balance, "field 'mTvBalance'", TextView.class);
    target.mTvDiscountByBalance = Utils.findRequiredViewAsType(source, R.id.tv_sale_num_by_balance, "field 'mTvDiscountByBalance'", TextView.class);
    target.mTvRealCostByBalance = Utils.findRequiredViewAsType(source, R.id.tv_real_cost_by_balance, "field 'mTvRealCostByBalance'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_sale_num, "field 'mRlSaleNum' and method 'onClick'");
    target.mRlSaleNum = Utils.castView(view, R.id.rl_sale_num, "field 'mRlSaleNum'", RelativeLayout.class);
    view2131296752 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // This view and the four payment rows below get only a click listener and no activity field,
    // so the activity sees them only as the v passed to onClick.
    view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
    view2131296300 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_unionpay, "method 'onClick'");
    view2131296762 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_cashpay, "method 'onClick'");
    view2131296710 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_alipay, "method 'onClick'");
    view2131296706 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_wxpay, "method 'onClick'");
    view2131296768 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // target is nulled before any other cleanup, so a repeated call fails at the check instead of
    // running the cleanup twice.
    PayWayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops only the activity's references to the views; the views themselves are left untouched.
    target.mTvRealCost = null;
    target.mTvAllCost = null;
    target.mTvDiscountNum = null;
    target.mTvLevelDiscountNum = null;
    target.mTvSaleNum = null;
    target.mRlBalancePay = null;
    target.mRlVipCoupon = null;
    target.mTvCouponNotice = null;
    target.mTvCouponNum = null;
    target.mTvBalance = null;
    target.mTvDiscountByBalance = null;
    target.mTvRealCostByBalance = null;
    target.mRlSaleNum = null;

    // Each listener captures the final target, so removing it breaks the chain from view to
    // listener to activity. These calls assume the constructor assigned every view field, which it
    // does for all eight.
    view2131296708.setOnClickListener(null);
    view2131296708 = null;
    view2131296765.setOnClickListener(null);
    view2131296765 = null;
    view2131296752.setOnClickListener(null);
    view2131296752 = null;
    view2131296300.setOnClickListener(null);
    view2131296300 = null;
    view2131296762.setOnClickListener(null);
    view2131296762 = null;
    view2131296710.setOnClickListener(null);
    view2131296710 = null;
    view2131296706.setOnClickListener(null);
    view2131296706 = null;
    view2131296768.setOnClickListener(null);
    view2131296768 = null;
  }
}
