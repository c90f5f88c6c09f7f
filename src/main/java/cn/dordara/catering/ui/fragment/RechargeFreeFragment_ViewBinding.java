/*
 * Finds the six views that RechargeFreeFragment declares with @BindView and stores them in its
 * fields. Clicks on the four pay icons are routed to onViewClicked through
 * DebouncingOnClickListener. unbind() clears those fields and listeners, and it throws
 * IllegalStateException if called a second time.
 */
package cn.dordara.catering.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.dordara.catering.R;

public class RechargeFreeFragment_ViewBinding implements Unbinder {
  private RechargeFreeFragment target;

  /**
   * Each of these four fields keeps one pay icon so unbind() can remove its click listener.
   */
  private View view2131296531;

  private View view2131296491;

  private View view2131296529;

  private View view2131296497;

  @UiThread
  public RechargeFreeFragment_ViewBinding(final RechargeFreeFragment target, View source) {
    this.target = target;

    View view;
    // The description string names the field and method in the error that findRequiredView raises
    // when the layout lacks this id.
    view = Utils.findRequiredView(source, R.id.iv_wx_pay, "field 'ivWxPay' and method 'onViewClicked'");
    target.ivWxPay = Utils.castView(view, R.id.iv_wx_pay, "field 'ivWxPay'", ImageView.class);
    view2131296531 = view;
    // A debouncing listener drops a tap that follows another too closely, so one quick double tap
    // calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_ali_pay, "field 'ivAliPay' and method 'onViewClicked'");
    target.ivAliPay = Utils.castView(view, R.id.iv_ali_pay, "field 'ivAliPay'", ImageView.class);
    view2131296491 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_union_pay, "field 'ivUnionPay' and method 'onViewClicked'");
    target.ivUnionPay = Utils.castView(view, R.id.iv_union_pay, "field 'ivUnionPay'", ImageView.class);
    view2131296529 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_cash_pay, "field 'ivCashPay' and method 'onViewClicked'");
    target.ivCashPay = Utils.castView(view, R.id.iv_cash_pay, "field 'ivCashPay'", ImageView.class);
    view2131296497 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These two views get no click listener, so they are looked up and cast in one step and kept
    // in no extra field.
    target.llRechargeContrl = Utils.findRequiredViewAsType(source, R.id.ll_recharge_contrl, "field 'llRechargeContrl'", LinearLayout.class);
    target.etFreeRecharge = Utils.findRequiredViewAsType(source, R.id.et_free_recharge, "field 'etFreeRecharge'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RechargeFreeFragment target = this.target;
    // A second unbind() fails here, because target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is nulled before its fields are cleared, so the guard above holds even if a
    // clearing step throws.
    this.target = null;

    target.ivWxPay = null;
    target.ivAliPay = null;
    target.ivUnionPay = null;
    target.ivCashPay = null;
    target.llRechargeContrl = null;
    target.etFreeRecharge = null;

    // Removing each listener drops the listener's reference to the fragment.
    view2131296531.setOnClickListener(null);
    view2131296531 = null;
    view2131296491.setOnClickListener(null);
    view2131296491 = null;
    view2131296529.setOnClickListener(null);
    view2131296529 = null;
    view2131296497.setOnClickListener(null);
    view2131296497 = null;
  }
}
