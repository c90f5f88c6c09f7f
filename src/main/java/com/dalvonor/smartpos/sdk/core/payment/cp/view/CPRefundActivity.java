/*
 * Runs the card-payment cancellation screen with the same layout and title as the consume screen.
 * The static start method puts a RefundMessage and a request key into the intent extras. onCreate
 * builds a CpCancelTask from them, registers this activity as its CpCancelListener and starts the
 * flow, then adds the card-reading fragment. The task reports progress through the listener
 * callbacks. onRequestSent starts a two-phase countdown dialog, onRequestSuccess dismisses it, and
 * onRequestFailed dismisses it and closes the screen. Read errors open retry-or-abort dialogs, and
 * a captured signature is passed back to the task.
 */
package com.dalvonor.smartpos.sdk.core.payment.cp.view;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.widget.TextView;

import com.dalvonor.smartpos.porting.SPOSException;
import com.dalvonor.smartpos.sdk.R;
import com.dalvonor.smartpos.sdk.basic.log.Log2;
import com.dalvonor.smartpos.sdk.basic.widget.CustomDialog;
import com.dalvonor.smartpos.sdk.basic.widget.LoadingDialog;
import com.dalvonor.smartpos.sdk.basic.widget.TimerDialog;
import com.dalvonor.smartpos.sdk.core.base.activity.BaseActivity2;
import com.dalvonor.smartpos.sdk.core.base.model.code.ResultCode;
import com.dalvonor.smartpos.sdk.core.base.receipt.ReceiptFormatter;
import com.dalvonor.smartpos.sdk.core.payment.PaymentConfig;
import com.dalvonor.smartpos.sdk.core.payment.cp.cancel.CpCancelListener;
import com.dalvonor.smartpos.sdk.core.payment.cp.cancel.CpCancelTask;
import com.dalvonor.smartpos.sdk.core.payment.cp.model.txn.RefundMessage;

/**
 * @see CPConsumeActivity
 */
