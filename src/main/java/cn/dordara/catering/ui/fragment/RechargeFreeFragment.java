/*
 * Lets staff type a custom recharge amount for the member held in RechargeActivity.vip and pay it
 * with one of four pay icons. A click picks a payType code, with cash asking for confirmation
 * first, and Pay() reads the amount, builds a PayBean and passes it to
 * NewPosServerPayManager.createOrder. That manager's callbacks are forwarded to this fragment
 * through PosServerPayManager.PayListener. On success the fragment may print a receipt, opens
 * RechargeOrderDetailActivity with the response and finishes the host activity. Errors and the
 * created order id are posted on the default EventBus. Views are bound in onCreateView and
 * released in onDestroyView.
 */
package cn.dordara.catering.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.dordara.catering.R;
import cn.dordara.catering.base.BaseDialog;
import cn.dordara.catering.base.MvpFragment;
import cn.dordara.catering.bean.PayBean;
import cn.dordara.catering.bean.PrinterData;
import cn.dordara.catering.bean.RechargeDiscountListResp;
import cn.dordara.catering.bean.RechargePrinterResp;
import cn.dordara.catering.bean.event.RechargeEvent;
import cn.dordara.catering.bean.event.RechargePayErrorEvent;
import cn.dordara.catering.net.repository.OrderRepository;
import cn.dordara.catering.presenter.VipRechargePresenter;
import cn.dordara.catering.presenter.view.VipRechargeView;
import cn.dordara.catering.third.pay.NewPosServerPayManager;
import cn.dordara.catering.third.pay.PosServerPayManager;
import cn.dordara.catering.third.print.PrinterManager;
import cn.dordara.catering.ui.activity.order.RechargeOrderDetailActivity;
import cn.dordara.catering.ui.activity.pay.RechargeActivity;
import cn.dordara.catering.ui.dialog.NoticeDialog;
import cn.dordara.catering.ui.dialog.NoticeSingleDialog;
import cn.dordara.catering.utils.DevicePrefManager;
import cn.dordara.catering.utils.EditTextUtils;
import cn.dordara.catering.utils.LogUtil;
import cn.dordara.catering.utils.StringUtil;
import cn.elvavio.android.utils.DeviceUtils;
import cn.elvavio.android.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 自定义金额充值
 */
