/*
 * Connects a QrActivity to its layout. It finds required views under a source view, assigns them
 * to the activity's fields, and sends clicks from four of them to the activity's onViewClicked.
 * The constructor must run before those fields are used, and unbind undoes the work once. The
 * stored view fields let unbind detach the listeners it attached.
 */
package cn.dordara.catering.ui.activity.setting;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.dordara.catering.R;

public class QrActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the bindings as already cleared.
   */
  private QrActivity target;

  /**
   * Each of these four view fields keeps a clicked view so unbind can remove its listener. The
   * last one is the only record of the back view, which has no field on the activity.
   */
  private View view7f090048;

  private View view7f090044;

  private View view7f090047;

  private View view7f09002c;

  public QrActivity_ViewBinding(QrActivity target) {
    // Searches the whole window from its decor view, so the activity's content must already be
    // set; findRequiredView throws when an id is not found.
    this(target, target.getWindow().getDecorView());
  }

  public QrActivity_ViewBinding(final QrActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_download_qr, "field 'btnDownloadQr' and method 'onViewClicked'");
    target.btnDownloadQr = Utils.castView(view, R.id.btn_download_qr, "field 'btnDownloadQr'", Button.class);
    view7f090048 = view;
    // The debouncing listener ignores a repeat click that arrives before it re-enables itself.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_buy_card, "field 'btnBuyCard' and method 'onViewClicked'");
    target.btnBuyCard = Utils.castView(view, R.id.btn_buy_card, "field 'btnBuyCard'", Button.class);
    view7f090044 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_delete_card, "field 'btnDeleteCard' and method 'onViewClicked'");
    target.btnDeleteCard = Utils.castView(view, R.id.btn_delete_card, "field 'btnDeleteCard'", Button.class);
    view7f090047 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvCardName = Utils.findRequiredViewAsType(source, R.id.tv_card_name, "field 'tvCardName'", TextView.class);
    target.tvStoreName = Utils.findRequiredViewAsType(source, R.id.tv_store_name, "field 'tvStoreName'", TextView.class);
    target.ivQr = Utils.findRequiredViewAsType(source, R.id.iv_qr, "field 'ivQr'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    view7f09002c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    QrActivity target = this.target;
    // A second call to unbind fails here instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnDownloadQr = null;
    target.btnBuyCard = null;
    target.btnDeleteCard = null;
    target.tvCardName = null;
    target.tvStoreName = null;
    target.ivQr = null;

    // Removing the listeners drops their hold on the activity through the anonymous classes that
    // captured target.
    view7f090048.setOnClickListener(null);
    view7f090048 = null;
    view7f090044.setOnClickListener(null);
    view7f090044 = null;
    view7f090047.setOnClickListener(null);
    view7f090047 = null;
    view7f09002c.setOnClickListener(null);
    view7f09002c = null;
  }
}
