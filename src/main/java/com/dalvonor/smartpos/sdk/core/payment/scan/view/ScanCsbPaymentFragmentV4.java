package com.dalvonor.smartpos.sdk.core.payment.scan.view;

import android.content.DialogInterface;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvonor.smartpos.porting.SPOSException;
import com.dalvonor.smartpos.sdk.R;
import com.dalvonor.smartpos.sdk.basic.util.AmountFormatter;
import com.dalvonor.smartpos.sdk.basic.widget.LoadingDialog;
import com.dalvonor.smartpos.sdk.basic.widget.CustomDialog;
import com.dalvonor.smartpos.sdk.core.base.receipt.ReceiptFormatter;

/**
 * Support-library twin of ScanCsbPaymentFragment, hosted by QRCodePaymentManager. It shows the
 * brand hint, the amount and the code, and shows a
 * printing progress dialog.
 */
public class ScanCsbPaymentFragmentV4 extends BaseQRCodePaymentFragmentV4 {
    private LoadingDialog loadingDialog;

    /**
     * request must be non-null here, because payType and amount are read directly.
     */
    private void bindViews(View root){
        TextView qrCodeTypeView = (TextView) root.findViewById(R.id.bill99_qr_code_type);
        qrCodeTypeView.setText(Html.fromHtml(String.format(getString(R.string.bill99_activity_scan_tips), getBrandName(request.payType))));
        TextView amountView = (TextView) root.findViewById(R.id.bill99_amount);

        String amountStr = getString(R.string.bill99_activity_scan_amount_unit, AmountFormatter.fenToYuan(request.amt));
        SpannableString amountSpan = new SpannableString(amountStr);
        // The first character is 30 px and the rest 60 px. For a 6-character string, index 0 is
        // small and indices 1–5 are large. The string must have at least one character.
        amountSpan.setSpan(new AbsoluteSizeSpan(30), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        amountSpan.setSpan(new AbsoluteSizeSpan(60), 1, amountStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        amountView.setText(amountSpan);

        qrCodeView = (ImageView) root.findViewById(R.id.bill99_qr_code);
        // The listener is removed on the first layout, so qrSize is set once, to half the measured
        // width. For example, a width of 600 gives 300.
        qrCodeView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                qrCodeView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                qrSize = qrCodeView.getMeasuredWidth() / 2;
            }
        });

    }

    /**
     * No arguments are set here. QRCodePaymentManager sets them before the fragment is added.
     */
    static ScanCsbPaymentFragmentV4 newInstance() {
        ScanCsbPaymentFragmentV4 fragment = new ScanCsbPaymentFragmentV4();

        return fragment;
    }

    private void showLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog.Builder().setContext(getActivity()).setMessage(R.string.bill99_dialog_printing_msg).build();
        }
        loadingDialog.show();
    }

    private void dismissLoadingDialog() {
        if(loadingDialog != null){
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onPrintStart() {
        showLoadingDialog();
    }

    @Override
    void initViews(View root) {
        bindViews(root);

        // The title and back button are optional in the layout.
        TextView titleView = (TextView) root.findViewById(R.id.title);
        if (titleView != null) {
            titleView.setText(R.string.bill99_title_scan_csb);
        }

        ImageView backView = (ImageView) root.findViewById(R.id.back_btn);
        if (backView != null) {
            backView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    confirmCancel();
                }
            });
        }
    }

    @Override
    public void onError(final SPOSException exception) {
        dismissLoadingDialog();
        CustomDialog dialog = new CustomDialog.Builder(getActivity())
            .setMessage(ReceiptFormatter.getPrintErrorMessage(getActivity(), exception))
            .setPositiveButton(R.string.bill99_dialog_sure, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                    if (payment != null) {
                        // Confirming hands control back to the flow and keeps the screen open.
                        payment.onMessage(1, false);
                    }
                }
            }).setNegativeButton(R.string.bill99_dialog_cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                    if (payment != null) {
                        payment.sendLog(exception.resMsg);
                        // Cancelling logs the print error and then closes the screen.
                        finishPayment();
                    }
                }
            }).setCancelable(false)
            .create();

        dialog.show();
    }
    @Override
    public void onProcessing() {
        dismissLoadingDialog();
    }

    @Override
    int getLayoutId() {
        return R.layout.bill99_fragment_scan_csb;
    }
}
