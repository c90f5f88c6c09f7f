/*
 * Collects a free-form amount at the counter and turns it into a "free" order paid by wallet scan,
 * cash, bank card or stored member balance. The amount typed into etCollectMoney is parsed into
 * amt. Member data (mVip) and the chosen coupon arrive as EventBus events, and refreshLayout
 * recomputes the level discount, coupon, balance deduction and amount still to pay each time one
 * of them changes. A pay action goes through Pay to NewPosServerPayManager, which reports back to
 * the OrderPayListener methods here and hands over an order id that is kept in orderId.
 * Bank-terminal results arrive later as ReceiveEvent and are settled against that stored id, so a
 * terminal result can only reference an order after Pay has received one.
 */
package cn.dordara.catering.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.dordara.catering.R;
import cn.dordara.catering.base.BaseDialog;
import cn.dordara.catering.base.BaseFragment;
import cn.dordara.catering.bean.CollectPrinterResp;
import cn.dordara.catering.bean.CouponListBean;
import cn.dordara.catering.bean.PayBean;
import cn.dordara.catering.bean.PrinterData;
import cn.dordara.catering.bean.VipCenterResultBean;
import cn.dordara.catering.bean.event.NewCommonEvent;
import cn.dordara.catering.bean.event.ReceiveEvent;
import cn.dordara.catering.net.repository.OrderRepository;
import cn.dordara.catering.third.pay.NewPosServerPayManager;
import cn.dordara.catering.third.pay.PosServerPayManager;
import cn.dordara.catering.third.pay.ThirdPayEntity;
import cn.dordara.catering.third.pay.verifone.VerifoneEntity;
import cn.dordara.catering.third.print.PrinterDataManager;
import cn.dordara.catering.third.print.PrinterManager;
import cn.dordara.catering.ui.activity.MainActivity;
import cn.dordara.catering.ui.activity.order.FreeOrderDetailActivity;
import cn.dordara.catering.ui.activity.vip.CouponUseActivity;
import cn.dordara.catering.ui.dialog.NoticeDialog;
import cn.dordara.catering.ui.dialog.NoticeSingleDialog;
import cn.dordara.catering.utils.AppConstant;
import cn.dordara.catering.utils.CommonUtil;
import cn.dordara.catering.utils.DevicePrefManager;
import cn.dordara.catering.utils.EditTextUtils;
import cn.dordara.catering.utils.GsonUtils;
import cn.dordara.catering.utils.LogUtil;
import cn.dordara.catering.utils.StringUtil;
import cn.elvavio.android.utils.DeviceUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NormCollectMoneyFragment extends BaseFragment implements PosServerPayManager.OrderPayListener {

    /**
     * Entered amount as the integer produced by StringUtil.changeY2F; every derived amount below
     * starts from it, and 0 means nothing has been entered.
     */
    int amt;
    String mb_mobile;
    @BindView(R.id.rl_deposit)
    RelativeLayout rlDeposit;//充值抵扣

    @BindView(R.id.tv_coupon)
    TextView tvCoupon;
    @BindView(R.id.tv_level_discount)
    TextView tvLevelDiscount;//等级优惠
    @BindView(R.id.tv_level_discount_amt)
    TextView tvLevelDiscountAmt;
    //充值金額
    @BindView(R.id.tv_deposit_amt)
    TextView tvDepositAmt;//充值抵扣金额
    String mb_dpt_ori_amount;
    String mb_dpt_amount, mb_card_pwd, mb_card_no;
    @BindView(R.id.et_collect_money)
    EditText etCollectMoney;
    @BindView(R.id.btn_sure)
    Button btnSure;
    @BindView(R.id.iv_wx_pay)
    ImageView ivWxPay;
    @BindView(R.id.iv_ali_pay)
    ImageView ivAliPay;
    @BindView(R.id.iv_cash_pay)
    ImageView ivCashPay;
    @BindView(R.id.tv_need_pay)
    TextView tvNeedPay;//实付

    @BindView(R.id.tv_discount_amt)
    TextView tvDiscountAmt;//优惠
    @BindView(R.id.ll_coupon)
    LinearLayout llCoupon;
    @BindView(R.id.tv_coupon_name)
    TextView tvCouponName;
    @BindView(R.id.sc_deposit_pay)
    SwitchCompat scDepositPay;
    @BindView(R.id.ll_pay_way)
    LinearLayout llPayWay;
    @BindView(R.id.iv_union_pay)
    ImageView ivUnionPay;

    /**
     * Mirrors the balance switch scDepositPay; while false, getDepositAmt yields 0 and the order
     * is sent with useBalance 0.
     */
    boolean isDeposit = false;
    /**
     * Member pushed in through getMemberInfo; while null, all member discounts and the balance
     * deduction count as 0 and the member id is sent as an empty string.
     */
    private VipCenterResultBean mVip;
    Unbinder unbinder;
    /**
     * Coupon chosen through the getCoupon event; Pay sends an empty string while no coupon has
     * been chosen.
     */
    private String couponId;
    /**
     * Coupon value from the same event, subtracted in realAmt; it stays 0 until a coupon is
     * picked.
     */
    int CouponAmt;
    /**
     * Order id supplied by NewPosServerPayManager through resultOrderId during Pay; the terminal
     * handlers in getReceiveResult settle the bank payment against it.
     */
    private String orderId;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_norm_collect_money;
    }

    @Override
    protected void initData() {

        // Only digits and the decimal point can be typed, so the text watcher below expects just
        // those characters.
        etCollectMoney.setKeyListener(DigitsKeyListener.getInstance("0123456789."));
        etCollectMoney.setFilters(new InputFilter[]{EditTextUtils.inputFilter});
        etCollectMoney.addTextChangedListener(EditTextUtils.getTextWatcher(etCollectMoney));
        // Every edit recomputes amt and redraws the totals, so the displayed amounts follow each
        // keystroke.
        etCollectMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clearing the field sets amt to 0 instead of parsing, which is what the amt == 0
                // checks in onClick detect.
                if (s.toString().length() > 0) {
                    amt = Integer.parseInt(StringUtil.changeY2F(s.toString()));//输入收款金额实时统计价钱
                } else {
                    amt = 0;
                }
                refreshLayout();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Redraws the member section and the four totals from amt, mVip, isDeposit and CouponAmt; it
     * is called after any of these changes.
     */
    private void refreshLayout() {
        if (mVip != null) {//是会员的情况下，才会显示界面
            //获取会员信息
            rlDeposit.setVisibility(View.VISIBLE);
            tvCoupon.setText("优惠券（" + mVip.getValues().getCoupon_count() + "张）");
            // At a rate of 100 the level-discount label is left as it is, because a rate of 100
            // gives no discount in getCardRankDiscountAmt.
            if (mVip.getValues().getConsume_rate() != 100) {
                tvLevelDiscount.setText("等级优惠（" + StringUtil.divide(mVip.getValues().getConsume_rate(), 10.0, 1) + "折）");
            }

            //是否显示立即付款
            if (isDeposit && realAmt() == getDepositAmt()) {
                // This branch runs when the balance covers the whole discounted amount, so
                // getNeedPay is 0 and the single confirm button replaces the pay-method icons;
                // onClick sends that case as pay type 0.
                btnSure.setVisibility(View.VISIBLE);
                llPayWay.setVisibility(View.GONE);
            } else {
                btnSure.setVisibility(View.GONE);
                llPayWay.setVisibility(View.VISIBLE);
            }
        }
        // These four totals are written even without a member, in which case the level discount
        // and balance lines show 0.
        tvLevelDiscountAmt.setText("¥" + StringUtil.changeF2Y(getCardRankDiscountAmt()));
        tvDepositAmt.setText("¥" + StringUtil.changeF2Y(getDepositAmt()));
        tvNeedPay.setText("¥" + StringUtil.changeF2Y(getNeedPay()));
        tvDiscountAmt.setText("¥" + StringUtil.changeF2Y(getDiscountAmt()));
    }

    @Override
    protected void initView() {
        // Registration is paired with the unregister call in onDestroy; without it the member,
        // coupon, pay-code and terminal events would not reach this fragment.
        EventBus.getDefault().register(this);
        // Toggling the switch, including the setChecked call in getMemberInfo, updates isDeposit
        // and redraws, which can swap the confirm button and the pay-method row.
        scDepositPay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isDeposit = isChecked;
                refreshLayout();
            }
        });

    }

    private boolean checkEdit() {
        if (getRealCostInt() > 0) {
            return true;
        } else {
            showShortToast("输入金额必须大于0");
            return false;
        }
    }

    private int getRealCostInt() {
        return 0;
    }


    @Override
    protected void initListener() {

    }

    private void doCashPay() {
        PosServerPayManager.getInstance().createFreeOrder(getActivity(), this, "", mVip != null ? mVip.getValues().getMb_id() : "", amt, 1, "", isDeposit ? 1 : 0, getDepositAmt(), "");
    }


    private void openCashPayDialog() {
        // Cash is only sent after the cashier confirms a dialog that shows getNeedPay, the amount
        // left after discounts and balance.
        NoticeDialog noticeDialog = new NoticeDialog();
        Bundle bundle = new Bundle();
        bundle.putString("dialog_title", "请确认收款" + StringUtil.changeF2Y(getNeedPay()) + "元");
        noticeDialog.setArguments(bundle);
        noticeDialog.setOnDialogListener(new BaseDialog.OnDialogListener() {
            @Override
            public void onBackMsg(String result) {
                // Any result other than SURE closes the dialog without creating an order.
                if (result.equals(NoticeDialog.SURE)) {//点击了确定按钮
                    showProgress();
                    Pay(NormCollectMoneyFragment.this, 1);
                }
            }

            @Override
            public void onBackBundle(Bundle bundle) {

            }
        });
        noticeDialog.show(getActivity().getFragmentManager(), "NoticeDialog");
    }

    private void openPrintDialog(String orderNo, String tradeNo) {
        // Asks whether to print another copy; confirming prints via printSign, and any other
        // answer opens MainActivity.
        cancelProgress();
        NoticeDialog noticeDialog = new NoticeDialog();
        Bundle bundle = new Bundle();
        bundle.putString("dialog_title", "是否打印下一联");
        noticeDialog.setArguments(bundle);
        noticeDialog.setOnDialogListener(new BaseDialog.OnDialogListener() {
            @Override
            public void onBackMsg(String result) {
                if (result.equals(NoticeDialog.SURE)) {//点击了确定按钮
                    printSign(orderNo, tradeNo);
                } else {
                    openActivity(MainActivity.class);
                }
            }

            @Override
            public void onBackBundle(Bundle bundle) {

            }
        });
        noticeDialog.show(getActivity().getFragmentManager(), "NoticeDialog");
    }

    private void printSign(String orderNo, String tradeNo) {
        showProgress();
        // Fetches sign-slip data for the given order and trade numbers and then prints it; when
        // printing finishes, openPrintDialog is shown again, so copies keep printing until the
        // cashier declines.
        PrinterDataManager.getInstance().getSignPrintData(new PrinterDataManager.OnPrintDataListener() {
            @Override
            public void onGetPrintDataSuccess(PrinterData printerData) {
                Log.d("liuwei1234", "onGetPrintDataSuccess");
                PrinterManager.getInstance().print(new PrinterManager.PrinterListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onError(String msg) {
                        cancelProgress();
                        showShortToast(msg);
                        openPaySuccessDialog();
                    }

                    @Override
                    public void onFinish() {
                        cancelProgress();
                        openPrintDialog(orderNo, tradeNo);
                    }
                }, getActivity(), printerData, 5);
            }

            @Override
            public void onGetPrintDataError(String msg) {
                cancelProgress();
                showShortToast(msg);

            }
        }, orderNo, tradeNo);
    }

    private void openPaySuccessDialog() {
        // Shows a one-button success notice; any answer finishes the hosting activity.
        cancelProgress();
        NoticeSingleDialog noticeSingleDialog = new NoticeSingleDialog();
        Bundle noticeBundle = new Bundle();
        noticeBundle.putString("dialog_title",
                "收款成功");
        noticeSingleDialog.setArguments(noticeBundle);
        noticeSingleDialog.setOnDialogListener(new BaseDialog.OnDialogListener() {
            @Override
            public void onBackMsg(String result) {
                getActivity().finish();
            }

            @Override
            public void onBackBundle(Bundle bundle) {

            }
        });
        noticeSingleDialog.show(getActivity().getFragmentManager(), "NoticeSingleDialog");
    }

    @OnClick({R.id.btn_sure, R.id.iv_wx_pay, R.id.iv_ali_pay, R.id.iv_cash_pay, R.id.ll_coupon, R.id.iv_union_pay})
    public void onClick(View v) {
        // When CommonUtil.isFastClick() returns false the click is dropped before any order is
        // created.
        if (!CommonUtil.isFastClick()) {
            return;
        }
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.btn_sure:
                // Each pay branch refuses an empty amount before calling Pay, so no order is
                // created for 0.
                if (amt == 0) {
                    showShortToast("请输入收款金额");
                    return;
                }
                Pay(this, 0);
                break;
            case R.id.iv_wx_pay:
                if (amt == 0) {
                    showShortToast("请输入收款金额");
                    return;
                }
                Pay(this, 2);

                break;
            case R.id.iv_ali_pay:
                if (amt == 0) {
                    showShortToast("请输入收款金额");
                    return;
                }
                Pay(this, 3);
                break;
            case R.id.iv_union_pay:
                // The card pay type 4 is only offered when DeviceUtils.isBankPay() returns true;
                // on other devices the cashier only gets a toast.
                if (DeviceUtils.isBankPay()) {
                    if (amt == 0) {
                        showShortToast("请输入收款金额");
                        return;
                    }
                    Pay(this, 4);
                } else {
                    showShortToast("非专用设备，请联系客服购买");
                }
                break;
            case R.id.iv_cash_pay:
                if (amt == 0) {
                    showShortToast("请输入收款金额");
                    return;
                }
                openCashPayDialog();
                break;
            case R.id.ll_coupon:
                if (mVip == null) {
                    showShortToast("请登入会员");
                } else {
                    bundle.clear();
                    bundle.putString("mbId", mVip.getValues().getMb_id());
                    // The coupon screen receives the raw entered amount, not the amount after the
                    // level discount.
                    bundle.putInt("real_amt", amt);
                    openActivity(CouponUseActivity.class, bundle);
                }
                break;
        }
    }

    @Override
    public void onPaySuccess(CollectPrinterResp collectPrinterResp) {
        // The pay response goes straight to printOrder, which prints without a second lookup when
        // auto-printing is enabled.
        printOrder(collectPrinterResp, "");
        showShortToast("支付成功");
        cancelProgress();
        getActivity().finish();

        Bundle bundle = new Bundle();
        bundle.putSerializable("free_order", collectPrinterResp);
        openActivity(FreeOrderDetailActivity.class, bundle);
    }

    @Override
    public void bankPaySuccess(CollectPrinterResp collectPrinterResp, String orderNo, String tradeNo) {
        // A bank payment passes null here, so printOrder looks up the order detail by orderNo
        // before printing.
        printOrder(null, orderNo);
        showShortToast("支付成功");
        cancelProgress();
        getActivity().finish();
        Bundle bundle = new Bundle();
        bundle.putSerializable("free_order", collectPrinterResp);
        openActivity(FreeOrderDetailActivity.class, bundle);
    }

    @Override
    public void onPosPayError(String errorMsg, String orderId) {
        LogUtil.d("onPosPayError" + errorMsg);
        // Pay callbacks can arrive after the fragment has left its activity; returning here avoids
        // using a missing activity.
        if (getActivity() == null) {
            return;
        }
        // An empty order id means no order was created, so only a toast is shown; otherwise the
        // order exists and its detail screen is opened.
        if (TextUtils.isEmpty(orderId)) {
            cancelProgress();
            showShortToast(errorMsg);
        } else {
            // The current activity is closed and the order detail opens with the id under
            // "free_order_id", unlike the success paths, which pass the whole response under
            // "free_order".
            cancelProgress();
            getActivity().finish();

            Bundle bundle = new Bundle();
            bundle.putSerializable("free_order_id", orderId);
            openActivity(FreeOrderDetailActivity.class, bundle);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The switch is on the result code returned by the scanning screen; 1002 and 1003 both
        // create a free order from the scanned "qr_result", with pay types 2 and 3 respectively.
        switch (resultCode) {
            case 1002:
                // These orders are created with getNeedPay, while doCashPay passes the raw amt.
                PosServerPayManager.getInstance().createFreeOrder(getActivity(), this, data.getStringExtra("qr_result"), mVip != null ? mVip.getValues().getMb_id() : "", getNeedPay(), 2, "", isDeposit ? 1 : 0, getDepositAmt(), "");
                break;
            case 1003:
                PosServerPayManager.getInstance().createFreeOrder(getActivity(), this, data.getStringExtra("qr_result"), mVip != null ? mVip.getValues().getMb_id() : "", getNeedPay(), 3, "", isDeposit ? 1 : 0, getDepositAmt(), "");
                break;

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMemberInfo(VipCenterResultBean bean) {
        if (bean != null) {
            mVip = bean;
            // A member with a non-zero balance gets the balance switch turned on, which fires the
            // switch listener and sets isDeposit before the redraw below.
            if (mVip.getValues().getDeposit() != 0) {
                scDepositPay.setChecked(true);
            }
            refreshLayout();
        }
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
        // Unregistering stops events from reaching a destroyed fragment whose views are gone.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 等级折扣金额
     *
     * @return
     */
    private int getCardRankDiscountAmt() {
        // Integer arithmetic truncates: with consume_rate 90 and amt 999, (100 - 90) * 999 / 100 =
        // 9990 / 100 = 99, not 99.9.
        if (mVip != null) {
            return (100 - mVip.getValues().getConsume_rate()) * amt / 100;
        } else {
            return 0;
        }

    }

    /**
     * 优惠券金额
     *
     * @return
     */
    private int getCouponAmt() {
        return CouponAmt;
    }

    private int realAmt() {
        // Example: amt 1000, level discount 100 and coupon 300 give 600; a coupon worth 1000 would
        // give -100, which is clamped to 0.
        int real_amt = amt - getCardRankDiscountAmt() - getCouponAmt();
        return real_amt < 0 ? 0 : real_amt;
    }

    /**
     * 充值金额
     *
     * @return
     */
    private int getDepositAmt() {
        if (realAmt() < 0) {
            return 0;
        } else {

            // The deduction is the smaller of the member balance and realAmt: with realAmt 600, a
            // balance of 500 deducts 500 and a balance of 800 deducts 600.
            if (mVip != null && isDeposit == true) {
                if (mVip.getValues().getDeposit() > realAmt()) {
                    return realAmt();
                } else {
                    return mVip.getValues().getDeposit();
                }
            }
            return 0;
        }

    }

    /**
     * 优惠金额
     *
     * @return
     */
    private int getDiscountAmt() {
        // Only the level discount and the coupon count as discount; the balance deduction is shown
        // separately in tvDepositAmt.
        return getCardRankDiscountAmt() + getCouponAmt();
    }

    /**
     * 需要付款
     *
     * @return
     */
    private int getNeedPay() {
        // Continuing the example, realAmt 600 minus a 500 balance deduction leaves 100 to pay;
        // when the balance covers everything the result is 0, the case that shows the confirm
        // button.
        return realAmt() - getDepositAmt();
    }


    /**
     * Packs the current totals into a PayBean and creates a "free" order; outcomes are forwarded
     * to the given listener, which is this fragment in every call shown.
     */
    private void Pay(PosServerPayManager.OrderPayListener posOrderPayListener, int payType) {
        PayBean bean = new PayBean();

        bean.setCardPwd("");
        // A null or empty coupon id is normalised to an empty string.
        bean.setCouponId(TextUtils.isEmpty(couponId) ? "" : couponId);
        bean.setNeedPay(getNeedPay());
        bean.setDepositPayAmt(getDepositAmt());
        bean.setMbId(mVip != null ? mVip.getValues().getMb_id() : "");
        // The order amount is the raw entered amount; the discounts and balance part travel in the
        // separate fields set above.
        bean.setOrderAmt(amt);
        bean.setUseBalance(isDeposit == true ? 1 : 0);
        bean.setPayType(payType);

        NewPosServerPayManager.getInstance().createOrder(new NewPosServerPayManager.OnPayResultListener() {
            @Override
            public void resultOrderId(String orderId) {
                LogUtil.d("orderId:" + orderId);
                // Kept so getReceiveResult can match a later terminal result to this order.
                NormCollectMoneyFragment.this.orderId = orderId;
            }

            @Override
            public void PaySuccess(PrinterData printerData) {
                // The generic PrinterData is cast to CollectPrinterResp, the type the listener
                // methods and the detail screen expect.
                posOrderPayListener.onPaySuccess((CollectPrinterResp) printerData);
            }

            @Override
            public void PayError(String msg, String orderId) {
                posOrderPayListener.onPosPayError(msg, orderId);
            }

            @Override
            public void BankPaySuccess(PrinterData printerData, String orderNo, String tradeNo) {
                posOrderPayListener.bankPaySuccess((CollectPrinterResp) printerData, orderNo, tradeNo);
            }
        }, "free", bean, getActivity());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getCoupon(CouponListBean.ListBean couponbean) {
        couponId = couponbean.getCoupon_id();
        CouponAmt = couponbean.getCoupon_amt();
        tvCouponName.setText("¥" + StringUtil.changeF2Y(CouponAmt));
        tvCouponName.setTextColor(getResources().getColor(R.color.colorPrimary));
        refreshLayout();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getPayCode(NewCommonEvent newCommonEvent) {
        // Handles a pay code delivered as an event; the event's code, object and message are
        // passed unchanged to scanFreeOrderPay.
        showProgress();
        LogUtil.d("getPayCode" + newCommonEvent.getCode() + newCommonEvent.getMsg() + newCommonEvent.getObject().toString());


        // Only the success and error callbacks are wired; they reuse onPaySuccess and
        // onPosPayError, so a scanned payment ends the same way as one started from Pay.
        NewPosServerPayManager.getInstance().scanFreeOrderPay(new NewPosServerPayManager.OnPayResultListener() {
            @Override
            public void resultOrderId(String orderNo) {

            }

            @Override
            public void PaySuccess(PrinterData printerData) {
                onPaySuccess((CollectPrinterResp) printerData);
            }

            @Override
            public void PayError(String msg, String orderId) {
                onPosPayError(msg, orderId);
            }

            @Override
            public void BankPaySuccess(PrinterData printerData, String orderNo, String tradeNo) {

            }
        }, newCommonEvent.getCode(), newCommonEvent.getObject().toString(), newCommonEvent.getMsg());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getReceiveResult(ReceiveEvent receiveEvent) {

        // Terminal results are told apart by the request code of the terminal that produced them.
        switch (receiveEvent.requestCode) {
            case AppConstant.NEWLAND_REQUEST_CODE://新大陆
                LogUtil.d("liuwei_log新大陆NEWLAND_REQUEST_CODE" + receiveEvent.transId);
                // reCode is parsed as an int here, so a non-numeric code would throw before any
                // branch runs.
                if (Integer.parseInt(receiveEvent.reCode) == -1) {
                    // When reCode is -1 but transData differs from "0210", nothing happens and the
                    // progress stays as it is.
                    if (TextUtils.equals(receiveEvent.transData, "0210")) {
                        // The bank payment is settled as pay type 4 against the stored orderId,
                        // using the terminal's transId as the bank reference.
                        NewPosServerPayManager.getInstance().orderBankPay(4,
                                new NewPosServerPayManager.OnPayResultListener() {
                                    @Override
                                    public void resultOrderId(String orderNo) {

                                    }

                                    @Override
                                    public void PaySuccess(PrinterData printerData) {

                                    }

                                    @Override
                                    public void PayError(String msg, String orderId) {
                                        onPosPayError(msg, orderId);
                                    }

                                    @Override
                                    public void BankPaySuccess(PrinterData printerData, String orderNo, String tradeNo) {
                                        NormCollectMoneyFragment.this.bankPaySuccess((CollectPrinterResp) printerData, orderNo, tradeNo);
                                    }
                                }, "freeOrder",
                                orderId,
                                getNeedPay(),
                                receiveEvent.transId
                        );
                    }
                } else {
                    // Passing the stored orderId makes onPosPayError open the order detail when an
                    // order already exists, instead of only showing a toast.
                    onPosPayError("支付失败", orderId);
                }
                break;
            case AppConstant.VERIFONE_REQUEST_CODE://Verifone
                LogUtil.d("getReceiveResult" + orderId);
                // Verifone reports success as the string "0"; transData is then parsed as JSON
                // into a VerifoneEntity.
                if (receiveEvent.reCode.equals("0")) {
                    ThirdPayEntity thirdPayEntity = new ThirdPayEntity();
                    VerifoneEntity json = GsonUtils.parseJson(receiveEvent.transData, VerifoneEntity.class);
                    int payType;
                    String bankNo;
                    LogUtil.d("支付方式：" + receiveEvent.transId);
                    LogUtil.d("银行返回：" + receiveEvent.transData);
                    // The transaction name decides the pay type: Alipay maps to 3 and WeChat to 2,
                    // the same codes onClick uses for iv_ali_pay and iv_wx_pay.
                    if (receiveEvent.transId.contains("支付宝")) {
                        payType = 3;
                        // Wallet payments are referenced by the terminal's order number, while
                        // card sales and unknown types use its check number.
                        bankNo = json.getOrderNo();
                        thirdPayEntity.bank_type = "3";
                    } else if (receiveEvent.transId.contains("微信")) {
                        payType = 2;
                        bankNo = json.getOrderNo();
                        thirdPayEntity.bank_type = "2";
                    } else if (receiveEvent.transId.contains("消费")) {
                        // A "消费" transaction is settled as pay type 4, the code the iv_union_pay
                        // button uses; anything unrecognised falls back to 0.
                        payType = 4;
                        bankNo = json.getCheckNo();
                        thirdPayEntity.bank_type = "1";
                    } else {
                        payType = 0;
                        bankNo = json.getCheckNo();
                        thirdPayEntity.bank_type = "0";
                    }
                    // The bank reference picked above and the current getNeedPay are sent for the
                    // stored orderId.
                    NewPosServerPayManager.getInstance().orderBankPay(payType,
                            new NewPosServerPayManager.OnPayResultListener() {
                                @Override
                                public void resultOrderId(String orderNo) {

                                }

                                @Override
                                public void PaySuccess(PrinterData printerData) {

                                }

                                @Override
                                public void PayError(String msg, String orderId) {
                                    onPosPayError(msg, orderId);
                                }

                                @Override
                                public void BankPaySuccess(PrinterData printerData, String orderNo, String tradeNo) {
                                    NormCollectMoneyFragment.this.bankPaySuccess((CollectPrinterResp) printerData, orderNo, tradeNo);
                                }
                            }, "freeOrder", orderId, getNeedPay(), bankNo);
                } else if (receiveEvent.reCode.equals("-1")) {
                    // Each non-zero code ends in onPosPayError; only -99 gets a distinct message.
                    onPosPayError("支付失败", orderId);
                } else if (receiveEvent.reCode.equals("-99")) {
                    onPosPayError("支付失败-99", orderId);
                } else {
                    onPosPayError("支付失败", orderId);
                }
                break;
        }
    }

    private void printOrder(CollectPrinterResp printPrepaidData, String orderId) {
        // Nothing is printed unless DevicePrefManager.getAutoPrintOrder() returns true.
        if (DevicePrefManager.getAutoPrintOrder()) {
            // A response that came with the payment is printed directly; a null one triggers a
            // lookup of the order detail by id.
            if (printPrepaidData != null) {
                print(printPrepaidData);
            } else {
                OrderRepository.getInstance().getFreeOrderDetailById(orderId).enqueue(new Callback<CollectPrinterResp>() {
                    @Override
                    public void onResponse(Call<CollectPrinterResp> call, Response<CollectPrinterResp> response) {
                        // A missing body reports the HTTP status code; only a body code of 200
                        // leads to printing.
                        if (response.body() == null) {
                            onPosPayError(("网络错误" + response.code()), "");
                        } else if (response.body().getCode() == 200) {
                            print(response.body());
                        } else {
                            // A failed lookup passes an empty id, like a network failure, so it
                            // produces only a toast.
                            onPosPayError(response.body().getMsg(), "");
                        }
                    }

                    @Override
                    public void onFailure(Call<CollectPrinterResp> call, Throwable t) {
                        // Transport failures also pass an empty id, so they end as a toast without
                        // leaving the current screen.
                        onPosPayError(("网络错误" + t.getMessage()), "");
                    }
                });
            }
        }
    }

    private void print(CollectPrinterResp printPrepaidData) {
        // Print problems only produce a toast; payment and navigation have already finished by the
        // time this runs.
        PrinterManager.getInstance().printData(new PrinterManager.PrinterListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onError(String msg) {
                showShortToast(msg);
            }

            @Override
            public void onFinish() {

            }
        }, getActivity(), printPrepaidData, 5);

    }

}
