/*
 * Assigns OrderUnPaidFragment's view fields from views looked up by ID under the given root, and
 * sends clicks on tv_sure_pay to the fragment's onClick through a debouncing listener. unbind sets
 * those fields and the click listener to null, and a second unbind throws IllegalStateException.
 */
package cn.dordara.catering.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.dordara.catering.R;

public class OrderUnPaidFragment_ViewBinding implements Unbinder {
  private OrderUnPaidFragment target;

  /**
   * Kept so unbind can detach the click listener it set.
   */
  private View viewTvSurePay;

  public OrderUnPaidFragment_ViewBinding(final OrderUnPaidFragment target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.mLlBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'mLlBottom'", LinearLayout.class);
    target.mTvAllCost = Utils.findRequiredViewAsType(source, R.id.tv_all_cost, "field 'mTvAllCost'", TextView.class);
    // One lookup serves both as the mTvPay field and as the view that gets the click listener.
    view = Utils.findRequiredView(source, R.id.tv_sure_pay, "field 'mTvPay' and method 'onClick'");
    target.mTvPay = Utils.castView(view, R.id.tv_sure_pay, "field 'mTvPay'", TextView.class);
    viewTvSurePay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.mNoData = Utils.findRequiredViewAsType(source, R.id.no_data, "field 'mNoData'", TextView.class);
  }

  @Override
  public void unbind() {
    OrderUnPaidFragment target = this.target;
    // A null target means unbind has already run once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.mLlBottom = null;
    target.mTvAllCost = null;
    target.mTvPay = null;
    target.mNoData = null;

    viewTvSurePay.setOnClickListener(null);
    viewTvSurePay = null;
  }
}
