/*
 * Binds a TradeRecordActivity's RecyclerView and PullToRefreshLayout by id and routes debounced
 * clicks on the back view to the activity's onClick. unbind nulls both fields and detaches the
 * listener, and it throws if called a second time.
 */
package cn.dordara.catering.ui.activity.order;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.dordara.catering.R;

import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;

public class TradeRecordActivity_ViewBinding implements Unbinder {
  private TradeRecordActivity target;

  private View backView;

  public TradeRecordActivity_ViewBinding(TradeRecordActivity target) {
    // Searches from the window's decor view, so the activity's layout must already be set or the
    // required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public TradeRecordActivity_ViewBinding(final TradeRecordActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", PullToRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    TradeRecordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;

    // Detaching the listener releases its captured reference to the activity.
    backView.setOnClickListener(null);
    backView = null;
  }
}
