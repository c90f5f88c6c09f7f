/*
 * Binds tvTimer for RecognizeVipCardFragment and clears it in unbind(), which throws
 * IllegalStateException if called twice.
 */
package cn.dordara.catering.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.dordara.catering.R;

public class RecognizeVipCardFragment_ViewBinding implements Unbinder {
  private RecognizeVipCardFragment target;

  @UiThread
  public RecognizeVipCardFragment_ViewBinding(RecognizeVipCardFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType looks up and casts in one step and fails if the layout has no
    // tv_timer.
    target.tvTimer = Utils.findRequiredViewAsType(source, R.id.tv_timer, "field 'tvTimer'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecognizeVipCardFragment target = this.target;
    // target was nulled by the first unbind(), so a second call stops here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTimer = null;
  }
}
