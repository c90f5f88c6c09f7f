/*
 * Runs the on-screen flow for voiding a card payment. start packs a transaction model and a
 * callback key into the intent. onCreate rebuilds them into a VoidTransaction presenter, starts
 * its flow and shows the card-reading fragment. The presenter then drives the screen through the
 * VoidCallback methods: a countdown dialog while a request is pending, a signature fragment when a
 * signature is needed, a loading dialog while printing, and confirm/cancel dialogs when reading or
 * printing fails. Choices made in those dialogs go back to the presenter, and most closing
 * callbacks simply finish the activity.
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
import com.dalvonor.smartpos.sdk.core.base.receipt.ReceiptFormatter;
import com.dalvonor.smartpos.sdk.core.base.model.code.ResultCode;
import com.dalvonor.smartpos.sdk.core.payment.PaymentConfig;
import com.dalvonor.smartpos.sdk.core.payment.cp.cancel.VoidCallback;
import com.dalvonor.smartpos.sdk.core.payment.cp.cancel.VoidTransaction;
import com.dalvonor.smartpos.sdk.core.payment.cp.model.txn.CPTransactionModel;

/**
 * 前台消费撤销主页
 */
public class CPVoidActivity extends BaseActivity2 implements VoidCallback, SignatureFragment.SignatureCallback {

    /**
     * Bundle keys written by start and read by initPresenter. Both sides must use the same
     * strings.
     */
    private static final String MSG_KEY = "msg";
    private static final String CALLBACK_KEY = "callback_key";

    /**
     * Tag under which the signature fragment is added, so onBackClicked can look it up again.
     */
    private static final String SIGNATURE_TAG = "signature_tag";
    /**
     * Created lazily by showProgress and then reused; hideProgress only dismisses it and keeps the
     * instance.
     */
    private LoadingDialog progressDialog;

    /**
     * Stays null when the intent carries no model, which is why several dialog handlers check it
     * before use.
     */
    protected VoidTransaction presenter;
    /**
     * Set by onRequestSent; later callbacks either dismiss it or switch it to its query countdown.
     */
    private TimerDialog countdownDialog;

    @Override
    protected int getContentLayoutId() {
        return R.layout.bill99_activity_cp_consume;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is built and its flow started before the read-card fragment is added to
        // cp_container.
        initPresenter();
        addReadCardFragment();
    }

    @Override
    public void initViews() {
    }

    @Override
    protected int getTitleResId() {
        return R.string.bill99_cp_title;
    }

