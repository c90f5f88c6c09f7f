/*
 * Host activity for the QR payment screen. start packs the order and callback key into the intent
 * extras; onCreate passes them to QRCodePaymentManager to place the payment fragment and registers
 * a listener that finishes the activity when the fragment closes. Key presses go to the manager
 * before the default handling.
 */
package com.dalvonor.smartpos.sdk.core.payment.scan.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;

import java.lang.ref.WeakReference;

import com.dalvonor.smartpos.sdk.R;
import com.dalvonor.smartpos.sdk.core.payment.scan.model.txn.CsbOrder;

public class QRCodePaymentActivity extends FragmentActivity {

    private void startPaymentFragment() {
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // Reads the extras written by start. getExtras is used without a null check, so the
        // activity must be launched through start.
        CsbOrder request = bundle.getParcelable(BaseQRCodePaymentFragment.ARG_MSG);
        long callbackKey = bundle.getLong(BaseQRCodePaymentFragment.ARG_CALLBACK_KEY);
        QRCodePaymentManager.getInstance().startFragment(this, R.id.
                scan_csb_container, request, callbackKey);
    }

    public static void start(Activity activity, CsbOrder request, long callbackKey) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(BaseQRCodePaymentFragment.ARG_MSG, request);
        bundle.putLong(BaseQRCodePaymentFragment.ARG_CALLBACK_KEY, callbackKey);
        Intent intent = new Intent(activity, QRCodePaymentActivity.class);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    private void registerFinishListener() {
        // Replaces any earlier listener on the shared singleton.
        QRCodePaymentManager.getInstance().setCallback(createFinishListener(this));
    }

    private static QRCodePaymentManager.FinishListener createFinishListener(Activity activity) {
        // Held weakly so the singleton's listener does not keep the activity alive. If the
        // activity was already collected, onFinished does nothing.
        final WeakReference<Activity> activityRef = new WeakReference<Activity>(activity);
        return new QRCodePaymentManager.FinishListener() {
            @Override
            public void onFinished() {
                Activity target = activityRef.get();
                if (target != null) {
                    target.finish();
                }
            }
        };
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bill99_activity_scan_csb_container);
        startPaymentFragment();
        registerFinishListener();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The default key handling runs only when dispatchKey returns false.
        return QRCodePaymentManager.getInstance().dispatchKey(keyCode, event) || super.onKeyDown(keyCode, event);
    }
}
