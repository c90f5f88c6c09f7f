/*
 * Binds LoginActivity's views. The constructor finds three input controls and two text links by id
 * and writes them into the activity's fields. It attaches a DebouncingOnClickListener to seven
 * clickable views, each forwarding to LoginActivity.onClick. Every clicked view is also kept in a
 * field of this class so that unbind can detach its listener. unbind clears the activity's fields
 * and listeners and may be called only once.
 */
package cn.dordara.catering.ui.activity.login;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.dordara.catering.R;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind; unbind uses the null value to detect a second call.
   */
  private LoginActivity target;

  /**
   * Each of the seven View fields holds one clicked view, so that unbind can remove its listener.
   */
  private View view2131297064;

  private View view2131296952;

  private View view2131296330;

  private View view2131297108;

  private View view2131296950;

  private View view2131297053;

  private View view2131297052;

  public LoginActivity_ViewBinding(LoginActivity target) {
    // With no explicit root, the search starts at the window's decor view, so the activity's
    // layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // text names the field in that error.
    target.mEtOperatorNum = Utils.findRequiredViewAsType(source, R.id.et_operator_num, "field 'mEtOperatorNum'", EditText.class);
    target.mEtOperatorPsw = Utils.findRequiredViewAsType(source, R.id.et_operator_psw, "field 'mEtOperatorPsw'", EditText.class);
    target.mCbRemberPsw = Utils.findRequiredViewAsType(source, R.id.cb_rember_psw, "field 'mCbRemberPsw'", CheckBox.class);
    // tv_regist_store is both stored and clickable, so the view is found once and then cast
    // separately for the field.
    view = Utils.findRequiredView(source, R.id.tv_regist_store, "field 'tv_regist_store' and method 'onClick'");
    target.tv_regist_store = Utils.castView(view, R.id.tv_regist_store, "field 'tv_regist_store'", TextView.class);
    view2131297064 = view;
    // DebouncingOnClickListener drops a click that arrives before the previous one has been reset,
    // so a fast double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_function_introduced, "field 'tv_function_introduced' and method 'onClick'");
    target.tv_function_introduced = Utils.castView(view, R.id.tv_function_introduced, "field 'tv_function_introduced'", TextView.class);
    view2131296952 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The last five views are only click sources; the activity holds no field for them.
    view = Utils.findRequiredView(source, R.id.btn_login, "method 'onClick'");
    view2131296330 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_try_app, "method 'onClick'");
    view2131297108 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forget_pwd, "method 'onClick'");
    view2131296950 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_protocol, "method 'onClick'");
    view2131297053 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_privacy, "method 'onClick'");
    view2131297052 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind fails at once instead of touching views that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtOperatorNum = null;
    target.mEtOperatorPsw = null;
    target.mCbRemberPsw = null;
    target.tv_regist_store = null;
    target.tv_function_introduced = null;

    // The anonymous listeners capture the activity, so removing them stops the views from holding
    // on to it.
    view2131297064.setOnClickListener(null);
    view2131297064 = null;
    view2131296952.setOnClickListener(null);
    view2131296952 = null;
    view2131296330.setOnClickListener(null);
    view2131296330 = null;
    view2131297108.setOnClickListener(null);
    view2131297108 = null;
    view2131296950.setOnClickListener(null);
    view2131296950 = null;
    view2131297053.setOnClickListener(null);
    view2131297053 = null;
    view2131297052.setOnClickListener(null);
    view2131297052 = null;
  }
}
