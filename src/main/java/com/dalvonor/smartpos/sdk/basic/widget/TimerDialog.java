/*
 * Shows a non-cancelable dialog with a live countdown in its text, first for a consume phase and
 * optionally for a following query phase. build() creates the dialog and a consume timer from the
 * Builder's seconds and message; show() shows it and starts that timer. startQueryTimer() replaces
 * the running timer with a query timer while the dialog is showing. Each tick rewrites the text
 * from a format string resource given the remaining whole seconds. Both timers report expiry
 * through TimerListener, and dismiss() also cancels the active timer.
 */
package com.dalvonor.smartpos.sdk.basic.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.dalvonor.smartpos.sdk.R;
import com.dalvonor.smartpos.sdk.basic.log.Log2;

/**
 * 计时对话框
 *
 */

public class TimerDialog {

    private TextView textView;
    private Context context;
    private Dialog dialog;
    private int seconds;
    private int messageRes;
    private CountDownTimer timer;
    private TimerListener listener;

    private TimerDialog(Builder builder) {
        context = builder.context;
        seconds = builder.seconds;
        messageRes = builder.messageRes;
        listener = builder.listener;
        initView();
    }

    private void initView() {
        dialog = new Dialog(context, R.style.bill99_custom_dialog_style);
        View view = LayoutInflater.from(context).inflate(R.layout.bill99_timer_dialog, null);

        dialog.setContentView(view);
        textView = (TextView) dialog.findViewById(R.id.bill99_timer_text);
        // The message resource must take one format argument; it is filled with the starting
        // seconds before any tick.
        textView.setText(context.getString(messageRes, seconds));
        dialog.setCancelable(false);
        // With seconds 60 the timer runs 60000 ms and ticks about once per second; the remaining
        // time is shown truncated to whole seconds, so 59999 ms shows as 59.
        timer = new CountDownTimer(seconds * 1000, 1000){
            @Override
            public void onFinish() {
                Log2.forTag("CLIENT_BIZ").log("Consume timer finish.");

                if (listener != null) {
                    // Reaching the end of the consume phase does not dismiss the dialog; it only
                    // notifies the listener.
                    listener.onConsumeTimeout();
                }
            }

            @Override
            public void onTick(long millisUntilFinished) {
                Log2.forTag("CLIENT_BIZ").logFormat("Consume countDown: %s", millisUntilFinished / 1000);
                textView.setText(context.getString(messageRes, millisUntilFinished / 1000));
            }
        };
    }

    /**
     * The dialog is shown first, so the first tick updates a visible text view.
     */
    public void show() {
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }

        if (timer != null) {
            timer.start();
        }
    }

    /**
     * Does nothing unless the dialog is showing. Otherwise it cancels the current timer so the
     * consume timeout no longer fires, and starts a new countdown using messageId as the format.
     */
    public void startQueryTimer(int messageId, int seconds) {
        if (dialog != null && dialog.isShowing()) {
            textView.setText(context.getString(messageId, seconds));
            if (timer != null) {
                timer.cancel();
            }
            timer = new CountDownTimer(seconds * 1000, 1000){
                @Override
                public void onFinish() {
                    Log2.forTag("CLIENT_BIZ").log("Query timer finish.");

                    if (listener != null) {
                        listener.onQueryTimeout();
                    }
                    // Unlike the consume phase, the query phase closes the dialog after notifying
                    // the listener.
                    dismiss();
                }

                @Override
                public void onTick(long millisUntilFinished) {
                    Log2.forTag("CLIENT_BIZ").logFormat("Query millisUntilFinished: %s", millisUntilFinished);
                    textView.setText(context.getString(messageId, millisUntilFinished / 1000));
                }
            };
            timer.start();
        }
    }

    public boolean isShowing() {
        if (dialog != null && dialog.isShowing()) {
            return true;
        }
        return false;
    }

    /**
     * Cancelling the timer as well keeps a hidden dialog from later firing a timeout or changing
     * text.
     */
    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }

        if (timer != null) {
            timer.cancel();
        }
    }

    public static class Builder {
        private Context context = null;
        private int seconds = 0;
        private int messageRes;
        private TimerListener listener;

        public Builder setMessage(int resId) {
            messageRes = resId;
            return this;
        }

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setSeconds(int seconds) {
            this.seconds = seconds;
            return this;
        }

        public Builder setListener(TimerListener listener) {
            this.listener = listener;
            return this;
        }

        public TimerDialog build() {
            return new TimerDialog(this);
        }
    }

   public interface TimerListener {
        void onConsumeTimeout();

        void onQueryTimeout();
    }
}
