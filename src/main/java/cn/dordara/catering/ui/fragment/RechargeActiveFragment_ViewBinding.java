/*
 * Connects RechargeActiveFragment to its inflated layout. Each required view is looked up by id
 * and stored in the fragment's fields, and the four pay icons get debouncing click listeners that
 * all call onViewClicked. unbind undoes this once, clearing the fields and the listeners so the
 * fragment holds no views after onDestroyView.
 */
package cn.dordara.catering.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.dordara.catering.R;

public class RechargeActiveFragment_ViewBinding implements Unbinder {
  private RechargeActiveFragment target;

  /**
   * Kept so that unbind can later remove the click listeners from these same views.
   */
  private View wxPayView;
  private View aliPayView;
  private View unionPayView;
  private View cashPayView;

  public RechargeActiveFragment_ViewBinding(final RechargeActiveFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is missing from the layout, and its message names the
    // field and method that needed it.
    view = Utils.findRequiredView(source, R.id.iv_wx_pay, "field 'ivWxPay' and method 'onViewClicked'");
    target.ivWxPay = Utils.castView(view, R.id.iv_wx_pay, "field 'ivWxPay'", ImageView.class);
    wxPayView = view;
    // DebouncingOnClickListener ignores rapid repeat taps, so a double tap does not call
    // onViewClicked twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_ali_pay, "field 'ivAliPay' and method 'onViewClicked'");
    target.ivAliPay = Utils.castView(view, R.id.iv_ali_pay, "field 'ivAliPay'", ImageView.class);
    aliPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_union_pay, "field 'ivUnionPay' and method 'onViewClicked'");
    target.ivUnionPay = Utils.castView(view, R.id.iv_union_pay, "field 'ivUnionPay'", ImageView.class);
    unionPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_cash_pay, "field 'ivCashPay' and method 'onViewClicked'");
    target.ivCashPay = Utils.castView(view, R.id.iv_cash_pay, "field 'ivCashPay'", ImageView.class);
    cashPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // These two views only fill fields and get no click listeners.
    target.llRechargeContrl = Utils.findRequiredViewAsType(source, R.id.ll_recharge_contrl, "field 'llRechargeContrl'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    RechargeActiveFragment target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivWxPay = null;
    target.ivAliPay = null;
    target.ivUnionPay = null;
    target.ivCashPay = null;
    target.llRechargeContrl = null;
    target.recyclerView = null;

    // Removing the listeners drops their references to the fragment.
    wxPayView.setOnClickListener(null);
    wxPayView = null;
    aliPayView.setOnClickListener(null);
    aliPayView = null;
    unionPayView.setOnClickListener(null);
    unionPayView = null;
    cashPayView.setOnClickListener(null);
    cashPayView = null;
  }
}
