/*
 * Shows the details of one trade. initData reads the trade id from the incoming bundle and, with
 * the batch number from DevicePrefManager, asks TradeDetailPresenter for the record; the answer
 * arrives in getTradeDetailSuccess or getTradeDetailError. The success path writes labelled values
 * into the trade fields. It shows the member block only for member trades, and the acquirer block
 * only when acquirer data carries a merchant code. The fields marked with BindView are matched to
 * layout views by id.
 */
package cn.dordara.catering.ui.activity.order;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.dordara.catering.R;
import cn.dordara.catering.base.MvpActivity;
import cn.dordara.catering.bean.TradeDetailResultBean;
import cn.dordara.catering.presenter.TradeDetailPresenter;
import cn.dordara.catering.presenter.view.TradeDetailView;
import cn.dordara.catering.utils.DevicePrefManager;
import cn.dordara.catering.utils.StringUtil;

public class TradeDetailActivity extends MvpActivity<TradeDetailPresenter> implements TradeDetailView {
    @BindView(R.id.tv_trade_amt)
    TextView mTvTradeAmt;
    @BindView(R.id.tv_trade_way)
    TextView mTvTradeWay;
    @BindView(R.id.tv_trade_time)
    TextView mTvTradeTime;
    @BindView(R.id.tv_trade_status)
    TextView mTvTradeStatus;
    @BindView(R.id.tv_trade_mch_name)
    TextView mTvTradeMchName;
    @BindView(R.id.tv_trade_mch_code)
    TextView mTvTradeMchCode;
    @BindView(R.id.tv_trade_operator)
    TextView mTvTradeOperator;
    @BindView(R.id.tv_trade_no)
    TextView mTvTradeNo;
    @BindView(R.id.tv_batch_no)
    TextView mTvBatchNo;

    @BindView(R.id.tv_vip_card_no)
    TextView mTvVipCardNo;
    @BindView(R.id.tv_vip_deposit_balance)
    TextView mTvVipDepositBalance;
    @BindView(R.id.tv_vip_largess_add_amt)
    TextView mTvVipLargessAddAmt;
    @BindView(R.id.tv_vip_point_balance)
    TextView mTvVipPointBalance;
    @BindView(R.id.tv_vip_point_add_value)
    TextView mTvVipPointAddValue;
    /**
     * Container for the member rows; its visibility is set on every successful load.
     */
    @BindView(R.id.rl_vip_info)
    LinearLayout mLlVipInfo;

    @BindView(R.id.tv_pay_type)
    TextView mTvPayType;
    @BindView(R.id.tv_chnl_mch_code)
    TextView mTvChnlMchCode;
    @BindView(R.id.tv_chnl_order_no)
    TextView mTvChnlOrderNo;
    /**
     * Container for the acquirer rows, toggled the same way.
     */
    @BindView(R.id.ll_chnl_info)
    LinearLayout mLlChnlInfo;
    String tradeUid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding(R.layout.activity_trade_detail);
    }

    @Override
    protected TradeDetailPresenter createPresenter() {
        return new TradeDetailPresenter(this);
    }

    @Override
    protected void initData() {
        showProgress();
        // trade_uid comes from the caller's bundle; the batch number stored on the device is sent
        // alongside it.
        tradeUid = getPrevIntentBundle().getString("trade_uid");
        mvpPresenter.getTradeDetail(tradeUid, DevicePrefManager.getBatchNo());
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initListener() {

    }

    /**
     * Hides the view when the text is null or empty and otherwise sets the text; it never makes a
     * view visible again, so a view hidden once stays hidden.
     */
    private void setText(TextView textView, String text) {
        if (TextUtils.isEmpty(text)) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setText(text);
        }
    }

    @OnClick(R.id.back)
    public void onClick(View view) {
        if (view.getId() == R.id.back) {
            this.defFinish();
        }
    }

    @Override
    public void getTradeDetailSuccess(TradeDetailResultBean responseBean) {
        //交易信息
        setText(mTvTradeAmt, "订单金额：" + StringUtil.changeF2Y(responseBean.getValues().getBank_amt()));
        // The payment method is shown as returned. Here and below each value follows a fixed
        // label, and only amounts pass through StringUtil.changeF2Y.
        setText(mTvTradeWay, "支付方式：" + responseBean.getValues().getPay_type());
        // Trade date and time are joined with a single space.
        setText(mTvTradeTime, "交易时间：" + responseBean.getValues().getTrade_info().getTrade_date() + " " + responseBean.getValues().getTrade_info().getTrade_time());
        setText(mTvTradeStatus, "交易状态：" + responseBean.getValues().getTrade_info().getTrade_status());
        setText(mTvTradeMchName, "机构名称：" + responseBean.getValues().getMch_info().getMch_name());
        setText(mTvTradeMchCode, "机构编号：" + responseBean.getValues().getMch_info().getMch_code());
        // POS code and operator share one line, separated by "/".
        setText(mTvTradeOperator, "POS号/操作员：" + responseBean.getValues().getMch_info().getPos_code() + "/" + responseBean.getValues().getMch_info().getOperator());
        setText(mTvTradeNo, "流水号：" + responseBean.getValues().getTrade_info().getTrace_no());
        setText(mTvBatchNo, "批次号：" + responseBean.getValues().getTrade_info().getBatch_no());

        //会员的信息
        if (responseBean.getValues().isIs_mb()) {
            // Reached only when isIs_mb is true; deposit balance and gifted deposit are formatted
            // as amounts, while points are shown as returned.
            setText(mTvVipCardNo, "会员卡号：" + responseBean.getValues().getCard_info().getCard_no());
            setText(mTvVipDepositBalance, "储值余额：" + StringUtil.changeF2Y(responseBean.getValues().getCard_info().getMb_deposit_balance()));
            setText(mTvVipLargessAddAmt, "赠送储值：" + StringUtil.changeF2Y(responseBean.getValues().getCard_info().getMb_largess_add_amt()));
            setText(mTvVipPointBalance, "积分余额：" + responseBean.getValues().getCard_info().getMb_point_balance());
            setText(mTvVipPointAddValue, "赠送积分：" + responseBean.getValues().getCard_info().getMb_point_add_value());
            mLlVipInfo.setVisibility(View.VISIBLE);
        } else {
            mLlVipInfo.setVisibility(View.GONE);
        }

        //收单机构的信息
        if (responseBean.getValues().getChnl_mch_info() != null && !TextUtils.isEmpty(responseBean.getValues().getChnl_mch_info().getMch_code())) {
            // Reached only when chnl_mch_info is present and has a non-empty merchant code; the
            // null check comes first, so getMch_code is never called on null. The pay type is
            // shown again here under the acquirer label.
            setText(mTvPayType, "收单机构：" + responseBean.getValues().getPay_type());
            setText(mTvChnlMchCode, "商户号：" + responseBean.getValues().getChnl_mch_info().getMch_code());
            setText(mTvChnlOrderNo, "收单机构订单号：" + responseBean.getValues().getChnl_mch_info().getOrder_no());
            mLlChnlInfo.setVisibility(View.VISIBLE);
        } else {
            mLlChnlInfo.setVisibility(View.GONE);
        }


        // The progress indicator is hidden only after every field has been written.
        cancelProgress();
    }

    @Override
    public void getTradeDetailError(TradeDetailResultBean responseBean) {
        // Hides the indicator and shows the message carried by the response.
        cancelProgress();
        showShortToast(responseBean.getMsg());
    }
}
