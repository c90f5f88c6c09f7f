/*
 * Connects InputCardNumFragment to its layout. It looks up the required EditText and attaches a
 * debouncing click listener to btn_sure that passes the clicked view to onClick. unbind nulls the
 * field and the listener, and throws if it is called twice.
 */
package cn.dordara.catering.ui.fragment;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.dordara.catering.R;

public class InputCardNumFragment_ViewBinding implements Unbinder {
  private InputCardNumFragment target;

  private View viewSure;

  public InputCardNumFragment_ViewBinding(final InputCardNumFragment target, View source) {
    this.target = target;

    View view;
    target.mEtVipNo = Utils.findRequiredViewAsType(source, R.id.et_vip_no, "field 'mEtVipNo'", EditText.class);
    // The button is not stored on the fragment; only this binder keeps it, so that unbind can
    // detach the listener.
    view = Utils.findRequiredView(source, R.id.btn_sure, "method 'onClick'");
    viewSure = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    InputCardNumFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first turns a repeated unbind into the IllegalStateException above.
    this.target = null;

    target.mEtVipNo = null;

    viewSure.setOnClickListener(null);
    viewSure = null;
  }
}
