/*
 * Lets a cashier charge a member an entered amount by cash, bank card, an ali_pay or wx_pay scan,
 * or the member's stored balance. It also shows what the balance route costs after the member's
 * discount rate. Amounts are ints in fen, converted from the typed yuan text each time they are
 * read. Card and scan payments first get an intent from PosPayManager and run it, then send the
 * result to PosServerPayManager. Every server call passes this activity as its PayListener, and
 * those callbacks lead to a success dialog or a sign-slip print loop before the screen finishes.
 */
package cn.dordara.catering.ui.activity.vip;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.dordara.catering.R;
import cn.dordara.catering.base.BaseActivity;
import cn.dordara.catering.base.BaseDialog;
import cn.dordara.catering.bean.PosPayResultBean;
import cn.dordara.catering.bean.PosQueryResultBean;
import cn.dordara.catering.bean.PrinterData;
import cn.dordara.catering.bean.RechargePrinterResp;
import cn.dordara.catering.bean.VipSaleRateResultBean;
import cn.dordara.catering.presenter.model.VipSaleRateModel;
import cn.dordara.catering.third.pay.BankEntity;
import cn.dordara.catering.third.pay.PosPayManager;
import cn.dordara.catering.third.pay.PosServerPayManager;
import cn.dordara.catering.third.pay.ThirdPayEntity;
import cn.dordara.catering.third.print.PrinterDataManager;
import cn.dordara.catering.third.print.PrinterManager;
import cn.dordara.catering.ui.dialog.NoticeDialog;
import cn.dordara.catering.ui.dialog.NoticeSingleDialog;
import cn.dordara.catering.utils.CommonUtil;
import cn.dordara.catering.utils.DevicePrefManager;
import cn.dordara.catering.utils.StringUtil;

public class VipCollectMoneyActivity extends BaseActivity implements PosServerPayManager.PayListener {
    @BindView(R.id.et_collect_money)
    EditText mEtRealCost;
    @BindView(R.id.tv_vip_balance)
    TextView mTvBalance;
    @BindView(R.id.tv_sale_num_by_balance)
    TextView mTvSaleNumByBalance;
    @BindView(R.id.tv_real_cost_by_balance)
    TextView mTvRealCostByBalance;
    @BindView(R.id.rl_balancepay)
    RelativeLayout mRlBalance;

    /**
     * Member card number, password and phone are loaded from DevicePrefManager in initView and
     * passed to every server payment call.
     */
    String mb_card_no;
    String mb_card_pwd;
    String mb_mobile;

    String mb_dpt_ori_amount;//原金额
    String mb_dpt_amount;//优惠后金额

