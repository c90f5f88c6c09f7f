/*
 * Shows the member passed in the "vip" extra (portrait, name, mobile, points, rank icon and
 * deposit) above two recharge tabs, and turns results from payment apps into a finished recharge
 * order. A tab fragment posts a RechargeEvent that stores orderId and amt and shows progress.
 * onActivityResult then sends those stored values to NewPosServerPayManager for the
 * NEWLAND_REQUEST_CODE and VERIFONE_REQUEST_CODE terminal results, or passes the scan result's own
 * order id for the QR result codes. Success paths may print a receipt and open
 * RechargeOrderDetailActivity with the order object. Failure paths open the same screen with only
 * the order id.
 */
package cn.dordara.catering.ui.activity.pay;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.dordara.catering.R;
import cn.dordara.catering.adapter.TabAdapter;
import cn.dordara.catering.base.BaseActivity;
import cn.dordara.catering.base.BaseDialog;
import cn.dordara.catering.base.Constant;
import cn.dordara.catering.bean.PrinterData;
import cn.dordara.catering.bean.RechargePrinterResp;
import cn.dordara.catering.bean.VipCenterResultBean;
import cn.dordara.catering.bean.event.RechargeEvent;
import cn.dordara.catering.bean.event.RechargePayErrorEvent;
import cn.dordara.catering.net.repository.OrderRepository;
import cn.dordara.catering.third.pay.BankEntity;
import cn.dordara.catering.third.pay.NewPosServerPayManager;
import cn.dordara.catering.third.pay.Newland.BankTxnDetail;
import cn.dordara.catering.third.pay.PosPayManager;
import cn.dordara.catering.third.pay.PosServerPayManager;
import cn.dordara.catering.third.pay.ThirdPayEntity;
import cn.dordara.catering.third.pay.verifone.VerifoneEntity;
import cn.dordara.catering.third.print.PrinterDataManager;
import cn.dordara.catering.third.print.PrinterManager;
import cn.dordara.catering.ui.activity.order.RechargeOrderDetailActivity;
import cn.dordara.catering.ui.dialog.NoticeDialog;
import cn.dordara.catering.ui.dialog.NoticeSingleDialog;
import cn.dordara.catering.ui.fragment.RechargeActiveFragment;
import cn.dordara.catering.ui.fragment.RechargeFreeFragment;
import cn.dordara.catering.utils.AppConstant;
import cn.dordara.catering.utils.DevicePrefManager;
import cn.dordara.catering.utils.GsonUtils;
import cn.dordara.catering.utils.LogUtil;
import cn.dordara.catering.utils.StringUtil;