    @Override
    public void onRequestSent() {
        // Two-stage timeout. The first countdown runs for the communication timeout, and its
        // expiry switches the same dialog to a query countdown of equal length. SDK_CLIENT_1035 is
        // reported only when that second countdown also runs out. For example, a configured
        // timeout of 30 seconds gives about 60 seconds before the code is reported.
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
                        presenter.reportResult(ResultCode.SDK_CLIENT_1035);
                    }
                })
                .build();
        countdownDialog.show();
    }

    @Override
    public void onVoidSuccess() {
        // Unlike onVoidFailure, this does not finish the activity; the screen stays for the later
        // signature or printing steps and is closed by onCompleted or another closing callback.
        if (countdownDialog != null) {
            countdownDialog.dismiss();
        }
    }

    @Override
    public void onVoidFailure() {
        if (countdownDialog != null) {
            countdownDialog.dismiss();
        }
        finish();
    }

    @Override
    public void showCountdownQuery() {
        // Works only on a dialog already created by onRequestSent; before that call it does
        // nothing.
        if (countdownDialog != null) {
            countdownDialog.startQueryTimer(R.string.bill99_cp_countdown_query_dialog_text, PaymentConfig.getCommunicationTimeoutSeconds());
        }
    }

    @Override
    public void showSignatureFragment() {
        // The countdown is closed first so it does not stay above the signature screen.
        if (countdownDialog != null) {
            countdownDialog.dismiss();
        }
        // The fragment is added only when the current layout actually contains cp_container.
        if (findViewById(R.id.cp_container) != null) {
            SignatureFragment signatureFragment = SignatureFragment.newInstance();
            // The activity's intent extras, holding the transaction model and callback key, become
            // the fragment's arguments.
            Bundle bundle = getIntent().getExtras();
            signatureFragment.setArguments(bundle);

            // This is the only fragment put on the back stack. onBackClicked therefore treats a
            // non-zero back-stack count as "signature screen showing", and onSignatureCaptured
            // pops it. commitAllowingStateLoss lets the commit go through even after the activity
            // state has been saved.
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.cp_container, signatureFragment, SIGNATURE_TAG)
                    .addToBackStack(null)
                    .commitAllowingStateLoss();
        }
    }

    @Override
    public void showPrintingDialog() {
        showProgress(R.string.bill99_dialog_printing_msg);
    }

    @Override
    public void onTransactionError(final SPOSException exception) {
        hideProgress();
        // Print failure dialog. Confirm shows the printing dialog again and asks the presenter to
        // retry with message 1 and the current signature state. Cancel passes the exception's
        // message to showError and finishes. Because the dialog is not cancelable, the user has to
        // press one of the two buttons.
        new CustomDialog.Builder(this)
                .setMessage(ReceiptFormatter.getPrintErrorMessage(this, exception))
                .setPositiveButton(R.string.bill99_dialog_sure, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        showProgress(R.string.bill99_dialog_printing_msg);
                        if (presenter != null) {
                            presenter.onMessage(1, presenter.hasSignature());
                        }
                    }
                })
                .setNegativeButton(R.string.bill99_dialog_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (presenter != null) {
                            presenter.showError(exception.resMsg);
                        }
                        finish();
                    }
                })
                .setCancelable(false)
                .create()
                .show();
    }

    @Override
    public void onHideLoading() {
        hideProgress();
    }

    @Override
    public void onLoadingDismiss() {
        hideProgress();
    }

    @Override
    public void onReadCardFailed(final SPOSException exception) {
        hideProgress();
        // A result code of "RC-002" picks the tap-card prompt, and any other code picks the
        // generic read-failure text. Both go through the same retry dialog.
        int msgRes = "RC-002".equals(exception.resCode) ? R.string.bill99_cp_tap_card : R.string.bill99_dialog_read_card_fail_msg;
        showRetryDialog(msgRes, exception);
    }

    @Override
    public void onCancelReadCard() {
        hideProgress();
        finish();
    }

    @Override
    public void onCompleted(String responseCode, String responseMsg) {
        finish();
    }

    @Override
    public void onReadCardTimeout(final String responseCode, final String responseMsg) {
        hideProgress();
        // Read timeout dialog. Confirm starts card reading again. Cancel reports the original
        // response code and message through failWithCode and closes the screen.
        new CustomDialog.Builder(this)
                .setMessage(R.string.bill99_dialog_read_card_timeout_msg)
                .setPositiveButton(R.string.bill99_dialog_sure, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (presenter != null) {
                            presenter.readCard();
                        }
                    }
                })
                .setNegativeButton(R.string.bill99_dialog_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (presenter != null) {
                            presenter.failWithCode(responseCode, responseMsg);
                            finish();
                        }
                    }
                })
                .setCancelable(false)
                .create()
                .show();
    }

    /**
     * onClose, onQuit, onExit, onDone and onCloseRequested all end the screen the same way, by
     * finishing the activity.
     */
    @Override
    public void onClose() {
        finish();
    }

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
    protected void onBackClicked() {
        // Back press handling has three cases in order. If the signature screen is up, the user
        // only gets a signing tip and stays on it. Otherwise, if the presenter is still reading,
        // reading is stopped. Only in the remaining case does the activity finish.
        FragmentManager fm = getSupportFragmentManager();

        if (fm.getBackStackEntryCount() > 0) {
            SignatureFragment signatureFragment = (SignatureFragment) fm.findFragmentByTag(SIGNATURE_TAG);
            if (signatureFragment != null) {
                signatureFragment.showSignTips();
            }
        } else if (presenter.reading) {
            presenter.stopReadCard();
        } else {
            finish();
        }
    }

    @Override
    public void onTitleRes(int resId) {
        // Called by SignatureFragment to show its own title, and by onSignatureCaptured to restore
        // the void title.
        TextView titleView = (TextView) findViewById(R.id.title);
        titleView.setText(getString(resId));
    }

    @Override
    public void onSignatureCaptured(Bitmap bitmap) {
        FragmentManager fm = getSupportFragmentManager();

        if (fm.getBackStackEntryCount() > 0) {
            // Pops the signature fragment synchronously, so the read-card view is back before the
            // title is reset and the bitmap reaches the presenter.
            fm.popBackStackImmediate();
        }

        onTitleRes(R.string.bill99_cp_title);
        presenter.setSignature(bitmap);
    }

    /**
     * Reads the extras packed by start. Bundle.getLong yields 0 when the callback key is absent.
     */
    private void initPresenter() {
        Bundle bundle = getIntent().getExtras();
        CPTransactionModel model = bundle.getParcelable(MSG_KEY);
        long callbackKey = bundle.getLong(CALLBACK_KEY);

        // Without a model no presenter is built and startFlow is never called.
        if (model != null) {
            presenter = new VoidTransaction(this, model, callbackKey);
            presenter.setListener(this);
            presenter.startFlow();
        }
    }

    private void addReadCardFragment() {
        // Added without a back-stack entry, so it stays underneath the signature fragment and does
        // not raise the count checked in onBackClicked.
        ReadCardFragment fragment = ReadCardFragment.newInstance();

        getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.cp_container, fragment)
                .commitAllowingStateLoss();
    }

    private void hideProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    private void showProgress(int messageRes) {
        // Nothing is shown once the activity is finishing. A single dialog instance serves every
        // message, and later calls only change its text.
        if (!isFinishing()) {
            if (progressDialog == null) {
                progressDialog = new LoadingDialog.Builder()
                        .setContext(this)
                        .setMessage(messageRes)
                        .build();
            } else {
                progressDialog.setMessage(messageRes);
            }
            progressDialog.show();
        }
    }

    /**
     * Shared by read-card failures. Confirm retries readCard. Cancel hands the original exception
     * to failWithException and finishes.
     */
    private void showRetryDialog(int messageRes, final SPOSException exception) {
        new CustomDialog.Builder(this)
                .setMessage(messageRes)
                .setPositiveButton(R.string.bill99_dialog_sure, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (presenter != null) {
                            presenter.readCard();
                        }
                    }
                })
                .setNegativeButton(R.string.bill99_dialog_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (presenter != null) {
                            presenter.failWithException(exception);
                            finish();
                        }
                    }
                })
                .setCancelable(false)
                .create()
                .show();
    }

    /**
     * Entry point: the model and callback key are stored under the same keys that initPresenter
     * reads back, so both sides must change together.
     */
    public static void start(Activity activity, CPTransactionModel model, long callbackKey) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(MSG_KEY, model);
        bundle.putLong(CALLBACK_KEY, callbackKey);

        Intent intent = new Intent(activity, CPVoidActivity.class);
        intent.putExtras(bundle);

        activity.startActivity(intent);
    }
}
