/*
 * Links PushPrintActivity's two TextView fields to its layout and sends taps on four views to its
 * onClick method, keeping a reference to each tapped view so unbind can remove the listeners.
 * Lookups start at the given root, or at the window's decor view when only the activity is given.
 */
package cn.dordara.catering.ui.activity.setting;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.dordara.catering.R;

public class PushPrintActivity_ViewBinding implements Unbinder {
  private PushPrintActivity target;

  private View view2131297048;

  private View view2131297049;

  private View view2131297045;

  private View view2131296894;

  public PushPrintActivity_ViewBinding(PushPrintActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PushPrintActivity_ViewBinding(final PushPrintActivity target, View source) {
    this.target = target;

    View view;
    // tv_print_sign is both the mTvPrintSign field and a click target, so it is fetched once, cast
    // for the field, then given a listener; the table, kitchen and cancel views are click targets
    // only.
    view = Utils.findRequiredView(source, R.id.tv_print_sign, "field 'mTvPrintSign' and method 'onClick'");
    target.mTvPrintSign = Utils.castView(view, R.id.tv_print_sign, "field 'mTvPrintSign'", TextView.class);
    view2131297048 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_print_table, "method 'onClick'");
    view2131297049 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_print_kitchen, "method 'onClick'");
    view2131297045 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onClick'");
    view2131296894 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PushPrintActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvPrintSign = null;
    target.mTvTitle = null;

    // Removing the listeners drops their hold on the activity through target.
    view2131297048.setOnClickListener(null);
    view2131297048 = null;
    view2131297049.setOnClickListener(null);
    view2131297049 = null;
    view2131297045.setOnClickListener(null);
    view2131297045 = null;
    view2131296894.setOnClickListener(null);
    view2131296894 = null;
  }
}
