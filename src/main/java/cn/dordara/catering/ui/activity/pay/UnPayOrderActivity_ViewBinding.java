/*
 * Looks up the activity's views by id, stores them in its fields, and routes taps on tv_sure_pay
 * and back to onViewClicked through debouncing listeners. The constructor must run before the
 * activity touches those fields. unbind nulls the fields and detaches the listeners, and it may be
 * called only once.
 */
package cn.dordara.catering.ui.activity.pay;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.dordara.catering.R;

import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;

public class UnPayOrderActivity_ViewBinding implements Unbinder {
  private UnPayOrderActivity target;

  /**
   * The two clickable views are kept so unbind can remove their listeners.
   */
  private View view2131297091;

  private View view2131296300;

  @UiThread
  public UnPayOrderActivity_ViewBinding(UnPayOrderActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UnPayOrderActivity_ViewBinding(final UnPayOrderActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.mLlBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'mLlBottom'", LinearLayout.class);
    target.mTvAllCost = Utils.findRequiredViewAsType(source, R.id.tv_all_cost, "field 'mTvAllCost'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_sure_pay, "field 'mTvPay' and method 'onViewClicked'");
    target.mTvPay = Utils.castView(view, R.id.tv_sure_pay, "field 'mTvPay'", TextView.class);
    view2131297091 = view;
    // DebouncingOnClickListener ignores quick repeat taps, so a double tap calls onViewClicked
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mNoData = Utils.findRequiredViewAsType(source, R.id.no_data, "field 'mNoData'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    view2131296300 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", PullToRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UnPayOrderActivity target = this.target;
    // A second call throws, because target is set to null on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.mLlBottom = null;
    target.mTvAllCost = null;
    target.mTvPay = null;
    target.mNoData = null;
    target.back = null;
    target.refreshLayout = null;

    // Detaching the listeners drops their reference to the activity.
    view2131297091.setOnClickListener(null);
    view2131297091 = null;
    view2131296300.setOnClickListener(null);
    view2131296300 = null;
  }
}
