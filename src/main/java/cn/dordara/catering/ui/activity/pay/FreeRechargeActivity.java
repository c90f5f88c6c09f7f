/*
 * Takes a free-form amount in yuan and collects it by bank card, cash, Alipay or WeChat scan, then
 * reports success and can print sign slips. Each pay button in onClick validates the amount, then
 * either opens a POS intent through PosPayManager or, for cash, asks for confirmation. POS results
 * come back through the doScanPay/doBankPay listeners or onActivityResult and are forwarded to
 * PosServerPayManager. The server answers through the PayListener callbacks, where onPosPaySuccess
 * shows the success dialog or, with auto-print on, starts printSign. Printing then repeats for
 * each confirmed copy, ending when the user declines or a print fails.
 */
package cn.dordara.catering.ui.activity.pay;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import cn.dordara.catering.R;
import cn.dordara.catering.base.BaseActivity;
import cn.dordara.catering.base.BaseDialog;
import cn.dordara.catering.bean.PosPayResultBean;
import cn.dordara.catering.bean.PrinterData;
import cn.dordara.catering.bean.RechargePrinterResp;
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

public class FreeRechargeActivity extends BaseActivity implements PosServerPayManager.PayListener {

  /**
   * Bound by FreeRechargeActivity_ViewBinding and read afresh on each getRealCostInt call rather
   * than cached.
   */
  EditText mEtRealCost;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    binding(R.layout.activity_free_recharge);
  }

  @Override protected void initView() {

  }

  @Override protected void initListener() {

  }

  @Override protected void initData() {

  }

  private String getRealCost() {
    // Fen amount as a decimal string, e.g. "1250" for an input of 12.5; sent as the amount to
    // every server pay call.
    return getRealCostInt() + "";
  }

  // amount entered in yuan, converted to fen
  private int getRealCostInt() {
    // parseInt throws NumberFormatException if changeY2F does not return a whole-number string,
    // and checkEdit and every payment path fail the same way on such input.
    return Integer.parseInt(StringUtil.changeY2F(mEtRealCost.getText().toString()));
  }

  private boolean checkEdit() {
    boolean okFlag = false;
    // Zero and negative amounts are rejected with a toast; only a positive fen amount lets a
    // payment start.
    if (getRealCostInt() > 0) {
      okFlag = true;
    } else {
      showShortToast("输入金额必须大于0");
    }
    return okFlag;
  }

  private void doCashPay() {
    // Cash goes straight to the server. The fen amount is passed both as the second argument and
    // as the final amount, along with the member phone, card number and card password kept in
    // DevicePrefManager.
    PosServerPayManager.getInstance()
        .cashPay(this, getRealCost(), "", DevicePrefManager.getVipMobile(),
            DevicePrefManager.getVipCardNo(), DevicePrefManager.getVipCardPwd(), "", getRealCost());
  }

  private void doBankPay(BankEntity bankEntity) {
    PosServerPayManager.getInstance()
        .bankPay(this, bankEntity, "", DevicePrefManager.getVipMobile(),
            DevicePrefManager.getVipCardNo(), DevicePrefManager.getVipCardPwd(), "", getRealCost());
  }

  private void doThirdPay(ThirdPayEntity thirdPayEntity) {
    PosServerPayManager.getInstance()
        .thirdPay(this, thirdPayEntity, "", DevicePrefManager.getVipMobile(),
            DevicePrefManager.getVipCardNo(), DevicePrefManager.getVipCardPwd(), "", getRealCost());
  }

  /**
   * Works in two steps: PosPayManager first builds a scan intent for the given payCode, then
   * doScanPay runs it. A third-party result goes to the server through doThirdPay, while errors
   * from either step only produce a toast.
   */
  private void scanPay(final int amount, final String tips, final String payCode,
      final String subject) {

    PosPayManager.getInstance().getScanPayIntent(new PosPayManager.OnPayIntentListener() {
      @Override public void onGetIntentSuccess(Intent intent, int requestCode) {
        PosPayManager.getInstance()
            .doScanPay(new PosPayManager.OnReceiveResultListener() {

              @Override public void onReceiveBankPayResultSuccess(BankEntity bankPayEntity) {

              }

              @Override public void onReceiveError(String error) {
                showShortToast(error);
              }

              @Override public void onReceiveThirdPayResultSuccess(ThirdPayEntity thirdPayEntity) {
                // The progress shown here is hidden again by openPaySuccessDialog, the print
                // callbacks or onPosPayError once the server answers.
                showProgress();
                doThirdPay(thirdPayEntity);
              }
            }, FreeRechargeActivity.this, payCode, intent, requestCode);
      }

      @Override public void onGetIntentError(String error) {
        showShortToast(error);
      }
    }, this, amount, tips, payCode, subject);
  }

  private void bankPay(int realCost) {
    // Requests a bank-card intent for realCost fen; errors from building or running it only
    // produce a toast.
    PosPayManager.getInstance().getBankPayIntent(new PosPayManager.OnPayIntentListener() {
      @Override public void onGetIntentSuccess(Intent intent, int requestCode) {
        PosPayManager.getInstance().doBankPay(new PosPayManager.OnReceiveResultListener() {

          @Override public void onReceiveBankPayResultSuccess(BankEntity bankPayEntity) {

          }

          @Override public void onReceiveError(String error) {
            showShortToast(error);
          }

          @Override public void onReceiveThirdPayResultSuccess(ThirdPayEntity thirdPayEntity) {
            showProgress();
            doThirdPay(thirdPayEntity);
          }
        }, FreeRechargeActivity.this, intent, requestCode);
      }

      @Override public void onGetIntentError(String error) {
        showShortToast(error);
      }
    }, this, realCost, "");
  }

  private void openCashPayDialog() {
    NoticeDialog noticeDialog = new NoticeDialog();
    Bundle arguments = new Bundle();
    // The title shows the fen amount converted back to yuan. doCashPay reads the field again at
    // confirmation, so the amount sent is whatever the field holds at that moment.
    arguments.putString("dialog_title", "请确认收款" + StringUtil.changeF2Y(Integer.valueOf(getRealCostInt())) + "元");
    noticeDialog.setArguments(arguments);
    noticeDialog.setOnDialogListener(new BaseDialog.OnDialogListener() {
      @Override public void onBackMsg(String msg) {
        // Only the SURE reply starts the payment; any other reply sends nothing.
        if (msg.equals(NoticeDialog.SURE)) {
          showProgress();
          doCashPay();
        }
      }

      @Override public void onBackBundle(Bundle backBundle) {

      }
    });
    noticeDialog.show(getFragmentManager(), "NoticeDialog");
  }

  private void openPrintDialog(String orderNo, String tradeType) {
    // Hides the progress left by printSign before asking whether to print another copy.
    cancelProgress();
    NoticeDialog noticeDialog = new NoticeDialog();
    Bundle arguments = new Bundle();
    arguments.putString("dialog_title", "是否打印下一联");
    noticeDialog.setArguments(arguments);
    noticeDialog.setOnDialogListener(new BaseDialog.OnDialogListener() {
      @Override public void onBackMsg(String msg) {
        if (msg.equals(NoticeDialog.SURE)) {
          // Confirming prints another copy, which reopens this dialog when it finishes, so one
          // copy is printed per confirmation; declining finishes the activity.
          printSign(orderNo, tradeType);
        } else {
          defFinish();
        }
      }

      @Override public void onBackBundle(Bundle backBundle) {

      }
    });
    noticeDialog.show(getFragmentManager(), "NoticeDialog");
  }

  /**
   * Fetches the sign-slip data for the given order number or trade id, then prints it; progress
   * stays visible until the print ends or fails.
   */
  private void printSign(String orderNo, String tradeType) {
    showProgress();
    PrinterDataManager.getInstance().getSignPrintData(new PrinterDataManager.OnPrintDataListener() {
      @Override public void onGetPrintDataSuccess(PrinterData printerData) {
        Log.d("FreeRecharge", "onGetPrintDataSuccess");
        PrinterManager.getInstance().print(new PrinterManager.PrinterListener() {
          @Override public void onStart() {

          }

          @Override public void onFinish() {
            cancelProgress();
            openPrintDialog(orderNo, tradeType);
          }

          // A print failure still treats the payment as done: it shows the error and falls back to
          // the success dialog, which finishes the activity on any reply.
          @Override public void onError(String error) {
            cancelProgress();
            showShortToast(error);
            openPaySuccessDialog();
          }
        }, FreeRechargeActivity.this, printerData, 5);
      }

      // If the print data cannot be fetched, only a toast is shown and the activity stays open
      // with no further dialog.
      @Override public void onGetPrintDataError(String error) {
        Log.d("FreeRecharge", "error:" + error);
        cancelProgress();
        showShortToast(error);
      }
    }, orderNo, tradeType);
  }

  private void openPaySuccessDialog() {
    cancelProgress();
    NoticeSingleDialog noticeSingleDialog = new NoticeSingleDialog();
    Bundle arguments = new Bundle();
    arguments.putString("dialog_title", "收款成功");
    noticeSingleDialog.setArguments(arguments);
    noticeSingleDialog.setOnDialogListener(new BaseDialog.OnDialogListener() {
      @Override public void onBackMsg(String msg) {
        defFinish();
      }

      @Override public void onBackBundle(Bundle backBundle) {

      }
    });
    noticeSingleDialog.show(getFragmentManager(), "NoticeSingleDialog");
  }

  public void onClick(View view) {
    // Proceeds only when CommonUtil.isFastClick() returns true; this check sits on top of the
    // binding's own debouncing listener.
    if (!CommonUtil.isFastClick()) {
      return;
    }
    switch (view.getId()) {
      case R.id.back:
        defFinish();
        break;
      case R.id.rl_unionpay:
        if (checkEdit()) {
          bankPay(getRealCostInt());
        }
        break;
      case R.id.rl_cashpay:
        if (checkEdit()) {
          openCashPayDialog();
        }
        break;
      case R.id.rl_alipay:
        if (checkEdit()) {
          // Alipay and WeChat share scanPay and differ only in the payCode string.
          scanPay(getRealCostInt(), "", "ali_pay", "");
        }
        break;
      case R.id.rl_wxpay:
        if (checkEdit()) {
          scanPay(getRealCostInt(), "", "wx_pay", "");
        }
        break;
    }
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Every activity result is handed to PosPayManager.receivePayResult with its request and
    // result codes; a bank or third-party success is then sent to the server with progress shown.
    PosPayManager.getInstance()
        .receivePayResult(new PosPayManager.OnReceiveResultListener() {

          @Override public void onReceiveError(String error) {
            showShortToast(error);
          }

          @Override public void onReceiveBankPayResultSuccess(BankEntity bankPayEntity) {
            showProgress();
            doBankPay(bankPayEntity);
          }

          @Override public void onReceiveThirdPayResultSuccess(ThirdPayEntity thirdPayEntity) {
            showProgress();
            doThirdPay(thirdPayEntity);
          }
        }, requestCode, resultCode, data);
  }

  @Override public void BankPaySuccess(RechargePrinterResp response, String orderNo,
      String tradeNo) {

  }

  /**
   * With auto-print on this only logs and leaves the next step to the caller; otherwise it shows
   * the success dialog.
   */
  @Override public void onPaySuccess(final RechargePrinterResp response) {
    if (DevicePrefManager.getIsAutoPrintSign()) {
      Log.d("FreeRecharge", "printSign");
    } else {
      Log.d("FreeRecharge", "openPaySuccessDialog");
      openPaySuccessDialog();
    }
  }

  @Override public void onPosPaySuccess(PosPayResultBean bean) {
    // Passes null because only the auto-print flag is read here; when that flag is set, printSign
    // then runs with an empty order number and the POS trade uid.
    onPaySuccess(null);
    if (DevicePrefManager.getIsAutoPrintSign()) {
      printSign("", bean.getTrade_uid());
    }
  }

  @Override public void onPosPayError(String error, String errorCode) {
    // Progress is hidden and the error shown, while the entered amount stays in place so another
    // payment can be tried.
    cancelProgress();
    showShortToast(error);
  }
}
