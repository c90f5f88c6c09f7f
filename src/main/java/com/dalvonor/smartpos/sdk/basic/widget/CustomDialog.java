/*
 * Builds a modal dialog from a bundled layout that holds a title, a message or custom content
 * view, and sure/cancel buttons. Callers set values on the nested Builder in any order, then call
 * create(), which inflates the layout and applies those values. Each part left unset is hidden or
 * keeps the layout's default. Button clicks are forwarded to the DialogInterface listeners, with
 * the created dialog and the matching button constant.
 */
package com.dalvonor.smartpos.sdk.basic.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvonor.smartpos.sdk.R;

/**
 * 通用对话框。
 *
 */

public class CustomDialog extends Dialog {

    public CustomDialog(Context context) {
        super(context);
    }

    /**
     * Only the Builder uses this constructor, so every dialog it creates gets the bundled dialog
     * style; the public constructor uses the context's default theme and no layout.
     */
    private CustomDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Holds the values until create() reads them; a null text means "hide that part", so calling
     * no setter for a button removes that button.
     */
    public static class Builder {
        private Context context;

        private String title;//通用对话框标题
        private String message;//通用对话框内容
        private View contentView;//自定义对话框内容

        private String positiveText;//确定按钮文字
        private DialogInterface.OnClickListener positiveListener;//确定按钮监听
        private String negativeText;//取消按钮文字
        private DialogInterface.OnClickListener negativeListener;
        /**
         * Defaults to false, so the back key does not cancel the dialog unless setCancelable(true)
         * is called.
         */
        private boolean cancelable;//是否可取消

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMessage(int message) {
            // The resource is resolved at once against the builder's context, and the resulting
            // text is stored as if setMessage(String) had been called.
            this.message = (String) context.getText(message);
            return this;
        }

        public Builder setPositiveButton(int positiveButtonTextRes, OnClickListener listener) {
            this.positiveText = (String) context.getText(positiveButtonTextRes);
            this.positiveListener = listener;
            return this;
        }

        /**
         * 设置自定义View作为对话框内容
         *
         * @param contentView 作为对话框内容的自定义View
         * @return Builder
         */
        public Builder setContentView(View contentView) {
            // The view is placed into the content container only when no message is set, because
            // create() checks message first and ignores contentView if it is non-null.
            this.contentView = contentView;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setPositiveButton(String positiveButtonText, OnClickListener listener) {
            this.positiveText = positiveButtonText;
            this.positiveListener = listener;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /**
         * Each call inflates a fresh layout and makes a new dialog, so one Builder can create
         * several independent dialogs; changing the Builder afterwards does not change dialogs
         * already created.
         */
        public CustomDialog create() {
            final CustomDialog dialog = new CustomDialog(context, R.style.bill99_custom_dialog_style);
            // Touches outside the window never dismiss the dialog, whatever cancelable is.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(cancelable);//是否可取消
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            View layout = inflater.inflate(R.layout.bill99_custom_dialog, null);

            dialog.addContentView(layout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

            //如果有标题(title)

            if (title != null) {
                ((TextView) layout.findViewById(R.id.bill99_dialog_title)).setText(title);
            } else {
                // GONE, not INVISIBLE, so the missing title takes no space in the layout.
                layout.findViewById(R.id.bill99_dialog_title).setVisibility(View.GONE);
            }

            if (positiveText != null) {
                ((TextView) layout.findViewById(R.id.bill99_dialog_sure)).setText(positiveText);

                // With text but no listener, the button is shown yet a click does nothing; with a
                // listener, the click only forwards (dialog, BUTTON_POSITIVE), so closing the
                // dialog is the listener's job.
                if (positiveListener != null) {
                    ((TextView) layout.findViewById(R.id.bill99_dialog_sure)).setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                        }
                    });
                }
            } else {
                layout.findViewById(R.id.bill99_dialog_sure).setVisibility(View.GONE);
            }

            if (negativeText != null) {
                ((TextView) layout.findViewById(R.id.bill99_dialog_cancel)).setText(negativeText);

                // Same rule as the sure button: the click passes (dialog, BUTTON_NEGATIVE) to the
                // listener and does not dismiss the dialog.
                if (negativeListener != null) {
                    ((TextView) layout.findViewById(R.id.bill99_dialog_cancel)).setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                        }
                    });
                }
            } else {
                layout.findViewById(R.id.bill99_dialog_cancel).setVisibility(View.GONE);
            }


            // 判断 message 是否为 null
            if (message != null) {
                ((TextView) layout.findViewById(R.id.bill99_dialog_msg)).setText(message);
            }
            // 设置自定义 contentView
            else if (contentView != null) {
                ((LinearLayout) layout.findViewById(R.id.bill99_dialog_content)).removeAllViews();
                ((LinearLayout) layout.findViewById(R.id.bill99_dialog_content)).addView(contentView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            }
            dialog.setContentView(layout);
            return dialog;
        }

        /**
         * Resolved immediately, like the other resource setters; a later setTitle(String) call
         * replaces it.
         */
        public Builder setTitle(int title) {
            this.title = (String) context.getText(title);
            return this;
        }

        public Builder setNegativeButton(int negativeButtonTextRes, OnClickListener listener) {
            this.negativeText = (String) context.getText(negativeButtonTextRes);
            this.negativeListener = listener;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setNegativeButton(String negativeButtonText, OnClickListener listener) {
            this.negativeText = negativeButtonText;
            this.negativeListener = listener;
            return this;
        }
    }

}
