/*
 * Fills RechargeOrderDetailActivity's fields with views found under a root view, and hooks ten of
 * them to target.onViewClicked through one debouncing listener. The constructor must run first;
 * unbind() then nulls every field and detaches every listener. The target and source fields carry
 * what unbind needs from the constructor. The static CLICKS array drives both the attaching and
 * the detaching.
 */
package cn.dordara.catering.ui.activity.order;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.dordara.catering.R;

import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;

/**
 * Binds RechargeOrderDetailActivity's views by the ids its layout names after its fields, and
 * routes the back, pay, detail, bank check, close, refund and print taps to onViewClicked.
 */
public class RechargeOrderDetailActivity_ViewBinding implements Unbinder {
  /**
   * Static, so every binding instance shares this one list of the ten clickable ids. Both loops
   * read it, which keeps attaching and detaching in step when an id is added or removed. Each id
   * must be present under the root, or findRequiredView throws.
   */
  private static final int[] CLICKS = {R.id.back, R.id.iv_wx_pay, R.id.iv_ali_pay, R.id.iv_union_pay, R.id.iv_cash_pay, R.id.tv_open_mb_detail, R.id.tv_check_bank, R.id.tv_cancel, R.id.tv_refund, R.id.tv_print};

  /**
   * Non-null from construction until unbind; unbind treats null as already cleared and throws.
   */
  private RechargeOrderDetailActivity target;

  /**
   * The root used for every lookup, kept so unbind can find the clickable views again.
   */
  private View source;

  public RechargeOrderDetailActivity_ViewBinding(RechargeOrderDetailActivity target) {
    // Uses the window's decor view as the root, so the activity must have called setContentView
    // before this binding is built.
    this(target, target.getWindow().getDecorView());
  }

  public RechargeOrderDetailActivity_ViewBinding(final RechargeOrderDetailActivity target, View source) {
    this.target = target;
    this.source = source;

    // Every required lookup throws IllegalStateException naming the quoted field when the id is
    // missing or the view has another class, so the layout must keep all these ids with these
    // types.
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.llContral = Utils.findRequiredViewAsType(source, R.id.ll_contral, "field 'llContral'", LinearLayout.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    target.tvRefund = Utils.findRequiredViewAsType(source, R.id.tv_refund, "field 'tvRefund'", TextView.class);
    target.llPayWay = Utils.findRequiredViewAsType(source, R.id.ll_pay_way, "field 'llPayWay'", LinearLayout.class);
    target.tvOpenMbDetail = Utils.findRequiredViewAsType(source, R.id.tv_open_mb_detail, "field 'tvOpenMbDetail'", TextView.class);
    target.tvCheckBank = Utils.findRequiredViewAsType(source, R.id.tv_check_bank, "field 'tvCheckBank'", TextView.class);
    target.tvPrint = Utils.findRequiredViewAsType(source, R.id.tv_print, "field 'tvPrint'", TextView.class);
    target.tvStoreName = Utils.findRequiredViewAsType(source, R.id.tv_store_name, "field 'tvStoreName'", TextView.class);
    target.tvSerialNumber = Utils.findRequiredViewAsType(source, R.id.tv_serial_number, "field 'tvSerialNumber'", TextView.class);
    target.tvOrderStatusName = Utils.findRequiredViewAsType(source, R.id.tv_order_status_name, "field 'tvOrderStatusName'", TextView.class);
    target.tvOrderTypeName = Utils.findRequiredViewAsType(source, R.id.tv_order_type_name, "field 'tvOrderTypeName'", TextView.class);
    target.tvOperator = Utils.findRequiredViewAsType(source, R.id.tv_operator, "field 'tvOperator'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvMbName = Utils.findRequiredViewAsType(source, R.id.tv_mb_name, "field 'tvMbName'", TextView.class);
    target.tvRechargeAmt = Utils.findRequiredViewAsType(source, R.id.tv_recharge_amt, "field 'tvRechargeAmt'", TextView.class);
    target.tvGiftAmt = Utils.findRequiredViewAsType(source, R.id.tv_gift_amt, "field 'tvGiftAmt'", TextView.class);
    target.tvAddPoint = Utils.findRequiredViewAsType(source, R.id.tv_add_point, "field 'tvAddPoint'", TextView.class);
    target.tvMbDeposit = Utils.findRequiredViewAsType(source, R.id.tv_mb_deposit, "field 'tvMbDeposit'", TextView.class);
    target.tvMbPoint = Utils.findRequiredViewAsType(source, R.id.tv_mb_point, "field 'tvMbPoint'", TextView.class);
    target.tvPayType = Utils.findRequiredViewAsType(source, R.id.tv_pay_type, "field 'tvPayType'", TextView.class);
    target.tvPayAmt = Utils.findRequiredViewAsType(source, R.id.tv_pay_amt, "field 'tvPayAmt'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", PullToRefreshLayout.class);
    target.ivWxPay = Utils.findRequiredViewAsType(source, R.id.iv_wx_pay, "field 'ivWxPay'", ImageView.class);
    target.ivAliPay = Utils.findRequiredViewAsType(source, R.id.iv_ali_pay, "field 'ivAliPay'", ImageView.class);
    target.ivUnionPay = Utils.findRequiredViewAsType(source, R.id.iv_union_pay, "field 'ivUnionPay'", ImageView.class);
    target.ivCashPay = Utils.findRequiredViewAsType(source, R.id.iv_cash_pay, "field 'ivCashPay'", ImageView.class);
    // All ten views share one listener; onViewClicked branches on the view it is handed. The
    // debouncing base drops clicks that come in quick succession, so a double tap on pay or refund
    // triggers one call.
    View.OnClickListener click = new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    };
    // Attaches the listener only after all fields are set, so no click can reach onViewClicked
    // while fields are still null.
    for (int id : CLICKS) {
      Utils.findRequiredView(source, id, "method 'onViewClicked'").setOnClickListener(click);
    }
  }

  @Override
  public void unbind() {
    RechargeOrderDetailActivity target = this.target;
    // A second unbind throws here instead of silently nulling an activity that may have been
    // rebound.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.llContral = null;
    target.tvCancel = null;
    target.tvRefund = null;
    target.llPayWay = null;
    target.tvOpenMbDetail = null;
    target.tvCheckBank = null;
    target.tvPrint = null;
    target.tvStoreName = null;
    target.tvSerialNumber = null;
    target.tvOrderStatusName = null;
    target.tvOrderTypeName = null;
    target.tvOperator = null;
    target.tvTime = null;
    target.tvMbName = null;
    target.tvRechargeAmt = null;
    target.tvGiftAmt = null;
    target.tvAddPoint = null;
    target.tvMbDeposit = null;
    target.tvMbPoint = null;
    target.tvPayType = null;
    target.tvPayAmt = null;
    target.refreshLayout = null;
    target.ivWxPay = null;
    target.ivAliPay = null;
    target.ivUnionPay = null;
    target.ivCashPay = null;

    // Looks each clickable view up again under the same root and clears its listener, so the views
    // stop holding the listener and, through it, the activity.
    for (int id : CLICKS) {
      source.findViewById(id).setOnClickListener(null);
    }
    // Releases the root last, because the listener loop above still needs it.
    source = null;
  }
}
