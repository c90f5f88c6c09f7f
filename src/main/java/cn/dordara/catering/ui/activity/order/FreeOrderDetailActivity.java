/*
 * Shows one order's detail screen and drives the actions that can follow from it: collecting
 * payment, closing, refunding, printing and checking a bank transaction. The order comes either
 * ready-made as a serialized CollectPrinterResp in the start bundle or is fetched by id. It is
 * then drawn by setUi and changeStatus. Two fields are shared by every action: orderId and resp,
 * which holds the latest detail. Network and payment callbacks report back through the
 * OnFreeOrderDetailListener methods. Results from external terminal or scanner screens arrive in
 * onActivityResult, which hands them to OrderBankPay or scanOrderPay, and both end by reloading
 * the detail.
 */
package cn.dordara.catering.ui.activity.order;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.dordara.catering.R;
import cn.dordara.catering.base.BaseActivity;
import cn.dordara.catering.base.BaseDialog;
import cn.dordara.catering.base.Constant;
import cn.dordara.catering.bean.BaseResultBean;
import cn.dordara.catering.bean.CollectPrinterResp;
import cn.dordara.catering.bean.PayBean;
import cn.dordara.catering.bean.PrinterData;
import cn.dordara.catering.listener.OnFreeOrderDetailListener;
import cn.dordara.catering.net.repository.OrderRepository;
import cn.dordara.catering.net.repository.PosRepository;
import cn.dordara.catering.third.pay.NewPosServerPayManager;
import cn.dordara.catering.third.pay.Newland.BankTxnDetail;
import cn.dordara.catering.third.pay.ThirdPayEntity;
import cn.dordara.catering.third.pay.verifone.VerifoneEntity;
import cn.dordara.catering.third.print.PrinterManager;
import cn.dordara.catering.ui.activity.vip.VipInfoActivity;
import cn.dordara.catering.ui.dialog.NoticeDialog;
import cn.dordara.catering.ui.widget.LoadMoreView;
import cn.dordara.catering.utils.AppConstant;
import cn.dordara.catering.utils.GsonUtils;
import cn.dordara.catering.utils.LogUtil;
import cn.dordara.catering.utils.StringUtil;
import cn.elvavio.android.utils.DeviceUtils;

import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The activity is its own OnFreeOrderDetailListener. Request helpers take the listener as a
 * parameter but are always given this activity, so every outcome ends in getFreeDetailSuccess,
 * onPaySuccess, cancelOrderSuccess, refundOrderSuccess or onError.
 */
public class FreeOrderDetailActivity extends BaseActivity implements OnFreeOrderDetailListener {

    ImageView ivWxPay;
    ImageView ivAliPay;
    ImageView ivUnionPay;
    ImageView ivCashPay;
    TextView tvCancel;
    TextView tvRefund;
    TextView tvPrint;
    RelativeLayout rlTitlebar;
    LinearLayout llOperator;
    TextView tvOperator;
    TextView tvStoreName;
    TextView tvOpenMbDetail;
    TextView llDiscount;
    TextView tvTime;
    TextView tvMbName;
    TextView tvOrderAmt;
    LinearLayout llPayWay;
    LinearLayout llContral;
    ImageView back;
    TextView tvOrderStatusName;
    TextView tvSerialNumber;
    TextView tvCheckBank;
    /**
     * Only pull-down refresh is used. Load-more is switched off and its callback is empty, and the
     * spinner is stopped in getFreeDetailSuccess and onError.
     */
    PullToRefreshLayout refreshLayout;

