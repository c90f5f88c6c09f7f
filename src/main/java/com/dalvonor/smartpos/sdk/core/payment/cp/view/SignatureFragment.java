/*
 * Collects a handwritten signature and returns it to the host activity as a bitmap. On view
 * creation it sets the host's title through SignatureCallback and prepares a loading dialog. Erase
 * clears the drawing. Confirm, when strokes exist, shows the loading dialog, reads the drawing's
 * bitmap on a worker thread and posts it to SignatureHandler. The handler hides the dialog and
 * passes the bitmap to onSignatureCaptured. The host activity must implement SignatureCallback.
 */
package com.dalvonor.smartpos.sdk.core.payment.cp.view;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.dalvonor.smartpos.sdk.R;
import com.dalvonor.smartpos.sdk.basic.log.Log2;
import com.dalvonor.smartpos.sdk.basic.util.ToastUtils2;
import com.dalvonor.smartpos.sdk.basic.widget.HandWriteView;
import com.dalvonor.smartpos.sdk.basic.widget.LoadingDialog;
import com.dalvonor.smartpos.sdk.core.base.activity.SupportFragment;

import java.lang.ref.WeakReference;

/**
 * 前台消费签名页
 */
public class SignatureFragment extends SupportFragment {
    private HandWriteView signatureView;
    private Button eraseButton;
    private Button sureButton;
    private LoadingDialog loadingDialog;

    private SignatureHandler handler;
    /**
     * Set true by the first accepted confirm; while it is true, later confirms return early.
     */
    private boolean processing;

    static SignatureFragment newInstance() {
        return new SignatureFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bill99_fragment_signature, container, false);
        // The handler is created before listeners are bound, so it exists before any confirm can
        // post to it.
        initHandler();
        initViews(view);
        bindListeners();
        return view;
    }

    private void initViews(View view) {
        // The cast requires the host activity to implement SignatureCallback; otherwise it throws
        // ClassCastException.
        SignatureCallback callback = (SignatureCallback) getActivity();
        callback.onTitleRes(R.string.bill99_signature_title);

        loadingDialog = new LoadingDialog.Builder()
                .setContext(getActivity())
                .setMessage(R.string.bill99_cp_loading_dialog_text)
                .build();

        signatureView = (HandWriteView) view.findViewById(R.id.signature_view);
        eraseButton = (Button) view.findViewById(R.id.erase_btn);
        sureButton = (Button) view.findViewById(R.id.sure_btn);
    }

    private void initHandler() {
        handler = new SignatureHandler(this);
    }

    private void bindListeners() {
        eraseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                signatureView.clear();
            }
        });

        sureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onConfirm();
            }
        });

        signatureView.setOnSignListener(new HandWriteView.SignListener() {
            @Override
            public void onSignStateChanged(boolean hasStrokes) {
                // sign state changes are ignored here
            }
        });
    }

    private void onConfirm() {
        if (signatureView.hasStrokes()) {
            Log2.forTag("CLIENT_BIZ").logObject("onConfirm isProcessing： %s" + processing);

            // Stops a second tap from starting another capture while the first is pending.
            if (processing) return;
            processing = true;
            showLoading();

            // The bitmap is read off the main thread. The handler was created in onCreateView on
            // the main thread, so handleMessage runs back on that thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Bitmap bitmap = signatureView.getCacheBitmap();
                    Message msg = Message.obtain();
                    msg.obj = bitmap;
                    handler.sendMessage(msg);
                }
            }).start();
        } else {
            // With no strokes, only a toast is shown; the flag and the loading dialog are left
            // untouched.
            ToastUtils2.showToast(getActivity(), R.string.bill99_signature_empty_tips);
        }
    }

    /**
     * Called by CPVoidActivity when back is pressed while this fragment is showing.
     */
    public void showSignTips() {
        ToastUtils2.showToast(getActivity(), R.string.bill99_cp_signature_tips);
    }

    private void showLoading() {
        if (loadingDialog != null) loadingDialog.show();
    }

    private void hideLoading() {
        if (loadingDialog != null) loadingDialog.dismiss();
    }

    /**
     * Holds the fragment weakly so a pending message does not keep it alive. If the fragment is
     * gone or has no activity, the message is dropped.
     */
    private static class SignatureHandler extends Handler {
        private WeakReference<SignatureFragment> owner;

        SignatureHandler(SignatureFragment object) {
            owner = new WeakReference<>(object);
        }

        @Override
        public void handleMessage(Message msg) {
            SignatureFragment target = owner.get();
            if (target == null) return;
            target.hideLoading();
            Bitmap captured = (Bitmap) msg.obj;

            SignatureCallback callback = (SignatureCallback) target.getActivity();
            if (callback == null) return;
            callback.onSignatureCaptured(captured);
        }
    }

    /**
     * Implemented by CPVoidActivity, which receives both the title change and the captured bitmap.
     */
    interface SignatureCallback {
        void onTitleRes(int resId);

        void onSignatureCaptured(Bitmap bitmap);
    }
}