import com.facebook.drawee.view.SimpleDraweeView;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RechargeActivity extends BaseActivity implements PosServerPayManager.PayListener{

    /**
     * Static, so it keeps the last member read in initData until the next assignment, even after
     * this activity is destroyed.
     */
    public static VipCenterResultBean vip;
    private List<String> mTitles = new ArrayList<>();
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private TabAdapter mTabAdapter;

    SimpleDraweeView ivPortrait;
    TextView tvName;
    TextView tvMobile;
    View lineCenter;
    TextView tvDeposit;
    TextView tvPoint;
    RelativeLayout rlMbInfo;
    SlidingTabLayout tab;
    ViewPager viewpager;
    /**
     * amt and orderId are written only by getOrderId; terminal results read them, so the
     * RechargeEvent must arrive before the payment app returns, or null and 0 are sent.
     */
    private int amt;
    private String orderId;
    private int payWayId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding(R.layout.activity_recharge);
    }

    @Override
    protected void initData() {
        // Requires a serializable "vip" extra: initMbInfo dereferences vip with no null check.
        vip = (VipCenterResultBean) getPrevIntentBundle().getSerializable("vip");
        initMbInfo();
        // Registration happens before the fragments are created, so events the tabs post are
        // received; it is paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        initFragment();
    }

    /**
     * Titles and fragments are matched by list index, so the two add sequences must stay in the
     * same order.
     */
    private void initFragment() {
        //添加Fragment对应的标题
        mTitles.add("活动购买");
        mTitles.add("直接充值");

        //添加Fragment
        mFragments.add(new RechargeActiveFragment());
        mFragments.add(new RechargeFreeFragment());

        //给ViewPager设置适配器
        mTabAdapter = new TabAdapter(getSupportFragmentManager(), mFragments);
        mTabAdapter.setTitleList(mTitles);
        viewpager.setAdapter(mTabAdapter);
        // Attached after the adapter is set, so the tab strip can build its tabs from the pager's
        // adapter.
        tab.setViewPager(viewpager);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initView() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initMbInfo() {
        rlMbInfo.setVisibility(View.VISIBLE);

        ivPortrait.setImageURI(vip.getValues().getPortrait());
        tvName.setText(vip.getValues().getMb_name());
        tvMobile.setText(vip.getValues().getMobile());
        // Appending "" turns the value into a String, so a numeric point count is not passed to
        // the setText overload that takes a resource id.
        tvPoint.setText(vip.getValues().getPoint() + "");
        // 按会员卡等级(0-5)在姓名右侧显示对应图标
        switch (vip.getValues().getCard_rank_level()) {
            case 0:
                Drawable drawable = getResources().getDrawable(R.drawable.icon_mb_level_0);
                // setCompoundDrawables draws nothing without bounds, so each branch sizes the icon
                // to its intrinsic minimum size first; a level outside 0–5 matches no case and
                // adds no icon.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tvName.setCompoundDrawables(null, null, drawable, null);
                break;
            case 1:
                Drawable drawable1 = getResources().getDrawable(R.drawable.icon_mb_level_1);
                drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
                tvName.setCompoundDrawables(null, null, drawable1, null);
                break;
            case 2:
                Drawable drawable2 = getResources().getDrawable(R.drawable.icon_mb_level_2);
                drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
                tvName.setCompoundDrawables(null, null, drawable2, null);
                break;
            case 3:
                Drawable drawable3 = getResources().getDrawable(R.drawable.icon_mb_level_3);
                drawable3.setBounds(0, 0, drawable3.getMinimumWidth(), drawable3.getMinimumHeight());
                tvName.setCompoundDrawables(null, null, drawable3, null);
                break;
            case 4:
                Drawable drawable4 = getResources().getDrawable(R.drawable.icon_mb_level_4);
                drawable4.setBounds(0, 0, drawable4.getMinimumWidth(), drawable4.getMinimumHeight());
                tvName.setCompoundDrawables(null, null, drawable4, null);
                break;
            case 5:
                Drawable drawable5 = getResources().getDrawable(R.drawable.icon_mb_level_5);
                drawable5.setBounds(0, 0, drawable5.getMinimumWidth(), drawable5.getMinimumHeight());
                tvName.setCompoundDrawables(null, null, drawable5, null);
                break;
        }

        // Integer.valueOf throws on a null, empty or non-numeric deposit; the parsed number goes
        // through StringUtil.changeF2Y before the ￥ sign is added.
        tvDeposit.setText("￥" + StringUtil.changeF2Y(Integer.valueOf(vip.getValues().getDeposit())));
    }


    /**
     * Called by the back-view click listener set in RechargeActivity_ViewBinding.
     */
    public void onViewClicked() {
        defFinish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.d("RechargePayrequestCode:"+ requestCode + "resultCode:" + resultCode);
        switch (requestCode) {

            case AppConstant.NEWLAND_REQUEST_CODE:
                switch (resultCode){
                    // A cancelled terminal transaction is reported as a failure for the stored
                    // orderId.
                    case Activity.RESULT_CANCELED:
                        onPosPayError("交易失败", orderId);
                        break;
                    case Activity.RESULT_OK:

                        // RESULT_OK can still arrive with no intent or no extras; both are treated
                        // as failure.
                        Bundle bundle = data == null ? null : data.getExtras();
                        if (bundle == null) {
                            onPosPayError("交易失败", orderId);
                            break;
                        }
                        //获取到状态码
                        String msgType = bundle.getString("msg_tp");
                        String txnDetail = bundle.getString("txndetail");
                                String systraceno = null;
                                // The system trace number from the "txndetail" JSON is sent as the
                                // last argument of orderBankPay.
                                BankTxnDetail bankTxnDetail= GsonUtils.parseJson(txnDetail,BankTxnDetail.class);

                                systraceno=  bankTxnDetail.getSystraceno();
                        bundle.getString("order_no");
                        LogUtil.d("liuwei_log新大陆"+msgType);
                        // Only msg_tp "0210" leads to the server confirmation; any other value
                        // leaves this branch with no callback.
                        if (TextUtils.equals(msgType, "0210")) {
                            // Pay-way id 4 is the same id the VERIFONE_REQUEST_CODE branch uses
                            // for "消费" transactions.
                            NewPosServerPayManager.getInstance().orderBankPay(4, new NewPosServerPayManager.OnPayResultListener() {
                                @Override
                                public void PaySuccess(PrinterData printerData) {

                                }

                                @Override
                                public void resultOrderId(String orderId) {

                                }

                                @Override
                                public void BankPaySuccess(PrinterData printerData, String orderId, String tradeNo) {
                                    // The cast assumes the manager delivers a RechargePrinterResp
                                    // for "rechargeOrder" requests.
                                    RechargeActivity.this.BankPaySuccess((RechargePrinterResp) printerData, orderId, tradeNo);
                                }

                                @Override
                                public void PayError(String errorMsg, String orderNo) {
                                    onPosPayError(errorMsg,orderNo);
                                }
                            },"rechargeOrder",orderId,amt,systraceno);
                        }
                        break;
                }
                break;

            case AppConstant.VERIFONE_REQUEST_CODE:
                // No returned intent means the result is unknown, so it is reported as a failure
                // for the stored orderId.
                if (data == null) {
                    onPosPayError("支付失败", orderId);
                    break;
                }
                // "0" means success. "-99" gets its own message. "-1" and every other code get the
                // generic failure.
                String reCode = data.getStringExtra("resultCode");
                String orderType = data.getStringExtra("transId");
                String transData = data.getStringExtra("transData");
                LogUtil.d("reCode" + reCode);
                String OrderNo;
                if (reCode.equals("0")) {
                    ThirdPayEntity entity = new ThirdPayEntity();
                    VerifoneEntity verifoneEntity = GsonUtils.parseJson(transData, VerifoneEntity.class);

                    LogUtil.d("支付方式：" + orderType);
                    int id;
                    // The first matching substring of transId wins. For example, "微信支付" gives
                    // pay-way 2 and uses verifoneEntity's order number, and "消费" gives 4 with the
                    // check number. Anything unmatched gives 0 with the check number.
                    if (orderType.contains("支付宝")) {
                        id = 3;
                        entity.bank_type = "3";
                        OrderNo = verifoneEntity.getOrderNo();
                    } else if (orderType.contains("微信")) {
                        id = 2;
                        entity.bank_type = "2";
                        OrderNo = verifoneEntity.getOrderNo();
                    } else if (orderType.contains("消费")) {
                        id = 4;
                        entity.bank_type = "1";
                        OrderNo = verifoneEntity.getCheckNo();
                    } else {
                        id = 0;
                        entity.bank_type = "0";
                        OrderNo = verifoneEntity.getCheckNo();
                    }


                    // The reference chosen above fills the same argument slot as systraceno in the
                    // NEWLAND_REQUEST_CODE branch.
                    NewPosServerPayManager.getInstance().orderBankPay(id, new NewPosServerPayManager.OnPayResultListener() {
                        @Override
                        public void PaySuccess(PrinterData data) {

                        }

                        @Override
                        public void resultOrderId(String orderId) {

                        }

                        @Override
                        public void BankPaySuccess(PrinterData printerData, String orderId, String tradeNo) {
                            RechargeActivity.this.BankPaySuccess((RechargePrinterResp) printerData, orderId, tradeNo);

                        }

                        @Override
                        public void PayError(String errorMsg, String orderNo) {
                            LogUtil.d("RechargePayError(Activity)" + orderNo);
                            onPosPayError(errorMsg, orderNo);
                        }
                    }, "rechargeOrder", orderId, amt, OrderNo);
                } else if (reCode.equals("-1")) {
                    onPosPayError("支付失败", orderId);
                } else if (reCode.equals("-99")) {
                    onPosPayError("支付失败-99", orderId);
                } else {
                    onPosPayError("支付失败", orderId);
                }
                break;
        }
        // 扫码支付结果：2001 微信，2002 支付宝
        switch (resultCode) {
            // data is read without a null check here, so the scanning screen must return an
            // intent; the order id comes from that intent, not from the stored field.
            case Constant.WX_RESULTE_CODE:
                String wxQRCode = data.getStringExtra("qr_result");
                String wxOrderNo = data.getStringExtra("order_id");
                LogUtil.d("WX_RESULTE_CODE" + wxOrderNo+"\n"+wxQRCode);
                // The result code itself is passed to the manager to identify the scan channel.
                NewPosServerPayManager.getInstance().scanRechargeOrderPay(new NewPosServerPayManager.OnPayResultListener() {
                    @Override
                    public void PaySuccess(PrinterData printerData) {
                        // Scan payments report through PaySuccess with the receipt object, so
                        // onPaySuccess can print it without another request.
                        onPaySuccess((RechargePrinterResp) printerData);

                    }

                    @Override
                    public void resultOrderId(String orderId) {

                    }

                    @Override
                    public void BankPaySuccess(PrinterData printerData, String orderId, String tradeNo) {
                    }

                    @Override
                    public void PayError(String errorMsg, String orderId) {
                        onPosPayError(errorMsg,orderId);
                    }
                },Constant.WX_RESULTE_CODE,wxOrderNo,wxQRCode);
                break;
            case Constant.ALI_RESULTE_CODE:
                String aliQRCode = data.getStringExtra("qr_result");
                String aliOrderNo = data.getStringExtra("order_id");
                LogUtil.d("ALI_RESULTE_CODE" + aliOrderNo+"\n"+aliQRCode);
                NewPosServerPayManager.getInstance().scanRechargeOrderPay(new NewPosServerPayManager.OnPayResultListener() {
                    @Override
                    public void PaySuccess(PrinterData printerData) {
                        onPaySuccess((RechargePrinterResp) printerData);

                    }

                    @Override
                    public void resultOrderId(String orderId) {

                    }

                    @Override
                    public void BankPaySuccess(PrinterData printerData, String orderId, String tradeNo) {
                    }

                    @Override
                    public void PayError(String errorMsg, String orderId) {
                        onPosPayError(errorMsg,orderId);
                    }
                },Constant.ALI_RESULTE_CODE,aliOrderNo,aliQRCode);
                break;
        }
    }

    /**
     * Prints the receipt it was given, then hands the same object to the detail screen under
     * "recharge_order" and closes this screen.
     */
    @Override
    public void onPaySuccess(RechargePrinterResp resp) {
        printOrder(resp, orderId);
        Bundle bundle = new Bundle();
        bundle.putSerializable("recharge_order", resp);
        openActivity(RechargeOrderDetailActivity.class, bundle);
        defFinish();
    }

    /**
     * Passing null to printOrder makes it fetch the receipt by this orderId parameter, which
     * shadows the field; tradeNo is not read.
     */
    @Override
    public void BankPaySuccess(RechargePrinterResp resp, String orderId, String tradeNo) {
        printOrder(null, orderId);
        Bundle bundle = new Bundle();
        bundle.putSerializable("recharge_order", resp);
        openActivity(RechargeOrderDetailActivity.class, bundle);
        defFinish();
    }

    @Override
    public void onPosPayError(String errorMsg, String orderId) {
        cancelProgress();
        finish();
        Bundle bundle = new Bundle();
        bundle.putSerializable("recharge_order_id", orderId);
        openActivity(RechargeOrderDetailActivity.class, bundle);
    }


    /**
     * Delivered on the main thread because it shows progress. It stores the order and amount that
     * onActivityResult later sends to the server.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getOrderId(RechargeEvent event) {
        showProgress();
        orderId = event.getOrderId();
        amt = event.getAmt();
    }

    /**
     * With no threadMode, EventBus delivers on the posting thread, so onPosPayError runs on
     * whatever thread posted the event.
     */
    @Subscribe
    public void getRechargePayError(RechargePayErrorEvent event) {
        onPosPayError(event.getErrorMsg(), event.getOrderId());
    }

    /**
     * Printing happens only when auto-print is on. A null order means fetch by orderId first. A
     * non-200 code or a network failure only shows a toast.
     */
    private void printOrder(RechargePrinterResp order, String orderId) {
        if (DevicePrefManager.getAutoPrintOrder()) {
            if (order != null) {
                print(order);
            } else {
                // Runs asynchronously through Retrofit. When the body is null, the toast shows
                // response.message() instead of the body's msg.
                OrderRepository.getInstance().getRechargeOrderDetailById(orderId).enqueue(new Callback<RechargePrinterResp>() {
                    @Override
                    public void onResponse(Call<RechargePrinterResp> call, Response<RechargePrinterResp> response) {
                        if (response.body() != null && response.body().getCode() == 200) {
                            print(response.body());
                        } else {
                            showShortToast(response.body() == null ? response.message() : response.body().getMsg());
                        }
                    }

                    @Override
                    public void onFailure(Call<RechargePrinterResp> call, Throwable t) {
                        showShortToast("网络错误" + t.getMessage());
                    }
                });
            }
        }
    }

    /**
     * Only errors are surfaced, as a toast. onStart and onFinish change no progress or screen
     * state.
     */
    private void print(RechargePrinterResp order) {
        PrinterManager.getInstance().printData(new PrinterManager.PrinterListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onError(String errorMsg) {
                showShortToast(errorMsg);
            }

            @Override
            public void onFinish() {

            }
        }, this, order, PrinterManager.PRINT_RECHARGE);
    }

    private void doThirdPay(ThirdPayEntity entity) {

    }

    private void doBankPay(BankEntity entity) {

    }


    private void doCashPay() {

    }

    /**
     * Works in two steps: PosPayManager first builds the payment intent, then doScanPay runs it
     * with the returned resultCode. Third-party results show progress and go to doThirdPay. Bank
     * results are ignored and errors only toast.
     */
    private void scanPay(int payWayType, String orderId, String payType, String orderInfo) {
        PosPayManager.getInstance().getScanPayIntent(
                new PosPayManager.OnPayIntentListener() {
                    @Override
                    public void onGetIntentSuccess(Intent intent, int resultCode) {
                        PosPayManager.getInstance().doScanPay(new PosPayManager.OnReceiveResultListener() {
                                                                  @Override
                                                                  public void onReceiveThirdPayResultSuccess(ThirdPayEntity entity) {
                                                                      showProgress();
                                                                      doThirdPay(entity);
                                                                  }

                                                                  @Override
                                                                  public void onReceiveBankPayResultSuccess(BankEntity entity) {
                                                                  }

                                                                  @Override
                                                                  public void onReceiveError(String errorMsg) {
                                                                      showShortToast(errorMsg);
                                                                  }
                                                              },
                                RechargeActivity.this, payType, intent, resultCode);
                    }

                    @Override
                    public void onGetIntentError(String errorMsg) {
                        showShortToast(errorMsg);
                    }
                }, this, payWayType, orderId, payType, orderInfo);
    }

    /**
     * Works like scanPay but builds the intent with getBankPayIntent and runs it with doBankPay,
     * with no payType or order info.
     */
    private void bankPay(int payWayType, String orderId) {
        PosPayManager.getInstance().getBankPayIntent(
                new PosPayManager.OnPayIntentListener() {
                    @Override
                    public void onGetIntentSuccess(Intent intent, int resultCode) {
                        PosPayManager.getInstance().doBankPay(new PosPayManager.OnReceiveResultListener() {
                                                                  @Override
                                                                  public void onReceiveThirdPayResultSuccess(ThirdPayEntity entity) {
                                                                      showProgress();
                                                                      doThirdPay(entity);
                                                                  }

                                                                  @Override
                                                                  public void onReceiveBankPayResultSuccess(BankEntity entity) {
                                                                  }

                                                                  @Override
                                                                  public void onReceiveError(String errorMsg) {
                                                                      showShortToast(errorMsg);
                                                                  }
                                                              },
                                RechargeActivity.this, intent, resultCode);
                    }

                    @Override
                    public void onGetIntentError(String errorMsg) {
                        showShortToast(errorMsg);
                    }
                }, this, payWayType, orderId);
    }

    /**
     * With printSign, this forms a loop: each successful copy reopens this prompt, so copies keep
     * printing until the user picks anything other than NoticeDialog.SURE, which closes the
     * screen.
     */
    private void  openPrintDialog(String orderNo, String tradeUid) {
        cancelProgress();
        NoticeDialog dialog = new NoticeDialog();
        Bundle bundle = new Bundle();
        bundle.putString("dialog_title", "是否打印下一联");
        dialog.setArguments(bundle);
        dialog.setOnDialogListener(new BaseDialog.OnDialogListener() {
            @Override
            public void onBackBundle(Bundle bundle) {
            }

            @Override
            public void onBackMsg(String msg) {
                if (msg.equals(NoticeDialog.SURE)) {
                    printSign(orderNo,tradeUid);
                } else {
                    defFinish();
                }
            }
        });
        dialog.show(getFragmentManager(), "NoticeDialog");
    }

    /**
     * Fetches the signature slip for orderNo and tradeUid, then prints it with print type 5.
     */
    private void printSign(String orderNo,String tradeUid) {
        showProgress();
        PrinterDataManager.getInstance().getSignPrintData(new PrinterDataManager.OnPrintDataListener() {
                                                              @Override
                                                              public void onGetPrintDataSuccess(PrinterData printData) {
                                                                  PrinterManager.getInstance().print(new PrinterManager.PrinterListener() {
                                                                                                         @Override
                                                                                                         public void onStart() {
                                                                                                         }

                                                                                                         @Override
                                                                                                         public void onError(String errorMsg) {
                                                                                                             // After a print error the loop stops and the
                                                                                                             // single-button success dialog closes the screen. A
                                                                                                             // data-fetch error below only toasts and leaves the
                                                                                                             // screen open.
                                                                                                             cancelProgress();
                                                                                                             showShortToast(errorMsg);
                                                                                                             openPaySuccessDialog();
                                                                                                         }

                                                                                                         @Override
                                                                                                         public void onFinish() {
                                                                                                             cancelProgress();
                                                                                                             openPrintDialog(orderNo,tradeUid);
                                                                                                         }
                                                                                                     }, RechargeActivity.this, printData,
                                          5);
                                                              }

                                                              @Override
                                                              public void onGetPrintDataError(String errorMsg) {
                                                                  cancelProgress();
                                                                  showShortToast(errorMsg);
                                                              }
                                                          }, orderNo, tradeUid);
    }

    /**
     * Any button result from this dialog closes the screen.
     */
    private void openPaySuccessDialog() {
        cancelProgress();
        NoticeSingleDialog dialog = new NoticeSingleDialog();
        Bundle bundle = new Bundle();
        bundle.putString("dialog_title", "收款成功");
        dialog.setArguments(bundle);
        dialog.setOnDialogListener(new BaseDialog.OnDialogListener() {
            @Override
            public void onBackBundle(Bundle bundle) {
            }

            @Override
            public void onBackMsg(String msg) {
                defFinish();
            }
        });
        dialog.show(getFragmentManager(), "NoticeSingleDialog");
    }

}
