/*
 * Binds a CouponUseActivity's views from its window: the RecyclerView and the empty-list label
 * become required, typed fields, and the back view only sends debounced clicks to OnClick. unbind
 * nulls both fields, removes the listener and throws if called again.
 */
package cn.dordara.catering.ui.activity.vip;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.dordara.catering.R;

public class CouponUseActivity_ViewBinding implements Unbinder {
  private CouponUseActivity target;

  private View view2131296300;

  public CouponUseActivity_ViewBinding(CouponUseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CouponUseActivity_ViewBinding(final CouponUseActivity target, View source) {
    this.target = target;

    View view;
    // Both list views are required, so a layout without them fails here and not later in initView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tvNoCoupon = Utils.findRequiredViewAsType(source, R.id.tv_no_coupon, "field 'tvNoCoupon'", TextView.class);
    // The back view is not stored on the activity; only its click is bound.
    view = Utils.findRequiredView(source, R.id.back, "method 'OnClick'");
    view2131296300 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CouponUseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, CouponUseActivity's view fields are null and must not be used.
    target.recyclerView = null;
    target.tvNoCoupon = null;

    view2131296300.setOnClickListener(null);
    view2131296300 = null;
  }
}
