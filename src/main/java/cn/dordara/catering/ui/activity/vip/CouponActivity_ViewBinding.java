/*
 * Binds a CouponActivity's views from its window: the back view goes to ivBack and also sends
 * debounced clicks to onViewClicked, and the tab layout and view pager are looked up as required,
 * typed views. unbind nulls all three activity fields, removes the click listener and throws if
 * called twice.
 */
package cn.dordara.catering.ui.activity.vip;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.dordara.catering.R;

public class CouponActivity_ViewBinding implements Unbinder {
  private CouponActivity target;

  private View view2131296300;

  public CouponActivity_ViewBinding(CouponActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CouponActivity_ViewBinding(final CouponActivity target, View source) {
    this.target = target;

    View view;
    // The description names the field and the method in the error raised when the view is missing.
    view = Utils.findRequiredView(source, R.id.back, "field 'ivBack' and method 'onViewClicked'");
    // castView checks that the view found is an ImageView before it is assigned.
    target.ivBack = Utils.castView(view, R.id.back, "field 'ivBack'", ImageView.class);
    view2131296300 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    // The class argument makes the lookup fail if the view has a different type.
    target.tlCoupon = Utils.findRequiredViewAsType(source, R.id.tl_coupon, "field 'tlCoupon'", TabLayout.class);
    target.vpCoupon = Utils.findRequiredViewAsType(source, R.id.vp_coupon, "field 'vpCoupon'", ViewPager.class);
  }

  @Override
  public void unbind() {
    CouponActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity's fields are nulled here, so the activity must not use them after unbind.
    target.ivBack = null;
    target.tlCoupon = null;
    target.vpCoupon = null;

    view2131296300.setOnClickListener(null);
    view2131296300 = null;
  }
}
