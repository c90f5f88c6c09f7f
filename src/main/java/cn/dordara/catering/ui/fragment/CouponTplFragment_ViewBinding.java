/*
 * Connects CouponTplFragment's title, list and add button to their ids in the inflated layout, and
 * sends add-button clicks to onViewClicked. Each lookup is required and type-checked. unbind nulls
 * the fields, detaches the listener, and may run only once.
 */
package cn.dordara.catering.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.dordara.catering.R;

public class CouponTplFragment_ViewBinding implements Unbinder {
  private CouponTplFragment target;

  /**
   * The button is also kept here so that unbind can remove its click listener.
   */
  private View viewAddCoupon;

  public CouponTplFragment_ViewBinding(final CouponTplFragment target, View source) {
    this.target = target;

    View view;
    target.tvAddCouponTitle = Utils.findRequiredViewAsType(source, R.id.tv_add_coupon_title, "field 'tvAddCouponTitle'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_add_coupon, "field 'btnAddCoupon' and method 'onViewClicked'");
    target.btnAddCoupon = Utils.castView(view, R.id.btn_add_coupon, "field 'btnAddCoupon'", Button.class);
    viewAddCoupon = view;
    // A DebouncingOnClickListener ignores rapid repeat clicks before it calls onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    CouponTplFragment target = this.target;
    // target is cleared first, so a second unbind throws instead of touching the null fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAddCouponTitle = null;
    target.recyclerView = null;
    target.btnAddCoupon = null;

    viewAddCoupon.setOnClickListener(null);
    viewAddCoupon = null;
  }
}
