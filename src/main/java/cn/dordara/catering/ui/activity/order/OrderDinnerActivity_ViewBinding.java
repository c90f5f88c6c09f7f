/*
 * Connects OrderDinnerActivity's layout to the activity. It finds four required views by id and
 * assigns them to the activity's fields, and it sends clicks on the back, cart, hang-order and
 * confirm views to the activity's onClick through debouncing listeners. unbind reverses all of
 * this.
 */
package cn.dordara.catering.ui.activity.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.dordara.catering.R;

import com.flipboard.bottomsheet.BottomSheetLayout;

import q.rorbin.verticaltablayout.VerticalTabLayout;

public class OrderDinnerActivity_ViewBinding implements Unbinder {
  private OrderDinnerActivity target;

  private View viewBack;

  private View viewShopCart;

  private View viewHungOrder;

  private View viewSureOrder;

  /**
   * With no root given, the activity window's decor view is the root used for every view lookup.
   */
  @UiThread
  public OrderDinnerActivity_ViewBinding(OrderDinnerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderDinnerActivity_ViewBinding(final OrderDinnerActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with an exception naming the field when the id is missing from
    // the layout or the view has a different type.
    target.mTvShopCartAllCount = Utils.findRequiredViewAsType(source, R.id.tv_dish_all_count, "field 'mTvShopCartAllCount'", TextView.class);
    target.mTvShopCartAllCost = Utils.findRequiredViewAsType(source, R.id.tv_dish_all_cost, "field 'mTvShopCartAllCost'", TextView.class);
    target.verticalTabLayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'verticalTabLayout'", VerticalTabLayout.class);
    target.bottomSheetLayout = Utils.findRequiredViewAsType(source, R.id.bottomSheetLayout, "field 'bottomSheetLayout'", BottomSheetLayout.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
    viewBack = view;
    // DebouncingOnClickListener filters rapid repeat clicks before passing the view to doClick, so
    // a double tap does not, for example, open the payment page twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_shop_cart, "method 'onClick'");
    viewShopCart = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_hung_order, "method 'onClick'");
    viewHungOrder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sure_order, "method 'onClick'");
    viewSureOrder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  /**
   * Clears the activity's view fields and detaches the four click listeners. Nulling target first
   * makes a second call throw instead of clearing twice.
   */
  @Override
  @CallSuper
  public void unbind() {
    OrderDinnerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvShopCartAllCount = null;
    target.mTvShopCartAllCost = null;
    target.verticalTabLayout = null;
    target.bottomSheetLayout = null;

    viewBack.setOnClickListener(null);
    viewBack = null;
    viewShopCart.setOnClickListener(null);
    viewShopCart = null;
    viewHungOrder.setOnClickListener(null);
    viewHungOrder = null;
    viewSureOrder.setOnClickListener(null);
    viewSureOrder = null;
  }
}
