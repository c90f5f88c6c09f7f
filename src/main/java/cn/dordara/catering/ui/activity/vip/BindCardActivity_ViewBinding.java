/*
 * Finds the back view in a BindCardActivity and sends its clicks, through a debouncing ButterKnife
 * listener, to the activity's onClick. unbind drops the activity reference and the listener, and
 * calling it a second time throws IllegalStateException.
 */
package cn.dordara.catering.ui.activity.vip;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.dordara.catering.R;

public class BindCardActivity_ViewBinding implements Unbinder {
  private BindCardActivity target;

  private View view2131296300;

  public BindCardActivity_ViewBinding(BindCardActivity target) {
    // The one-argument form searches the activity's window decor view.
    this(target, target.getWindow().getDecorView());
  }

  public BindCardActivity_ViewBinding(final BindCardActivity target, View source) {
    this.target = target;

    View view;
    // The description names the bound method in the error ButterKnife raises when the view is
    // missing.
    view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
    view2131296300 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BindCardActivity target = this.target;
    // Guards against a second unbind after the target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    view2131296300.setOnClickListener(null);
    view2131296300 = null;
  }
}
