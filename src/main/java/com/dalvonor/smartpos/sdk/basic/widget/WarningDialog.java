/*
 * Wraps a non-cancelable warning dialog whose text comes from a string resource. The Builder
 * collects the context and message id, and build() creates the dialog at once, so the context must
 * be set first. show() and dismiss() check whether it is showing, so repeated calls do nothing.
 */
package com.dalvonor.smartpos.sdk.basic.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.dalvonor.smartpos.sdk.R;

/**
 * 警告提示对话框
 *
 */

public class WarningDialog {

    private TextView textView;
    private Context context;
    private Dialog dialog;
    private int messageRes;

    private WarningDialog(Builder builder) {
        context = builder.context;
        messageRes = builder.messageRes;
        initView();
    }

    private void initView() {
        dialog = new Dialog(context, R.style.bill99_custom_dialog_style);
        View view = LayoutInflater.from(context).inflate(R.layout.bill99_warning_dialog, null);

        dialog.setContentView(view);
        textView = (TextView) dialog.findViewById(R.id.bill99_warning_text);
        // A message id of 0 leaves the layout's own text in place.
        if (messageRes != 0) {
            textView.setText(context.getString(messageRes));
        }
        // The dialog cannot be closed with the back key, and the class offers no buttons, so it
        // stays up until dismiss() is called.
        dialog.setCancelable(false);
    }

    public void show() {
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public static class Builder {
        private Context context = null;
        private int messageRes = 0;

        public Builder setMessage(int resId) {
            messageRes = resId;
            return this;
        }

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public WarningDialog build() {
            return new WarningDialog(this);
        }
    }
}