    /**
     * Member balance in fen, taken from the launching bundle's vip_balance entry. It is shown as
     * yuan and checked before a balance payment is sent.
     */
    int balance;
    /**
     * Discount multiplier from the server's dpt_consume_rate percentage, so 85 becomes 0.85. It
     * stays 0 until getRate succeeds, and until then the balance cost computes as 0.
     */
    float rate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding(R.layout.activity_vip_collect_money);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses any progress indicator still showing if the screen closes during a payment.
        cancelProgress();
    }

    @Override
    protected void initData() {
        // A successful query is ignored; only an error message is shown, as a toast.
        queryTrade();
        balance = getPrevIntentBundle().getInt("vip_balance");
    }

    @Override
    protected void initView() {
        // The card details must be read before getRate, which sends mb_card_no.
        mb_card_no = DevicePrefManager.getVipCardNo();
        mb_card_pwd = DevicePrefManager.getVipCardPwd();
        mb_mobile = DevicePrefManager.getVipMobile();

        mTvBalance.setText("当前余额：￥"+ StringUtil.changeF2Y(balance));
        mRlBalance.setVisibility(View.VISIBLE);
        getRate();

        // Shows both balance figures as zero before any amount is typed.
        updateBalancePayUI(0,0);
    }

    @Override
    protected void initListener() {
        mEtRealCost.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // For rate 0.85 and 10.00 typed: the total is 1000 fen, the balance cost is 850
                // and the shown discount is 1000 - 850 = 150.
                String saleNum = s.toString();
                int realCost = getRealCostByBalance(saleNum);
                updateBalancePayUI(getRealCostInt() - realCost,realCost);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void queryTrade(){
        PosServerPayManager.getInstance().queryTrade(new PosServerPayManager.QueryTradeListener() {
            @Override
            public void onQueryTradeSuccess(PosQueryResultBean posQueryResultBean) {

            }

            @Override
            public void onQueryTradeError(String errorMessage) {
                showShortToast(errorMessage);
            }
        });
    }

    private void getRate() {
        VipSaleRateModel.getInstance().getVipInfo(new VipSaleRateModel.OnGetVipSaleRateListener() {
            @Override
            public void onGetVipSaleRateSuccess(VipSaleRateResultBean resultBean) {
                // A rate string that is not a number makes parseFloat throw NumberFormatException.
                rate = Float.parseFloat(resultBean.getValues().getDpt_consume_rate())/100;

            }
            @Override
            public void onGetVipSaleRateError(VipSaleRateResultBean resultBean) {
                // The balance row is hidden whenever the rate cannot be fetched, whether the
                // server reports an error or the network fails.
                mRlBalance.setVisibility(View.GONE);
            }

            @Override
            public void onNetError(String errorMessage) {
                showShortToast(errorMessage);
                mRlBalance.setVisibility(View.GONE);
            }
        }, mb_card_no);
    }

    private void updateBalancePayUI(int saleNum,int realcost){
        mTvSaleNumByBalance.setText("优惠：￥" + StringUtil.changeF2Y(saleNum));
        mTvRealCostByBalance.setText("储值实付：￥" + StringUtil.changeF2Y(realcost));
    }

    /**
     * Gate for every payment row: an amount of zero or less shows a toast and stops the payment.
     */
    private boolean checkEdit() {
        if (getRealCostInt() > 0) {
            return true;
        }
        showShortToast("输入金额必须大于0");
        return false;
    }

    /**
     * Returns the fen total as a decimal string, the form the server pay calls and the cash dialog
     * take.
     */
    private String getRealCost() {
        return getRealCostInt() + "";
    }

    private int getRealCostInt() {
        // Converts the typed yuan text to fen with StringUtil.changeY2F and parses it. Text whose
        // conversion is not an integer makes parseInt throw.
        return Integer.parseInt(StringUtil.changeY2F(mEtRealCost.getText().toString()));
    }

    /**
     * The argument is not read. The method multiplies the current fen total by rate and truncates
     * toward zero, so 999 × 0.85 = 849.15 gives 849.
     */
    private int getRealCostByBalance(String saleNumStr) {
        int realcost = this.getRealCostInt();

        return  (int)(realcost * rate);
    }

    private void doCashPay() {
        // Passing this registers the activity as the PayListener, so the outcome comes back
        // through its PayListener methods.
        PosServerPayManager.getInstance().cashPay(this, getRealCost(), "", mb_mobile, mb_card_no, mb_card_pwd, "","");
    }

    private void doBalancePay() {
        // Sends the entered fen total in both amount arguments.
        PosServerPayManager.getInstance().balancePay(this, getRealCost(), getRealCost(), "", mb_mobile, mb_card_no, mb_card_pwd
                ,"","");
    }

    private void doBankPay(BankEntity bankEntity) {
        PosServerPayManager.getInstance().bankPay(this, bankEntity, "", mb_mobile, mb_card_no, mb_card_pwd,"","");
    }

    private void doThirdPay(ThirdPayEntity thirdPayEntity) {
        PosServerPayManager.getInstance().thirdPay(this, thirdPayEntity, "", mb_mobile, mb_card_no, mb_card_pwd
                ,"","");
    }

    /**
     * Works in two steps: getScanPayIntent builds an intent for payType, then doScanPay runs it. A
     * ThirdPayEntity result shows progress and goes on to doThirdPay, a bank result is ignored,
     * and errors only show a toast.
     */
    private void scanPay(int realcost, String current_date, final String payType, String orderId) {
        PosPayManager.getInstance().getScanPayIntent(new PosPayManager.OnPayIntentListener() {
            @Override
            public void onGetIntentSuccess(Intent intent, final int requestType) {
                PosPayManager.getInstance().doScanPay(new PosPayManager.OnReceiveResultListener() {
                    @Override
                    public void onReceiveThirdPayResultSuccess(ThirdPayEntity thirdPayEntity) {
                        showProgress();
                        doThirdPay(thirdPayEntity);
                    }

                    @Override
                    public void onReceiveBankPayResultSuccess(BankEntity bankEntity) {

                    }

                    @Override
                    public void onReceiveError(String errorMsg) {
                        showShortToast(errorMsg);
                    }
                }, VipCollectMoneyActivity.this, payType, intent, requestType);
            }

            @Override
            public void onGetIntentError(String errorMsg) {
                showShortToast(errorMsg);
            }
        }, this, realcost, current_date, payType, orderId);
    }

    /**
     * Follows the same two-step flow as scanPay, for card payment. Here too only a ThirdPayEntity
     * result is forwarded; bank results reach doBankPay only through onActivityResult.
     */
    private void bankPay(int realCost) {
        PosPayManager.getInstance().getBankPayIntent(new PosPayManager.OnPayIntentListener() {
            @Override
            public void onGetIntentSuccess(Intent intent, int requestType) {
                PosPayManager.getInstance().doBankPay(new PosPayManager.OnReceiveResultListener() {
                    @Override
                    public void onReceiveThirdPayResultSuccess(ThirdPayEntity thirdPayEntity) {
                        showProgress();
                        doThirdPay(thirdPayEntity);
                    }

                    @Override
                    public void onReceiveBankPayResultSuccess(BankEntity bankEntity) {

                    }

                    @Override
                    public void onReceiveError(String errorMsg) {
                        showShortToast(errorMsg);
                    }
                }, VipCollectMoneyActivity.this, intent, requestType);
            }

            @Override
            public void onGetIntentError(String errorMsg) {
                showShortToast(errorMsg);
            }
        }, this, realCost, "");
    }

    private void openCashPayDialog() {
        NoticeDialog noticeDialog = new NoticeDialog();
        Bundle bundle = new Bundle();
        // Parses the fen string back to an int so changeF2Y can render it as yuan. Only the SURE
        // answer starts the cash payment.
        bundle.putString("dialog_title", "请确认收款" + StringUtil.changeF2Y(Integer.parseInt(getRealCost())) + "元");
        noticeDialog.setArguments(bundle);
        noticeDialog.setOnDialogListener(new BaseDialog.OnDialogListener() {
            @Override
            public void onBackMsg(String msg) {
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

    /**
     * Closes the progress indicator and asks whether to print another copy. Yes prints again,
     * which returns here after each copy; any other answer finishes the screen.
     */
    private void openPrintDialog(final String billNo, final String signOrderNo) {
        cancelProgress();
        NoticeDialog noticeDialog = new NoticeDialog();
        Bundle bundle = new Bundle();
        bundle.putString("dialog_title", "是否打印下一联");
        noticeDialog.setArguments(bundle);
        noticeDialog.setOnDialogListener(new BaseDialog.OnDialogListener() {
            @Override
            public void onBackMsg(String msg) {
                if (msg.equals(NoticeDialog.SURE)) {
                    printSign(billNo, signOrderNo);
                } else {
                    defFinish();
                }
            }

            @Override
            public void onBackBundle(Bundle bundle) {

            }
        });
        noticeDialog.show(getFragmentManager(), "NoticeDialog");
    }

    private void printSign(final String billNo, final String signOrderNo) {
        showProgress();
        // Fetches slip data for the bill and order, then prints it. When printing finishes the
        // next-copy prompt opens; a print error opens the success dialog instead, so the screen
        // can still close.
        PrinterDataManager.getInstance().getSignPrintData(new PrinterDataManager.OnPrintDataListener() {
            @Override
            public void onGetPrintDataSuccess(final PrinterData printerData) {
                PrinterManager.getInstance().print(new PrinterManager.PrinterListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onFinish() {
                        cancelProgress();
                        openPrintDialog(billNo, signOrderNo);
                    }

                    @Override
                    public void onError(String errorMsg) {
                        cancelProgress();
                        showShortToast(errorMsg);
                        openPaySuccessDialog();
                    }
                }, VipCollectMoneyActivity.this, printerData, 5);
            }

            @Override
            public void onGetPrintDataError(String errorMsg) {
                // A data error only shows a toast, leaving the screen open with no dialog.
                cancelProgress();
                showShortToast(errorMsg);

            }
        }, billNo, signOrderNo);
    }

    private void openBalancePayDialog() {
        NoticeDialog noticeDialog = new NoticeDialog();
        Bundle bundle = new Bundle();
        // Shows the discounted deduction, not the typed total: with rate 0.85 and 1000 fen typed,
        // the title carries 850 fen rendered as yuan.
        bundle.putString("dialog_title", "将扣除卡内" + StringUtil.changeF2Y(getRealCostByBalance(getRealCost())) + "元");
        noticeDialog.setArguments(bundle);
        noticeDialog.setOnDialogListener(new BaseDialog.OnDialogListener() {
            @Override
            public void onBackMsg(String msg) {
                if (msg.equals(NoticeDialog.SURE)) {
                    // Recomputes the cost when the cashier confirms and compares it with balance
                    // in fen. A shortfall shows a toast and no payment is sent.
                    if(getRealCostByBalance(getRealCost()) > balance){
                        showLongToast("余额不足");
                        return;
                    }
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

    /**
     * Any answer in this single-button dialog finishes the screen.
     */
    private void openPaySuccessDialog() {
        cancelProgress();
        NoticeSingleDialog noticeSingleDialog = new NoticeSingleDialog();
        Bundle bundle = new Bundle();
        bundle.putString("dialog_title", "收款成功");
        noticeSingleDialog.setArguments(bundle);
        noticeSingleDialog.setOnDialogListener(new BaseDialog.OnDialogListener() {
            @Override
            public void onBackMsg(String msg) {
                defFinish();
            }

            @Override
            public void onBackBundle(Bundle bundle) {

            }
        });
        noticeSingleDialog.show(getFragmentManager(), "NoticeSingleDialog");
    }

    @OnClick({R.id.back, R.id.rl_cashpay, R.id.rl_unionpay, R.id.rl_alipay, R.id.rl_wxpay, R.id.rl_balancepay})
    public void onClick(View view) {
        // Continues only when CommonUtil.isFastClick() returns true.
        if (!CommonUtil.isFastClick()) {
            return;
        }
        // Every payment row runs checkEdit first, so no dialog or payment starts for an amount
        // that is not positive.
        switch (view.getId()) {
            case R.id.back:
                defFinish();
                break;
            case R.id.rl_alipay:
                if (checkEdit()) {
                    scanPay(getRealCostInt(), "", "ali_pay", "");
                }
                break;
            case R.id.rl_balancepay:
                if (checkEdit()) {
                    openBalancePayDialog();
                }
                break;
            case R.id.rl_cashpay:
                if (checkEdit()) {
                    openCashPayDialog();
                }
                break;
            case R.id.rl_unionpay:
                if (checkEdit()) {
                    bankPay(getRealCostInt());
                }
                break;
            case R.id.rl_wxpay:
                if (checkEdit()) {
                    scanPay(getRealCostInt(), "", "wx_pay", "");
                }
                break;
            default:
                break;
        }
    }

    /**
     * The response argument is not read, which lets onPosPaySuccess pass null.
     */
    @Override
    public void onPaySuccess(RechargePrinterResp printerResultResp) {
        // With auto print on, the sign slip's print (onPosPaySuccess) ends in the dialogs instead.
        if (!DevicePrefManager.getIsAutoPrintSign()) {
            openPaySuccessDialog();
        }
    }

    @Override
    public void onPosPaySuccess(PosPayResultBean bean) {
        // With auto print off, this shows the success dialog. With it on, printSign below drives
        // the dialogs, using an empty bill number and the trade uid.
        onPaySuccess(null);
        if (DevicePrefManager.getIsAutoPrintSign()) {
            printSign("", bean.getTrade_uid());
        }
    }

    @Override
    public void onPosPayError(String posErrorCode, String posErrorMessage) {
        cancelProgress();
        // One specific message is not shown as a toast, but every code is still logged.
        if (!"请求失败,所有金额都为0".equals(posErrorCode)) {
            showShortToast(posErrorCode);
        }
        Log.d("dev_log", posErrorCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Hands the payment app's result to PosPayManager. A wallet result goes to doThirdPay and
        // a bank result to doBankPay, both with progress shown.
        PosPayManager.getInstance().receivePayResult(new PosPayManager.OnReceiveResultListener() {
            @Override
            public void onReceiveThirdPayResultSuccess(ThirdPayEntity thirdPayEntity) {
                showProgress();
                doThirdPay(thirdPayEntity);
            }

            @Override
            public void onReceiveBankPayResultSuccess(BankEntity bankEntity) {
                showProgress();
                doBankPay(bankEntity);
            }

            @Override
            public void onReceiveError(String errorMsg) {
                showShortToast(errorMsg);
            }
        }, requestCode, resultCode, data);
    }

    /**
     * This screen takes no action on this callback.
     */
    @Override
    public void BankPaySuccess(RechargePrinterResp value, String number, String no) {

    }
}