public class RechargeFreeFragment extends MvpFragment<VipRechargePresenter> implements VipRechargeView, PosServerPayManager.PayListener {
    /**
     * Set by ButterKnife.bind in onCreateView and released in onDestroyView; the binding's
     * unbind() throws IllegalStateException on a second call, so it must run exactly once per
     * bind.
     */
    Unbinder unbinder;
    @BindView(R.id.iv_wx_pay)
    ImageView ivWxPay;
    @BindView(R.id.iv_ali_pay)
    ImageView ivAliPay;
    @BindView(R.id.iv_union_pay)
    ImageView ivUnionPay;
    @BindView(R.id.iv_cash_pay)
    ImageView ivCashPay;
    @BindView(R.id.ll_recharge_contrl)
    LinearLayout llRechargeContrl;
    /**
     * Holds the typed amount; every pay path reads it through getRealCost(), and empty text stops
     * payment with a toast before any order is built.
     */
    @BindView(R.id.et_free_recharge)
    EditText etFreeRecharge;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_recharge_free;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        // Typing is limited to digits and a dot; setFilters then installs
        // EditTextUtils.inputFilter as the only filter, replacing any set earlier.
        etFreeRecharge.setKeyListener(DigitsKeyListener.getInstance("0123456789."));
        etFreeRecharge.setFilters(new InputFilter[]{EditTextUtils.inputFilter});
    }

    @Override
    protected void initListener() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The @BindView fields stay null until this line binds them to the view returned by
        // super.onCreateView.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected VipRechargePresenter createPresenter() {
        return new VipRechargePresenter(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views and the pay icons' click listeners, so no click can reach
        // onViewClicked after the view is gone.
        unbinder.unbind();
    }

    @Override
    public void onStart() {
        super.onStart();
        LogUtil.d("FreeOnStart");
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.d("FreeOnResume");
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtil.d("FreeOnPause");
    }

    @Override
    public void onStop() {
        super.onStop();
        LogUtil.d("FreeOnStop");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @OnClick({R.id.iv_ali_pay, R.id.iv_cash_pay, R.id.iv_union_pay, R.id.iv_wx_pay})
    public void onViewClicked(View view) {
        // Each pay icon maps to a payType code for Pay(): 3 for the ali icon, 2 for wx, 4 for
        // union, and 1 for cash, which is sent only after the confirmation dialog.
        switch (view.getId()) {
            case R.id.iv_ali_pay:
                Pay(this, 3);
                break;
            case R.id.iv_cash_pay:
                // The cash path refuses an empty amount here, before the confirmation dialog
                // shows it.
                if (TextUtils.isEmpty(etFreeRecharge.getText().toString())){
                    showShortToast("请选择充值金额");
                    return;
                }
                openCashPayDialog();
                break;
            case R.id.iv_union_pay:
                // The union icon creates an order only when DeviceUtils.isBankPay() is true;
                // otherwise it only shows a toast.
                if (DeviceUtils.isBankPay()) {
                    Pay(this, 4);
                } else {
                    showShortToast("非专用设备，请联系客服购买");
                }
                break;
            case R.id.iv_wx_pay:
                Pay(this, 2);
                break;
        }
    }

    /**
     * 打开现金收银对话
     */
    private void openCashPayDialog() {
        NoticeDialog dialog = new NoticeDialog();
        Bundle bundle = new Bundle();
        // The title shows getRealCost() converted back by StringUtil.changeF2Y, the same int
        // amount that Pay() will put into the PayBean.
        bundle.putString("dialog_title", "请确认收款" + StringUtil.changeF2Y(getRealCost()) + "元");
        dialog.setArguments(bundle);
        dialog.setOnDialogListener(new BaseDialog.OnDialogListener() {
            @Override
            public void onBackMsg(String result) {
                // Only the SURE result starts the cash order; any other result closes the dialog
                // with nothing charged.
                if (result.equals(NoticeDialog.SURE)) {
                    showProgress();
                    Pay(RechargeFreeFragment.this, 1);
                }
            }

            @Override
            public void onBackBundle(Bundle result) {

            }
        });
        dialog.show(getActivity().getFragmentManager(), "NoticeDialog");
    }

    /**
     * 现金支付
     */
    private void doCashPay() {
        PosServerPayManager.getInstance().recharge(this, "", RechargeActivity.vip.getValues().getMb_id(), getRealCost(), 1, "");
    }

    /**
     * 打开支付成功对话框
     */
    private void openPaySuccessDialog() {

        cancelProgress();

        NoticeSingleDialog dialog = new NoticeSingleDialog();
        Bundle bundle = new Bundle();
        bundle.putString("dialog_title", "收款成功");
        dialog.setArguments(bundle);
        dialog.setOnDialogListener(new BaseDialog.OnDialogListener() {
            @Override
            public void onBackMsg(String result) {

                getActivity().finish();
            }

            @Override
            public void onBackBundle(Bundle result) {

            }
        });
        dialog.show(getActivity().getFragmentManager(), "NoticeSingleDialog");


    }

    /**
     * Runs the typed text through StringUtil.changeY2F and parses the result as an int, or returns
     * 0 for empty text; the value goes to PayBean.setRechargeAmt, RechargeEvent and the cash
     * dialog title.
     */
    private int getRealCost() {
        if (etFreeRecharge.getText().toString().length() > 0) {
            return Integer.parseInt(StringUtil.changeY2F(etFreeRecharge.getText().toString()));
        }

        return 0;

    }

    @Override
    public void getRechargeListError(RechargeDiscountListResp error) {

    }

    @Override
    public void getRechargeListSuccess(RechargeDiscountListResp success) {

    }

    @Override
    public void onPaySuccess(RechargePrinterResp resp) {
        // Printing is started before finish() because printOrder takes getActivity() for the printer.
        printOrder(resp, "");

        Bundle bundle = new Bundle();
        bundle.putSerializable("recharge_order", resp);
        // The detail screen receives the whole response as a Serializable under "recharge_order"
        // before the host activity is closed.
        openActivity(RechargeOrderDetailActivity.class, bundle);
        getActivity().finish();
    }

    @Override
    public void BankPaySuccess(RechargePrinterResp resp, String orderId, String tradeNo) {

        // Bank payments pass no printer data, so printOrder fetches the receipt detail by orderId;
        // the detail screen still gets resp.
        printOrder(null, orderId);

        Bundle bundle = new Bundle();
        bundle.putSerializable("recharge_order", resp);
        openActivity(RechargeOrderDetailActivity.class, bundle);
        getActivity().finish();
    }

    @Override
    public void onPosPayError(String msg, String tradeNo) {
        // The fragment shows no error itself; msg and tradeNo are posted on the default EventBus
        // as a RechargePayErrorEvent.
        EventBus.getDefault().post(new RechargePayErrorEvent(msg, tradeNo));
    }

    /**
     * The listener is a parameter so the cash dialog's anonymous callback can pass the fragment;
     * the empty check repeats the cash button's guard for the other three pay types.
     */
    private void Pay(PosServerPayManager.PayListener listener, int payType) {

        if (TextUtils.isEmpty(etFreeRecharge.getText().toString())) {
            showShortToast("请选择充值金额");
            return;
        }
        // Read once into a final local so the anonymous callback below can capture it.
        final int realCost = getRealCost();
        PayBean pay = new PayBean();
        pay.setCardPwd("");
        pay.setCouponId("");
        // RechargeActivity.vip and its values must already be set; the member id comes from there,
        // not from this fragment.
        pay.setMbId(RechargeActivity.vip.getValues().getMb_id());
        pay.setRechargeAmt(realCost);
        pay.setPayType(payType);

        // Each callback casts PrinterData to RechargePrinterResp, so the manager must deliver that
        // subtype for the "recharge" order kind.
        NewPosServerPayManager.getInstance().createOrder(new NewPosServerPayManager.OnPayResultListener() {
            @Override
            public void PaySuccess(PrinterData printerData) {
                listener.onPaySuccess((RechargePrinterResp) printerData);
            }

            @Override
            public void BankPaySuccess(PrinterData printerData, String orderId, String tradeNo) {
                listener.BankPaySuccess((RechargePrinterResp) printerData, orderId, tradeNo);
            }

            @Override
            public void PayError(String msg, String tradeNo) {
                listener.onPosPayError(msg, tradeNo);
            }

            @Override
            public void resultOrderId(String orderId) {
                // The amount is the one read when the order was built, so it matches the charge.
                EventBus.getDefault().post(new RechargeEvent(orderId, realCost));
            }
        }, "recharge", pay, getActivity());
    }

    private void printOrder(RechargePrinterResp printerData, String orderId) {
        // Taken now, because the screen is finished right after this call and the detail or a
        // printer error may arrive once the fragment has left it.
        final Activity activity = getActivity();
        // Nothing prints unless DevicePrefManager.getAutoPrintOrder() is true; when printerData is
        // null the detail is fetched by orderId before printing.
        if (DevicePrefManager.getAutoPrintOrder()) {
            if (printerData == null) {
                OrderRepository.getInstance().getRechargeOrderDetailById(orderId)
                        .enqueue(new Callback<RechargePrinterResp>() {
                            @Override
                            public void onResponse(Call<RechargePrinterResp> call, Response<RechargePrinterResp> response) {
                                // Only a body with code 200 is printed; otherwise the body's msg,
                                // or the HTTP message when there is no body, goes to onPosPayError
                                // with an empty trade number.
                                if (response.body() != null && response.body().getCode() == 200) {
                                    print(response.body(), activity);
                                } else {
                                    onPosPayError(response.body() != null ? response.body().getMsg() : response.message(), "");
                                }
                            }

                            @Override
                            public void onFailure(Call<RechargePrinterResp> call, Throwable t) {
                                onPosPayError("网络错误" + t.getMessage(), "");
                            }
                        });
            } else {
                print(printerData, activity);
            }
        }
    }

    private void print(RechargePrinterResp printerData, final Activity activity) {
        // Prints in the PRINT_RECHARGE mode on the captured activity; onStart and onFinish are
        // ignored.
        PrinterManager.getInstance().printData(new PrinterManager.PrinterListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onError(final String msg) {
                // The toast goes through runOnUiThread on the captured activity rather than
                // getActivity(), which may be null by then.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showShortToast(activity, msg);
                    }
                });
            }

            @Override
            public void onFinish() {

            }
        }, activity, printerData, PrinterManager.PRINT_RECHARGE);
    }

}
