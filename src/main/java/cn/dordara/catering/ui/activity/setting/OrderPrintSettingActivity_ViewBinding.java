/*
 * Connects an OrderPrintSettingActivity to its back ImageView and auto-print switch, and releases
 * them again. The back view is both stored in a field and given a debouncing listener that calls
 * onViewClicked. Only back and scAutoPrint are bound here; the other switches are looked up by the
 * activity itself.
 */
package cn.dordara.catering.ui.activity.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.dordara.catering.R;

public class OrderPrintSettingActivity_ViewBinding implements Unbinder {
  private OrderPrintSettingActivity target;

  private View view7f09002c;

  @UiThread
  public OrderPrintSettingActivity_ViewBinding(OrderPrintSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderPrintSettingActivity_ViewBinding(final OrderPrintSettingActivity target, View source) {
    this.target = target;

    View view;
    // A single lookup serves both the field and the click method, so castView checks this same
    // view's type instead of doing a second search.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    view7f09002c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    // A missing view or a view that is not a SwitchCompat fails here, while the activity is being
    // bound.
    target.scAutoPrint = Utils.findRequiredViewAsType(source, R.id.sc_auto_print, "field 'scAutoPrint'", SwitchCompat.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderPrintSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.scAutoPrint = null;

    // The stored back view is needed here because target.back has already been set to null above.
    view7f09002c.setOnClickListener(null);
    view7f09002c = null;
  }
}
