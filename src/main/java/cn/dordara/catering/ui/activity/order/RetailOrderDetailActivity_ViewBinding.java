/*
 * Takes RetailOrderDetailActivity's views from a root view and assigns them to its fields. Taps on
 * twelve controls (back, the four pay icons, the member links, cancel, deliver, refund and both
 * print buttons) go to target.onViewClicked through one listener. The constructor binds
 * everything, and unbind() later reverses it field by field. The target and source fields hold the
 * state between the two calls. The clickIds array keeps the attach and detach loops over the same
 * ids.
 */
package cn.dordara.catering.ui.activity.order;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.dordara.catering.R;

/**
 * Wires RetailOrderDetailActivity's view fields from its layout (each id named after its
 * field) and routes its buttons' clicks to target.onViewClicked; unbind() undoes both.
 */
public class RetailOrderDetailActivity_ViewBinding implements Unbinder {
  /**
   * Held from construction until unbind, which nulls it first so a repeated unbind throws rather
   * than running twice.
   */
  private RetailOrderDetailActivity target;

  /**
   * The twelve clickable ids, read by both the constructor and unbind. Changing this array alone
   * is enough to add or drop a click route, provided the id exists under the root, since
   * findRequiredView throws otherwise.
   */
  private final int[] clickIds = {
      R.id.back, R.id.iv_wx_pay, R.id.iv_ali_pay, R.id.iv_union_pay, R.id.iv_cash_pay,
      R.id.tv_open_mb_name_detail, R.id.tv_open_mb_detail, R.id.tv_cancel, R.id.tv_deliver_goods,
      R.id.tv_refund, R.id.tv_print, R.id.tv_print_kitchen};

  /**
   * Root of every lookup, kept so unbind can find the clickable views again.
   */
  private View source;

