/*
 * Looks up three views of a NotifyActivity by id under a source view, stores them in the
 * activity's fields, and nulls those fields again on unbind; unbind works only once per binding.
 */
package cn.dordara.catering.ui.activity.notify;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.dordara.catering.R;

import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;

public class NotifyActivity_ViewBinding implements Unbinder {
  private NotifyActivity target;

  @UiThread
  public NotifyActivity_ViewBinding(NotifyActivity target) {
    // The window's decor view serves as the lookup root, so the activity's layout must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NotifyActivity_ViewBinding(NotifyActivity target, View source) {
    this.target = target;

    // Butterknife's required lookup throws when the id is absent or the view has another type; the
    // quoted text names the field in that error.
    target.notify_back = Utils.findRequiredViewAsType(source, R.id.notify_back, "field 'notify_back'", ImageView.class);
    target.notify_recyclerView = Utils.findRequiredViewAsType(source, R.id.notify_recyclerView, "field 'notify_recyclerView'", RecyclerView.class);
    target.notify_refresh_layout = Utils.findRequiredViewAsType(source, R.id.notify_refresh_layout, "field 'notify_refresh_layout'", PullToRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NotifyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference first makes any repeat unbind fail the check above.
    this.target = null;

    target.notify_back = null;
    target.notify_recyclerView = null;
    target.notify_refresh_layout = null;
  }
}
