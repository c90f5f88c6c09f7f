/*
 * Runs the card-payment consume screen. The static start method puts a ConsumeMessage and a
 * request key into the intent extras. onCreate reads them back, builds a CPConsumePresenter,
 * registers this activity as its listener and starts its flow, and only then adds the card-reading
 * fragment to the container. After that the presenter drives the screen through the CPConsumeView
 * callbacks: a reusable loading dialog, a two-phase countdown TimerDialog, non-cancelable
 * retry-or-abort dialogs, and a signature fragment pushed onto the back stack. Many of the
 * presenter's terminal callbacks just finish the activity.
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
import com.dalvonor.smartpos.sdk.core.payment.cp.cancel.CPConsumePresenter;
import com.dalvonor.smartpos.sdk.core.payment.cp.cancel.CPConsumeView;
import com.dalvonor.smartpos.sdk.core.payment.cp.model.txn.ConsumeMessage;

/**
 * @see CPRefundActivity
 */
public class CPConsumeActivity extends BaseActivity2 implements CPConsumeView,
        SignatureFragment.SignatureCallback {

    /**
     * Extras key for the parcelable ConsumeMessage; start writes it and initPresenter reads it, so
     * both must use this same key.
     */
    private static final String MSG_KEY = "msg";

    /**
     * Extras key for the request key long that start stores and initPresenter passes on to the
     * presenter; if the key is absent, Bundle.getLong yields 0.
     */
    private static final String CALLBACK_KEY = "callback_key";

    /**
     * Created only when the intent carries a message and stays null otherwise, which is why the
     * dialog handlers check it before calling into it.
     */
    private CPConsumePresenter presenter;

    /**
     * Built on the first showLoadingDialog call and reused afterwards, so hideLoadingDialog does
     * nothing until a loading dialog has been shown once.
     */
    private LoadingDialog loadingDialog;

    /**
     * Starts the screen with startActivity rather than startActivityForResult, so the caller gets
     * no activity result from it.
     */
    public static void start(Activity activity, ConsumeMessage message, long requestKey) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(MSG_KEY, message);
        bundle.putLong(CALLBACK_KEY, requestKey);
        Intent intent = new Intent(activity, CPConsumeActivity.class);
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
    public void onTitleRes(int title) {
        ((TextView) findViewById(R.id.title)).setText(getString(title));
    }

    /**
     * Back has two modes. While the signature fragment is on the back stack, back stays on the
     * screen and only shows the signing tips. Otherwise back stops a card read that is still
     * running, and it finishes the activity only when no read is in progress.
     */
    @Override
    protected void onBackClicked() {
        Log2.forTag("CLIENT_BIZ").logObject("onBackEvent");
        FragmentManager fm = getSupportFragmentManager();
        // Only showSignatureFragment adds to the back stack, because initFragment commits without
        // one, so a nonzero count means the signature fragment was pushed.
        if (fm.getBackStackEntryCount() > 0) {
            SignatureFragment fragment =
                    (SignatureFragment) fm.findFragmentByTag(SIGNATURE_TAG);
            if (fragment != null) {
                fragment.showSignTips();
                Log2.forTag("CLIENT_BIZ").logObject("fragment.onBackClick");
            }
        } else {
            Log2.forTag("CLIENT_BIZ")
                    .logInfo("mCPConsumeController.isReadingCard: %s",
                            presenter.reading);
            if (presenter.reading) {
                presenter.stopReadCard();
            } else {
                finish();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The presenter is created and its flow started before the read-card fragment is
        // committed.
        super.onCreate(savedInstanceState);

        initPresenter();
        initFragment();
    }

    @Override
    public void onCancelReadCard() {
        Log2.forTag("CLIENT_BIZ").logObject("onCancelReadCard");
        hideLoadingDialog();
        finish();
    }

    @Override
    public void onReadCardFailed(SPOSException exception) {
        Log2.forTag("CLIENT_BIZ").logObject("onFailReadCard");
        hideLoadingDialog();
        // If the exception's result code equals the RC-002 value, the dialog shows the tap-card
        // prompt; any other code gets the generic read-failure message. The retry and abort
        // handling is the same either way.
        showErrorDialog(
                ("RC-002".equals(exception.resCode))
                        ? R.string.bill99_cp_tap_card : R.string.bill99_dialog_read_card_fail_msg,
                exception);
    }

    @Override
    public void onReadCardTimeout(String errorCode, String errorMsg) {

        Log2.forTag("CLIENT_BIZ").logObject("onReadCardTimeOut");
        hideLoadingDialog();
        // Because the dialog is not cancelable, the user must choose. Confirm dismisses it and
        // starts a new card read. Cancel passes the original timeout code and message to
        // failWithCode, and closes the screen only if a presenter exists.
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
        // The message comes from ReceiptFormatter for the given exception. Confirm retries through
        // the presenter. Cancel reports the exception's resMsg via notifyRefundError and then
        // finishes even when no presenter exists, unlike the read-failure dialogs.
        new CustomDialog.Builder(this)
                .setMessage(ReceiptFormatter.getPrintErrorMessage(this, exception))
                .setPositiveButton(R.string.bill99_dialog_sure,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // The printing progress is shown before the presenter call, so it
                                // is already visible while the retry runs.
                                showLoadingDialog(R.string.bill99_dialog_printing_msg);
                                if (presenter != null) {
                                    presenter.onMessage(1,
                                            presenter.hasSignature());
                                }
                            }
                        })
                .setNegativeButton(R.string.bill99_dialog_cancel,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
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
        // If the extras hold no message, no presenter is built and no flow starts; the read-card
        // fragment is still added by onCreate.
        Bundle bundle = getIntent().getExtras();
        ConsumeMessage message = bundle.getParcelable(MSG_KEY);
        long requestKey = bundle.getLong(CALLBACK_KEY);
        if (message != null) {
            presenter = new CPConsumePresenter(this, message, requestKey);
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
        // commitAllowingStateLoss lets the commit go through even after state has been saved. No
        // back stack entry is added, so onBackClicked sees a count of zero while this fragment is
        // showing.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.cp_container, fragment).commitAllowingStateLoss();
    }

    @Override
    public void onLoadingDismiss() {
        hideLoadingDialog();
    }

    /**
     * These finishing callbacks all end the screen the same way; they differ only in which
     * presenter event triggers them.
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
        // Skips showing a dialog while the activity is finishing, so nothing is attached to a
        // window that is going away.
        if (!isFinishing()) {
            if (loadingDialog == null) {
                loadingDialog = new LoadingDialog.Builder()
                        .setContext(this)
                        .setMessage(msg)
                        .build();
            } else {
                // A reused dialog only gets the new message text; it is not rebuilt.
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
     * Used for card-read failures. Confirm starts another card read. Cancel reports the stored
     * exception through failWithException and closes the screen, but only when a presenter exists.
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
     * Set by showLoading; until then it is null, so showCountdownQuery, hideLoading and the other
     * dismiss paths do nothing.
     */
    private TimerDialog countdownDialog;

    @Override
    public void showCountdownQuery() {
        if (countdownDialog != null) {
            // Switches the countdown that is already showing into its query phase, using the same
            // configured communication timeout.
            countdownDialog.startQueryTimer(R.string.bill99_cp_countdown_query_dialog_text, PaymentConfig.getCommunicationTimeoutSeconds());
        }
    }

    /**
     * The countdown runs in two phases. The first counts down the configured timeout. When it
     * expires, the listener restarts the same dialog in query phase with that timeout again. If
     * that also expires, the presenter reports SDK_CLIENT_1033. With a 60 second setting, for
     * example, the wait can last up to 60 + 60 = 120 seconds.
     */
    @Override
    public void showLoading() {
        // Each call builds a new dialog and overwrites the reference without dismissing an earlier
        // one.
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
                        presenter.reportResult(ResultCode.SDK_CLIENT_1033);
                    }
                }).build();
        countdownDialog.show();
    }

    @Override
    public void hideLoading() {
        if (countdownDialog != null) {
            countdownDialog.dismiss();
        }
    }

    @Override
    public void showSignatureFragment() {
        if (countdownDialog != null) {
            countdownDialog.dismiss();
        }
        // The fragment is added only when the current layout actually contains the container view.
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

    @Override
    public void hideLoadingOnError() {
        // On error the countdown is removed and the screen closes without showing any dialog.
        if (countdownDialog != null) {
            countdownDialog.dismiss();
        }
        finish();
    }

    /**
     * Shared by the add in showSignatureFragment and the lookup in onBackClicked; both must use
     * the same tag.
     */
    private static final String SIGNATURE_TAG = "signature_tag";
}
