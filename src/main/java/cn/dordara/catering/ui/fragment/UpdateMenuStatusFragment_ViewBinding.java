/*
 * Butter Knife binding: the constructor finds tv_title and recyclerView in the source view and
 * stores them in the fragment's fields, and unbind clears those fields.
 */
package cn.dordara.catering.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.dordara.catering.R;

public class UpdateMenuStatusFragment_ViewBinding implements Unbinder {
  private UpdateMenuStatusFragment target;

  public UpdateMenuStatusFragment_ViewBinding(UpdateMenuStatusFragment target, View source) {
    this.target = target;

    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    UpdateMenuStatusFragment target = this.target;
    // target is nulled on the first call, so calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.recyclerView = null;
  }
}
