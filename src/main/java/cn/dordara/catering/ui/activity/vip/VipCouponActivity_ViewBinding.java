/*
 * Connects VipCouponActivity to its layout. The constructor looks up the recycler and no-data
 * views and assigns them to the activity's fields. It then hooks a debounced listener on the back
 * view that forwards to the activity's onClick. unbind reverses all of this, and a second call
 * throws IllegalStateException because target is already null.
 */
package cn.dordara.catering.ui.activity.vip;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.dordara.catering.R;

public class VipCouponActivity_ViewBinding implements Unbinder {
  private VipCouponActivity target;

  private View backView;

  public VipCouponActivity_ViewBinding(VipCouponActivity target) {
    // With no explicit root view, lookups run under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public VipCouponActivity_ViewBinding(final VipCouponActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.mNoData = Utils.findRequiredViewAsType(source, R.id.no_data, "field 'mNoData'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    VipCouponActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.mNoData = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
