/*
 * Wires six clickable views of SaleDialog's layout to SaleDialog.onViewClicked and later detaches
 * them: tv_6_discount, tv_7_discount, tv_8_discount, tv_9_discount, tv_9_5_discount and tv_sure.
 * The constructor looks up each view in source, keeps it in a field and attaches a ButterKnife
 * DebouncingOnClickListener that forwards the clicked view. unbind reverses this once. No fields
 * on the dialog are assigned here; the dialog finds its own widgets by id.
 */
package cn.dordara.catering.ui.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.dordara.catering.R;

public class SaleDialog_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks this binding as spent.
   */
  private SaleDialog target;

  /**
   * Each view field keeps the view found in the constructor, so unbind can remove its listener
   * without another lookup.
   */
  private View tv6Discount;

  private View tv7Discount;

  private View tv8Discount;

  private View tv9Discount;

  private View tv95Discount;

  private View tvSure;

  public SaleDialog_ViewBinding(SaleDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from source; the text names the bound method
    // in that error.
    view = Utils.findRequiredView(source, R.id.tv_6_discount, "method 'onViewClicked'");
    tv6Discount = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_7_discount, "method 'onViewClicked'");
    tv7Discount = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_8_discount, "method 'onViewClicked'");
    tv8Discount = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_9_discount, "method 'onViewClicked'");
    tv9Discount = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_9_5_discount, "method 'onViewClicked'");
    tv95Discount = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sure, "method 'onViewClicked'");
    tvSure = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    // A second call throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    tv6Discount.setOnClickListener(null);
    tv6Discount = null;
    tv7Discount.setOnClickListener(null);
    tv7Discount = null;
    tv8Discount.setOnClickListener(null);
    tv8Discount = null;
    tv9Discount.setOnClickListener(null);
    tv9Discount = null;
    tv95Discount.setOnClickListener(null);
    tv95Discount = null;
    tvSure.setOnClickListener(null);
    tvSure = null;
  }
}
