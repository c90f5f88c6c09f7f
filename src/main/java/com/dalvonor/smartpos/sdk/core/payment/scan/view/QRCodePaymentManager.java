/*
 * Process-wide singleton that puts the payment fragment into a container and routes key events and
 * the close signal. startFragment uses a support-library fragment for a FragmentActivity and a
 * platform fragment for other activities on HONEYCOMB or later, keeping it in one of two fields.
 * When the fragment calls its CloseCallback, the back stack entry is popped, the field is cleared
 * and the FinishListener from setCallback is notified. dispatchKey forwards to whichever fragment
 * is currently held.
 */
package com.dalvonor.smartpos.sdk.core.payment.scan.view;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;

import com.dalvonor.smartpos.sdk.basic.log.Log2;
import com.dalvonor.smartpos.sdk.basic.log.Logger;
import com.dalvonor.smartpos.sdk.core.payment.scan.model.txn.CsbOrder;

public class QRCodePaymentManager {

    interface FinishListener {
        void onFinished();
    }

    /**
     * volatile makes the double-checked creation in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile QRCodePaymentManager instance;
    private ScanCsbPaymentFragment scanFragment;
    /**
     * A single startFragment call sets only one of these two fields, and each field is cleared in
     * its own close callback.
     */
    private ScanCsbPaymentFragmentV4 fragment;
    /**
     * Shared by both fragment kinds. Only the most recent setCallback value is kept.
     */
    private FinishListener callback;


    public static QRCodePaymentManager getInstance() {
        if (instance == null) {
            synchronized (QRCodePaymentManager.class) {
                if (instance == null) {
                    instance = new QRCodePaymentManager();
                }
            }
        }
        return instance;
    }

    public void startFragment(final Activity activity, int contentId, CsbOrder request, long callbackKey) {
        // Both fragment bases declare the same key strings, so the platform base's constants serve
        // either kind.
        Bundle arguments = new Bundle();
        arguments.putParcelable(BaseQRCodePaymentFragment.ARG_MSG, request);
        arguments.putLong(BaseQRCodePaymentFragment.ARG_CALLBACK_KEY, callbackKey);
        // support-library fragments for FragmentActivity, platform fragments otherwise
        if (activity instanceof FragmentActivity) {
            Log2.forTag("CLIENT_BIZ").logObject("startFragment FragmentActivity");
            Logger.forTag("CLIENT_BIZ").logObject("startFragment FragmentActivity");
            fragment = ScanCsbPaymentFragmentV4.newInstance();
            fragment.setArguments(arguments);
            fragment.setCloseCallback(new BaseQRCodePaymentFragmentV4.CloseCallback() {
                @Override
                public void onClose() {
                    FragmentManager fragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
                    // The replace is added to the back stack, so popping removes the payment
                    // fragment. The count check skips the pop when the stack is empty.
                    if (fragmentManager.getBackStackEntryCount() > 0) {
                        fragmentManager.popBackStack();
                    }
                    fragment = null;
                    if (callback != null) {
                        callback.onFinished();
                    }
                }
            });
            FragmentTransaction transaction = ((FragmentActivity) activity).getSupportFragmentManager()
                    .beginTransaction();
            transaction.replace(contentId, fragment, fragment.getClass().getName());
            transaction.addToBackStack(null);
            // commitAllowingStateLoss lets the transaction commit even after the activity's state
            // has been saved.
            transaction.commitAllowingStateLoss();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            Log2.forTag("CLIENT_BIZ").logObject("startFragment Activity");
            Logger.forTag("CLIENT_BIZ").logObject("startFragment Activity");
            scanFragment = ScanCsbPaymentFragment.newInstance();
            scanFragment.setArguments(arguments);
            scanFragment.setCloseCallback(new BaseQRCodePaymentFragment.CloseCallback() {
                @Override
                public void onClose() {
                    android.app.FragmentManager fragmentManager = activity.getFragmentManager();
                    if (fragmentManager.getBackStackEntryCount() > 0) {
                        fragmentManager.popBackStack();
                    }
                    scanFragment = null;
                    if (callback != null) {
                        callback.onFinished();
                    }
                }
            });
            android.app.FragmentTransaction transaction = activity.getFragmentManager().beginTransaction();
            transaction.replace(contentId, scanFragment, scanFragment.getClass().getName());
            transaction.addToBackStack(null);
            transaction.commitAllowingStateLoss();
        } else {
            // Platform fragments require HONEYCOMB, so older non-FragmentActivity hosts get a
            // RuntimeException.
            throw new RuntimeException("SDK version must be more HONEYCOMB");
        }
    }

    public void setCallback(FinishListener callback) {
        this.callback = callback;
    }

    public boolean dispatchKey(int keyCode, KeyEvent event) {
        // The support fragment is asked first. When neither fragment is held, the key is reported
        // as consumed, so the activity's default handling does not run.
        return fragment != null ? fragment.onBackKey(keyCode, event)
            : (scanFragment != null ? scanFragment.onBackKey(keyCode, event) : true);
    }
}
