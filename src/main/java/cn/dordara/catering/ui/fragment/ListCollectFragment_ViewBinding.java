/*
 * Connects ListCollectFragment's list, refresh layout, empty-state panel and tip text to their ids
 * in the inflated layout. Each lookup is required and type-checked, so a missing id or the wrong
 * view class fails at bind time. There are no click bindings, so unbind only nulls the fields.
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

public class ListCollectFragment_ViewBinding implements Unbinder {
  private ListCollectFragment target;

  public ListCollectFragment_ViewBinding(ListCollectFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", PullToRefreshLayout.class);
    target.viewNull = Utils.findRequiredViewAsType(source, R.id.view_null, "field 'viewNull'", RelativeLayout.class);
    target.tv_tips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tv_tips'", TextView.class);
  }

  @Override
  public void unbind() {
    ListCollectFragment target = this.target;
    // target is cleared before the fields, so a second unbind throws instead of running again on
    // an already-cleared fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
    target.viewNull = null;
    target.tv_tips = null;
  }
}
