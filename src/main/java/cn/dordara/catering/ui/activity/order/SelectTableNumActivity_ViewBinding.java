/*
 * Connects SelectTableNumActivity's view fields to its layout and routes clicks on the add-table
 * and back views to the activity's onClick. The two-argument constructor finds required views by
 * id under the given root, and the one-argument form uses the window's decor view as that root.
 * unbind releases everything once, and a second call throws.
 */
package cn.dordara.catering.ui.activity.order;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.dordara.catering.R;

public class SelectTableNumActivity_ViewBinding implements Unbinder {
  private SelectTableNumActivity target;

  private View addTableView;

  private View backView;

  public SelectTableNumActivity_ViewBinding(SelectTableNumActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SelectTableNumActivity_ViewBinding(final SelectTableNumActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.mEtTableNum = Utils.findRequiredViewAsType(source, R.id.et_table_num, "field 'mEtTableNum'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_add_table, "field 'tvAddTable' and method 'onClick'");
    target.tvAddTable = Utils.castView(view, R.id.tv_add_table, "field 'tvAddTable'", TextView.class);
    addTableView = view;
    // The debouncing listener ignores rapid repeat clicks before forwarding to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SelectTableNumActivity target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.mEtTableNum = null;
    target.tvAddTable = null;

    // Removes the listeners, which capture target, so the views stop holding the activity.
    addTableView.setOnClickListener(null);
    addTableView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
