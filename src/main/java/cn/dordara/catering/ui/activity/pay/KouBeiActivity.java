/*
 * Scans a coupon QR code through the camera view, plays a beep and passes the scanned text to
 * KoubeiGoodsActivity in a Bundle under "qr_code". The camera runs from onStart to onStop, and the
 * view and sound pool are released in onDestroy. As a coupon listener, a successful query here
 * advances the stored trace number, marks that trace unfinished and requests consumption of the
 * same code; a successful consume marks the trace finished. Each error callback hides the progress
 * dialog and then shows or logs the message.
 */
package cn.dordara.catering.ui.activity.pay;

import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.dordara.catering.R;
import cn.dordara.catering.base.BaseActivity;
import cn.dordara.catering.bean.PosConsumeCouponResultBean;
import cn.dordara.catering.bean.PosQueryCouponResultBean;
import cn.dordara.catering.presenter.model.PosCouponModel;
import cn.dordara.catering.utils.CommonUtil;
import cn.dordara.catering.utils.DevicePrefManager;
import cn.dordara.catering.utils.LogUtil;

public class KouBeiActivity extends BaseActivity
        implements QRCodeView.Delegate, PosCouponModel.OnPosCouponListener {


    /**
     * Not private so that KouBeiActivity_ViewBinding can assign it from R.id.zbarview; it must be
     * bound before initView runs.
     */
    QRCodeView zbarview;
    private SoundPool soundPool;
    private int soundId;
    private String mOrderNo;
    private int amt;
    /**
     * The last scanned text, kept so the consume request in onQueryCouponSuccess sends the same
     * code.
     */
    private String QRCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding(R.layout.activity_kou_bei);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        // Sends scan results and camera-open errors to this activity's Delegate methods.
        zbarview.setDelegate(this);
        initBeepSound();
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Starting here and stopping in onStop means scanning resumes whenever the screen becomes
        // visible again.
        zbarview.startCamera();
        zbarview.showScanRect();
        // Decoding continues until onScanQRCodeSuccess calls stopSpot on a non-empty result.
        zbarview.startSpot();
    }

    @Override
    protected void onStop() {
        zbarview.stopCamera();
        super.onStop();
    }


    @Override
    protected void onDestroy() {
        zbarview.onDestroy();
        soundPool.release();
        super.onDestroy();
    }

    private void initBeepSound() {
        // At most two sounds at once, on the system stream; the loaded id is kept for
        // playBeepSoundAndVibrate.
        soundPool = new SoundPool(2, AudioManager.STREAM_SYSTEM, 100);
        soundId = soundPool.load(this, R.raw.code, 1);
    }

    private void playBeepSoundAndVibrate() {
        LogUtil.i("播放声音----");
        // Full volume on both channels, priority 0, no loop, normal playback rate.
        soundPool.play(soundId, 1f, 1f, 0, 0, 1f);
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                defFinish();
                break;
        }
    }


    @Override
    public void onScanQRCodeSuccess(String result) {
        LogUtil.i("得到的扫码结果是==:" + result);
        // An empty result returns before stopSpot, so nothing is handed on.
        if (TextUtils.isEmpty(result)) {
            showShortToast("打开相机出错，请重新扫描");
            return;
        }
        zbarview.stopSpot();
        playBeepSoundAndVibrate();
        QRCode = result;
        Bundle bundle = new Bundle();
        bundle.putString("qr_code", QRCode);
        openActivity(KoubeiGoodsActivity.class, bundle);
        defFinish();
    }

    @Override
    public void onScanQRCodeOpenCameraError() {

    }

    @Override
    public void onQueryCouponSuccess(PosQueryCouponResultBean bean) {
        // The trace number is persisted and the flag cleared before the request, so a consume that
        // never succeeds leaves this trace marked unfinished; for example a stored 41 becomes 42
        // and is sent as "42".
        DevicePrefManager.setTraceNo(DevicePrefManager.getTraceNo() + 1);
        DevicePrefManager.setIsTraceSuccess(false);
        // Uses the same device, merchant, POS and operator values as a query, plus the batch
        // number and the new trace number as text.
        PosCouponModel.getInstance().posConsumeCoupon(this,
                DevicePrefManager.getHardWareSn(), "", DevicePrefManager.getMchCode(),
                DevicePrefManager.getPosCode(), DevicePrefManager.getOperator(),
                CommonUtil.getVersionCode(this), "1", QRCode,
                DevicePrefManager.getBatchNo(), DevicePrefManager.getTraceNo() + "");
    }

    @Override
    public void onQueryCouponError(PosQueryCouponResultBean bean) {
        cancelProgress();
        showShortToast(bean.getResp_msg());
    }

    /**
     * 消费口碑券成功回调
     */
    @Override
    public void onConsumeKoubeiSuccess(PosConsumeCouponResultBean bean) {
        // The only place this screen sets the flag back to true, closing the trace opened in
        // onQueryCouponSuccess.
        DevicePrefManager.setIsTraceSuccess(true);
        showShortToast("使用成功");
        cancelProgress();
    }

    @Override
    public void onConsumeKoubeiError(PosConsumeCouponResultBean bean) {
        cancelProgress();
        showShortToast(bean.getResp_msg());
    }

    @Override
    public void onNetError(String msg) {
        // Network failures are logged only; no toast is shown.
        cancelProgress();
        LogUtil.e(msg);
    }
}
