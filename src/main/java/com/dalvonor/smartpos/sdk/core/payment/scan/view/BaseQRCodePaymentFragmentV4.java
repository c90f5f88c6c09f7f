/*
 * Abstract support-library fragment that drives one scan-to-pay session. onCreateView reads the
 * CsbOrder and callback key, has the subclass bind its layout, starts a ScanConsumeFlow that
 * reports to this fragment, and animates the screen brightness toward 0.9, taking a wake lock when
 * it gets there. The flow's callbacks either draw the received code as a branded QR bitmap or end
 * the session. Every end path runs finishPayment, which sets the finished flag, stops the ramp,
 * releases the lock, restores brightness and calls the owner's CloseCallback.
 */
package com.dalvonor.smartpos.sdk.core.payment.scan.view;

import android.animation.ValueAnimator;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.PowerManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dalvonor.smartpos.sdk.R;
import com.dalvonor.smartpos.sdk.basic.log.Log2;
import com.dalvonor.smartpos.sdk.basic.log.Logger;
import com.dalvonor.smartpos.sdk.basic.util.DeviceUtils2;
import com.dalvonor.smartpos.sdk.basic.widget.CustomDialog;
import com.dalvonor.smartpos.sdk.core.base.activity.SupportFragment;
import com.dalvonor.smartpos.sdk.core.base.model.code.ResultCode;
import com.dalvonor.smartpos.sdk.core.payment.scan.QrCodeGenerator;
import com.dalvonor.smartpos.sdk.core.payment.scan.controller.ScanConsumeFlow;
import com.dalvonor.smartpos.sdk.core.payment.scan.controller.ScanUiCallback;
import com.dalvonor.smartpos.sdk.core.payment.scan.model.txn.CsbOrder;
import com.google.zxing.WriterException;