  public RetailOrderDetailActivity_ViewBinding(RetailOrderDetailActivity target) {
    // Binds against the decor view, so the activity's content view must already be in place;
    // otherwise the first required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  public RetailOrderDetailActivity_ViewBinding(final RetailOrderDetailActivity target, View source) {
    this.target = target;
    this.source = source;
    // Each findRequiredViewAsType throws IllegalStateException with the quoted field text when the
    // id isn't found or the view is of another class. The layout must therefore carry every id
    // below, including the delivery and cart views, even on screens where they are hidden.
    target.tvOperator = Utils.findRequiredViewAsType(source, R.id.tv_operator, "field 'tvOperator'", TextView.class);
    target.tvSerialNumber = Utils.findRequiredViewAsType(source, R.id.tv_serial_number, "field 'tvSerialNumber'", TextView.class);
    target.tvCartName = Utils.findRequiredViewAsType(source, R.id.tv_cart_name, "field 'tvCartName'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvOrderStatusName = Utils.findRequiredViewAsType(source, R.id.tv_order_status_name, "field 'tvOrderStatusName'", TextView.class);
    target.tvKitchenPrintStatus = Utils.findRequiredViewAsType(source, R.id.tv_kitchen_print_status, "field 'tvKitchenPrintStatus'", TextView.class);
    target.tvPrintKitchen = Utils.findRequiredViewAsType(source, R.id.tv_print_kitchen, "field 'tvPrintKitchen'", TextView.class);
    target.tvMbName = Utils.findRequiredViewAsType(source, R.id.tv_mb_name, "field 'tvMbName'", TextView.class);
    target.tvOrderTypeName = Utils.findRequiredViewAsType(source, R.id.tv_order_type_name, "field 'tvOrderTypeName'", TextView.class);
    target.tvOrderDeliveryMbName = Utils.findRequiredViewAsType(source, R.id.tv_order_delivery_mb_name, "field 'tvOrderDeliveryMbName'", TextView.class);
    target.tvOrderDeliveryMobile = Utils.findRequiredViewAsType(source, R.id.tv_order_delivery_mobile, "field 'tvOrderDeliveryMobile'", TextView.class);
    target.tvOrderDeliveryAddress = Utils.findRequiredViewAsType(source, R.id.tv_order_delivery_address, "field 'tvOrderDeliveryAddress'", TextView.class);
    target.tvOrderDeliveryPostTime = Utils.findRequiredViewAsType(source, R.id.tv_order_delivery_post_time, "field 'tvOrderDeliveryPostTime'", TextView.class);
    target.tvOrderDeliveryCreateTime = Utils.findRequiredViewAsType(source, R.id.tv_order_delivery_create_time, "field 'tvOrderDeliveryCreateTime'", TextView.class);
    target.tvPrint = Utils.findRequiredViewAsType(source, R.id.tv_print, "field 'tvPrint'", TextView.class);
    target.tvOpenMbDetail = Utils.findRequiredViewAsType(source, R.id.tv_open_mb_detail, "field 'tvOpenMbDetail'", TextView.class);
    target.tvOpenMbNameDetail = Utils.findRequiredViewAsType(source, R.id.tv_open_mb_name_detail, "field 'tvOpenMbNameDetail'", TextView.class);
    // Bound as a TextView despite its prefix, so ll_discount in the layout must be a TextView (or
    // subclass) or this lookup throws.
    target.llDiscount = Utils.findRequiredViewAsType(source, R.id.ll_discount, "field 'llDiscount'", TextView.class);
    target.tvOrderAmt = Utils.findRequiredViewAsType(source, R.id.tv_order_amt, "field 'tvOrderAmt'", TextView.class);
    target.tvPersonNum = Utils.findRequiredViewAsType(source, R.id.tv_person_num, "field 'tvPersonNum'", TextView.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    target.tvRefund = Utils.findRequiredViewAsType(source, R.id.tv_refund, "field 'tvRefund'", TextView.class);
    target.tvDeliverGoods = Utils.findRequiredViewAsType(source, R.id.tv_deliver_goods, "field 'tvDeliverGoods'", TextView.class);
    // Only the RecyclerView itself is found here; no layout manager or adapter is attached in this
    // binding.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.rlGoodsInfoTitle = Utils.findRequiredViewAsType(source, R.id.rl_goods_info_title, "field 'rlGoodsInfoTitle'", RelativeLayout.class);
    target.llGoodsInfoTitle = Utils.findRequiredViewAsType(source, R.id.ll_goods_info_title, "field 'llGoodsInfoTitle'", LinearLayout.class);
    target.llPayWay = Utils.findRequiredViewAsType(source, R.id.ll_pay_way, "field 'llPayWay'", LinearLayout.class);
    target.llOrderCart = Utils.findRequiredViewAsType(source, R.id.ll_order_cart, "field 'llOrderCart'", LinearLayout.class);
    target.llOrderDelivery = Utils.findRequiredViewAsType(source, R.id.ll_order_delivery, "field 'llOrderDelivery'", LinearLayout.class);
    target.llContral = Utils.findRequiredViewAsType(source, R.id.ll_contral, "field 'llContral'", LinearLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", PullToRefreshLayout.class);
    target.ivWxPay = Utils.findRequiredViewAsType(source, R.id.iv_wx_pay, "field 'ivWxPay'", ImageView.class);
    target.ivAliPay = Utils.findRequiredViewAsType(source, R.id.iv_ali_pay, "field 'ivAliPay'", ImageView.class);
    target.ivUnionPay = Utils.findRequiredViewAsType(source, R.id.iv_union_pay, "field 'ivUnionPay'", ImageView.class);
    target.ivCashPay = Utils.findRequiredViewAsType(source, R.id.iv_cash_pay, "field 'ivCashPay'", ImageView.class);
    // A single listener covers all twelve ids, and onViewClicked tells them apart by the view
    // passed in. The debouncing base swallows clicks arriving in quick succession, so a double tap
    // on print or refund produces one call.
    DebouncingOnClickListener click = new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    };
    // Listeners are attached after every field is assigned, so a click never reaches onViewClicked
    // with fields still unset.
    for (int id : clickIds) {
      Utils.findRequiredView(source, id, "method 'onViewClicked'").setOnClickListener(click);
    }
  }

  @Override
  public void unbind() {
    RetailOrderDetailActivity target = this.target;
    // Guards against a second unbind; without it the fields of an already-released activity would
    // be nulled again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvOperator = null;
    target.tvSerialNumber = null;
    target.tvCartName = null;
    target.tvTime = null;
    target.tvOrderStatusName = null;
    target.tvKitchenPrintStatus = null;
    target.tvPrintKitchen = null;
    target.tvMbName = null;
    target.tvOrderTypeName = null;
    target.tvOrderDeliveryMbName = null;
    target.tvOrderDeliveryMobile = null;
    target.tvOrderDeliveryAddress = null;
    target.tvOrderDeliveryPostTime = null;
    target.tvOrderDeliveryCreateTime = null;
    target.tvPrint = null;
    target.tvOpenMbDetail = null;
    target.tvOpenMbNameDetail = null;
    target.llDiscount = null;
    target.tvOrderAmt = null;
    target.tvPersonNum = null;
    target.tvCancel = null;
    target.tvRefund = null;
    target.tvDeliverGoods = null;
    target.recyclerView = null;
    target.rlGoodsInfoTitle = null;
    target.llGoodsInfoTitle = null;
    target.llPayWay = null;
    target.llOrderCart = null;
    target.llOrderDelivery = null;
    target.llContral = null;
    target.refreshLayout = null;
    target.ivWxPay = null;
    target.ivAliPay = null;
    target.ivUnionPay = null;
    target.ivCashPay = null;
    // Clears each listener found under the same root, so the views no longer reference the
    // listener and, through it, the activity.
    for (int id : clickIds) {
      source.findViewById(id).setOnClickListener(null);
    }
    // Dropped last because the loop above still needs it to find the views.
    source = null;
  }
}
