/*
 * Binds the views of the pay activity's layout onto the activity's fields and routes the clickable
 * ones to a single click handler. The constructor looks up each view under the given root by id
 * and checks its type before storing it on the target. For each clickable view it attaches a
 * debouncing listener that calls target.onViewClicked and keeps its own reference to that view.
 * unbind later uses those references to detach the listeners and clears every field it set. unbind
 * can run only once per binding; a second call throws.
 */
package cn.dordara.catering.ui.activity.pay;

import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.dordara.catering.R;

import com.facebook.drawee.view.SimpleDraweeView;

public class CateringPayActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity while bound; unbind sets it to null, and that null marks the binding as
   * already cleared.
   */
  private CateringPayActivity target;

  /**
   * Each field of this kind keeps one clickable view so that unbind can remove its listener
   * without looking the view up again.
   */
  private View view2131296300;

  private View view2131296601;

  private View view2131296550;

  private View view2131296602;

  private View view2131296336;

  private View view2131296531;

  private View view2131296491;

  private View view2131296529;

  private View view2131296497;

  private View view2131296711;

  private View view2131296559;

  /**
   * Uses the window's decor view as the search root, so every id is looked up across the whole
   * activity window; the content view must already be set, or the required lookups throw.
   */
  public CateringPayActivity_ViewBinding(CateringPayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Steps run in layout-id order, and each view is checked as it is found. The first missing or
   * wrongly typed view throws, and the fields bound before it stay set on the target.
   */
  public CateringPayActivity_ViewBinding(final CateringPayActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException when the id is absent under source; the
    // description string only feeds that error message.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    // castView throws if the found view is not an ImageView, so the layout and the field type must
    // agree.
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    view2131296300 = view;
    // Butter Knife's debouncing listener drops a click that arrives before the previous click's
    // posted reset has run. That gate is shared by all such listeners, so a quick double tap
    // across two buttons dispatches only the first.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view calls the same method with itself as p0, so onViewClicked must tell
        // them apart by p0's id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_scan, "field 'llScan' and method 'onViewClicked'");
    target.llScan = Utils.castView(view, R.id.ll_scan, "field 'llScan'", LinearLayout.class);
    view2131296601 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_card, "field 'llCard' and method 'onViewClicked'");
    target.llCard = Utils.castView(view, R.id.ll_card, "field 'llCard'", LinearLayout.class);
    view2131296550 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // findRequiredViewAsType does the lookup and the type check in one call; the search box gets
    // no listener because only its text is read.
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ll_search, "field 'll_search' and method 'onViewClicked'");
    target.ll_search = Utils.castView(view, R.id.ll_search, "field 'll_search'", LinearLayout.class);
    view2131296602 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlSearchMb = Utils.findRequiredViewAsType(source, R.id.rl_search_mb, "field 'rlSearchMb'", RelativeLayout.class);
    target.tvOrderPrice = Utils.findRequiredViewAsType(source, R.id.tv_order_price, "field 'tvOrderPrice'", TextView.class);
    target.tvCartName = Utils.findRequiredViewAsType(source, R.id.tv_cart_name, "field 'tvCartName'", TextView.class);
    target.tvMbDiscount = Utils.findRequiredViewAsType(source, R.id.tv_mb_discount, "field 'tvMbDiscount'", TextView.class);
    target.tvMbDiscountAmt = Utils.findRequiredViewAsType(source, R.id.tv_mb_discount_amt, "field 'tvMbDiscountAmt'", TextView.class);
    target.tvLevelDiscount = Utils.findRequiredViewAsType(source, R.id.tv_level_discount, "field 'tvLevelDiscount'", TextView.class);
    target.tvLevelDiscountAmt = Utils.findRequiredViewAsType(source, R.id.tv_level_discount_amt, "field 'tvLevelDiscountAmt'", TextView.class);
    target.tvCouponShow = Utils.findRequiredViewAsType(source, R.id.tv_coupon_show, "field 'tvCouponShow'", TextView.class);
    target.tvCouponName = Utils.findRequiredViewAsType(source, R.id.tv_coupon_name, "field 'tvCouponName'", TextView.class);
    // The coupon row is clickable while its two text views above are bound without listeners.
    view = Utils.findRequiredView(source, R.id.ll_coupon, "field 'llCoupon' and method 'onViewClicked'");
    target.llCoupon = Utils.castView(view, R.id.ll_coupon, "field 'llCoupon'", LinearLayout.class);
    view2131296559 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvChangePriceDiscount = Utils.findRequiredViewAsType(source, R.id.tv_change_price_discount, "field 'tvChangePriceDiscount'", TextView.class);
    target.tvChangePriceDiscountAmt = Utils.findRequiredViewAsType(source, R.id.tv_change_price_discount_amt, "field 'tvChangePriceDiscountAmt'", TextView.class);
    target.tvDepositAmt = Utils.findRequiredViewAsType(source, R.id.tv_deposit_amt, "field 'tvDepositAmt'", TextView.class);
    // The switch must be a support-library SwitchCompat in the layout; a framework Switch would
    // fail the type check.
    target.scDepositPay = Utils.findRequiredViewAsType(source, R.id.sc_deposit_pay, "field 'scDepositPay'", SwitchCompat.class);
    target.rlDeposit = Utils.findRequiredViewAsType(source, R.id.rl_deposit, "field 'rlDeposit'", RelativeLayout.class);
    target.tvNeedPay = Utils.findRequiredViewAsType(source, R.id.tv_need_pay, "field 'tvNeedPay'", TextView.class);
    target.tvDiscountAmt = Utils.findRequiredViewAsType(source, R.id.tv_discount_amt, "field 'tvDiscountAmt'", TextView.class);
    // The four payment-method icons follow, each wired to the same handler as the other clickable
    // views.
    view = Utils.findRequiredView(source, R.id.iv_wx_pay, "field 'ivWxPay' and method 'onViewClicked'");
    target.ivWxPay = Utils.castView(view, R.id.iv_wx_pay, "field 'ivWxPay'", ImageView.class);
    view2131296531 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_ali_pay, "field 'ivAliPay' and method 'onViewClicked'");
    target.ivAliPay = Utils.castView(view, R.id.iv_ali_pay, "field 'ivAliPay'", ImageView.class);
    view2131296491 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_union_pay, "field 'ivUnionPay' and method 'onViewClicked'");
    target.ivUnionPay = Utils.castView(view, R.id.iv_union_pay, "field 'ivUnionPay'", ImageView.class);
    view2131296529 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_cash_pay, "field 'ivCashPay' and method 'onViewClicked'");
    target.ivCashPay = Utils.castView(view, R.id.iv_cash_pay, "field 'ivCashPay'", ImageView.class);
    view2131296497 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llPayWay = Utils.findRequiredViewAsType(source, R.id.ll_pay_way, "field 'llPayWay'", LinearLayout.class);
    // The confirm button goes through the same shared handler; it has no listener of its own.
    view = Utils.findRequiredView(source, R.id.btn_sure, "field 'btnSure' and method 'onViewClicked'");
    target.btnSure = Utils.castView(view, R.id.btn_sure, "field 'btnSure'", Button.class);
    view2131296336 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivPortrait = Utils.findRequiredViewAsType(source, R.id.iv_portrait, "field 'ivPortrait'", SimpleDraweeView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvMobile = Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'tvMobile'", TextView.class);
    // lineCenter is bound as a plain View, so it skips the type check and accepts any view with
    // that id.
    target.lineCenter = Utils.findRequiredView(source, R.id.line_center, "field 'lineCenter'");
    target.tvDeposit = Utils.findRequiredViewAsType(source, R.id.tv_deposit, "field 'tvDeposit'", TextView.class);
    target.tvPoint = Utils.findRequiredViewAsType(source, R.id.tv_point, "field 'tvPoint'", TextView.class);
    target.rlMbInfo = Utils.findRequiredViewAsType(source, R.id.rl_mb_info, "field 'rlMbInfo'", RelativeLayout.class);
    target.rlMbDiscounnt = Utils.findRequiredViewAsType(source, R.id.rl_mb_discounnt, "field 'rlMbDiscounnt'", RelativeLayout.class);
    target.rlLevelDiscount = Utils.findRequiredViewAsType(source, R.id.rl_level_discount, "field 'rlLevelDiscount'", RelativeLayout.class);
    target.rlCounpon = Utils.findRequiredViewAsType(source, R.id.rl_counpon, "field 'rlCounpon'", RelativeLayout.class);
    // The change-price row is bound last; it is the final clickable view and the last field unbind
    // later clears.
    view = Utils.findRequiredView(source, R.id.rl_change_price, "field 'rlChangePrice' and method 'onViewClicked'");
    target.rlChangePrice = Utils.castView(view, R.id.rl_change_price, "field 'rlChangePrice'", RelativeLayout.class);
    view2131296711 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Reads the field into a local first, so the checks and clearing below work on one reference
    // after this.target is set to null.
    CateringPayActivity target = this.target;
    // A second unbind finds target null and throws, so the owner must call unbind at most once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the view fields so that any later unbind call hits the check above.
    this.target = null;

    // Nulling the activity's view fields lets the detached hierarchy be collected. Any later
    // access to these fields on the activity sees null.
    target.back = null;
    target.llScan = null;
    target.llCard = null;
    target.etSearch = null;
    target.ll_search = null;
    target.rlSearchMb = null;
    target.tvOrderPrice = null;
    target.tvCartName = null;
    target.tvMbDiscount = null;
    target.tvMbDiscountAmt = null;
    target.tvLevelDiscount = null;
    target.tvLevelDiscountAmt = null;
    target.tvCouponShow = null;
    target.tvCouponName = null;
    target.llCoupon = null;
    target.tvChangePriceDiscount = null;
    target.tvChangePriceDiscountAmt = null;
    target.tvDepositAmt = null;
    target.scDepositPay = null;
    target.rlDeposit = null;
    target.tvNeedPay = null;
    target.tvDiscountAmt = null;
    target.ivWxPay = null;
    target.ivAliPay = null;
    target.ivUnionPay = null;
    target.ivCashPay = null;
    target.llPayWay = null;
    target.btnSure = null;
    target.ivPortrait = null;
    target.tvName = null;
    target.tvMobile = null;
    target.lineCenter = null;
    target.tvDeposit = null;
    target.tvPoint = null;
    target.rlMbInfo = null;
    target.rlMbDiscounnt = null;
    target.rlLevelDiscount = null;
    target.rlCounpon = null;
    target.rlChangePrice = null;

    // Each listener captures target, so clearing the listeners also drops the views' hold on the
    // activity; the stored view references are then released too.
    view2131296300.setOnClickListener(null);
    view2131296300 = null;
    view2131296601.setOnClickListener(null);
    view2131296601 = null;
    view2131296550.setOnClickListener(null);
    view2131296550 = null;
    view2131296602.setOnClickListener(null);
    view2131296602 = null;
    view2131296559.setOnClickListener(null);
    view2131296559 = null;
    view2131296531.setOnClickListener(null);
    view2131296531 = null;
    view2131296491.setOnClickListener(null);
    view2131296491 = null;
    view2131296529.setOnClickListener(null);
    view2131296529 = null;
    view2131296497.setOnClickListener(null);
    view2131296497 = null;
    view2131296336.setOnClickListener(null);
    view2131296336 = null;
    view2131296711.setOnClickListener(null);
    view2131296711 = null;
  }
}