abstract class BaseQRCodePaymentFragmentV4 extends SupportFragment
    implements ScanUiCallback {
    /**
     * Keys under which the order parcel and the callback key are stored in the arguments bundle.
     */
    public static final String ARG_MSG = "msg";
    public static final String ARG_CALLBACK_KEY = "callback_key";

    /**
     * Becomes true in finishPayment and stays true. It stops the cancel prompt and any later
     * wake-lock acquisition.
     */
    private boolean finished;
    private CloseCallback closeCallback;
    /**
     * Set by startPayment. Both dialog buttons guard against it being null.
     */
    protected ScanConsumeFlow payment;
    /**
     * Created lazily by showWarningDialog and shown again on each later cancel request.
     */
    private CustomDialog warningDialog;

    /**
     * Size in pixels for the generated QR code. While it is 0, or qrCodeView is unset, received
     * code URLs are ignored.
     */
    int qrSize;
    ImageView qrCodeView;

    /**
     * Each CsbBrand code is tested against the pay type in turn. A null or unmatched value falls
     * through to the bill99 logo, which is then decoded from resources.
     */
    private Bitmap loadBrandLogo(String csbBrand) {
        int logoResId;
        Resources res;
        if (CsbBrand.bill99.getCode().equals(csbBrand)) {
            res = getResources();
            logoResId = CsbBrand.bill99.getLogoRes();
        } else if (CsbBrand.weixin.getCode().equals(csbBrand)) {
            res = getResources();
            logoResId = CsbBrand.weixin.getLogoRes();
        } else if (CsbBrand.zhifubao.getCode().equals(csbBrand)) {
            res = getResources();
            logoResId = CsbBrand.zhifubao.getLogoRes();
        } else if (CsbBrand.cup.getCode().equals(csbBrand)) {
            res = getResources();
            logoResId = CsbBrand.cup.getLogoRes();
        } else {
            res = getResources();
            logoResId = CsbBrand.bill99.getLogoRes();
        }
        Bitmap bitmap = BitmapFactory.decodeResource(res, logoResId);
        return bitmap;
    }

    /**
     * 读取 Arguments
     */
    private void readArguments() {
        // A missing bundle or a missing order finishes the session immediately. callbackKey
        // becomes 0 if its key is absent.
        Bundle bundle = getArguments();
        if (bundle != null) {
            request = bundle.getParcelable(ARG_MSG);
            callbackKey = bundle.getLong(ARG_CALLBACK_KEY);
            if (request != null) {
                return;
            }
        }
        finishPayment();
    }

    private PowerManager.WakeLock wakeLock;
    /**
     * Kept so releaseWakeLock can cancel the ramp. Once cancelled, no more update frames arrive to
     * change brightness or acquire a lock.
     */
    private ValueAnimator brightnessAnimator;

    CsbOrder request;
    private long callbackKey;
    private float brightness;

    /**
     * 开始支付
     */
    private void startPayment() {
        // Register the listener before start so callbacks fired during start-up reach this
        // fragment.
        payment = new ScanConsumeFlow(getActivity(), request, callbackKey);
        payment.setListener(this);
        payment.start();
    }

    /**
     * 亮屏
     */
    private void animateBrightness() {
        // The starting brightness is stored for restoreBrightness, and the ramp then runs from it
        // to 0.9 over two seconds.
        brightness = DeviceUtils2.getScreenBrightness(getActivity());
        ValueAnimator anim = ValueAnimator.ofFloat(brightness, 0.9f);
        brightnessAnimator = anim;
        anim.setDuration(2 * 1000);
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                // ofFloat yields boxed Float values. From a saved 0.3 the frames climb to 0.9, and
                // a frame that arrives after detaching is skipped.
                float curBrightness = (Float)valueAnimator.getAnimatedValue();
                if (getActivity() == null) {
                    return;
                }
                DeviceUtils2.setScreenBrightness(getActivity(), curBrightness);
                // The wake lock is acquired only when the value reaches 0.9 and the screen is not finished.
                if (curBrightness >= 0.9f && wakeLock == null && !finished) {
                    wakeLock = DeviceUtils2.acquireWakeLock(getActivity());
                }
            }
        });
        anim.start();
    }

    /**
     * 恢复屏幕
     */
    private void restoreBrightness() {
        // The wake lock is freed whether or not the fragment is still attached.
        releaseWakeLock();

        if (getActivity() == null) {
            return;
        }

        // 恢复屏幕亮度
        if (brightness > 0) {
            // A saved value of 0 or less is not written back, so the current screen brightness
            // stays.
            DeviceUtils2.setScreenBrightness(getActivity(), brightness);
        }
    }

    /**
     * 显示警报窗
     */
    private void showWarningDialog() {
        // No prompt is shown once the session has ended.
        if (finished) {
            return;
        }
        if (warningDialog == null) {
            // The dialog is non-cancelable, so the user has to choose a button. Choosing cancel
            // only hides it.
            warningDialog = new CustomDialog.Builder(getActivity())
                .setMessage(R.string.bill99_dialog_trans_warning_msg)
                .setPositiveButton(R.string.bill99_dialog_sure, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // The flow is closed, the session is finished and the owner notified, and
                        // only then is SDK_CLIENT_1033 reported through the flow.
                        dialogInterface.dismiss();
                        if (payment != null) {
                            payment.onClose();
                            finishPayment(); // 结束
                            payment.reportResult(ResultCode.SDK_CLIENT_1033);
                        }
                    }
                }).setNegativeButton(R.string.bill99_dialog_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // 取消
                        dialogInterface.dismiss();
                    }
                })
                .setCancelable(false)
                .create();
        }
        warningDialog.show();
    }

    private void dismissWarningDialog() {
        // Safe to call when the dialog was never created or is not showing.
        if (warningDialog != null && warningDialog.isShowing()) {
            warningDialog.dismiss();
        }
    }

    /**
     * 初始化 Views
     */
    abstract void initViews(View view);

    /**
     * Set by QRCodePaymentManager before the fragment is committed. finishPayment calls it only if
     * it is non-null.
     */
    public void setCloseCallback(CloseCallback closeCallback) {
        this.closeCallback = closeCallback;
    }

    @Override
    public void onAuthCodeReceived(String codeUrl) {
        // Nothing is drawn for a null or empty code URL.
        if (codeUrl == null || TextUtils.isEmpty(codeUrl))
            return;
        try {
            // The logo follows request.payType. If QR encoding throws a WriterException, the stack
            // trace is printed and the view is left unchanged.
            if (qrSize != 0 && qrCodeView != null) {
                Bitmap logo = loadBrandLogo(request.payType);
                Bitmap qrcode = QrCodeGenerator.createQrCode(codeUrl, logo, qrSize);
                qrCodeView.setImageBitmap(qrcode);
            }
        } catch (WriterException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true only for a back-key ACTION_DOWN, which opens the cancel prompt. The matching
     * ACTION_UP and all other keys return false.
     */
    public boolean onBackKey(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK
            && event.getAction() == KeyEvent.ACTION_DOWN) {
            confirmCancel();
            return true;
        }
        return false;
    }

    /**
     * Looks up the display name for a pay type code, returning an empty string when no CsbBrand
     * matches.
     */
    String getBrandName(String brandCode) {
        String name = "";
        if (CsbBrand.bill99.getCode().equals(brandCode)) {
            name = CsbBrand.bill99.getDisplayName();
        } else if (CsbBrand.weixin.getCode().equals(brandCode)) {
            name = CsbBrand.weixin.getDisplayName();
        } else if (CsbBrand.zhifubao.getCode().equals(brandCode)) {
            name = CsbBrand.zhifubao.getDisplayName();
        } else if (CsbBrand.cup.getCode().equals(brandCode)) {
            name = CsbBrand.cup.getDisplayName();
        } else {
            return name;
        }
        return name;
    }

    @Override
    public void onPrintSkipped() {
        // The cancel prompt is closed first so it cannot be confirmed after the flow has finished.
        dismissWarningDialog();
        finishPayment();
    }

    @Override
    public void onResponseDone() {
        dismissWarningDialog();
        finishPayment();
    }

    void confirmCancel() {
        showWarningDialog();
    }

    /**
     * Each constant pairs a pay type code with the text and logo the screen shows for it.
     */
    private enum CsbBrand {
        bill99("快钱钱包", "99BILLCSB", R.drawable.bill99_csb_kuaiqian_logo),
        weixin("微信", "WECHATCSB", R.drawable.bill99_csb_wechat_logo),
        zhifubao("支付宝", "ALIPAYCSB", R.drawable.bill99_csb_alipay_logo),
        cup("银联", "CUPCSB", R.drawable.bill99_csb_yinlian_logo);

        private String displayName;
        private String code;
        private int logoRes;

        CsbBrand(String displayName, String code, int logoRes) {
            this.displayName = displayName;
            this.code = code;
            this.logoRes = logoRes;
        }

        public String getDisplayName() {
            return displayName;
        }

        public String getCode() {
            return code;
        }

        public int getLogoRes() {
            return logoRes;
        }
    }

    interface CloseCallback {
        void onClose();
    }

    /**
     * The flag is raised before the restore, so no frame can reacquire the lock in between. The
     * close callback is called last.
     */
    protected void finishPayment() {
        finished = true;
        restoreBrightness();
        if (closeCallback != null) {
            closeCallback.onClose();
        }
    }

    abstract int getLayoutId();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Order matters: request must be loaded before initViews and startPayment read it, and the
        // ramp starts after the flow.
        View root = inflater.inflate(getLayoutId(), container, false);

        // 读取 arguments
        readArguments();
        // 初始化 views
        initViews(root);
        // 开始支付
        startPayment();
        // 亮屏
        animateBrightness();

        return root;
    }


    /**
     * Stops the brightness animation and frees the wake lock. Exceptions are only logged.
     */
    private void releaseWakeLock() {
        // Cancelling before the restore stops further frames. For example, if the session ends one
        // second into the ramp, the restored brightness is not overwritten by a later frame.
        if (brightnessAnimator != null) {
            brightnessAnimator.cancel();
        }
        try {
            // Releasing is skipped when the lock is null or no longer held.
            if (wakeLock != null && wakeLock.isHeld()) {
                wakeLock.release();
            }
        }catch (Exception e){
            Log2.logDebug(e.getMessage());
        }
    }

    @Override
    public void onDestroy() {
        // Only the ramp and the lock are cleaned up here. The brightness restore happens in
        // finishPayment.
        releaseWakeLock();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Logs the pause under the CLIENT_BIZ tag through both loggers.
        Log2.forTag("CLIENT_BIZ").logObject("BaseQRCodePaymentFragmentV4 onPause");
        Logger.forTag("CLIENT_BIZ").logObject("BaseQRCodePaymentFragmentV4 onPause");
    }
}
