/*
 * Butter Knife binding for the password reset screen: the constructor finds each required view in
 * the source and assigns it to its field. Three of those views are also click targets, and each
 * gets a debouncing listener that forwards to onViewClicked. unbind nulls every field and detaches
 * the three listeners.
 */
package cn.dordara.catering.ui.activity.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.dordara.catering.R;

public class ForgetPasswordActivity_ViewBinding implements Unbinder {
  private ForgetPasswordActivity target;

  /**
   * These references exist only so that unbind can remove the listeners; they point to the same
   * views as back, tvSendVerf and btnSubmit.
   */
  private View backClickView;

  private View tvSendVerfClickView;

  private View btnSubmitClickView;

  public ForgetPasswordActivity_ViewBinding(ForgetPasswordActivity target) {
    // Defaults the lookup root to the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public ForgetPasswordActivity_ViewBinding(final ForgetPasswordActivity target, View source) {
    this.target = target;

    View view;
    // Views that are both fields and click targets are found once as plain Views and then cast
    // with castView, which throws if the type differs.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    backClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlTitlebar = Utils.findRequiredViewAsType(source, R.id.rl_titlebar, "field 'rlTitlebar'", RelativeLayout.class);
    target.etMobile = Utils.findRequiredViewAsType(source, R.id.et_mobile, "field 'etMobile'", EditText.class);
    target.etVerf = Utils.findRequiredViewAsType(source, R.id.et_verf, "field 'etVerf'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_send_verf, "field 'tvSendVerf' and method 'onViewClicked'");
    target.tvSendVerf = Utils.castView(view, R.id.tv_send_verf, "field 'tvSendVerf'", TextView.class);
    tvSendVerfClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etNewPwd = Utils.findRequiredViewAsType(source, R.id.et_new_pwd, "field 'etNewPwd'", EditText.class);
    target.etConfirmPwd = Utils.findRequiredViewAsType(source, R.id.et_confirm_pwd, "field 'etConfirmPwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onViewClicked'");
    target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    btnSubmitClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ForgetPasswordActivity target = this.target;
    // Guards against a second unbind, since target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.rlTitlebar = null;
    target.etMobile = null;
    target.etVerf = null;
    target.tvSendVerf = null;
    target.etNewPwd = null;
    target.etConfirmPwd = null;
    target.btnSubmit = null;

    // Listeners are removed so the views no longer call into the activity after unbinding.
    backClickView.setOnClickListener(null);
    backClickView = null;
    tvSendVerfClickView.setOnClickListener(null);
    tvSendVerfClickView = null;
    btnSubmitClickView.setOnClickListener(null);
    btnSubmitClickView = null;
  }
}
