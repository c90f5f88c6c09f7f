/*
 * Shows one membership recharge order and runs the actions allowed for its payment status: paying,
 * closing, refunding, printing and checking with the bank app. The order arrives either as an id,
 * which is loaded from OrderRepository, or as a ready RechargePrinterResp; setUi then fills the
 * views and changeStatus picks which action buttons appear. Each network, payment and refund
 * result ends in one of the OnRechargeOrderDetailListener callbacks that this activity implements.
 * The fields orderId and rechargePrinterResp hold the current order and are read by every action,
 * so they must be set before any button is used. Results from external card and scan apps come
 * back through onActivityResult, which records them through NewPosServerPayManager and then
 * reloads the order.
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
import android.widget.TextView;

import cn.dordara.catering.R;
import cn.dordara.catering.base.BaseActivity;
import cn.dordara.catering.base.BaseDialog;
import cn.dordara.catering.base.Constant;
import cn.dordara.catering.bean.BaseResultBean;
import cn.dordara.catering.bean.PayBean;
import cn.dordara.catering.bean.PrinterData;
import cn.dordara.catering.bean.RechargePrinterResp;
import cn.dordara.catering.listener.OnRechargeOrderDetailListener;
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

public class RechargeOrderDetailActivity extends BaseActivity implements OnRechargeOrderDetailListener {

    /**
     * This class never assigns these view fields itself, yet setUi, changeStatus and
     * initRefreshLayout dereference them, so they must already be bound when initData runs.
     */
    ImageView back;
    LinearLayout llContral;
    TextView tvCancel;
    TextView tvRefund;
    LinearLayout llPayWay;
    TextView tvOpenMbDetail;
    TextView tvCheckBank;
    TextView tvPrint;
    TextView tvStoreName;
    TextView tvSerialNumber;
    TextView tvOrderStatusName;
    TextView tvOrderTypeName;
    TextView tvOperator;
    TextView tvTime;
    TextView tvMbName;
    TextView tvRechargeAmt;
    TextView tvGiftAmt;
    TextView tvAddPoint;
    TextView tvMbDeposit;
    TextView tvMbPoint;
    TextView tvPayType;
    TextView tvPayAmt;
    PullToRefreshLayout refreshLayout;
    ImageView ivWxPay;
    ImageView ivAliPay;
    ImageView ivUnionPay;
    ImageView ivCashPay;
    /**
     * Created in initRefreshLayout; resetList only switches it off before a reload.
     */
    private LoadMoreView loadMoreView;
    /**
     * Id of the order on screen, taken from the launching bundle or from the latest loaded
     * response; pay, cancel and reload all use it.
     */
    private String orderId;
    /**
     * Last order data shown. Amounts, channel fields and the member id are read from it by
     * payment, refund, print and member-detail actions, so those actions need it non-null.
     */
    private RechargePrinterResp rechargePrinterResp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding(R.layout.activity_recharge_order_detail);
    }

    @Override
    protected void initData() {
        // The launcher must provide either "recharge_order_id" or a serializable "recharge_order";
        // if the id is empty the object is dereferenced and must not be null.
        orderId = getPrevIntentBundle().getString("recharge_order_id");
        rechargePrinterResp = (RechargePrinterResp) getPrevIntentBundle().getSerializable("recharge_order");
        // With an id the screen stays empty until the network load returns; without one the passed
        // object is shown at once and its own order id is kept for later reloads.
        if(!TextUtils.isEmpty(orderId)){
            getRechargeOrderDetail(this,orderId);
        }else{
            orderId = rechargePrinterResp.getValues().getOrder_id();
            setUi(rechargePrinterResp);
        }
        // Refresh wiring runs after the first load is only queued, because the response arrives
        // asynchronously and later toggles setCanRefresh.
        initRefreshLayout();
    }
    private void initRefreshLayout() {
        loadMoreView = new LoadMoreView(this);
        Log.d("devtag_order", "load" + loadMoreView);
        // Only pull-to-refresh is used; the loadMore callback below is left empty because loading
        // more is disabled here.
        refreshLayout.setCanLoadMore(false);
        refreshLayout.setRefreshListener(new BaseRefreshListener() {
            @Override
            public void refresh() {

                    // A refresh reloads the same orderId and reaches getRechargeOrderDetailSuccess
                    // or error, both of which call finishRefresh to end the spinner.
                    resetList();
                    Log.d("devtag_refresh", "刷新订单");
                    getRechargeOrderDetail(RechargeOrderDetailActivity.this,orderId);

            }

            @Override
            public void loadMore() {

            }
        });
    }
    private void resetList() {
        loadMoreView.setSwitchtype(false);
    }


    @Override
    protected void initListener() {

    }

    @Override
    protected void initView() {

    }

    private void setUi(RechargePrinterResp data){
        RechargePrinterResp.ValuesBean values = data.getValues();
        tvSerialNumber.setText("#"+values.getSerial_number());
        tvOrderStatusName.setText(values.getOrder_status_name());
        // Unpaid orders keep pull-to-refresh enabled so staff can reload after paying elsewhere;
        // paid orders turn it off and show the status in green. Any other status leaves the
        // refresh setting as it was.
        if(values.getOrder_status()==Constant.ORDER_STATUS_UNPAY){
            showShortToast("未支付订单，请继续支付或关闭订单");
            refreshLayout.setCanRefresh(true);
        }if(data.getValues().getOrder_status()==Constant.ORDER_STATUS_PAYED){
            refreshLayout.setCanRefresh(false);
            tvOrderStatusName.setTextColor(Color.GREEN);
        }
        tvOrderTypeName.setText(values.getOrder_type_name());
        tvOperator.setText(values.getOperator());
        tvTime.setText(values.getCreate_time());
        tvStoreName.setText(values.getStore_name());
        tvMbName.setText(values.getMb_name());
        // Each amount string is parsed with Integer.valueOf and formatted by StringUtil.changeF2Y
        // with a "¥" prefix; a null or non-numeric value throws NumberFormatException here.
        tvRechargeAmt.setText("¥"+StringUtil.changeF2Y(Integer.valueOf(values.getAdd_deposit())));
        tvGiftAmt.setText("¥"+StringUtil.changeF2Y(Integer.valueOf(values.getGift_amt())));
        tvAddPoint.setText(""+values.getAdd_point());
        tvMbDeposit.setText("¥"+StringUtil.changeF2Y(Integer.valueOf(values.getMb_deposit())));
        tvMbPoint.setText(""+values.getMb_point());
        tvPayType.setText(values.getPay_type_name());
        tvPayAmt.setText("¥"+StringUtil.changeF2Y(Integer.valueOf(values.getPay_amt())));
        // The int status is turned into a string so it can match the string cases in changeStatus,
        // e.g. 1 becomes "1".
        changeStatus(String.valueOf(values.getOrder_status()));
    }

    //1已付款  0未付款
    private void changeStatus(String status) {
        // Paid ("1") shows refund and print and hides the pay icons; unpaid ("0") shows cancel and
        // the pay icons. "-2" keeps the control row visible but hides refund, cancel and pay,
        // leaving print as it was. Every other value hides the whole control row.
        if(status.equals("1")){
            llContral.setVisibility(View.VISIBLE);
            tvCancel.setVisibility(View.GONE);
            tvRefund.setVisibility(View.VISIBLE);
            tvPrint.setVisibility(View.VISIBLE);
            llPayWay.setVisibility(View.GONE);
        }else if(status.equals("0")){
            llContral.setVisibility(View.VISIBLE);
            tvCancel.setVisibility(View.VISIBLE);
            tvRefund.setVisibility(View.GONE);
            tvPrint.setVisibility(View.GONE);
            llPayWay.setVisibility(View.VISIBLE);

        }else if(status.equals("-2")){
            llContral.setVisibility(View.VISIBLE);
            tvRefund.setVisibility(View.GONE);
            llPayWay.setVisibility(View.GONE);
            tvCancel.setVisibility(View.GONE);

        }else{
            llContral.setVisibility(View.GONE);
            llPayWay.setVisibility(View.GONE);
            tvCancel.setVisibility(View.GONE);
        }
    }

    /**
     * On a body with code 200 the listener gets the parsed order; a non-200 body passes its msg to
     * error, for example code 500 with msg "x" leads to error("x"). A null body or a transport
     * failure reports a generic network error.
     */
    private void getRechargeOrderDetail(OnRechargeOrderDetailListener listener,String orderId){
        OrderRepository.getInstance().getRechargeOrderDetailById(orderId).enqueue(new Callback<RechargePrinterResp>() {
            @Override
            public void onResponse(Call<RechargePrinterResp> call, Response<RechargePrinterResp> response) {
                if(response.body() == null){
                    listener.error("网络错误");
                    return;
                }
                if(response.body().getCode() == 200){
                    listener.getRechargeOrderDetailSuccess(response.body());
                }else {
                    listener.error(response.body().getMsg());
                }
            }

            @Override
            public void onFailure(Call<RechargePrinterResp> call, Throwable t) {
            listener.error("网络错误");
            }
        });

    }

    /**
     * Dispatches taps by view id. Pay type numbers follow the inline comments: 1 cash, 2 WeChat, 3
     * Alipay, 4 UnionPay. UnionPay is offered only when DeviceUtils.isBankPay() is true, otherwise
     * a toast is shown.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                defFinish();
                break;
            case R.id.iv_ali_pay://支付宝支付
                pay(this,3);
                break;
            case R.id.iv_cash_pay://现金支付
                openCashPayDialog();
                break;
            case R.id.iv_union_pay://银联支付
                if(DeviceUtils.isBankPay()){
                    pay(this,4);
                }else{
                    showShortToast("非专用设备，请联系客服购买");
                }
                break;
            case R.id.iv_wx_pay://微信支付
                pay(this,2);
                break;
            case R.id.tv_cancel:
                openNoticeDialog("是否关闭订单",0);
                break;
            case R.id.tv_check_bank:
                // Queries the bank app using the channel trade number and order id from the loaded
                // order.
                checkBankAppOrder(rechargePrinterResp);
                break;
            case R.id.tv_open_mb_detail:
                Bundle bundle = new Bundle();
                // The member id comes from the loaded order, so this needs rechargePrinterResp to
                // be present.
                bundle.putString("mbId",rechargePrinterResp.getValues().getMb_id());
                openActivity(VipInfoActivity.class,bundle);
                break;
            case R.id.tv_print:
                // Prints the cached order in the PRINT_RECHARGE layout; only errors reach the
                // user, and start and finish do nothing here.
                PrinterManager.getInstance().printData(new PrinterManager.PrinterListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onFinish() {

                    }

                    @Override
                    public void onError(String msg) {
                        showShortToast(msg);
                    }
                },this,rechargePrinterResp,PrinterManager.PRINT_RECHARGE);
                break;
            case R.id.tv_refund:
                openNoticeDialog("是否退款",1);
                break;
        }
    }

    /**
     * Same response handling as getRechargeOrderDetail, except that success calls
     * cacenlOrderSuccess and the failure message has the throwable's message appended.
     */
    private void cancelRechargeOrder(OnRechargeOrderDetailListener listener,String orderId){
        OrderRepository.getInstance().cancelRechargeOrder(orderId).enqueue(new Callback<BaseResultBean>() {
            @Override
            public void onResponse(Call<BaseResultBean> call, Response<BaseResultBean> response) {
                if(response.body() == null){
                    listener.error("网络错误");
                    return;
                }
                if(response.body().getCode() == 200){
                    listener.cacenlOrderSuccess();
                }else {
                    listener.error(response.body().getMsg());
                }
            }

            @Override
            public void onFailure(Call<BaseResultBean> call, Throwable t) {
            listener.error("网络错误"+t.getMessage());
            }
        });
    }
    /**
     * The orderId argument is only logged; the refund request is built entirely from
     * rechargePrinterResp (amount, pay type, channel type, channel trade number, order id) under
     * the tag "refund_recharge_order".
     */
    private void refundOrder(OnRechargeOrderDetailListener listener,String orderId){
        LogUtil.d("orderId:"+orderId);
        NewPosServerPayManager.getInstance().bankRefundOrder(this, rechargePrinterResp.getValues().getPay_amt(),
                rechargePrinterResp.getValues().getPay_type(),
                rechargePrinterResp.getValues().getChannel_type(),"refund_recharge_order",
                rechargePrinterResp.getValues().getChannel_trade_no(),
                rechargePrinterResp.getValues().getOrder_id(),
                new NewPosServerPayManager.OnRefundOrderListener() {
                    @Override
                    public void onRefundSuccess() {
                        listener.refundOrderSuccess();
                    }

                    @Override
                    public void onRefundError(String msg) {
                        listener.error(msg);
                    }
                });
    }
    @Override
    public void refundOrderSuccess() {
        // Posts the Integer 2 on the default EventBus so subscribers elsewhere can react to the
        // changed order, then closes the screen.
        showShortToast("订单退款成功");
        EventBus.getDefault().post(2);
        defFinish();
    }
    @Override
    public void cacenlOrderSuccess() {
        // Posts the same Integer 2 event as the refund path, so subscribers cannot tell a closed
        // order from a refunded one by the event alone.
        showShortToast("订单关闭成功");

        EventBus.getDefault().post(2);
        defFinish();
    }

    @Override
    public void getRechargeOrderDetailSuccess(RechargePrinterResp data) {
        // Clears both possible busy indicators, the progress dialog and the refresh spinner, since
        // a load may have been started from either one.
        cancelProgress();
        refreshLayout.finishRefresh();
        // Stores the fresh response and its order id before setUi, so later actions use the
        // server's current amounts and status instead of the launch data.
        rechargePrinterResp = data;
        this.orderId = rechargePrinterResp.getValues().getOrder_id();
        setUi(data);
    }
    @Override
    public void onBankPaySuccess(String orderId, String status) {
        // Card and bank payments don't return order data here, so the order is reloaded by the id
        // the pay manager reports and the new status is shown.
        getRechargeOrderDetail(this,orderId);
    }

    @Override
    public void error(String msg) {
        // Shared failure path for loads, payments, refunds and cancels: stops both busy indicators
        // and shows the message as a toast.
        cancelProgress();
        refreshLayout.finishRefresh();
        showShortToast(msg);
    }
    @Override
    public void paySuccess(RechargePrinterResp data) {
        // A scan payment result carries the full order, so it takes the same route as a loaded
        // detail.
        getRechargeOrderDetailSuccess(data);
    }

    @Override
    public void printSuccess() {

    }
    private void openCashPayDialog(){
        NoticeDialog noticeDialog = new NoticeDialog();
        Bundle bundle = new Bundle();
        // The title shows the amount to collect, e.g. a pay_amt of "1000" is passed through
        // changeF2Y and shown inside the confirmation text.
        bundle.putString("dialog_title","请确认收款"+ StringUtil.changeF2Y(Integer.valueOf(rechargePrinterResp.getValues().getPay_amt()))+"元");
        noticeDialog.setArguments(bundle);
        noticeDialog.setOnDialogListener(new BaseDialog.OnDialogListener() {
            @Override
            public void onBackMsg(String msg) {
                // Only the SURE reply starts cash payment as type 1; the progress dialog opened
                // here is closed by error or by the reload that follows a bank-pay success.
                if(msg.equals(NoticeDialog.SURE)){
                    showProgress();
                    pay(RechargeOrderDetailActivity.this,1);
                }
            }
            @Override
            public void onBackBundle(Bundle bundle) {

            }
        });
        noticeDialog.show(getFragmentManager(),"NoticeDialog");
    }
    private void doCashPay() {
        // Posts a cash payment for the current order with the "recharge" tag and redraws the
        // screen from the returned order on code 200; other replies show their message or a
        // network error.
        PosRepository.getInstance().orderRechargeCashPay(orderId, rechargePrinterResp.getValues().getPay_amt(), "recharge").enqueue(new Callback<RechargePrinterResp>() {
            @Override
            public void onResponse(Call<RechargePrinterResp> call, Response<RechargePrinterResp> response) {
                if(response.body() != null && response.body().getCode() == 200){
                    orderId = response.body().getValues().getOrder_id();
                    setUi(response.body());
                }else{
                    showShortToast(response.body() != null ? response.body().getMsg() : "网络错误");
                }

            }

            @Override
            public void onFailure(Call<RechargePrinterResp> call, Throwable t) {
            showShortToast("网络错误");
            }
        });
    }


    /**
     * @param msg  对话框标题
     * @param type 0-关闭订单  1-退款
     */
    private void openNoticeDialog(String msg, int type) {
        NoticeDialog noticeDialog = new NoticeDialog();
        Bundle bundle = new Bundle();
        bundle.putString("dialog_title", msg);
        noticeDialog.setArguments(bundle);
        noticeDialog.setOnDialogListener(new BaseDialog.OnDialogListener() {
            @Override
            public void onBackMsg(String msg) {
                // Any reply other than SURE does nothing. Type 0 closes the order through the
                // server; any other type starts the bank refund.
                if (msg.equals(NoticeDialog.SURE)) {
                    if(type==0){
                        cancelRechargeOrder(RechargeOrderDetailActivity.this,orderId);
                    }else{
                        refundOrder(RechargeOrderDetailActivity.this,orderId);
                    }
                }
            }

            @Override
            public void onBackBundle(Bundle bundle) {

            }
        });
        noticeDialog.show(getFragmentManager(), "");
    }

    private void pay(OnRechargeOrderDetailListener onOrderPayListener, int type) {

        // The PayBean carries the current order id and cached pay_amt, the order type
        // "rechargeOrder" and the chosen pay type, and is sent with the "continue_pay" tag.
        PayBean payBean = new PayBean();
        payBean.setOrderId(orderId);
        payBean.setPayAmt(rechargePrinterResp.getValues().getPay_amt());
        payBean.setOrderType("rechargeOrder");
        payBean.setPayType(type);
        // Only PayError and BankPaySuccess are forwarded to the listener from here; PaySuccess and
        // resultOrderId do nothing.
        NewPosServerPayManager.getInstance().createOrder(new NewPosServerPayManager.OnPayResultListener() {
            @Override
            public void PaySuccess(PrinterData printerData) {

            }

            @Override
            public void PayError(String msg, String code) {
                onOrderPayListener.error(msg);
            }

            @Override
            public void BankPaySuccess(PrinterData printerData, String orderId,String status) {
                onOrderPayListener.onBankPaySuccess(orderId, status);
            }

            @Override
            public void resultOrderId(String orderId) {

            }

        },"continue_pay",payBean, this);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are first matched by requestCode for card-terminal payments and refunds; scan
        // results are then checked separately by resultCode below.
        switch (requestCode) {
            case 3001://Verifone 退款
                // A missing intent or missing "resultCode" extra counts as a failed refund.
                if (data == null || data.getStringExtra("resultCode") == null) {
                    error("退款失败");
                    break;
                }
                String resContent = data.getStringExtra("resultCode");
                String transData = data.getStringExtra("transData");
                LogUtil.d("reCode" + resContent);
                // Only "0" is success, and then the refund is recorded on the server for the
                // cached order id. "-99" gets its own message; "-1" and any other code give the
                // plain failure text.
                if (resContent.equals("0")) {
                    VerifoneEntity verifoneEntity = GsonUtils.parseJson(transData, VerifoneEntity.class);
                    NewPosServerPayManager.getInstance().refundRechargeOrder(new NewPosServerPayManager.OnRefundOrderListener() {
                        @Override
                        public void onRefundSuccess() {
                            refundOrderSuccess();
                        }

                        @Override
                        public void onRefundError(String msg) {
                            error(msg);
                        }
                    },rechargePrinterResp.getValues().getOrder_id());
                } else if (resContent.equals("-1")) {
                    error("退款失败");
                } else if (resContent.equals("-99")) {
                    error("退款失败-99");
                }else {
                    error("退款失败");
                }
                break;
            case AppConstant.VERIFONE_REQUEST_CODE: //Verifone 支付
                // A missing intent or missing "resultCode" extra counts as a failed payment.
                if (data == null || data.getStringExtra("resultCode") == null) {
                    error("支付失败");
                    break;
                }
                String reCode = data.getStringExtra("resultCode");
                String transId = data.getStringExtra("transId");
                String json = data.getStringExtra("transData");
                LogUtil.d("reCode" + reCode);
                if (reCode.equals("0")) {
                    ThirdPayEntity thirdPayEntity = new ThirdPayEntity();
                    VerifoneEntity verifoneEntity = GsonUtils.parseJson(json, VerifoneEntity.class);
                    LogUtil.d("支付方式：" + transId);
                    // The pay type is chosen from the transaction name, e.g. a transId containing
                    // "微信" gives pay_type 2 and one containing "支付宝" gives 3. checkNo is always
                    // taken from the parsed VerifoneEntity.
                    int bankType = 0;
                    String checkNo = "";
                    if (transId.contains("支付宝")) {
                        checkNo = verifoneEntity.getCheckNo();
                        thirdPayEntity.bank_type = "3";
                        bankType = 3;
                    } else if (transId.contains("微信")) {
                        checkNo = verifoneEntity.getCheckNo();
                        thirdPayEntity.bank_type = "2";
                        bankType = 2;
                    } else if (transId.contains("消费")) {
                        checkNo = verifoneEntity.getCheckNo();
                        thirdPayEntity.bank_type = "1";
                        // A "消费" transaction is recorded with pay type 4 while the entity's
                        // bank_type is "1", so the two codes differ on this branch.
                        bankType = 4;
                    } else {
                        checkNo = verifoneEntity.getCheckNo();
                        // An unmatched transaction name keeps bankType at 0, so pay type 0 is sent
                        // to orderBankPay.
                        thirdPayEntity.bank_type = "0";
                    }
                    int pay_type = bankType;
                    // Records the terminal payment against the current orderId and cached pay_amt;
                    // on success the order is reloaded through onBankPaySuccess.
                    NewPosServerPayManager.getInstance().orderBankPay(pay_type, new NewPosServerPayManager.OnPayResultListener() {
                        @Override
                        public void PaySuccess(PrinterData printerData) {

                        }

                        @Override
                        public void PayError(String msg, String code) {
                            error(msg);
                        }

                        @Override
                        public void BankPaySuccess(PrinterData printerData, String orderId,String status) {
                            onBankPaySuccess(orderId, status);
                        }

                        @Override
                        public void resultOrderId(String orderId) {

                        }

                    }, "rechargeOrder", orderId,rechargePrinterResp.getValues().getPay_amt(), checkNo);

                } else if (reCode.equals("-1")) {
                    error("支付失败");
                } else if (reCode.equals("-99")) {
                    error("支付失败-99");
                }else {
                    error("支付失败");
                }
                break;
            case AppConstant.NEWLAND_REQUEST_CODE://新大陆银行卡支付
                // RESULT_OK without extras is reported as a failed transaction. Any other
                // resultCode besides RESULT_CANCELED ends this case silently.
                if (resultCode == Activity.RESULT_OK) {
                    Bundle bundle = data == null ? null : data.getExtras();
                    if (bundle == null) {
                        error("交易失败");
                        break;
                    }
                    String msg_tp = bundle.getString("msg_tp");
                    // The "txndetail" JSON is parsed to read the system trace number, which is
                    // sent as the check number when the payment is recorded.
                    BankTxnDetail bankTxnDetail = GsonUtils.parseJson(bundle.getString("txndetail"), BankTxnDetail.class);
                    String systraceno = bankTxnDetail.getSystraceno();
                    LogUtil.d("devtag_log新大陆" + msg_tp);

                    // The payment is recorded as pay type 4 only when msg_tp equals "0210"; any
                    // other message type ends here with no toast and no reload.
                    if (TextUtils.equals(msg_tp, "0210")) {
                        NewPosServerPayManager.getInstance().orderBankPay(4, new NewPosServerPayManager.OnPayResultListener() {
                            @Override
                            public void PaySuccess(PrinterData printerData) {

                            }

                            @Override
                            public void PayError(String msg, String code) {
                                error(msg);
                            }

                            @Override
                            public void BankPaySuccess(PrinterData printerData, String orderId,String status) {
                                onBankPaySuccess(orderId, status);
                            }

                            @Override
                            public void resultOrderId(String orderId) {

                            }

                        }, "rechargeOrder", orderId,rechargePrinterResp.getValues().getPay_amt(), systraceno);
                    }
                } else if (resultCode == Activity.RESULT_CANCELED) {
                    error("交易失败");
                }
                break;
            case Constant.NEWLAND_REFUND_RESULT://银行卡退款
                // A successful card refund is confirmed to the server with the cached order id,
                // after which refundOrderSuccess closes the screen.
                if (resultCode==Activity.RESULT_OK){
                    NewPosServerPayManager.getInstance().refundRechargeOrder(new NewPosServerPayManager.OnRefundOrderListener() {
                        @Override
                        public void onRefundSuccess() {
                            refundOrderSuccess();
                        }

                        @Override
                        public void onRefundError(String msg) {
                            error(msg);
                        }
                    },rechargePrinterResp.getValues().getOrder_id());
                }else if(resultCode==Activity.RESULT_CANCELED){
                    error("退款失败");
                }
                break;
        }
        // 扫码支付结果按 resultCode 区分，与 requestCode 无关
        if (resultCode == Constant.WX_RESULTE_CODE) {
            //获取微信Code
            String qrResult = data.getStringExtra("qr_result");
            //获取订单号
            String orderSrc = data.getStringExtra("order_id");
            // Reads the scanned code and order id from the intent, which must be non-null here,
            // and pays that order id rather than the field orderId.
            LogUtil.d("WX_RESULTE_CODE" + orderSrc + "\n" + qrResult);
            scanOrderPay(this, orderSrc, Constant.WX_RESULTE_CODE, qrResult);
        } else if (resultCode == Constant.ALI_RESULTE_CODE) {
            // Same flow as the WeChat branch, tagged with ALI_RESULTE_CODE so the pay manager
            // knows which scan channel is used.
            String qrResult = data.getStringExtra("qr_result");
            String orderSrc = data.getStringExtra("order_id");
            LogUtil.d("ALI_RESULTE_CODE" + orderSrc + "\n" + qrResult);
            scanOrderPay(this, orderSrc, Constant.ALI_RESULTE_CODE, qrResult);
        }
    }
    /**
     * The code argument tells the pay manager which scan channel to use. On success the returned
     * PrinterData is cast to RechargePrinterResp, so any other subtype throws ClassCastException.
     */
    public void scanOrderPay(OnRechargeOrderDetailListener onOrderPayListener, String orderId, int code, String scanCode) {

        NewPosServerPayManager.getInstance().scanRechargeOrderPay(new NewPosServerPayManager.OnPayResultListener() {
            @Override
            public void PaySuccess(PrinterData printerData) {

                // Sends the cast result to paySuccess, which caches it and redraws the screen as a
                // loaded detail.
                onOrderPayListener.paySuccess((RechargePrinterResp) printerData);

            }

            @Override
            public void PayError(String msg, String code) {
                onOrderPayListener.error(msg);
            }

            @Override
            public void BankPaySuccess(PrinterData printerData, String orderId,String status) {
            }

            @Override
            public void resultOrderId(String orderId) {

            }

        }, code, orderId, scanCode);

    }
    /**
     * A successful check only writes a log line and leaves the screen unchanged; an error goes
     * through error, which stops the indicators and shows a toast.
     */
    private void checkBankAppOrder(RechargePrinterResp rechargePrinterResp) {
        Log.d("devtag_log", "checkBankAppOrder");
        NewPosServerPayManager.getInstance().checkBankAppOrder(rechargePrinterResp.getValues().getChannel_trade_no(), rechargePrinterResp.getValues().getOrder_id(), this, new NewPosServerPayManager.OnCheckBankAppListener() {
            @Override
            public void onCheckBankSuccess() {
                Log.d("devtag_log", "onCheckBankSuccess");
            }

            @Override
            public void onCkeckBankError(String msg) {
                error(msg);
            }
        });
    }
}