public class CPRefundActivity extends BaseActivity2 implements CpCancelListener,
        SignatureFragment.SignatureCallback {
    /**
     * Extras key under which start stores the RefundMessage and initPresenter retrieves it.
     */
    private static final String MSG_KEY = "msg";

    /**
     * Extras key for the request key long; a missing key reads back as 0 from Bundle.getLong.
     */
    private static final String CALLBACK_KEY = "callback_key";

    /**
     * Protected, unlike the consume screen's private presenter. It is null when the intent had no
     * message, so dialog handlers test it before use.
     */
    protected CpCancelTask presenter;

    /**
     * Created lazily by showLoadingDialog and reused for every later printing message.
     */
    private LoadingDialog loadingDialog;

    /**
     * Launched with startActivity, so no activity result reaches the caller.
     */
    public static void start(Activity activity, RefundMessage message, long requestKey) {

        Bundle bundle = new Bundle();
        bundle.putParcelable(MSG_KEY, message);
        bundle.putLong(CALLBACK_KEY, requestKey);

        Intent intent = new Intent(activity, CPRefundActivity.class);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.bill99_activity_cp_consume;
    }

    @Override
    protected int getTitleResId() {
        return R.string.bill99_cp_title;
    }

    @Override
    public void onTitleRes(int res) {
        ((TextView) findViewById(R.id.title)).setText(getString(res));
    }

    /**
     * While the signature fragment is on the back stack, back only shows its signing tips.
     * Otherwise back stops an ongoing card read, or finishes the screen when no read is running.
     */
    @Override
    protected void onBackClicked() {
        FragmentManager fm = getSupportFragmentManager();
        // Only the signature fragment is added with addToBackStack here, so a positive count
        // identifies it.
        if (fm.getBackStackEntryCount() > 0) {
            SignatureFragment fragment =
                    (SignatureFragment) fm.findFragmentByTag(SIGNATURE_TAG);

            if (fragment != null) {
                fragment.showSignTips();
            }
        } else {
            if (presenter.reading) {
                presenter.stopReadCard();
            } else {
                finish();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The task is created and started before the read-card fragment is committed.
        initPresenter();
        initFragment();
    }

    @Override
    public void onCancelReadCard() {
        hideLoadingDialog();
        finish();
    }

    @Override
    public void onReadCardFailed(SPOSException exception) {
        hideLoadingDialog();
        // A result code equal to the RC-002 value selects the tap-card prompt; every other code
        // selects the generic read-failure text.
        showErrorDialog(
                ("RC-002".equals(exception.resCode))
                        ? R.string.bill99_cp_tap_card : R.string.bill99_dialog_read_card_fail_msg,
                exception);
    }

    @Override
    public void onReadCardTimeout(String errorCode, String errorMsg) {
        hideLoadingDialog();
        // A non-cancelable choice. Confirm reads the card again. Cancel forwards the timeout code
        // and message to failWithCode and finishes, but both happen only when a task exists.
        new CustomDialog.Builder(this).setMessage(R.string.bill99_dialog_read_card_timeout_msg)
                .setPositiveButton(R.string.bill99_dialog_sure,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                if (presenter != null) {
                                    presenter.readCard();
                                }
                            }
                        })
                .setNegativeButton(R.string.bill99_dialog_cancel,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                if (presenter != null) {
                                    presenter.failWithCode(errorCode, errorMsg);
                                    finish();
                                }
                            }
                        })
                .setCancelable(false).create().show();
    }

    @Override
    public void onTransactionError(SPOSException exception) {
        hideLoadingDialog();
        // Shows the print error text from ReceiptFormatter. Confirm shows printing progress and
        // then retries through onMessage with the current signature state. Cancel reports resMsg
        // through notifyRefundError when a task exists and finishes in every case.
        new CustomDialog.Builder(this).setMessage(
                ReceiptFormatter.getPrintErrorMessage(CPRefundActivity.this, exception))
                .setPositiveButton(R.string.bill99_dialog_sure,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                showLoadingDialog(R.string.bill99_dialog_printing_msg);
                                if (presenter != null) {
                                    presenter.onMessage(1, presenter.hasSignature());
                                }
                            }
                        })
                .setNegativeButton(R.string.bill99_dialog_cancel,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                //回传失败
                                if (presenter != null) {
                                    presenter.notifyRefundError(exception.resMsg);
                                }

                                finish();
                            }
                        })
                .setCancelable(false).create().show();

    }

    @Override
    public void onHideLoading() {
        hideLoadingDialog();
    }


    @Override
    public void onClose() {
        finish();
    }

    @Override
    public void showPrintingDialog() {
        showLoadingDialog(R.string.bill99_dialog_printing_msg);
    }

    private void initPresenter() {
        // With no RefundMessage in the extras, the task is never built and no flow starts.
        Bundle bundle = getIntent().getExtras();
        RefundMessage message = bundle.getParcelable(MSG_KEY);
        long requestKey = bundle.getLong(CALLBACK_KEY);
        if (message != null) {
            presenter = new CpCancelTask(this, message, requestKey);
            presenter.setListener(this);
            presenter.startFlow();
        }
    }

    @Override
    public void onSignatureCaptured(Bitmap bitmap) {
        FragmentManager fm = getSupportFragmentManager();
        if (fm.getBackStackEntryCount() > 0) {
            fm.popBackStackImmediate();
        }
        onTitleRes(R.string.bill99_cp_title);
        presenter.setSignature(bitmap);
    }

    @Override
    public void initViews() {

    }

    private void initFragment() {
        ReadCardFragment fragment = ReadCardFragment.newInstance();
        // Commits without a back stack entry, so this fragment never counts toward the back
        // handling in onBackClicked.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.cp_container, fragment).commitAllowingStateLoss();
    }

    @Override
    public void onLoadingDismiss() {
        hideLoadingDialog();
    }

    /**
     * Each of these listener events ends the screen the same way, by finishing.
     */
    @Override
    public void onQuit() {
        finish();
    }

    @Override
    public void onExit() {
        finish();
    }

    @Override
    public void onDone() {
        finish();
    }

    @Override
    public void onCloseRequested() {
        finish();
    }

    @Override
    public void onCompleted(String responseCode, String responseMessage) {
        finish();
    }

    /**
     * 展示进度条
     */
    private void showLoadingDialog(int msg) {
        // Nothing is shown once the activity is finishing. A later call reuses the existing dialog
        // and only swaps its message.
        if (!isFinishing()) {
            if (loadingDialog == null) {
                loadingDialog = new LoadingDialog.Builder()
                        .setContext(this)
                        .setMessage(msg)
                        .build();
            } else {
                loadingDialog.setMessage(msg);
            }
            loadingDialog.show();
        }
    }

    /**
     * 关闭进度条
     */
    private void hideLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Shared by read failures. Confirm retries the card read. Cancel reports the stored exception
     * via failWithException and closes the screen when a task exists.
     */
    private void showErrorDialog(int msg, final SPOSException exception) {
        new CustomDialog.Builder(this)
                .setMessage(msg)
                .setPositiveButton(R.string.bill99_dialog_sure,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                //点击确认，发起查询交易
                                if (presenter != null) {
                                    presenter.readCard();
                                }
                            }
                        })
                .setNegativeButton(R.string.bill99_dialog_cancel,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                //点击取消，返回失败，退出订单受理
                                if (presenter != null) {
                                    presenter.failWithException(exception);
                                    finish();
                                }
                            }
                        })
                .setCancelable(false).create().show();
    }

    /**
     * Assigned in onRequestSent; the null checks in the other countdown methods cover calls made
     * before any request has been sent.
     */
    private TimerDialog countdownDialog;

    @Override
    public void showCountdownQuery() {
        if (countdownDialog != null) {
            // Moves the existing countdown into its query phase with the configured communication
            // timeout.
            countdownDialog.startQueryTimer(R.string.bill99_cp_countdown_query_dialog_text, PaymentConfig.getCommunicationTimeoutSeconds());
        }
    }

    /**
     * Starts the countdown when the request goes out. If the first period expires, the same dialog
     * restarts in query phase with the same number of seconds. If that expires too, the task
     * reports SDK_CLIENT_1034, where the consume screen reports SDK_CLIENT_1033. A 30 second
     * setting therefore allows up to 60 seconds in total.
     */
    @Override
    public void onRequestSent() {
        // A new dialog replaces the field on every call; any earlier one is not dismissed here.
        countdownDialog = new TimerDialog.Builder()
                .setContext(this)
                .setMessage(R.string.bill99_cp_countdown_dialog_text)
                .setSeconds(PaymentConfig.getCommunicationTimeoutSeconds())
                .setListener(new TimerDialog.TimerListener() {
                    @Override
                    public void onConsumeTimeout() {
                        Log2.forTag("CLIENT_BIZ").logObject("onConsumeTimerFinish()");
                        if (countdownDialog != null) {
                            countdownDialog.startQueryTimer(R.string.bill99_cp_countdown_query_dialog_text, PaymentConfig.getCommunicationTimeoutSeconds());
                        }
                    }

                    @Override
                    public void onQueryTimeout() {
                        presenter.reportResult(ResultCode.SDK_CLIENT_1034);
                    }
                }).build();
        countdownDialog.show();
    }

    @Override
    public void onRequestSuccess() {
        if (countdownDialog != null) {
            countdownDialog.dismiss();
        }
    }

    @Override
    public void onRequestFailed() {
        if (countdownDialog != null) {
            countdownDialog.dismiss();
        }
        finish();
    }

    @Override
    public void showSignatureFragment() {
        if (countdownDialog != null) {
            countdownDialog.dismiss();
        }
        if (findViewById(R.id.cp_container) != null) {

            SignatureFragment signatureFragment = SignatureFragment.newInstance();
            Bundle bundle = getIntent().getExtras();
            signatureFragment.setArguments(bundle);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.cp_container, signatureFragment, SIGNATURE_TAG)
                    .addToBackStack(null)
                    .commitAllowingStateLoss();
        }
    }

    /**
     * The add in showSignatureFragment and the lookup in onBackClicked depend on this one tag.
     */
    private static final String SIGNATURE_TAG = "signature_tag";

}
