/*
 * Binds CollectMoneyRecordActivity's recycler view and routes taps on the back view through a
 * debouncing listener to the activity's onClick. unbind reverses both and may run only once.
 */
package cn.dordara.catering.ui.activity.pay;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.dordara.catering.R;

public class CollectMoneyRecordActivity_ViewBinding implements Unbinder {
  private CollectMoneyRecordActivity target;

  private View viewBack;

  public CollectMoneyRecordActivity_ViewBinding(CollectMoneyRecordActivity target) {
    // Looks views up from the decor view, so the activity's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public CollectMoneyRecordActivity_ViewBinding(final CollectMoneyRecordActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CollectMoneyRecordActivity target = this.target;
    // Calling unbind a second time throws rather than touching the cleared references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
