/*
 * Runs the checkout screen for one order: it loads the order's amounts and the member's discounts,
 * balance and coupons, shows them, and lets the cashier take payment by cash, stored balance,
 * Alipay or WeChat scan. Each payment path gathers its inputs here and hands them to
 * PosServerPayManager, which reports back through the PayListener callbacks. A successful payment
 * clears the saved member, may print sign copies in a loop the cashier controls, and ends in a
 * success dialog that returns to MainActivity. The amount fields are filled by findVipSuccess, and
 * the payable totals and balance-pay arguments are worked out from them in updateUI.
 */
package cn.dordara.catering.ui.activity.pay;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;
import cn.dordara.catering.R;
import cn.dordara.catering.base.BaseDialog;
import cn.dordara.catering.base.MvpActivity;
import cn.dordara.catering.bean.CommonResultBean;
import cn.dordara.catering.bean.FindVipOrderInfoResultBean;
import cn.dordara.catering.bean.OrderDetailResultBean;
import cn.dordara.catering.bean.PosPayResultBean;
import cn.dordara.catering.bean.PosQueryResultBean;
import cn.dordara.catering.bean.PrinterData;
import cn.dordara.catering.bean.RechargePrinterResp;
import cn.dordara.catering.presenter.CartDetailPresenter;
import cn.dordara.catering.presenter.view.OrderDetailView;
import cn.dordara.catering.third.pay.BankEntity;
import cn.dordara.catering.third.pay.PosPayManager;
import cn.dordara.catering.third.pay.PosServerPayManager;
import cn.dordara.catering.third.pay.ThirdPayEntity;
import cn.dordara.catering.third.print.PrinterDataManager;
import cn.dordara.catering.third.print.PrinterManager;
import cn.dordara.catering.ui.activity.MainActivity;
import cn.dordara.catering.ui.activity.vip.VipCouponActivity;
import cn.dordara.catering.ui.dialog.NoticeDialog;
import cn.dordara.catering.ui.dialog.NoticeSingleDialog;
import cn.dordara.catering.ui.dialog.SaleDialog;
import cn.dordara.catering.utils.CommonUtil;
import cn.dordara.catering.utils.DevicePrefManager;
import cn.dordara.catering.utils.StringUtil;

public class PayWayActivity extends MvpActivity<CartDetailPresenter> implements OrderDetailView, PosServerPayManager.PayListener {
    @Bind(R.id.tv_all_cost)
    TextView mTvAllCost;
    @Bind(R.id.tv_real_cost)
    TextView mTvRealCost;
    @Bind(R.id.tv_sale_num)
    TextView mTvSaleNum;
    @Bind(R.id.tv_balance)
    TextView mTvBalance;
    @Bind(R.id.rl_balancepay)
    RelativeLayout mRlBalancePay;
    @Bind(R.id.tv_level_discount_num)
    TextView mTvLevelDiscountNum;
    @Bind(R.id.tv_coupon_notice)
    TextView mTvCouponNotice;
    @Bind(R.id.tv_coupon_num)
    TextView mTvCouponNum;
    @Bind(R.id.tv_discount_num)
    TextView mTvDiscountNum;

    /**
     * Order amounts as integers from the member lookup, all zero until findVipSuccess runs. They
     * are passed through StringUtil.changeF2Y before display, and getRealCostInt and the balance
     * total subtract the discount fields from mAllCost.
     */
    int mAllCost, mSaleNum, mDiscountNum, mLevelDiscountNum, mLevelDiscountNumByBalance, mBalance, mCouponSaleNum, mCouponCount;
    @Bind(R.id.rl_sale_num)
    RelativeLayout mRlSaleNum;
    @Bind(R.id.rl_vip_coupon)
    RelativeLayout mRlVipCoupon;
    @Bind(R.id.tv_real_cost_by_balance)
    TextView mTvRealCostByBalance;
    @Bind(R.id.tv_discount_by_balance)
    TextView mTvDiscountByBalance;
    String mOrderNo;
    /**
     * Member card data sent with every payment call; card number, password and mobile start from
     * DevicePrefManager in initView. The two mb_dpt fields stay null until updateUI runs, so a
     * balance payment made before the lookup succeeds sends null amounts.
     */
    String mVipPhone, mb_card_no, mb_card_pwd, mb_mobile, mb_dpt_amount, mb_dpt_ori_amount;

