/*
 * Binds the five views the collect-money screen reads into its fields. It routes clicks from six
 * views, the back button and five payment rows, to the activity's single onClick. The balance row
 * is both a bound field and a click source, so it is found once and then cast. unbind clears the
 * fields and detaches every listener, and calling it twice throws.
 */
package cn.dordara.catering.ui.activity.vip;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.dordara.catering.R;

public class VipCollectMoneyActivity_ViewBinding implements Unbinder {
  private VipCollectMoneyActivity target;

  private View view2131296300;

  private View view2131296708;

  private View view2131296762;

  private View view2131296710;

  private View view2131296706;

  private View view2131296768;

  public VipCollectMoneyActivity_ViewBinding(VipCollectMoneyActivity target) {
    // The search starts at the window's decor view, so the content layout must already be set on
    // the activity.
    this(target, target.getWindow().getDecorView());
  }

  public VipCollectMoneyActivity_ViewBinding(final VipCollectMoneyActivity target, View source) {
    this.target = target;

    View view;
    target.mEtRealCost = Utils.findRequiredViewAsType(source, R.id.et_collect_money, "field 'mEtRealCost'", EditText.class);
    target.mTvBalance = Utils.findRequiredViewAsType(source, R.id.tv_vip_balance, "field 'mTvBalance'", TextView.class);
    target.mTvSaleNumByBalance = Utils.findRequiredViewAsType(source, R.id.tv_sale_num_by_balance, "field 'mTvSaleNumByBalance'", TextView.class);
    target.mTvRealCostByBalance = Utils.findRequiredViewAsType(source, R.id.tv_real_cost_by_balance, "field 'mTvRealCostByBalance'", TextView.class);
    // The view is found untyped first so it can serve both the click listener and, after the cast,
    // the mRlBalance field. A missing id or a wrong type throws instead of returning null.
    view = Utils.findRequiredView(source, R.id.rl_balancepay, "field 'mRlBalance' and method 'onClick'");
    target.mRlBalance = Utils.castView(view, R.id.rl_balancepay, "field 'mRlBalance'", RelativeLayout.class);
    view2131296708 = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession before forwarding to
    // onClick. The activity also applies its own isFastClick check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Each remaining row is found and given its own forwarding listener, and is kept in a field so
    // unbind can detach it.
    view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
    view2131296300 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_unionpay, "method 'onClick'");
    view2131296762 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_cashpay, "method 'onClick'");
    view2131296710 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_alipay, "method 'onClick'");
    view2131296706 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_wxpay, "method 'onClick'");
    view2131296768 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    VipCollectMoneyActivity target = this.target;
    // Setting target to null first makes a repeat unbind throw rather than touch the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtRealCost = null;
    target.mTvBalance = null;
    target.mTvSaleNumByBalance = null;
    target.mTvRealCostByBalance = null;
    target.mRlBalance = null;

    // Detaching the listeners stops the anonymous listeners, which hold the activity, from keeping
    // it reachable through its views.
    view2131296708.setOnClickListener(null);
    view2131296708 = null;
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
