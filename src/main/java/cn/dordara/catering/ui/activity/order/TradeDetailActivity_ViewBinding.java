/*
 * Connects a TradeDetailActivity to its layout through ButterKnife. The constructor looks up each
 * trade, member and channel view by id, stores it in the activity's matching field, and routes
 * clicks on the back view to the activity's onClick. unbind reverses this: it nulls every field
 * and detaches the click listener. It may be called only once per binding.
 */
package cn.dordara.catering.ui.activity.order;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.dordara.catering.R;

public class TradeDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. unbind sets it to null, which also marks the bindings as already
   * cleared.
   */
  private TradeDetailActivity target;

  /**
   * Kept so unbind can remove the click listener it installed.
   */
  private View backView;

  /**
   * Uses the window's decor view as the search root, so any view in the activity's content can be
   * found. The layout must already be set on the window, or the required lookups below fail.
   */
  public TradeDetailActivity_ViewBinding(TradeDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TradeDetailActivity_ViewBinding(final TradeDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws, using the quoted field description, if the id is absent or the view is
    // not of the given class. So the layout must contain all nineteen of these views.
    target.mTvTradeAmt = Utils.findRequiredViewAsType(source, R.id.tv_trade_amt, "field 'mTvTradeAmt'", TextView.class);
    target.mTvTradeWay = Utils.findRequiredViewAsType(source, R.id.tv_trade_way, "field 'mTvTradeWay'", TextView.class);
    target.mTvTradeTime = Utils.findRequiredViewAsType(source, R.id.tv_trade_time, "field 'mTvTradeTime'", TextView.class);
    target.mTvTradeStatus = Utils.findRequiredViewAsType(source, R.id.tv_trade_status, "field 'mTvTradeStatus'", TextView.class);
    target.mTvTradeMchName = Utils.findRequiredViewAsType(source, R.id.tv_trade_mch_name, "field 'mTvTradeMchName'", TextView.class);
    target.mTvTradeMchCode = Utils.findRequiredViewAsType(source, R.id.tv_trade_mch_code, "field 'mTvTradeMchCode'", TextView.class);
    target.mTvTradeOperator = Utils.findRequiredViewAsType(source, R.id.tv_trade_operator, "field 'mTvTradeOperator'", TextView.class);
    target.mTvTradeNo = Utils.findRequiredViewAsType(source, R.id.tv_trade_no, "field 'mTvTradeNo'", TextView.class);
    target.mTvBatchNo = Utils.findRequiredViewAsType(source, R.id.tv_batch_no, "field 'mTvBatchNo'", TextView.class);
    // Bound as LinearLayout rather than TextView, so the cast requires the views with these ids to
    // be LinearLayouts.
    target.mLlVipInfo = Utils.findRequiredViewAsType(source, R.id.ll_vip_info, "field 'mLlVipInfo'", LinearLayout.class);
    target.mTvVipCardNo = Utils.findRequiredViewAsType(source, R.id.tv_vip_card_no, "field 'mTvVipCardNo'", TextView.class);
    target.mTvVipDepositBalance = Utils.findRequiredViewAsType(source, R.id.tv_vip_deposit_balance, "field 'mTvVipDepositBalance'", TextView.class);
    target.mTvVipLargessAddAmt = Utils.findRequiredViewAsType(source, R.id.tv_vip_largess_add_amt, "field 'mTvVipLargessAddAmt'", TextView.class);
    target.mTvVipPointBalance = Utils.findRequiredViewAsType(source, R.id.tv_vip_point_balance, "field 'mTvVipPointBalance'", TextView.class);
    target.mTvVipPointAddValue = Utils.findRequiredViewAsType(source, R.id.tv_vip_point_add_value, "field 'mTvVipPointAddValue'", TextView.class);
    target.mLlChnlInfo = Utils.findRequiredViewAsType(source, R.id.ll_chnl_info, "field 'mLlChnlInfo'", LinearLayout.class);
    target.mTvPayType = Utils.findRequiredViewAsType(source, R.id.tv_pay_type, "field 'mTvPayType'", TextView.class);
    target.mTvChnlMchCode = Utils.findRequiredViewAsType(source, R.id.tv_chnl_mch_code, "field 'mTvChnlMchCode'", TextView.class);
    target.mTvChnlOrderNo = Utils.findRequiredViewAsType(source, R.id.tv_chnl_order_no, "field 'mTvChnlOrderNo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
    backView = view;
    // DebouncingOnClickListener drops clicks that arrive before the previous one has been handled,
    // so a quick double tap on back reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    TradeDetailActivity target = this.target;
    // A second unbind throws here instead of touching fields of an activity that was already
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that the check above trips on any later call.
    this.target = null;

    target.mTvTradeAmt = null;
    target.mTvTradeWay = null;
    target.mTvTradeTime = null;
    target.mTvTradeStatus = null;
    target.mTvTradeMchName = null;
    target.mTvTradeMchCode = null;
    target.mTvTradeOperator = null;
    target.mTvTradeNo = null;
    target.mTvBatchNo = null;
    target.mLlVipInfo = null;
    target.mTvVipCardNo = null;
    target.mTvVipDepositBalance = null;
    target.mTvVipLargessAddAmt = null;
    target.mTvVipPointBalance = null;
    target.mTvVipPointAddValue = null;
    target.mLlChnlInfo = null;
    target.mTvPayType = null;
    target.mTvChnlMchCode = null;
    target.mTvChnlOrderNo = null;

    // Removing the listener drops the anonymous listener's captured reference to the activity.
    backView.setOnClickListener(null);
    backView = null;
  }
}
