/*
 * Binds FreeRechargeActivity's amount field and its five tappable views: back plus the union,
 * cash, Alipay and WeChat pay rows. Each view gets a debouncing listener that calls the activity's
 * onClick, which switches on the view id. The clickable views are kept so unbind can remove their
 * listeners; unbind also nulls mEtRealCost and may run only once.
 */
package cn.dordara.catering.ui.activity.pay;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.dordara.catering.R;

public class FreeRechargeActivity_ViewBinding implements Unbinder {
  private FreeRechargeActivity target;

  private View viewBack;

  private View viewUnionPay;

  private View viewCashPay;

  private View viewAliPay;

  private View viewWxPay;

  public FreeRechargeActivity_ViewBinding(FreeRechargeActivity target) {
    // Lookups start from the decor view, so the content layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public FreeRechargeActivity_ViewBinding(final FreeRechargeActivity target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException naming mEtRealCost if et_collect_money is missing or is not an
    // EditText.
    target.mEtRealCost = Utils.findRequiredViewAsType(source, R.id.et_collect_money, "field 'mEtRealCost'", EditText.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_unionpay, "method 'onClick'");
    viewUnionPay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_cashpay, "method 'onClick'");
    viewCashPay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_alipay, "method 'onClick'");
    viewAliPay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_wxpay, "method 'onClick'");
    viewWxPay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FreeRechargeActivity target = this.target;
    // A second call throws, because target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtRealCost = null;

    // Each listener holds the activity, so removing them lets the activity be collected even if
    // the views outlive it.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewUnionPay.setOnClickListener(null);
    viewUnionPay = null;
    viewCashPay.setOnClickListener(null);
    viewCashPay = null;
    viewAliPay.setOnClickListener(null);
    viewAliPay = null;
    viewWxPay.setOnClickListener(null);
    viewWxPay = null;
  }
}
