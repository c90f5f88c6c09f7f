/*
 * Binds the collect-money fragment's views from an inflated layout and sends clicks on the coupon
 * row, four image views and the confirm button to the fragment's single onClick method. The
 * constructor looks up each view by resource id, casts it to the field's declared type and stores
 * it on the fragment. It also keeps its own reference to every clickable view so that unbind can
 * detach those listeners later. unbind clears the fragment fields and the listeners, then drops
 * the target, so a second call throws.
 */
package cn.dordara.catering.ui.fragment;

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

public class NormCollectMoneyFragment_ViewBinding implements Unbinder {
    /**
     * The fragment being bound; unbind sets it to null, and that null is how a repeated unbind is
     * detected.
     */
    private NormCollectMoneyFragment target;

    /**
     * Clickable views are held here apart from the fragment's fields, so unbind can still remove
     * their listeners after those fields are nulled.
     */
    private View llCouponView;
    private View ivWxPayView;
    private View ivAliPayView;
    private View ivUnionPayView;
    private View ivCashPayView;
    private View btnSureView;

    public NormCollectMoneyFragment_ViewBinding(final NormCollectMoneyFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws an exception naming the quoted field if the id is absent
        // or the view has a different type, so the layout must contain every id used below.
        target.etCollectMoney = Utils.findRequiredViewAsType(source, R.id.et_collect_money, "field 'etCollectMoney'", EditText.class);
        target.tvLevelDiscount = Utils.findRequiredViewAsType(source, R.id.tv_level_discount, "field 'tvLevelDiscount'", TextView.class);
        target.tvLevelDiscountAmt = Utils.findRequiredViewAsType(source, R.id.tv_level_discount_amt, "field 'tvLevelDiscountAmt'", TextView.class);
        target.tvCoupon = Utils.findRequiredViewAsType(source, R.id.tv_coupon, "field 'tvCoupon'", TextView.class);
        target.tvCouponName = Utils.findRequiredViewAsType(source, R.id.tv_coupon_name, "field 'tvCouponName'", TextView.class);
        // For clickable views the lookup and the cast are split, because the raw View is needed
        // both to attach the listener and to keep for unbind.
        view = Utils.findRequiredView(source, R.id.ll_coupon, "field 'llCoupon' and method 'onClick'");
        target.llCoupon = Utils.castView(view, R.id.ll_coupon, "field 'llCoupon'", LinearLayout.class);
        llCouponView = view;
        // DebouncingOnClickListener drops repeat clicks that arrive before the first one has been
        // handled, so a fast double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All six listeners call the same method, so the fragment has to tell them apart
                // by the view passed in.
                target.onClick(p0);
            }
        });
        target.tvDepositAmt = Utils.findRequiredViewAsType(source, R.id.tv_deposit_amt, "field 'tvDepositAmt'", TextView.class);
        target.scDepositPay = Utils.findRequiredViewAsType(source, R.id.sc_deposit_pay, "field 'scDepositPay'", SwitchCompat.class);
        view = Utils.findRequiredView(source, R.id.iv_wx_pay, "field 'ivWxPay' and method 'onClick'");
        target.ivWxPay = Utils.castView(view, R.id.iv_wx_pay, "field 'ivWxPay'", ImageView.class);
        ivWxPayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_ali_pay, "field 'ivAliPay' and method 'onClick'");
        target.ivAliPay = Utils.castView(view, R.id.iv_ali_pay, "field 'ivAliPay'", ImageView.class);
        ivAliPayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_union_pay, "field 'ivUnionPay' and method 'onClick'");
        target.ivUnionPay = Utils.castView(view, R.id.iv_union_pay, "field 'ivUnionPay'", ImageView.class);
        ivUnionPayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_cash_pay, "field 'ivCashPay' and method 'onClick'");
        target.ivCashPay = Utils.castView(view, R.id.iv_cash_pay, "field 'ivCashPay'", ImageView.class);
        ivCashPayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.rlDeposit = Utils.findRequiredViewAsType(source, R.id.rl_deposit, "field 'rlDeposit'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.btn_sure, "field 'btnSure' and method 'onClick'");
        target.btnSure = Utils.castView(view, R.id.btn_sure, "field 'btnSure'", Button.class);
        btnSureView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.llPayWay = Utils.findRequiredViewAsType(source, R.id.ll_pay_way, "field 'llPayWay'", LinearLayout.class);
        target.tvNeedPay = Utils.findRequiredViewAsType(source, R.id.tv_need_pay, "field 'tvNeedPay'", TextView.class);
        target.tvDiscountAmt = Utils.findRequiredViewAsType(source, R.id.tv_discount_amt, "field 'tvDiscountAmt'", TextView.class);
    }

    @Override
    public void unbind() {
        NormCollectMoneyFragment target = this.target;
        // A second unbind throws here because the first one already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fragment's fields stops it from holding the old view tree after the fragment
        // outlives its view.
        target.etCollectMoney = null;
        target.tvLevelDiscount = null;
        target.tvLevelDiscountAmt = null;
        target.tvCoupon = null;
        target.tvCouponName = null;
        target.llCoupon = null;
        target.tvDepositAmt = null;
        target.scDepositPay = null;
        target.ivWxPay = null;
        target.ivAliPay = null;
        target.ivUnionPay = null;
        target.ivCashPay = null;
        target.rlDeposit = null;
        target.btnSure = null;
        target.llPayWay = null;
        target.tvNeedPay = null;
        target.tvDiscountAmt = null;

        // Listeners are removed before the references are dropped, because each anonymous listener
        // holds the fragment and would otherwise keep it reachable from the view.
        llCouponView.setOnClickListener(null);
        llCouponView = null;
        ivWxPayView.setOnClickListener(null);
        ivWxPayView = null;
        ivAliPayView.setOnClickListener(null);
        ivAliPayView = null;
        ivUnionPayView.setOnClickListener(null);
        ivUnionPayView = null;
        ivCashPayView.setOnClickListener(null);
        ivCashPayView = null;
        btnSureView.setOnClickListener(null);
        btnSureView = null;
    }
}
