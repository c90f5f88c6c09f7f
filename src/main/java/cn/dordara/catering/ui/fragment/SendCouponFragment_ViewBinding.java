/*
 * Binds the coupon RecyclerView and the no-data TextView for SendCouponFragment. unbind() nulls
 * both fields and throws IllegalStateException if called a second time.
 */
package cn.dordara.catering.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.dordara.catering.R;

public class SendCouponFragment_ViewBinding implements Unbinder {
  private SendCouponFragment target;

  @UiThread
  public SendCouponFragment_ViewBinding(SendCouponFragment target, View source) {
    this.target = target;

    // Neither view gets a click listener here, so unbind() only has fields to clear.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.mNoData = Utils.findRequiredViewAsType(source, R.id.no_data, "field 'mNoData'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SendCouponFragment target = this.target;
    // The first unbind() nulls target, so any later call stops here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.mNoData = null;
  }
}
