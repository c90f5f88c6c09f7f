/*
 * Binds ScanPayActivity's views: the constructor finds zbarview and the back view under a root,
 * stores the scanner in the activity and routes back clicks through a debouncing listener to
 * onClick. unbind undoes both.
 */
package cn.dordara.catering.ui.activity.pay;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.dordara.catering.R;

public class ScanPayActivity_ViewBinding implements Unbinder {
  private ScanPayActivity target;

  private View view2131296300;

  public ScanPayActivity_ViewBinding(ScanPayActivity target) {
    // The window's decor view is the default root, so views anywhere in the activity's content are
    // found.
    this(target, target.getWindow().getDecorView());
  }

  public ScanPayActivity_ViewBinding(final ScanPayActivity target, View source) {
    this.target = target;

    View view;
    target.zbarview = Utils.findRequiredViewAsType(source, R.id.zbarview, "field 'zbarview'", QRCodeView.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
    view2131296300 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ScanPayActivity target = this.target;
    // target is cleared right after this check, so a second unbind call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.zbarview = null;

    view2131296300.setOnClickListener(null);
    view2131296300 = null;
  }
}
