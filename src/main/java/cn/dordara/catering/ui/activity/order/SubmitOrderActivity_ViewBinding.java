/*
 * Connects SubmitOrderActivity to its layout. The constructor looks up each view by id, stores it
 * in the activity's fields, and routes clicks on the back, confirm and continue views to the
 * activity's onClick. unbind reverses this by clearing the fields and the listeners, and it may be
 * called only once per binding.
 */
package cn.dordara.catering.ui.activity.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.dordara.catering.R;

public class SubmitOrderActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private SubmitOrderActivity target;

  /**
   * Kept only so that unbind can remove their click listeners.
   */
  private View viewBack;
  private View viewTvSureOrder;
  private View viewTvContinueOrder;

  @UiThread
  public SubmitOrderActivity_ViewBinding(SubmitOrderActivity target) {
    // Uses the window's decor view as the search root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SubmitOrderActivity_ViewBinding(final SubmitOrderActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // text names the field in that error.
    target.mTvOperator = Utils.findRequiredViewAsType(source, R.id.tv_operator, "field 'mTvOperator'", TextView.class);
    target.mTvTableNum = Utils.findRequiredViewAsType(source, R.id.tv_table_num, "field 'mTvTableNum'", TextView.class);
    target.mTvPeopleNum = Utils.findRequiredViewAsType(source, R.id.tv_people_num, "field 'mTvPeopleNum'", TextView.class);
    target.mTvOrderTime = Utils.findRequiredViewAsType(source, R.id.tv_order_time, "field 'mTvOrderTime'", TextView.class);
    target.mTvAllCost = Utils.findRequiredViewAsType(source, R.id.tv_all_cost, "field 'mTvAllCost'", TextView.class);
    target.mTvSaleNum = Utils.findRequiredViewAsType(source, R.id.tv_sale_num, "field 'mTvSaleNum'", TextView.class);
    target.mTvRealCost = Utils.findRequiredViewAsType(source, R.id.tv_real_cost, "field 'mTvRealCost'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
    viewBack = view;
    // DebouncingOnClickListener drops repeated clicks that arrive before the previous one has been
    // handled. All three views forward to the same onClick, which tells them apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sure_order, "method 'onClick'");
    viewTvSureOrder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_continue_order, "method 'onClick'");
    viewTvContinueOrder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SubmitOrderActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvOperator = null;
    target.mTvTableNum = null;
    target.mTvPeopleNum = null;
    target.mTvOrderTime = null;
    target.mTvAllCost = null;
    target.mTvSaleNum = null;
    target.mTvRealCost = null;
    target.recyclerView = null;

    // The listeners are removed so the views no longer hold a reference back to the activity.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewTvSureOrder.setOnClickListener(null);
    viewTvSureOrder = null;
    viewTvContinueOrder.setOnClickListener(null);
    viewTvContinueOrder = null;
  }
}
