/*
 * Wraps a non-cancelable progress dialog whose text comes from a string resource. The Builder
 * collects the context and message id, and build() creates the dialog at once. show() and
 * dismiss() act only when the dialog is not showing or is showing, so repeated calls do nothing.
 */
package com.dalvonor.smartpos.sdk.basic.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.dalvonor.smartpos.sdk.R;

/**
 * 加载对话框
 *
 */

public class LoadingDialog {

    private TextView textView;
    private Dialog dialog;
    private Context context;
    private int messageRes;

    private LoadingDialog(Builder builder) {
        context = builder.context;
        messageRes = builder.messageRes;
        initView();
    }

    private void initView() {
        dialog = new Dialog(context, R.style.bill99_custom_dialog_style);
        View view = LayoutInflater.from(context).inflate(R.layout.bill99_loading_dialog, null);

        dialog.setContentView(view);
        textView = (TextView) dialog.findViewById(R.id.bill99_loading_text);
        // A message id of 0 keeps whatever text the layout defines.
        if (messageRes != 0) {
            textView.setText(context.getString(messageRes));
        }
        dialog.setCancelable(false);
    }

    public void show() {
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * Only takes effect while the dialog is showing, and only if the dialog was built with a
     * non-zero message.
     */
    public void setMessage(int messageId) {
        if (dialog != null && dialog.isShowing()) {
            if (messageRes != 0) {
                textView.setText(context.getString(messageId));
            }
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

        public LoadingDialog build() {
            return new LoadingDialog(this);
        }
    }
}
