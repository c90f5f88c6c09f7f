/*
 * Looks up FreeOrderDetailActivity's views under a root view, stores them in the activity's
 * fields, and sends taps on ten of them to target.onViewClicked. Work happens in two steps: the
 * constructor does every lookup and attaches one shared listener, then unbind() clears those same
 * fields and listeners. The target and source fields hold the state between the two steps. The
 * instance must be unbound at most once, and only after the constructor has finished. The clickIds
 * array is what lets attaching and detaching stay in step.
 */
package cn.dordara.catering.ui.activity.order;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.dordara.catering.R;

/**
 * Wires FreeOrderDetailActivity's view fields from its layout (each id named after its
 * field) and routes its buttons' clicks to target.onViewClicked; unbind() undoes both.
 */
public class FreeOrderDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared first in unbind; null here is how unbind knows the bindings
   * are already gone, so a second unbind throws.
   */
  private FreeOrderDetailActivity target;

  /**
   * Ids whose taps reach onViewClicked. The constructor and unbind both walk this one array, so an
   * id added here gets its listener both attached and removed. Each id must exist under the root,
   * or findRequiredView throws.
   */
  private final int[] clickIds = {
      R.id.back, R.id.iv_ali_pay, R.id.iv_cash_pay, R.id.iv_union_pay, R.id.iv_wx_pay,
      R.id.tv_cancel, R.id.tv_check_bank, R.id.tv_open_mb_detail, R.id.tv_print, R.id.tv_refund};

  /**
   * Root the ids were found under, kept so unbind can look the same views up again to remove their
   * listeners.
   */
  private View source;

  public FreeOrderDetailActivity_ViewBinding(FreeOrderDetailActivity target) {
    // Binds against the window's decor view, so the activity's content view must already be set;
    // otherwise every required lookup below fails.
    this(target, target.getWindow().getDecorView());
  }

  public FreeOrderDetailActivity_ViewBinding(final FreeOrderDetailActivity target, View source) {
    this.target = target;
    this.source = source;
    // ButterKnife's findRequiredViewAsType throws IllegalStateException with the quoted field text
    // when the id is absent or the view isn't of the given class. A layout mismatch therefore
    // fails at bind time instead of showing up later as a null field.
    target.ivWxPay = Utils.findRequiredViewAsType(source, R.id.iv_wx_pay, "field 'ivWxPay'", ImageView.class);
    target.ivAliPay = Utils.findRequiredViewAsType(source, R.id.iv_ali_pay, "field 'ivAliPay'", ImageView.class);
    target.ivUnionPay = Utils.findRequiredViewAsType(source, R.id.iv_union_pay, "field 'ivUnionPay'", ImageView.class);
    target.ivCashPay = Utils.findRequiredViewAsType(source, R.id.iv_cash_pay, "field 'ivCashPay'", ImageView.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    target.tvRefund = Utils.findRequiredViewAsType(source, R.id.tv_refund, "field 'tvRefund'", TextView.class);
    target.tvPrint = Utils.findRequiredViewAsType(source, R.id.tv_print, "field 'tvPrint'", TextView.class);
    target.rlTitlebar = Utils.findRequiredViewAsType(source, R.id.rl_titlebar, "field 'rlTitlebar'", RelativeLayout.class);
    target.llOperator = Utils.findRequiredViewAsType(source, R.id.ll_operator, "field 'llOperator'", LinearLayout.class);
    target.tvOperator = Utils.findRequiredViewAsType(source, R.id.tv_operator, "field 'tvOperator'", TextView.class);
    target.tvStoreName = Utils.findRequiredViewAsType(source, R.id.tv_store_name, "field 'tvStoreName'", TextView.class);
    target.tvOpenMbDetail = Utils.findRequiredViewAsType(source, R.id.tv_open_mb_detail, "field 'tvOpenMbDetail'", TextView.class);
    target.llDiscount = Utils.findRequiredViewAsType(source, R.id.ll_discount, "field 'llDiscount'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvMbName = Utils.findRequiredViewAsType(source, R.id.tv_mb_name, "field 'tvMbName'", TextView.class);
    target.tvOrderAmt = Utils.findRequiredViewAsType(source, R.id.tv_order_amt, "field 'tvOrderAmt'", TextView.class);
    target.llPayWay = Utils.findRequiredViewAsType(source, R.id.ll_pay_way, "field 'llPayWay'", LinearLayout.class);
    target.llContral = Utils.findRequiredViewAsType(source, R.id.ll_contral, "field 'llContral'", LinearLayout.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.tvOrderStatusName = Utils.findRequiredViewAsType(source, R.id.tv_order_status_name, "field 'tvOrderStatusName'", TextView.class);
    target.tvSerialNumber = Utils.findRequiredViewAsType(source, R.id.tv_serial_number, "field 'tvSerialNumber'", TextView.class);
    target.tvCheckBank = Utils.findRequiredViewAsType(source, R.id.tv_check_bank, "field 'tvCheckBank'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", PullToRefreshLayout.class);
    // A single listener serves all ten ids, and onViewClicked tells them apart by the view it
    // receives. The debouncing base ignores clicks that arrive in quick succession, so a double
    // tap doesn't run the handler twice.
    DebouncingOnClickListener click = new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    };
    for (int id : clickIds) {
      Utils.findRequiredView(source, id, "method 'onViewClicked'").setOnClickListener(click);
    }
  }

  @Override
  public void unbind() {
    FreeOrderDetailActivity target = this.target;
    // Fails fast on a repeated unbind; this.target is nulled before the fields, so the check holds
    // even if clearing were interrupted.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivWxPay = null;
    target.ivAliPay = null;
    target.ivUnionPay = null;
    target.ivCashPay = null;
    target.tvCancel = null;
    target.tvRefund = null;
    target.tvPrint = null;
    target.rlTitlebar = null;
    target.llOperator = null;
    target.tvOperator = null;
    target.tvStoreName = null;
    target.tvOpenMbDetail = null;
    target.llDiscount = null;
    target.tvTime = null;
    target.tvMbName = null;
    target.tvOrderAmt = null;
    target.llPayWay = null;
    target.llContral = null;
    target.back = null;
    target.tvOrderStatusName = null;
    target.tvSerialNumber = null;
    target.tvCheckBank = null;
    target.refreshLayout = null;
    // Removing the listeners stops the views from holding the anonymous listener and, through it,
    // the activity.
    for (int id : clickIds) {
      source.findViewById(id).setOnClickListener(null);
    }
    source = null;
  }
}
