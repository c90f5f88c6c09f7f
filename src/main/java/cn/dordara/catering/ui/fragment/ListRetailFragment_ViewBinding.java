/*
 * Looks up the four views that ListRetailFragment uses by id in the given root view and assigns
 * them to its fields, failing if a view is missing or has the wrong type. unbind sets those fields
 * back to null.
 */
package cn.dordara.catering.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.dordara.catering.R;

import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;

public class ListRetailFragment_ViewBinding implements Unbinder {
  private ListRetailFragment target;

  public ListRetailFragment_ViewBinding(ListRetailFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", PullToRefreshLayout.class);
    target.viewNull = Utils.findRequiredViewAsType(source, R.id.view_null, "field 'viewNull'", RelativeLayout.class);
    target.tv_tips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tv_tips'", TextView.class);
  }

  @Override
  public void unbind() {
    ListRetailFragment target = this.target;
    // unbind may run only once, because the first call clears target and a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
    target.viewNull = null;
    target.tv_tips = null;
  }
}
