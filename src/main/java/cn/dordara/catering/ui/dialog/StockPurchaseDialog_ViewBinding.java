/*
 * Connects StockPurchaseDialog to its layout. The title, quantity, cost price and remark fields
 * are looked up by id with type checks, and the cancel and confirm views forward debounced clicks
 * to onViewClicked. unbind detaches the listeners and nulls every assigned field once; calling it
 * again throws.
 */
package cn.dordara.catering.ui.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.dordara.catering.R;

public class StockPurchaseDialog_ViewBinding implements Unbinder {
  private StockPurchaseDialog target;

  /**
   * Kept so unbind can detach the cancel listener; the field after it does the same for the
   * confirm view.
   */
  private View view2131296894;

  private View view2131297089;

  public StockPurchaseDialog_ViewBinding(final StockPurchaseDialog target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from source or the view is not of the named class.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.etInputNum = Utils.findRequiredViewAsType(source, R.id.et_input_num, "field 'etInputNum'", EditText.class);
    target.etInputCostPrice = Utils.findRequiredViewAsType(source, R.id.et_input_cost_price, "field 'etInputCostPrice'", EditText.class);
    target.etInputRemark = Utils.findRequiredViewAsType(source, R.id.et_input_remark, "field 'etInputRemark'", EditText.class);
    // Found once and reused for both the field assignment, via castView, and the click listener.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    view2131296894 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sure, "field 'tvSure' and method 'onViewClicked'");
    target.tvSure = Utils.castView(view, R.id.tv_sure, "field 'tvSure'", TextView.class);
    view2131297089 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    // The local copy keeps the dialog reachable for the nulling below after this.target is
    // cleared; that cleared field makes any later call fail.
    StockPurchaseDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.etInputNum = null;
    target.etInputCostPrice = null;
    target.etInputRemark = null;
    target.tvCancel = null;
    target.tvSure = null;

    view2131296894.setOnClickListener(null);
    view2131296894 = null;
    view2131297089.setOnClickListener(null);
    view2131297089 = null;
  }
}
