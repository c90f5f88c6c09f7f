/*
 * Attaches a NewMenuFragment to its layout. The constructor stores the title TextView and the
 * RecyclerView in the fragment, and it routes clicks on tv_delete_class and tv_modify_class to
 * onViewClicked through debouncing listeners. It keeps both views so that unbind can remove those
 * listeners. unbind may run only once: it nulls the fragment's fields and the kept views.
 */
package cn.dordara.catering.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.dordara.catering.R;

public class NewMenuFragment_ViewBinding implements Unbinder {
  private NewMenuFragment target;

  /**
   * Kept only so that unbind can detach its click listener; the same holds for viewModifyClass.
   */
  private View viewDeleteClass;

  private View viewModifyClass;

  public NewMenuFragment_ViewBinding(final NewMenuFragment target, View source) {
    this.target = target;

    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_delete_class, "method 'onViewClicked'");
    viewDeleteClass = view;
    // DebouncingOnClickListener ignores clicks that arrive right after one it has just accepted,
    // so a quick double tap does not call onViewClicked twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_modify_class, "method 'onViewClicked'");
    viewModifyClass = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    NewMenuFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.recyclerView = null;

    viewDeleteClass.setOnClickListener(null);
    viewDeleteClass = null;
    viewModifyClass.setOnClickListener(null);
    viewModifyClass = null;
  }
}
