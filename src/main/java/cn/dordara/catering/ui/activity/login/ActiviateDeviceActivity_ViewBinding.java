/*
 * Butter Knife binding for the activation screen: the constructor looks up the two input fields
 * and the status image in the source view and assigns them to the activity. It also attaches
 * debouncing click listeners to three views, and each listener forwards to the activity's onClick.
 * unbind reverses both steps.
 */
package cn.dordara.catering.ui.activity.login;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.dordara.catering.R;

public class ActiviateDeviceActivity_ViewBinding implements Unbinder {
  private ActiviateDeviceActivity target;

  /**
   * Click views are kept so that unbind can detach their listeners after the activity fields are
   * cleared.
   */
  private View btnInitClickView;

  private View tvRegisterClickView;

  private View llIntroduceClickView;

  public ActiviateDeviceActivity_ViewBinding(ActiviateDeviceActivity target) {
    // Without an explicit source, views are looked up from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public ActiviateDeviceActivity_ViewBinding(final ActiviateDeviceActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has a different type, and the
    // quoted name appears in that error.
    target.mEtInitUrl = Utils.findRequiredViewAsType(source, R.id.et_init_url, "field 'mEtInitUrl'", EditText.class);
    target.mEtInitCode = Utils.findRequiredViewAsType(source, R.id.et_init_code, "field 'mEtInitCode'", EditText.class);
    target.mIvStatus = Utils.findRequiredViewAsType(source, R.id.iv_status, "field 'mIvStatus'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_init, "method 'onClick'");
    btnInitClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_register, "method 'onClick'");
    tvRegisterClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_introduce, "method 'onClick'");
    llIntroduceClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ActiviateDeviceActivity target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtInitUrl = null;
    target.mEtInitCode = null;
    target.mIvStatus = null;

    btnInitClickView.setOnClickListener(null);
    btnInitClickView = null;
    tvRegisterClickView.setOnClickListener(null);
    tvRegisterClickView = null;
    llIntroduceClickView.setOnClickListener(null);
    llIntroduceClickView = null;
  }
}
