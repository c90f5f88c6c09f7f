/*
 * Binds VipListActivity's view fields to layout views by id and routes clicks on seven of them
 * into onViewClicked. The constructor looks up each required view in source and casts it into the
 * matching activity field. The clickable views are also kept in private fields, so unbind can
 * still remove their listeners after it has nulled the activity's fields. unbind clears everything
 * once; a second call throws.
 */
package cn.dordara.catering.ui.activity.vip;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.dordara.catering.R;

import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;

public class VipListActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null means the bindings were already cleared.
   */
  private VipListActivity target;

  private View viewBack;

  private View viewLlScan;

  private View viewLlCard;

  private View viewLlSearch;

  private View viewRlResource;

  private View viewRlTime;

  private View viewRlLoyalty;

  @UiThread
  public VipListActivity_ViewBinding(VipListActivity target) {
    // Uses the window's decor view as the root, so the layout must already be set when this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VipListActivity_ViewBinding(final VipListActivity target, View source) {
    this.target = target;

    View view;
    // Fails with an exception naming the field and method when this id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    viewBack = view;
    // Each clickable view gets a debouncing listener, so rapid repeat taps are dropped rather than
    // opening screens or dialogs twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without click handlers are found and cast in one call, and no private reference is
    // kept for them.
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_scan, "field 'llScan' and method 'onViewClicked'");
    target.llScan = Utils.castView(view, R.id.ll_scan, "field 'llScan'", LinearLayout.class);
    viewLlScan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_card, "field 'llCard' and method 'onViewClicked'");
    target.llCard = Utils.castView(view, R.id.ll_card, "field 'llCard'", LinearLayout.class);
    viewLlCard = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etInput = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'etInput'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ll_search, "field 'll_search' and method 'onViewClicked'");
    target.ll_search = Utils.castView(view, R.id.ll_search, "field 'll_search'", LinearLayout.class);
    viewLlSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvResource = Utils.findRequiredViewAsType(source, R.id.tv_resource, "field 'tvResource'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_resource, "field 'rlResource' and method 'onViewClicked'");
    target.rlResource = Utils.castView(view, R.id.rl_resource, "field 'rlResource'", RelativeLayout.class);
    viewRlResource = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_time, "field 'rlTime' and method 'onViewClicked'");
    target.rlTime = Utils.castView(view, R.id.rl_time, "field 'rlTime'", RelativeLayout.class);
    viewRlTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_loyalty = Utils.findRequiredViewAsType(source, R.id.tv_loyalty, "field 'tv_loyalty'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_loyalty, "field 'rlLoyalty' and method 'onViewClicked'");
    target.rlLoyalty = Utils.castView(view, R.id.rl_loyalty, "field 'rlLoyalty'", RelativeLayout.class);
    viewRlLoyalty = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // The refresh_layout id maps to refreshLayout, which the activity uses for both
    // pull-to-refresh and load-more.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", PullToRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VipListActivity target = this.target;
    // Guards against a second unbind; target is nulled first so any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the views.
    target.back = null;
    target.rlTitle = null;
    target.llScan = null;
    target.llCard = null;
    target.etInput = null;
    target.ll_search = null;
    target.tvResource = null;
    target.rlResource = null;
    target.tvTime = null;
    target.rlTime = null;
    target.tv_loyalty = null;
    target.rlLoyalty = null;
    target.recyclerView = null;
    target.refreshLayout = null;

    // Listeners are removed through the stored references because the activity's own fields were
    // nulled above.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewLlScan.setOnClickListener(null);
    viewLlScan = null;
    viewLlCard.setOnClickListener(null);
    viewLlCard = null;
    viewLlSearch.setOnClickListener(null);
    viewLlSearch = null;
    viewRlResource.setOnClickListener(null);
    viewRlResource = null;
    viewRlTime.setOnClickListener(null);
    viewRlTime = null;
    viewRlLoyalty.setOnClickListener(null);
    viewRlLoyalty = null;
  }
}
