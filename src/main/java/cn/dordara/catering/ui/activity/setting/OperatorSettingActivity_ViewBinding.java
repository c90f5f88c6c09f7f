/*
 * Connects an OperatorSettingActivity to its operator text view, its three password fields and two
 * buttons, and releases them again. The constructor looks up every view by id and fails at once if
 * one is missing. Both the back button and btn_sure go to the same onClick, which tells them apart
 * by view id. unbind clears the fields and listeners and may run only once.
 */
package cn.dordara.catering.ui.activity.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.dordara.catering.R;

public class OperatorSettingActivity_ViewBinding implements Unbinder {
  private OperatorSettingActivity target;

  private View view7f09002c;

  private View view7f090050;

  @UiThread
  public OperatorSettingActivity_ViewBinding(OperatorSettingActivity target) {
    // Without an explicit root, the activity's whole decor view is searched, so the layout must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OperatorSettingActivity_ViewBinding(final OperatorSettingActivity target, View source) {
    this.target = target;

    View view;
    target.mTvOperator = Utils.findRequiredViewAsType(source, R.id.tv_operator, "field 'mTvOperator'", TextView.class);
    target.mEtOperatorPwdOld = Utils.findRequiredViewAsType(source, R.id.et_operator_psw_old, "field 'mEtOperatorPwdOld'", TextView.class);
    target.mEtOperatorPwd = Utils.findRequiredViewAsType(source, R.id.et_operator_psw, "field 'mEtOperatorPwd'", TextView.class);
    target.mEtOperatorPwdAgain = Utils.findRequiredViewAsType(source, R.id.et_operator_psw_again, "field 'mEtOperatorPwdAgain'", TextView.class);
    // The variable view is reused for each clickable view, so its reference is copied into a field
    // before the next lookup replaces it.
    view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
    view7f09002c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_sure, "method 'onClick'");
    view7f090050 = view;
    // This listener is the same as the back button's, so the activity's switch on getId is the
    // only thing that separates the two buttons.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OperatorSettingActivity target = this.target;
    // Guards against a second unbind, which would otherwise try to clear listeners on views that
    // are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvOperator = null;
    target.mEtOperatorPwdOld = null;
    target.mEtOperatorPwd = null;
    target.mEtOperatorPwdAgain = null;

    view7f09002c.setOnClickListener(null);
    view7f09002c = null;
    view7f090050.setOnClickListener(null);
    view7f090050 = null;
  }
}
