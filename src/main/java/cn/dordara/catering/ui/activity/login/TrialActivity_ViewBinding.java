/*
 * Fills five TrialActivity fields by required lookups under the given root. The one-argument
 * constructor uses the window's decor view as that root. Back, the code text view and submit share
 * one debouncing listener each, and all three forward to target.onClick. unbind clears the fields
 * and the listeners and may run only once.
 */
package cn.dordara.catering.ui.activity.login;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.dordara.catering.R;

/**
 * Binds the trial screen's fields and routes taps on back, the code button and submit to onClick.
 */
public class TrialActivity_ViewBinding implements Unbinder {
  private TrialActivity target;

  private View[] clickViews;

  public TrialActivity_ViewBinding(TrialActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TrialActivity_ViewBinding(final TrialActivity target, View source) {
    this.target = target;

    target.mEtCompanyName = Utils.findRequiredViewAsType(source, R.id.et_company_name, "field 'mEtCompanyName'", EditText.class);
    target.mEtUserName = Utils.findRequiredViewAsType(source, R.id.et_user_name, "field 'mEtUserName'", EditText.class);
    target.mEtPhoneNum = Utils.findRequiredViewAsType(source, R.id.et_phone_num, "field 'mEtPhoneNum'", EditText.class);
    target.mEtMsgCode = Utils.findRequiredViewAsType(source, R.id.et_msg_code, "field 'mEtMsgCode'", EditText.class);
    target.mTvGetMsgCode = Utils.findRequiredViewAsType(source, R.id.tv_get_msg_code, "field 'mTvGetMsgCode'", TextView.class);
    // The code view is reused from the field just bound rather than looked up again. The array is
    // kept so that unbind detaches exactly these three views.
    clickViews = new View[]{Utils.findRequiredView(source, R.id.back, "method 'onClick'"), target.mTvGetMsgCode,
        Utils.findRequiredView(source, R.id.btn_submit, "method 'onClick'")};
    for (View view : clickViews) {
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }
  }

  @Override
  public void unbind() {
    TrialActivity target = this.target;
    // Because target is nulled on the first call, a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtCompanyName = null;
    target.mEtUserName = null;
    target.mEtPhoneNum = null;
    target.mEtMsgCode = null;
    target.mTvGetMsgCode = null;

    for (View view : clickViews) {
      view.setOnClickListener(null);
    }
    clickViews = null;
  }
}
