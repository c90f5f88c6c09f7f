/*
 * Abstract platform fragment that runs one scan-to-pay session. onCreateView reads the order and
 * callback key from the arguments, lets the subclass bind its layout, starts a ScanConsumeFlow
 * with this fragment as its listener, and ramps the screen brightness up. The flow answers through
 * the ScanUiCallback methods: a received code URL is drawn as a QR bitmap with a brand logo into
 * qrCodeView, and the end callbacks close the session. Each end path calls finishPayment, which
 * sets the finished flag, restores brightness and then notifies the CloseCallback set by the
 * owner.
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
import com.dalvonor.smartpos.sdk.core.base.activity.PlatformFragment;
import com.dalvonor.smartpos.sdk.core.base.model.code.ResultCode;
import com.dalvonor.smartpos.sdk.core.payment.scan.QrCodeGenerator;
import com.dalvonor.smartpos.sdk.core.payment.scan.controller.ScanConsumeFlow;
import com.dalvonor.smartpos.sdk.core.payment.scan.controller.ScanUiCallback;
import com.dalvonor.smartpos.sdk.core.payment.scan.model.txn.CsbOrder;
import com.google.zxing.WriterException;

abstract class BaseQRCodePaymentFragment extends PlatformFragment
        implements ScanUiCallback {
    /**
     * Bundle keys for the CsbOrder parcel and the callback key. QRCodePaymentManager and
     * QRCodePaymentActivity write their bundles with these same constants.
     */
    public static final String ARG_MSG = "msg";
    public static final String ARG_CALLBACK_KEY = "callback_key";

    /**
     * Set by finishPayment and never cleared. Once it is set, showWarningDialog does nothing and
     * the brightness animation no longer acquires a wake lock.
     */
    private boolean finished;
    private CloseCallback closeCallback;
    /**
     * Created in startPayment during onCreateView. The dialog handlers check it for null before
     * they use it.
     */
    protected ScanConsumeFlow payment;
    /**
     * Built on the first cancel request and reused for later ones.
     */
    private CustomDialog warningDialog;

    /**
     * Edge length of the QR bitmap passed to QrCodeGenerator. It stays 0 until a subclass sets it,
     * and while it is 0 or qrCodeView is null, onAuthCodeReceived draws nothing.
     */
    int qrSize;
    ImageView qrCodeView;

    /**
     * Matches the order's pay type against each CsbBrand code and decodes that brand's logo
     * drawable. equals is called on the constant's code, so a null or unknown pay type matches
     * nothing and falls back to the bill99 logo.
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
        // With no arguments, or with no CsbOrder under ARG_MSG, the payment is finished at once.
        // An absent callback key reads as Bundle's default of 0.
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

    CsbOrder request;
    private long callbackKey;
    private float brightness;

    /**
     * 开始支付
     */
    private void startPayment() {
        // The listener is set before start so that callbacks raised by the flow reach this
        // fragment.
        payment = new ScanConsumeFlow(getActivity(), request, callbackKey);
        payment.setListener(this);
        payment.start();
    }

    /**
     * 亮屏
     */
    private void animateBrightness() {
        // The current brightness is saved so restoreBrightness can return to it. The animator then
        // moves the window brightness from that value to 0.9 over 2 * 1000 ms.
        brightness = DeviceUtils2.getScreenBrightness(getActivity());
        ValueAnimator anim = ValueAnimator.ofFloat(brightness, 0.9f);
        anim.setDuration(2 * 1000);
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float curBrightness = (Float)valueAnimator.getAnimatedValue();
                // Frames can still arrive after the fragment detaches, so a frame with no activity
                // is dropped.
                if (getActivity() == null) {
                    return;
                }
                DeviceUtils2.setScreenBrightness(getActivity(), curBrightness);
                // The null check limits the lock to one acquisition. Starting at 0.4, the frames
                // only raise the brightness until the value reaches 0.9. Starting at 0.95, the
                // very first frame takes the lock.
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
        // Releases the wake lock before the activity check, so it is freed even after detaching.
        releaseWakeLock();

        if (getActivity() == null) {
            return;
        }

        // 恢复屏幕亮度
        if (brightness > 0) {
            // Only a positive saved value is written back. If animateBrightness never ran,
            // brightness is still 0 and the screen is left as it is.
            DeviceUtils2.setScreenBrightness(getActivity(), brightness);
        }
    }

    /**
     * 显示警报窗
     */
    private void showWarningDialog() {
        // After the session ends, the back key and back button no longer prompt.
        if (finished) {
            return;
        }
        if (warningDialog == null) {
            // Built with setCancelable(false). The negative button only dismisses the dialog and
            // leaves the payment running.
            warningDialog = new CustomDialog.Builder(getActivity())
                    .setMessage(R.string.bill99_dialog_trans_warning_msg)
                    .setPositiveButton(R.string.bill99_dialog_sure, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // Confirming cancels the session: the flow is closed, finishPayment
                            // restores the screen and notifies the owner, and SDK_CLIENT_1033 is
                            // then reported through the flow.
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
        // Does nothing when the dialog was never built or is already hidden.
        if (warningDialog != null && warningDialog.isShowing()) {
            warningDialog.dismiss();
        }
    }

    /**
     * 初始化 Views
     */
    abstract void initViews(View view);

    /**
     * QRCodePaymentManager installs this before it commits the fragment. finishPayment skips the
     * call when the callback is null.
     */
    public void setCloseCallback(CloseCallback closeCallback) {
        this.closeCallback = closeCallback;
    }

    @Override
    public void onAuthCodeReceived(String codeUrl) {
        if (codeUrl == null || TextUtils.isEmpty(codeUrl))
            return;
        try {
            // request.payType selects the center logo. A WriterException from encoding is only
            // printed, so the image view keeps its previous content.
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
     * Only the ACTION_DOWN of the back key is consumed and turned into the cancel prompt.
     * ACTION_UP of the back key returns false, as does any other key.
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
     * Returns the matching CsbBrand display name, or an empty string when the code matches no
     * constant.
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
        // Both end callbacks close an open cancel prompt before finishing, so it cannot be
        // confirmed after the flow is done.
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
     * Pay type codes the screen knows, each with a display name and a logo drawable. The code is
     * compared with CsbOrder.payType.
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
     * The flag is set before brightness is restored, so a later animation frame cannot take a new
     * wake lock. The owner's callback runs last.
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
        // Arguments are read first because initViews and startPayment both use request.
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
     * Frees the wake lock. Errors are only logged.
     */
    private void releaseWakeLock() {
        try {
            // isHeld is checked so a lock that was never acquired or is already released is not
            // released again.
            if (wakeLock != null && wakeLock.isHeld()) {
                wakeLock.release();
            }
        }catch (Exception e){
            Log2.logDebug(e.getMessage());
        }
    }

    @Override
    public void onDestroy() {
        // Destroy only frees the wake lock. Brightness is restored only through finishPayment.
        releaseWakeLock();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The pause is recorded under the CLIENT_BIZ tag in both logging classes.
        Log2.forTag("CLIENT_BIZ").logObject("BaseQRCodePaymentFragment onPause");
        Logger.forTag("CLIENT_BIZ").logObject("BaseQRCodePaymentFragment onPause");
    }

}
