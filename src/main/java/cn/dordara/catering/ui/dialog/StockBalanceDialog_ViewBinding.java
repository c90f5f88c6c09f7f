/*
 * Fills StockBalanceDialog's widget fields from the inflated layout and sends cancel and confirm
 * clicks to its onViewClicked. The constructor assigns each field by id, checking its type, and
 * attaches a DebouncingOnClickListener to the two buttons. unbind clears those fields and
 * listeners, and may run only once.
 */
package cn.dordara.catering.ui.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.dordara.catering.R;

public class StockBalanceDialog_ViewBinding implements Unbinder {
  private StockBalanceDialog target;

  /**
   * Holds the cancel view, and the next field the confirm view, so unbind can remove their
   * listeners.
   */
  private View view2131296894;

  private View view2131297089;

  public StockBalanceDialog_ViewBinding(final StockBalanceDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view is not of the given class, so
    // the layout must contain all six ids.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.spCheckBalance = Utils.findRequiredViewAsType(source, R.id.sp_check_balance, "field 'spCheckBalance'", Spinner.class);
    target.etInputNum = Utils.findRequiredViewAsType(source, R.id.et_input_num, "field 'etInputNum'", EditText.class);
    target.etInputRemark = Utils.findRequiredViewAsType(source, R.id.et_input_remark, "field 'etInputRemark'", EditText.class);
    // One lookup serves both the cast field and the click listener.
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
    StockBalanceDialog target = this.target;
    // The local copy keeps the dialog reachable for the nulling below after this.target is
    // cleared; that cleared field makes any later call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.spCheckBalance = null;
    target.etInputNum = null;
    target.etInputRemark = null;
    target.tvCancel = null;
    target.tvSure = null;

    view2131296894.setOnClickListener(null);
    view2131296894 = null;
    view2131297089.setOnClickListener(null);
    view2131297089 = null;
  }
}
