/*
 * Connects ModifyGoodsClassDialog's view fields to the views of its inflated layout and sends taps
 * on the confirm and cancel buttons to the dialog's onViewClicked. ButterKnife.bind creates it
 * with the dialog and its root view. Its unbind method clears every field it assigned and both
 * click listeners, so nothing holds the view tree after onDestroyView.
 */
package cn.dordara.catering.ui.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.dordara.catering.R;

public class ModifyGoodsClassDialog_ViewBinding implements Unbinder {
  private ModifyGoodsClassDialog target;

  private View cancelAddView;
  private View addClassView;

  /**
   * Every lookup is required, so a layout missing any of these ids throws here with a message
   * naming the field, rather than leaving a null field behind.
   */
  public ModifyGoodsClassDialog_ViewBinding(final ModifyGoodsClassDialog target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_modify_title, "field 'tvTitle'", TextView.class);
    target.etInputClassName = Utils.findRequiredViewAsType(source, R.id.et_input_modify_class_name, "field 'etInputClassName'", EditText.class);
    target.etInputNum = Utils.findRequiredViewAsType(source, R.id.et_modify_input_num, "field 'etInputNum'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_modify_cancel_add, "field 'tv_modify_cancel_add' and method 'onViewClicked'");
    target.tv_modify_cancel_add = Utils.castView(view, R.id.tv_modify_cancel_add, "field 'tv_modify_cancel_add'", TextView.class);
    cancelAddView = view;
    // The debouncing listener ignores rapid repeat taps, so a quick double tap on confirm reaches
    // onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_modify_add_class, "field 'tv_modify_add_class' and method 'onViewClicked'");
    target.tv_modify_add_class = Utils.castView(view, R.id.tv_modify_add_class, "field 'tv_modify_add_class'", TextView.class);
    addClassView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    ModifyGoodsClassDialog target = this.target;
    // A second unbind throws instead of doing nothing, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.etInputClassName = null;
    target.etInputNum = null;
    target.tv_modify_cancel_add = null;
    target.tv_modify_add_class = null;

    // The listeners are removed before the views are dropped because each anonymous listener holds
    // the dialog as target.
    cancelAddView.setOnClickListener(null);
    cancelAddView = null;
    addClassView.setOnClickListener(null);
    addClassView = null;
  }
}