    private int varSale;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding(R.layout.activity_pay_way);

    }

    @Override
    protected CartDetailPresenter createPresenter() {
        return new CartDetailPresenter(this);
    }

    @Override
    protected void initData() {
        // The progress shown here is cancelled by findVipSuccess or findVipError, or right away
        // when there is no order number.
        showProgress();
        mOrderNo = getPrevIntentBundle().getString("order_no", "");
        mVipPhone = getPrevIntentBundle().getString("vip_phone_num", "");
        // Without an order number no lookup runs, so every amount stays zero and the screen keeps
        // its layout defaults.
        if (!TextUtils.isEmpty(mOrderNo)) {
            //查询会员
            mvpPresenter.findVipInfo(mVipPhone, mOrderNo);
        } else {
            cancelProgress();
        }
        //查询交易
        queryTrade();
    }

    @Override
    protected void initView() {
        mRlSaleNum.setVisibility(View.VISIBLE);
        // The balance-pay and coupon rows only appear for a member phone; if mVipPhone is still
        // null here, TextUtils.isEmpty treats it as empty and both rows stay hidden.
        if (!TextUtils.isEmpty(mVipPhone)){
            mRlBalancePay.setVisibility(View.VISIBLE);
            mRlVipCoupon.setVisibility(View.VISIBLE);
        }
        // findVipSuccess later overwrites the card number and mobile with the server's values, but
        // the password always comes from these preferences.
        mb_card_no = DevicePrefManager.getVipCardNo();
        mb_card_pwd = DevicePrefManager.getVipCardPwd();
        mb_mobile = DevicePrefManager.getVipMobile();
    }

    @Override
    protected void initListener() {

    }

    private String getRealCost() {
        return getRealCostInt() + "";
    }

    /**
     * Amount due for cash and scan payments. For example, an order of 10000 with price change 500,
     * coupon 1000, discount 200 and level discount 300 gives 10000 - 500 - 1000 - 200 - 300 =
     * 8000.
     */
    private int getRealCostInt() {
        return mAllCost - mSaleNum - mCouponSaleNum - mDiscountNum - mLevelDiscountNum;
    }

    //现金支付
    private void doCashPay() {
        // Cash pay sends the computed total as a string; the result arrives in onPosPaySuccess or
        // onPosPayError.
        PosServerPayManager.getInstance().cashPay(this, getRealCost(), mOrderNo, mb_mobile, mb_card_no, mb_card_pwd, "", "");
    }

    //储值支付
    private void doBalancePay() {
        // Balance pay sends the strings built in updateUI rather than recomputing them, so it
        // depends on updateUI having run after the latest lookup.
        PosServerPayManager.getInstance().balancePay(this, mb_dpt_amount, mb_dpt_ori_amount, mOrderNo, mb_mobile, mb_card_no, mb_card_pwd, "", "");
    }

    //银联刷卡,扫付款码
    private void doBankPay(BankEntity data) {
        PosServerPayManager.getInstance().bankPay(this, data, mOrderNo, mb_mobile, mb_card_no, mb_card_pwd, "", "");
    }

    //微信支付宝
    private void doThirdPay(ThirdPayEntity data) {
        PosServerPayManager.getInstance().thirdPay(this, data, mOrderNo, mb_mobile, mb_card_no, mb_card_pwd, "", "");
    }

    //扫码
    private void scanPay(int cost, String orderNo, String payType, String payCode) {
        Log.d("paydebug", cost + "---" + orderNo);

        // Two steps: first ask PosPayManager for a scan intent for this amount and pay type, then
        // run the scan with that intent and request code.
        PosPayManager.getInstance().getScanPayIntent(new PosPayManager.OnPayIntentListener() {
            @Override
            public void onGetIntentSuccess(Intent intent, int requestCode) {
                PosPayManager.getInstance().doScanPay(new PosPayManager.OnReceiveResultListener() {
                    @Override
                    public void onReceiveBankPayResultSuccess(BankEntity data) {

                    }

                    @Override
                    public void onReceiveThirdPayResultSuccess(ThirdPayEntity data) {
                        // Progress stays up until onPosPaySuccess or onPosPayError cancels it.
                        showProgress();
                        doThirdPay(data);
                    }

                    @Override
                    public void onReceiveError(String message) {
                        Log.d("paydebug", message);
                        // This one failure message about bank_amount and bank_type is only logged,
                        // while any other error is shown as a toast.
                        if ("请求失败,bank_amount和bank_type不一致".equals(message)) {
                            Log.d("paydebug", message);
                            return;
                        }
                        showShortToast(message);
                    }
                }, PayWayActivity.this, payType, intent, requestCode);
            }

            @Override
            public void onGetIntentError(String message) {
                Log.d("paydebug", message);
                if ("请求失败,bank_amount和bank_type不一致".equals(message)) {
                    Log.d("paydebug", message);
                    return;
                }
                showShortToast(message);
            }
        }, this, cost, orderNo, payType, payCode);
    }

    private void queryTrade() {
        PosServerPayManager.getInstance().queryTrade(new PosServerPayManager.QueryTradeListener() {
            @Override
            public void onQueryTradeSuccess(PosQueryResultBean data) {


            }

            @Override
            public void onQueryTradeError(String message) {
                showShortToast(message);
            }
        });
    }

    private void print(PosPayResultBean data) {
        // With auto sign printing on, the success dialog opens only after the print-again loop in
        // openPrintDialog ends; with it off, it opens at once. The first sign print passes an
        // empty order number and only the trade id.
        if (DevicePrefManager.getIsAutoPrintSign()) {
            printSign("", data.getTrade_uid());
        }

        if (!DevicePrefManager.getIsAutoPrintSign()){
            openPaySuccessDialog();
        }

    }

    private void printKitchen(String orderNo) {
        showProgress();
        PrinterDataManager.getInstance().getKitchenPrintData(new PrinterDataManager.OnPrintDataListener() {
            @Override
            public void onGetPrintDataSuccess(PrinterData data) {

                PrinterManager.getInstance().print(new PrinterManager.PrinterListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onError(String error) {
                        cancelProgress();
                        showShortToast(error);
                        openPaySuccessDialog();
                    }

                    @Override
                    public void onFinish() {
                        // When auto sign printing is on, a finished kitchen print leaves the
                        // progress running and no dialog opens from here.
                        if (!DevicePrefManager.getIsAutoPrintSign()){
                            cancelProgress();
                            openPaySuccessDialog();
                        }
                    }
                }, PayWayActivity.this, data, PrinterManager.PRINT_KITCHEN);
            }

            @Override
            public void onGetPrintDataError(String message) {
                cancelProgress();
                showShortToast(message);
            }
        }, orderNo);
    }

    private void printSign(final String orderNo, String tradeUid) {
        showProgress();
        // The sign slip is fetched first and then printed. A failed fetch only cancels progress
        // and shows a toast, so no success dialog follows on that path.
        PrinterDataManager.getInstance().getSignPrintData(new PrinterDataManager.OnPrintDataListener() {
            @Override
            public void onGetPrintDataSuccess(PrinterData data) {
                PrinterManager.getInstance().print(new PrinterManager.PrinterListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onError(String error) {
                        cancelProgress();
                        showShortToast(error);
                        openPaySuccessDialog();
                    }

                    @Override
                    public void onFinish() {
                        // Each finished print asks whether to print another copy, so the loop
                        // repeats until the cashier declines or a print fails.
                        cancelProgress();
                        openPrintDialog(orderNo, tradeUid);
                    }
                }, PayWayActivity.this, data, 5);
            }

            @Override
            public void onGetPrintDataError(String message) {
                cancelProgress();
                showShortToast(message);
            }
        }, orderNo, tradeUid);
    }

    private void openPaySuccessDialog() {
        cancelProgress();
        NoticeSingleDialog noticeDialog = new NoticeSingleDialog();
        Bundle bundle = new Bundle();
        bundle.putString("dialog_title", "收款成功");
        noticeDialog.setArguments(bundle);
        // Whatever message the dialog returns sends the user back to MainActivity.
        noticeDialog.setOnDialogListener(new BaseDialog.OnDialogListener() {
            @Override
            public void onBackMsg(String msg) {
                openActivity(MainActivity.class);
            }

            @Override
            public void onBackBundle(Bundle bundle) {

            }
        });
        noticeDialog.show(getFragmentManager(), "NoticeSingleDialog");
    }

    private void openCashPayDialog() {
        NoticeDialog noticeDialog = new NoticeDialog();
        Bundle bundle = new Bundle();
        // The confirmation shows the same total that doCashPay charges, so the cashier confirms
        // the exact amount sent.
        bundle.putString("dialog_title", "请确认收款" + StringUtil.changeF2Y(getRealCostInt()) + "元");
        noticeDialog.setArguments(bundle);
        noticeDialog.setOnDialogListener(new BaseDialog.OnDialogListener() {
            @Override
            public void onBackMsg(String msg) {
                // Only NoticeDialog.SURE starts the payment; any other message closes the dialog
                // with nothing charged.
                if (msg.equals(NoticeDialog.SURE)) {
                    showProgress();
                    doCashPay();
                }
            }

            @Override
            public void onBackBundle(Bundle bundle) {

            }
        });
        noticeDialog.show(getFragmentManager(), "NoticeDialog");
    }

    private void openBalancePayDialog() {
        NoticeDialog noticeDialog = new NoticeDialog();
        Bundle bundle = new Bundle();
        bundle.putString("dialog_title", "将扣除卡内"
                + StringUtil.changeF2Y(
                mAllCost - mSaleNum - mCouponSaleNum - mLevelDiscountNumByBalance - mDiscountNum) + "元");
        noticeDialog.setArguments(bundle);
        noticeDialog.setOnDialogListener(new BaseDialog.OnDialogListener() {
            @Override
            public void onBackMsg(String msg) {
                if (msg.equals(NoticeDialog.SURE)) {
                    showProgress();
                    doBalancePay();
                }
            }

            @Override
            public void onBackBundle(Bundle bundle) {

            }
        });
        noticeDialog.show(getFragmentManager(), "NoticeDialog");
    }

    private void openSaleDialog() {
        SaleDialog saleDialog = new SaleDialog();
        Bundle bundle = new Bundle();
        // The dialog receives the full order amount and the current price-change discount under
        // the keys need_pay and sale_amt.
        bundle.putInt("need_pay", mAllCost);
        bundle.putInt("sale_amt", mSaleNum);
        saleDialog.setArguments(bundle);
        saleDialog.show(getFragmentManager(), "SaleDialog");
    }

    private void openPrintDialog(final String orderNo, final String tradeUid) {
        cancelProgress();
        NoticeDialog noticeDialog = new NoticeDialog();
        Bundle bundle = new Bundle();
        bundle.putString("dialog_title", "是否打印下一联");
        noticeDialog.setArguments(bundle);
        noticeDialog.setOnDialogListener(new BaseDialog.OnDialogListener() {
            @Override
            public void onBackMsg(String msg) {
                // Confirming prints another sign copy with the same order number and trade id;
                // declining goes to the success dialog.
                if (msg.equals(NoticeDialog.SURE)) {
                    printSign(orderNo, tradeUid);
                } else {
                    openPaySuccessDialog();
                }
            }

            @Override
            public void onBackBundle(Bundle bundle) {

            }
        });
        noticeDialog.show(getFragmentManager(), "NoticeDialog");
    }

    private void updateUI() {
        mTvAllCost.setText("￥" + StringUtil.changeF2Y(mAllCost));
        // The real-cost text has no currency sign, unlike the other amounts on this screen.
        mTvRealCost.setText(StringUtil.changeF2Y(getRealCostInt()));
        mTvSaleNum.setText("￥" + StringUtil.changeF2Y(mSaleNum));
        mTvDiscountNum.setText("￥" + StringUtil.changeF2Y(mDiscountNum));
        mTvLevelDiscountNum.setText("￥" + StringUtil.changeF2Y(mLevelDiscountNum));
        mTvDiscountByBalance.setText("优惠：￥" + StringUtil.changeF2Y(mLevelDiscountNumByBalance));
        // Same formula as openBalancePayDialog, so the balance total shown here matches the amount
        // the cashier is asked to confirm.
        mTvRealCostByBalance.setText("储值实付：￥" + StringUtil.changeF2Y(mAllCost - mSaleNum - mCouponSaleNum  - mLevelDiscountNumByBalance - mDiscountNum));

        mTvBalance.setText("当前余额：" + "￥" + StringUtil.changeF2Y(mBalance));
        // A coupon amount of zero counts as no coupon applied, so the row shows how many coupons
        // are available rather than what was used.
        if (mCouponSaleNum == 0) {
            mTvCouponNotice.setText("优惠券");
            mTvCouponNum.setText(mCouponCount+ "张");
        }
        else{
            mTvCouponNotice.setText("已使用");
            mTvCouponNum.setText(StringUtil.changeF2Y(mCouponSaleNum) + "元优惠券");
        }
        // Balance pay receives the full order amount and getRealCostInt plus the normal level
        // discount; with the numbers from getRealCostInt, that is "10000" and 8000 + 300 = "8300".
        mb_dpt_amount = mAllCost + "";
        mb_dpt_ori_amount = getRealCostInt() + mLevelDiscountNum+"";
    }

    @OnClick({R.id.back, R.id.rl_cashpay, R.id.rl_balancepay, R.id.rl_alipay, R.id.rl_wxpay, R.id.rl_sale_num,R.id.rl_vip_coupon})
    public void onClick(View view) {
        // The click is dropped unless CommonUtil.isFastClick returns true, which keeps a repeated
        // tap from opening a second dialog or starting a second payment.
        if (!CommonUtil.isFastClick())
            return;
        switch (view.getId()) {
            case R.id.back:
                openActivity(MainActivity.class);
                break;
            case R.id.rl_cashpay:
                openCashPayDialog();
                break;
            case R.id.rl_balancepay:
                openBalancePayDialog();
                break;
            case R.id.rl_alipay:
                // Alipay and WeChat use the same scan path and charge the same amount; only the
                // pay type string differs.
                scanPay(getRealCostInt(), mOrderNo, "ali_pay", "");
                break;
            case R.id.rl_wxpay:
                scanPay(getRealCostInt(), mOrderNo, "wx_pay", "");
                break;
            case R.id.rl_vip_coupon:
                Bundle couponBundle = new Bundle();
                couponBundle.putString("vip_phone_num", mVipPhone);
                couponBundle.putString("order_no", mOrderNo);
                // The result returns in onActivityResult, which reloads the member info so the
                // coupon amounts and totals are recalculated.
                openActivityForResult(VipCouponActivity.class, couponBundle, VipCouponActivity.COUPON_REQUEST_CODE);
                break;
            case R.id.rl_sale_num:
                openSaleDialog();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back opens MainActivity and then still passes the key to the default handling.
            openActivity(MainActivity.class);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void getCartDetailSuccee(OrderDetailResultBean data) {

    }

    @Override
    public void getCartDetailError(OrderDetailResultBean data) {

    }

    @Override
    public void cancelCartSuccess(CommonResultBean data) {

    }

    @Override
    public void cancelCartError(CommonResultBean data) {

    }

    @Override
    public void findVipSuccess(FindVipOrderInfoResultBean data) {
        // Every amount is replaced from the server's values before updateUI works out the totals,
        // so a second lookup after a coupon change overwrites the first.
        mAllCost = data.getValues().getOrder_amt();
        mDiscountNum = data.getValues().getDiscount_amt();
        mLevelDiscountNum = data.getValues().getMb_level_disc_amt();
        mLevelDiscountNumByBalance = data.getValues().getDpt_mb_level_disc_amt();
        mSaleNum = data.getValues().getChange_price_disc_amt();
        mCouponSaleNum = data.getValues().getCoupon_amt();
        mCouponCount = data.getValues().getCoupon_count();
        mBalance = data.getValues().getDeposit();
        mb_mobile = data.getValues().getMobile();
        mb_card_no = data.getValues().getCard_no();
        updateUI();
        cancelProgress();
    }

    @Override
    public void findVipError(FindVipOrderInfoResultBean data) {
        cancelProgress();
        // No amounts change on error; the screen keeps its previous or zero values.
        showShortToast(data.getMsg());
    }

    @Override
    public void updateCartSuccess(String data) {

    }

    @Override
    public void updateCartError(String data) {

    }

    @Override
    public void onNetError(String message) {

    }

    @Override
    public void onPaySuccess(RechargePrinterResp printerResp) {
        cancelProgress();
        // The saved member is cleared once a payment succeeds.
        DevicePrefManager.clearVip();
    }

    @Override
    public void onPosPaySuccess(PosPayResultBean data) {
        // The payment is finished first, which clears the member and cancels progress, and the
        // printing or success dialog follows.
        onPaySuccess(null);
        print(data);
    }

    @Override
    public void BankPaySuccess(RechargePrinterResp printerResp, String orderNo, String tradeNo) {

    }

    @Override
    public void onPosPayError(String message, String detail) {
        cancelProgress();
        // The same bank_amount and bank_type message filtered in scanPay is also only logged here
        // after the progress is cancelled.
        if ("请求失败,bank_amount和bank_type不一致".equals(message)) {
            Log.d("paydebug", message);
            return;
        }
        showShortToast(message);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A return from the coupon screen triggers a fresh member lookup so that the coupon
        // discount is applied to the totals.
        if (requestCode == VipCouponActivity.COUPON_REQUEST_CODE) {
            showProgress();
            mvpPresenter.findVipInfo(mVipPhone, mOrderNo);
        }
        // Every activity result, the coupon one included, is also passed to PosPayManager so that
        // it can pick out pay results by request code. A bank result then goes to doBankPay and a
        // wallet result to doThirdPay.
        PosPayManager.getInstance().receivePayResult(new PosPayManager.OnReceiveResultListener() {
            @Override
            public void onReceiveBankPayResultSuccess(BankEntity data) {
                showProgress();
                doBankPay(data);
            }

            @Override
            public void onReceiveThirdPayResultSuccess(ThirdPayEntity data) {
                showProgress();
                doThirdPay(data);
            }

            @Override
            public void onReceiveError(String message) {
                showShortToast(message);
            }
        }, requestCode, resultCode, data);

    }

}