    /**
     * Created anew by each initRefreshLayout call; resetList only flips its switch type.
     */
    private LoadMoreView loadMoreView;
    /**
     * Key for fetching, cancelling, paying and reporting bank payments; onPaySuccess replaces it
     * with the id from the payment result.
     */
    private String orderId;
    /**
     * Rebuilt from empty on every setUi call, so re-rendering never appends to an earlier
     * breakdown.
     */
    private String discountStr = "";
    /**
     * Latest order detail. Pay, refund, print, member lookup and the bank check all read from it,
     * so they need a detail to have been loaded or passed in.
     */
    private CollectPrinterResp resp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding(R.layout.activity_free_order_detail);
    }

    @Override
    protected void initData() {
        // There are two ways in: an order id in the bundle triggers a network fetch, and without
        // one the serialized order under "free_order" is shown as is.
        orderId = getPrevIntentBundle().getString("free_order_id");
        resp = (CollectPrinterResp) getPrevIntentBundle().getSerializable("free_order");
        // When no id is given, the bundle must carry the serialized order, because its values are
        // read right away.
        if (TextUtils.isEmpty(orderId)) {
            // The id is copied from the passed order so that later cancel, pay and refresh calls
            // have a key.
            orderId = resp.getValues().getOrder_id();
            setUi(resp);
        } else {
            getFreeOrderDetail(this, orderId);
        }

    }

    /**
     * Fetches the order by id asynchronously. A body with code 200 goes to getFreeDetailSuccess;
     * anything else goes to onError with the server message, or a fixed network-error text when
     * there is no body or the call fails.
     */
    private void getFreeOrderDetail(final OnFreeOrderDetailListener listener, String orderId) {
        OrderRepository.getInstance().getFreeOrderDetailById(orderId).enqueue(new Callback<CollectPrinterResp>() {
            @Override
            public void onResponse(Call<CollectPrinterResp> call, Response<CollectPrinterResp> response) {
                // Code 200 is the only success value. A body with any other code still supplies
                // its own msg for the error toast.
                if (response.body() != null && response.body().getCode() == 200) {
                    listener.getFreeDetailSuccess(response.body());
                } else {
                    listener.onError(response.body() != null ? response.body().getMsg() : "网络错误");
                }
            }

            @Override
            public void onFailure(Call<CollectPrinterResp> call, Throwable t) {
                listener.onError("网络错误");

            }
        });
        // Runs right after the request is queued and before any response arrives. Each fetch
        // therefore sets the refresh listener again and creates a fresh LoadMoreView.
        initRefreshLayout();


    }

    private void initRefreshLayout() {
        loadMoreView = new LoadMoreView(this);
        Log.d("dev_order", "load" + loadMoreView);
        refreshLayout.setCanLoadMore(false);
        refreshLayout.setRefreshListener(new BaseRefreshListener() {
            @Override
            public void refresh() {
                resetList();
                Log.d("dev_refresh", "刷新订单");
                // Reads the orderId field at refresh time, so after a scan payment has replaced it
                // the refresh loads the new order.
                getFreeOrderDetail(FreeOrderDetailActivity.this, orderId);
            }

            @Override
            public void loadMore() {

            }
        });
    }

    private void resetList() {
        loadMoreView.setSwitchtype(false);
    }

    /**
     * Draws the detail and builds the payment breakdown. Every amount is passed through
     * StringUtil.changeF2Y before display.
     */
    private void setUi(CollectPrinterResp resp) {
        discountStr = "";
        CollectPrinterResp.ValuesBean value = resp.getValues();
        tvSerialNumber.setText("#" + value.getSerial_number());
        tvOrderStatusName.setText(value.getOrder_status_name());
        // For an unpaid order refresh stays enabled, so the operator can pull down to see whether
        // payment has landed. A paid order disables refresh and turns the status green. Any other
        // status leaves the refresh setting unchanged.
        if (value.getOrder_status() == Constant.ORDER_STATUS_UNPAY) {
            showShortToast("未支付订单，请继续支付或关闭订单");
            refreshLayout.setCanRefresh(true);
        }
        if (resp.getValues().getOrder_status() == Constant.ORDER_STATUS_PAYED) {
            refreshLayout.setCanRefresh(false);
            tvOrderStatusName.setTextColor(Color.GREEN);
        }
        tvOperator.setText(value.getStaff_name());
        tvStoreName.setText(value.getStore_name());
        // The member-detail link is shown only when the order has a member id; tapping it opens
        // VipInfoActivity with that id.
        if (TextUtils.isEmpty(value.getMb_id())) {
            tvOpenMbDetail.setVisibility(View.GONE);
        } else {
            tvOpenMbDetail.setVisibility(View.VISIBLE);
        }
        // The numeric status is turned into a string because changeStatus matches on the literals
        // "1", "0" and "-2".
        changeStatus(String.valueOf(value.getOrder_status()));


        // Each part is added only when its amount is positive. The first part present starts the
        // text and later ones are joined with " , ". For example, a card discount of 500 and a pay
        // amount of 1000 with pay type name X give the grade-discount label plus changeF2Y(500),
        // then " , X ￥" plus changeF2Y(1000).
        if (value.getCard_rank_discount_amt() > 0) {
            if (discountStr.isEmpty()) {
                discountStr = "等级优惠 ￥" + StringUtil.changeF2Y(value.getCard_rank_discount_amt());
            } else {
                discountStr += " , 等级优惠 ￥" + StringUtil.changeF2Y(value.getCard_rank_discount_amt());
            }
        }
        if (value.getCoupon_discount_amt() > 0) {
            if (discountStr.isEmpty()) {
                discountStr = "优惠券抵扣 ￥" + StringUtil.changeF2Y(value.getCoupon_discount_amt());
            } else {
                discountStr += " , 优惠券抵扣 ￥" + StringUtil.changeF2Y(value.getCoupon_discount_amt());
            }
        }
        if (value.getDeposit_amt() > 0) {
            if (discountStr.isEmpty()) {
                discountStr = "储值支付 ￥" + StringUtil.changeF2Y(value.getDeposit_amt());
            } else {
                discountStr += " , 储值支付 ￥" + StringUtil.changeF2Y(value.getDeposit_amt());
            }
        }
        // The final payment part also needs a non-empty pay type name; without one the paid amount
        // is left out of the breakdown.
        if (value.getPay_amt() > 0 && !TextUtils.isEmpty(value.getPay_type_name())) {
            if (discountStr.isEmpty()) {
                discountStr = value.getPay_type_name() + " ￥" + StringUtil.changeF2Y(value.getPay_amt());
            } else {
                discountStr += " , " + value.getPay_type_name() + " ￥" + StringUtil.changeF2Y(value.getPay_amt());
            }
        }
        llDiscount.setText(discountStr);
        tvTime.setText(value.getCreate_time());
        tvMbName.setText(value.getMb_name());
        tvOrderAmt.setText("¥" + StringUtil.changeF2Y(value.getOrder_amt()));


    }

    /**
     * Sets which controls show for a status. "1" shows refund and print and hides cancel and the
     * pay-method row. "0" shows cancel and the pay-method row and hides refund and print. "-2"
     * keeps the control bar but hides refund, cancel and the pay row, leaving print as it was. Any
     * other value hides the control bar and pay row. OrderBankPay also calls it with the status a
     * bank result reports.
     */
    private void changeStatus(String orderStatus) {

        if (orderStatus.equals("1")) {
            llContral.setVisibility(View.VISIBLE);
            tvCancel.setVisibility(View.GONE);
            tvRefund.setVisibility(View.VISIBLE);
            tvPrint.setVisibility(View.VISIBLE);

            llPayWay.setVisibility(View.GONE);
        } else if (orderStatus.equals("0")) {
            llContral.setVisibility(View.VISIBLE);
            tvCancel.setVisibility(View.VISIBLE);
            tvRefund.setVisibility(View.GONE);
            tvPrint.setVisibility(View.GONE);
            llPayWay.setVisibility(View.VISIBLE);
        } else if (orderStatus.equals("-2")) {
            llContral.setVisibility(View.VISIBLE);
            tvRefund.setVisibility(View.GONE);
            llPayWay.setVisibility(View.GONE);
            tvCancel.setVisibility(View.GONE);
        } else {
            llContral.setVisibility(View.GONE);
            llPayWay.setVisibility(View.GONE);
            tvCancel.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initListener() {

    }

    /**
     * The integers passed to pay are pay-type codes stored in PayBean: 3 for the Alipay button, 2
     * for WeChat, 4 for union pay, and 1 from the cash confirmation dialog.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                defFinish();
                break;
            case R.id.iv_ali_pay:
                pay(FreeOrderDetailActivity.this, 3);
                break;
            case R.id.iv_cash_pay:
                openCashPayDialog();
                break;
            case R.id.iv_union_pay:
                // Union pay is offered only where DeviceUtils.isBankPay is true; on other devices
                // a toast tells the user to buy a dedicated device.
                if (DeviceUtils.isBankPay()) {
                    pay(FreeOrderDetailActivity.this, 4);
                } else {
                    showShortToast("非专用设备，请联系客服购买");
                }
                break;
            case R.id.iv_wx_pay:
                pay(FreeOrderDetailActivity.this, 2);
                break;
            case R.id.tv_cancel:
                // The second argument picks the confirmed action in openNoticeDialog: 0 closes the
                // order and any other value refunds it.
                openNoticeDialog("是否关闭订单", 0);
                break;
            case R.id.tv_check_bank:
                checkBankAppOrder(resp);
                break;
            case R.id.tv_open_mb_detail:
                Bundle vipBundle = new Bundle();
                vipBundle.putString("mbId", resp.getValues().getMb_id());
                openActivity(VipInfoActivity.class, vipBundle);
                break;
            case R.id.tv_print:
                // Prints the current detail through PrinterManager. Only errors are surfaced, as a
                // toast; the start and finish callbacks do nothing.
                PrinterManager.getInstance().printData(new PrinterManager.PrinterListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onError(String error) {
                        showShortToast(error);
                    }

                    @Override
                    public void onFinish() {

                    }
                }, this, resp, 5);
                break;
            case R.id.tv_refund:
                openNoticeDialog("是否退款", 1);
                break;
        }
    }

    /**
     * Asks the operator to confirm receipt of the order's pay_amt before recording a cash payment.
     */
    private void openCashPayDialog() {
        NoticeDialog dialog = new NoticeDialog();
        Bundle bundle = new Bundle();
        bundle.putString("dialog_title", "请确认收款" + StringUtil.changeF2Y(resp.getValues().getPay_amt()) + "元");

        dialog.setArguments(bundle);
        dialog.setOnDialogListener(new BaseDialog.OnDialogListener() {
            @Override
            public void onBackMsg(String msg) {
                // Only the SURE reply acts; any other reply leaves the order untouched. The
                // progress shown here is cleared later by getFreeDetailSuccess or onError.
                if (msg.equals(NoticeDialog.SURE)){
                    showProgress();
                    pay(FreeOrderDetailActivity.this,1);
                }
            }

            @Override
            public void onBackBundle(Bundle bundle) {

            }
        });
        dialog.show(getFragmentManager(), "NoticeDialog");
    }

    /**
     * Sends a cash payment for the current order's pay_amt with the "recharge" tag. A code 200
     * body re-renders through getFreeDetailSuccess; failures are toasted directly instead of going
     * through onError.
     */
    private void doCashPay(final OnFreeOrderDetailListener listener){
        PosRepository.getInstance().orderFreeCashPay(orderId,resp.getValues().getPay_amt(),"recharge").enqueue(new Callback<CollectPrinterResp>() {
            @Override
            public void onResponse(Call<CollectPrinterResp> call, Response<CollectPrinterResp> response) {
                if (response.body() != null && response.body().getCode()==200){
                    listener.getFreeDetailSuccess(response.body());
                }else {
                    showShortToast(response.body() != null ? response.body().getMsg() : "网络错误");
                }

            }

            @Override
            public void onFailure(Call<CollectPrinterResp> call, Throwable t) {
                showShortToast("网络错误");
            }
        });
    }

    @Override
    public void onPaySuccess(CollectPrinterResp resp) {
        // A scan payment updates orderId and then takes the same path as a loaded detail.
        orderId = resp.getValues().getOrder_id();
        getFreeDetailSuccess(resp);
    }

    /**
     * Shared success path for fetches and payments: it stops the progress dialog and the refresh
     * spinner, stores the detail, then redraws.
     */
    @Override
    public void getFreeDetailSuccess(CollectPrinterResp resp) {//获取到得detail
        cancelProgress();
        refreshLayout.finishRefresh();
        // The detail must be stored before redrawing so that later button actions use the new
        // amounts, status and ids.
        this.resp=resp;
        setUi(resp);
    }

    @Override
    public void cancelOrderSuccess() {//取消订单成功
        showShortToast("订单关闭成功");
        // Posts the Integer 1 on the default EventBus before finishing, so subscribers to Integer
        // events learn that the order changed.
        EventBus.getDefault().post(1);
        defFinish();
    }

    @Override
    public void onBankPaySuccess(String billNumber, String systraceno) {
        // Only dismisses progress; the screen is refreshed by the reload that OrderBankPay starts.
        cancelProgress();
    }

    @Override
    public void refundOrderSuccess() {
        showShortToast("订单退款成功'");
        // Like a closed order, a refund also posts 1 on the EventBus and then leaves the screen.
        EventBus.getDefault().post(1);
        defFinish();
    }

    /**
     * Shared failure path: it clears both the progress dialog and the refresh spinner so neither
     * keeps spinning, then shows the message.
     */
    @Override
    public void onError(String msg) {
        cancelProgress();
        refreshLayout.finishRefresh();
        showShortToast(msg);
    }

    /**
     * Confirmation for close (type 0) or refund (other types); only a SURE reply triggers the
     * request.
     */
    private void openNoticeDialog(String msg, final int type) { //订单提示框
        NoticeDialog dialog = new NoticeDialog();

        Bundle bundle = new Bundle();
        bundle.putString("dialog_title", msg);
        dialog.setArguments(bundle);
        dialog.setOnDialogListener(new BaseDialog.OnDialogListener() {
            @Override
            public void onBackMsg(String msg) {
                if (msg.equals(NoticeDialog.SURE)) {
                    if (type == 0) {
                        cancelOrder(FreeOrderDetailActivity.this, orderId);
                    } else {
                        refundOrder(FreeOrderDetailActivity.this, orderId);
                    }
                }
            }

            @Override
            public void onBackBundle(Bundle bundle) {

            }
        });
        dialog.show(getFragmentManager(), "");

    }

    /**
     * The refund is handed to NewPosServerPayManager with the amount, pay type, channel type,
     * channel trade number and order id, all read from resp, plus the "refund_free_order" tag. Its
     * outcome is forwarded to the listener.
     */
    private void refundOrder(final OnFreeOrderDetailListener listener, String orderId) {
        NewPosServerPayManager.getInstance().bankRefundOrder(this, resp.getValues().getPay_amt(), resp.getValues().getPay_type(), resp.getValues().getChannel_type(), "refund_free_order", resp.getValues().getChannel_trade_no(), resp.getValues().getOrder_id(), new NewPosServerPayManager.OnRefundOrderListener() {
            @Override
            public void onRefundSuccess() {
                listener.refundOrderSuccess();
            }

            @Override
            public void onRefundError(String resultMsg) {
                listener.onError(resultMsg);
            }
        });
    }

    /**
     * Closes the order by id. Success calls cancelOrderSuccess, which leaves the screen; any other
     * code or a failed call goes to onError.
     */
    private void cancelOrder(final OnFreeOrderDetailListener listener, final String orderId) {
        OrderRepository.getInstance().cancelFreeOrder(orderId).enqueue(new Callback<BaseResultBean>() {
            @Override
            public void onResponse(Call<BaseResultBean> call, Response<BaseResultBean> response) {
                if (response.body() != null && response.body().getCode() == 200) {
                    listener.cancelOrderSuccess();
                } else {
                    listener.onError(response.body() != null ? response.body().getMsg() : "网络错误");
                }
            }

            @Override
            public void onFailure(Call<BaseResultBean> call, Throwable t) {
                listener.onError("网络错误");
            }
        });
    }


    /**
     * Starts a "continue_pay" flow for the current order, using pay_amt from resp and the given
     * pay-type code. Of the manager's callbacks only a bank payment success and a payment error
     * are acted on.
     */
    private void pay(final OnFreeOrderDetailListener listener, final int payType) {
        PayBean payBean = new PayBean();
        payBean.setOrderId(orderId);
        payBean.setPayAmt(resp.getValues().getPay_amt());
        payBean.setOrderType("freeOrder");
        payBean.setPayType(payType);

        NewPosServerPayManager.getInstance().createOrder(new NewPosServerPayManager.OnPayResultListener() {
            @Override
            public void PaySuccess(PrinterData printerData) {

            }

            // A successful bank payment reloads the order detail.
            @Override
            public void BankPaySuccess(final PrinterData resultData, String orderId, String orderStatus) {
                // This orderId is the callback's own parameter, not the field, so the reload uses
                // the id the payment manager reports.
                getFreeOrderDetail(listener, orderId);
            }

            @Override
            public void resultOrderId(String orderId) {

            }

            @Override
            public void PayError(String msg, String orderId) {
                listener.onError(msg);
            }
        }, "continue_pay", payBean, this);
    }

    /**
     * Reports a finished terminal transaction, identified by the reference the terminal returned,
     * against the current order with code 4. On success the buttons are switched from the reported
     * status before the full detail reloads.
     */
    private void OrderBankPay(String order_number) { //银行卡支付
        NewPosServerPayManager.getInstance().orderBankPay( 4, new NewPosServerPayManager.OnPayResultListener() {
            @Override
            public void PaySuccess(PrinterData printerData) {

            }

            @Override
            public void BankPaySuccess(PrinterData resultData, String orderId, String orderStatus) {
                changeStatus(orderStatus);
                // The field is named explicitly because the callback's orderId parameter would
                // otherwise shadow it.
                getFreeOrderDetail(FreeOrderDetailActivity.this, FreeOrderDetailActivity.this.orderId);
            }

            @Override
            public void resultOrderId(String orderId) {

            }

            @Override
            public void PayError(String msg, String orderId) {
                onError(msg);
            }
        }, "freeOrder", orderId, resp.getValues().getPay_amt(), order_number);

    }

    /**
     * Runs two independent switches: the first on requestCode for terminal and refund results, the
     * second on resultCode for scan results. Both are checked for every returned result.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.d("requestCode:" + requestCode + "resultCode:" + resultCode);
        switch (requestCode) {
            case Constant.NEWLAND_REFUND_RESULT:
                switch (resultCode) {
                    case Activity.RESULT_OK:
                        // On RESULT_OK the refund is confirmed through refundFreeOrder for the
                        // order in resp. RESULT_CANCELED reports failure, and other result codes
                        // do nothing.
                        NewPosServerPayManager.getInstance().refundFreeOrder(new NewPosServerPayManager.OnRefundOrderListener() {
                            @Override
                            public void onRefundSuccess() {
                                refundOrderSuccess();
                            }

                            @Override
                            public void onRefundError(String resultMsg) {
                                onError(resultMsg);
                            }
                        }, resp.getValues().getOrder_id());

                        break;
                    case Activity.RESULT_CANCELED:
                        onError("退款失败");
                        break;
                }
                break;
            case 3001: //银行卡交易
                // A null Intent leaves both extras null. A null result code then matches none of
                // the branches below and falls to the generic refund failure.
                String refundCode = data != null ? data.getStringExtra("resultCode") : null;
                String payType = data != null ? data.getStringExtra("transData") : null;
                LogUtil.d("reCode" + refundCode);
                // "0" is the only success code. "-99" gets its own message with the code attached,
                // and "-1" or any other value gives the plain failure text.
                if ("0".equals(refundCode)) {
                    VerifoneEntity verifoneEntity = GsonUtils.parseJson(payType, VerifoneEntity.class);

                    NewPosServerPayManager.getInstance().refundFreeOrder(new NewPosServerPayManager.OnRefundOrderListener() {
                        @Override
                        public void onRefundSuccess() {
                            refundOrderSuccess();
                        }

                        @Override
                        public void onRefundError(String resultMsg) {
                            onError(resultMsg);
                        }
                    }, resp.getValues().getOrder_id());

                } else if ("-1".equals(refundCode)) {
                    onError("退款失败");
                } else if ("-99".equals(refundCode)) {
                    onError("退款失败-99");
                } else {
                    onError("退款失败");
                }
                break;

            case Constant.NEWLAND_CHECK_RESULT:
                Bundle bundle = null;
                if (data != null) {
                    bundle = data.getExtras();
                }
                // With no transaction detail the handler reports through onError and stops.
                // Otherwise it parses the JSON and passes its system trace number to OrderBankPay.
                String respStr = bundle != null ? bundle.getString("txndetail") : null;
                if (respStr == null) {
                    onError("更新成功");
                    break;
                }
                BankTxnDetail nBankTxnDetail = GsonUtils.parseJson(respStr, BankTxnDetail.class);
                OrderBankPay(nBankTxnDetail.getSystraceno());
                break;
            case AppConstant.NEWLAND_REQUEST_CODE:
                switch (resultCode) {
                    case Activity.RESULT_OK:

                        Bundle payExtras = null;
                        if (data != null) {
                            payExtras = data.getExtras();
                        }
                        // Without extras no transaction detail can be read, so the payment is
                        // reported as failed.
                        if (payExtras == null) {
                            onError("交易失败");
                            break;
                        }
                        String msgTp = payExtras.getString("msg_tp");

                        String payTxnDetail = payExtras.getString("txndetail");
                        BankTxnDetail bankTxnDetail = GsonUtils.parseJson(payTxnDetail, BankTxnDetail.class);
                        String order_no = payExtras.getString("order_no");
                        LogUtil.d("dev_log新大陆" + msgTp);
                        // Only message type "0210" leads to OrderBankPay; any other type ends here
                        // with no toast and no state change.
                        if (TextUtils.equals(msgTp, "0210")) {
                            OrderBankPay(bankTxnDetail.getSystraceno());
                        }
                        break;
                    case Activity.RESULT_CANCELED:
                        onError("交易失败");
                        break;
                }
                break;
            case AppConstant.VERIFONE_REQUEST_CODE:
                // All three extras are null when no Intent comes back; only reCode "0" goes on to
                // parse the transaction.
                String reCode = data != null ? data.getStringExtra("resultCode") : null;
                String transId = data != null ? data.getStringExtra("transId") : null;
                String transData = data != null ? data.getStringExtra("transData") : null;
                LogUtil.d("reCode" + reCode);
                if ("0".equals(reCode)) {

                    ThirdPayEntity thirdPayEntity = new ThirdPayEntity();
                    LogUtil.d("银行卡交易返回内容:" + transData);
                    VerifoneEntity verifoneEntity = GsonUtils.parseJson(transData, VerifoneEntity.class);
                    LogUtil.d("支付方式：" + transId);
                    String orderNO = "";
                    // The transaction label picks the reference that OrderBankPay receives. A
                    // label containing "支付宝" or "微信" uses the order number. One containing "消费",
                    // or anything else, uses the check number. For example, a label with "微信"
                    // gives getOrderNo() and bank_type "2".
                    if (transId.contains("支付宝")) {
                        orderNO = verifoneEntity.getOrderNo();
                        thirdPayEntity.bank_type = "3";
                    } else if (transId.contains("微信")) {
                        orderNO = verifoneEntity.getOrderNo();
                        thirdPayEntity.bank_type = "2";
                    } else if (transId.contains("消费")) {
                        orderNO = verifoneEntity.getCheckNo();
                        thirdPayEntity.bank_type = "1";
                    } else {
                        orderNO = verifoneEntity.getCheckNo();
                        thirdPayEntity.bank_type = "0";
                    }
                    OrderBankPay(orderNO);

                } else if ("-1".equals(reCode)) {
                    onError("支付失败");
                } else if ("-99".equals(reCode)) {
                    onError("支付失败-99");
                } else {
                    onError("支付失败");
                }
                break;
        }

        // A scan screen returns its kind through resultCode. WeChat and Alipay codes both read
        // qr_result and order_id and pass that same code on as the pay type.
        switch (resultCode) {
            case Constant.WX_RESULTE_CODE://微信
                // These branches read the Intent without a null check, so the scan screens must
                // always return data with these codes.
                String wxQRCode = data.getStringExtra("qr_result");
                String wxOrderId = data.getStringExtra("order_id");
                LogUtil.d("WX_RESULTE_CODE" + wxOrderId + "\n" + wxQRCode);
                scanOrderPay(this, wxOrderId, Constant.WX_RESULTE_CODE, wxQRCode);
                break;
            case Constant.ALI_RESULTE_CODE://支付宝
                String aliQRCode = data.getStringExtra("qr_result");
                String aliOrderId = data.getStringExtra("order_id");
                LogUtil.d("ALI_RESULTE_CODE" + aliOrderId + "\n" + aliQRCode);
                scanOrderPay(this, aliOrderId, Constant.ALI_RESULTE_CODE, aliQRCode);
                break;
        }
    }

    /**
     * Pays with the scanned auth code. On success the returned PrinterData is cast to
     * CollectPrinterResp, so the manager must supply that subtype; onPaySuccess then adopts its
     * order id and redraws.
     */
    public void scanOrderPay(final OnFreeOrderDetailListener listener, String orderId, int payType, String authCode) {
        NewPosServerPayManager.getInstance().scanFreeOrderPay(new NewPosServerPayManager.OnPayResultListener() {
            @Override
            public void PaySuccess(PrinterData printerData) {
                listener.onPaySuccess((CollectPrinterResp) printerData);
            }

            @Override
            public void resultOrderId(String orderId) {

            }

            @Override
            public void PayError(String msg, String orderId) {
                listener.onError(msg);
            }

            @Override
            public void BankPaySuccess(PrinterData printerData, String order_id, String orderStatus) {

            }
        }, payType, orderId, authCode);
    }

    /**
     * Asks the payment manager to check the bank app's record for the order's channel trade number
     * and order id. Success is only logged, and errors go to onError.
     */
    private void checkBankAppOrder(CollectPrinterResp resp) {
        Log.d("dev_log", "checkBankAppOrder");
        NewPosServerPayManager.getInstance().checkBankAppOrder(resp.getValues().getChannel_trade_no(), resp.getValues().getOrder_id(), this, new NewPosServerPayManager.OnCheckBankAppListener() {
            @Override
            public void onCheckBankSuccess() {
                Log.d("dev_log", "onCheckBankSuccess");
            }

            @Override
            public void onCkeckBankError(String msg) {
                onError(msg);
            }
        });
    }
}
