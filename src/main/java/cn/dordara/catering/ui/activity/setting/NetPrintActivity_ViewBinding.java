/*
 * Connects a NetPrintActivity to its views and releases them again. The one-argument constructor
 * searches the activity's decor view. The two-argument constructor puts the ListView into lv and
 * sends back-button clicks, through a debouncing listener, to the activity's onClick. unbind may
 * run only once.
 */
package cn.dordara.catering.ui.activity.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.dordara.catering.R;

public class NetPrintActivity_ViewBinding implements Unbinder {
  private NetPrintActivity target;

  private View view7f09002c;

  @UiThread
  public NetPrintActivity_ViewBinding(NetPrintActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NetPrintActivity_ViewBinding(final NetPrintActivity target, View source) {
    this.target = target;

    View view;
    target.lv = Utils.findRequiredViewAsType(source, R.id.lv_lv, "field 'lv'", ListView.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
    // Kept so unbind can detach the click listener from this view later.
    view7f09002c = view;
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
    NetPrintActivity target = this.target;
    // A second unbind finds target already null and fails here instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lv = null;

    view7f09002c.setOnClickListener(null);
    view7f09002c = null;
  }
}
