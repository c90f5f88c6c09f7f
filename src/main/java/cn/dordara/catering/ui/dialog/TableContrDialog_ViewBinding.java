/*
 * Fills TableContrDialog's title and three action fields from the layout, and routes clicks on the
 * three actions to its onViewClicked. The constructor finds each view by id as a TextView, stores
 * the clickable ones and attaches a DebouncingOnClickListener to each. unbind reverses all of this
 * and throws if called twice.
 */
package cn.dordara.catering.ui.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.dordara.catering.R;

public class TableContrDialog_ViewBinding implements Unbinder {
  private TableContrDialog target;

  /**
   * Keeps the tv_dowload_table_qr view; the next two keep tv_buy_card and tv_delete_table, so
   * unbind can clear their listeners.
   */
  private View view2131296948;

  private View view2131296893;

  private View view2131296929;

  public TableContrDialog_ViewBinding(final TableContrDialog target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // A single lookup serves both the field, via castView, and the listener; a missing id throws
    // here.
    view = Utils.findRequiredView(source, R.id.tv_dowload_table_qr, "field 'tvDowloadTableQr' and method 'onViewClicked'");
    target.tvDowloadTableQr = Utils.castView(view, R.id.tv_dowload_table_qr, "field 'tvDowloadTableQr'", TextView.class);
    view2131296948 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_buy_card, "field 'tvBuyCard' and method 'onViewClicked'");
    target.tvBuyCard = Utils.castView(view, R.id.tv_buy_card, "field 'tvBuyCard'", TextView.class);
    view2131296893 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_delete_table, "field 'tvDeleteTable' and method 'onViewClicked'");
    target.tvDeleteTable = Utils.castView(view, R.id.tv_delete_table, "field 'tvDeleteTable'", TextView.class);
    view2131296929 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Copied to a local before this.target is nulled, so the dialog's fields can still be cleared
    // below.
    TableContrDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvDowloadTableQr = null;
    target.tvBuyCard = null;
    target.tvDeleteTable = null;

    view2131296948.setOnClickListener(null);
    view2131296948 = null;
    view2131296893.setOnClickListener(null);
    view2131296893 = null;
    view2131296929.setOnClickListener(null);
    view2131296929 = null;
  }
}
