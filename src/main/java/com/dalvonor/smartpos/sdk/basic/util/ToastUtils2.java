/*
 * Shows toasts from any thread, long by default. Resource IDs are resolved to text on the calling
 * thread, then each toast is created and shown on the main thread through
 * MainThreadHandler.runOnMainThread.
 */
package com.dalvonor.smartpos.sdk.basic.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils2 {

    public static void showToast(final Context context, final String text) {
        showToastOnUiThread(context, text, Toast.LENGTH_LONG);
    }

    public static void showToast(final Context context, final int textId) {
        showToast(context, textId, Toast.LENGTH_LONG);
    }

    public static void showToast(final Context context, final int textId, final int duration) {
        showToastOnUiThread(context, context.getString(textId), duration);
    }

    private static void showToastOnUiThread(final Context context, final String text, final int duration) {
        MainThreadHandler.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // The task holds the context until the toast is shown.
                Toast.makeText(context, text, duration).show();
            }
        });
    }
}
