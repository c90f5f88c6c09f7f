/*
 * Runs a camera scanner that decodes one QR or bar code and returns its text to the calling
 * screen. initData reads a result code and an optional order id from the incoming bundle. onStart
 * starts the camera and recognition, and onStop closes the camera. The first decode stops
 * recognition, plays a beep and finishes with an intent carrying "qr_result". Private helpers also
 * chain print jobs and dialogs: a printed sign slip reopens a "print next copy" prompt, and
 * declining, or a print failure, leads to a success dialog that opens MainActivity.
 */
package cn.dordara.catering.ui.activity.pay;

import android.content.Intent;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;
import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.dordara.catering.R;
import cn.dordara.catering.base.BaseActivity;
import cn.dordara.catering.base.BaseDialog;
import cn.dordara.catering.bean.PosQueryResultBean;
import cn.dordara.catering.bean.PrinterData;
import cn.dordara.catering.third.pay.PosServerPayManager;
import cn.dordara.catering.third.print.PrinterDataManager;
import cn.dordara.catering.third.print.PrinterManager;
import cn.dordara.catering.ui.activity.MainActivity;
import cn.dordara.catering.ui.dialog.NoticeDialog;
import cn.dordara.catering.ui.dialog.NoticeSingleDialog;
import cn.dordara.catering.utils.DevicePrefManager;
import cn.dordara.catering.utils.LogUtil;
import cn.elvavio.android.utils.StringUtil;

/**
 * - 扫码支付
 */
public class ScanPayActivity extends BaseActivity implements QRCodeView.Delegate {

    /**
     * Assigned by ScanPayActivity_ViewBinding; onStart, onStop and onDestroy then drive its camera
     * in that order of lifecycle.
     */
    @BindView(R.id.zbarview)
    QRCodeView zbarview;
    /**
     * Created in initView through initBeepSound and released in onDestroy, so it must be set
     * before the activity is destroyed.
     */
    private SoundPool soundPool; // 扫一扫声音
    private int soundId; // 扫一扫声音 id

    private String mScanType; // 支付类型
    private String mOrderNo; // 订单编号
    private int amt; // 充值金额

    String  mb_card_no, // 会员卡号
            mb_mobile, // 手机号码
            mb_card_pwd, // 会员卡密码
            mb_dpt_amount, // 当前入会费金额
            mb_dpt_add_amount, // 当前加卡费金额
            mb_dpt_ori_amount, // 原始入会费金额
            mb_disc_no;

    /**
     * Read from "scan_type_code" and handed back unchanged as the result code of the finished
     * activity.
     */
    private int resultCode;

    /**
     * May be null or empty; it is forwarded to the caller only when it has text.
     */
    private String orderId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding(R.layout.activity_scan_pay);
    }

    @Override
    protected void initData() {
        // When the bundle lacks the key, Bundle.getInt yields 0, and 0 is then the result code
        // sent back.
        resultCode = getPrevIntentBundle().getInt("scan_type_code");
        orderId = getPrevIntentBundle().getString("order_id");
    }

    @Override
    protected void initView() {
        zbarview.setDelegate(this);
        initBeepSound();
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void onStart() {
        super.onStart();
        // The camera must be open before the scan box and recognition are started on its preview.
        zbarview.startCamera(); // 打开后置摄像头开始预览，但是并未开始识别
        zbarview.showScanRect(); // 显示扫描框
        zbarview.startSpot(); // 开始识别
    }

    @Override
    protected void onStop() {
        // Stopping here releases the camera whenever the screen leaves view; onStart reopens it on
        // return.
        zbarview.stopCamera(); // 关闭摄像头预览，并且隐藏扫描框
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        zbarview.onDestroy(); // 销毁二维码扫描控件
        // After release, soundPool can no longer play, so no beep may be requested past this
        // point.
        soundPool.release(); // 释放 soundPool 资源
        cancelProgress(); // 取消加载框
        super.onDestroy();
    }

    @Override
    public void onScanQRCodeSuccess(String result) {
        // Recognition stops first so that later frames do not call this method again and finish
        // the activity twice.
        zbarview.stopSpot();
        playBeepSoundAndVibrate(); // 播放声音
        Intent intent = new Intent();
        intent.putExtra("qr_result", result);
        // An empty or null id is left out, so the caller sees "order_id" only when one came in.
        if(!TextUtils.isEmpty(orderId))
            intent.putExtra("order_id", orderId);
        // This call is the only exit that carries the scanned text back, tagged with the code
        // received in initData.
        defFinishWithCode(intent, resultCode);
    }

    @Override
    public void onScanQRCodeOpenCameraError() {

    }

    // 查询交易结果
    private void queryTrade(){
        PosServerPayManager.getInstance().queryTrade(new PosServerPayManager.QueryTradeListener() {
            @Override
            public void onQueryTradeSuccess(PosQueryResultBean data) {

            }

            @Override
            public void onQueryTradeError(String msg) {
                // Only the failure branch reacts here, by showing the message as a short toast.
                showShortToast(msg);
            }
        });
    }

    // 加载扫码提示音
    private void initBeepSound() {
        // Up to two sounds may overlap on the system audio stream; the id is returned at once
        // while loading runs asynchronously, so a very early play call may be silent.
        soundPool = new SoundPool(2, AudioManager.STREAM_SYSTEM, 100);
        soundId = soundPool.load(this, R.raw.code, 1);
    }

    // 播放声音
    private void playBeepSoundAndVibrate() {
        LogUtil.i("播放声音----");
        // Plays the loaded sound once, at full left and right volume, priority 0, no loop and
        // normal rate.
        soundPool.play(soundId, 1, 1, 0, 0, 1);
    }

    // 判断二维码类型
    private String patternUtil(String result) {
        // All three patterns are checked, but the if order decides ties: a code matching both the
        // WeChat and the Ali pattern yields "wx_pay", and a code matching none yields "error_pay".
        boolean matches_wx = StringUtil.PATTERN_WX_SCAN_AUTH_CODE.matcher(result).matches();
        boolean matches_ali = StringUtil.PATTERN_ALI_SCAN_AUTH_CODE.matcher(result).matches();
        boolean matches_koubei = StringUtil.PATTERN_ALI_COUPON_CODE.matcher(result).matches();

        if (matches_wx) {
            return "wx_pay";
        } else if (matches_ali) {
            return "ali_pay";
        }else if(matches_koubei){
            return "koubei_pay";
        }else {
            return "error_pay";
        }
    }

    /**
     * - 打印弹出框
     */
    private void openPrintDialog(final String orderNo, final String tradeUid) {
        // Clears the loading indicator left by printSign before the prompt appears.
        cancelProgress();
        final NoticeDialog dialog = new NoticeDialog();
        Bundle bundle = new Bundle();
        bundle.putString("dialog_title", "是否打印下一联");
        dialog.setArguments(bundle);
        dialog.setOnDialogListener(new BaseDialog.OnDialogListener() {
            @Override
            public void onBackMsg(String msg) {
                // Choosing SURE prints another sign slip, whose onFinish reopens this dialog, so
                // copies repeat until the user declines. Any other message goes to the success
                // dialog.
                if (msg.equals(NoticeDialog.SURE)) { // 打印
                    printSign(orderNo, tradeUid);
                } else {
                    openPaySuccessDialog();
                }
            }

            @Override
            public void onBackBundle(Bundle bundle) {

            }
        });
        dialog.show(getFragmentManager(), "NoticeDialog");
    }

    /**
     * - 打印厨打小票
     */
    private void printKitchen(String orderNo) {
        // When getIsAutoPrintSign is true, onFinish neither cancels this progress nor opens the
        // success dialog.
        showProgress();
        PrinterDataManager.getInstance().getKitchenPrintData(new PrinterDataManager.OnPrintDataListener() {
            @Override
            public void onGetPrintDataSuccess(PrinterData result) {
                // 获取厨房打印单成功, 开始打印
                PrinterManager.getInstance().print(new PrinterManager.PrinterListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onFinish() {
                        if (!DevicePrefManager.getIsAutoPrintSign()) {
                            cancelProgress();
                            openPaySuccessDialog();
                        }
                    }

                    @Override
                    public void onError(String s) {
                        // A print error still ends in the success dialog, so the flow reaches
                        // MainActivity.
                        cancelProgress();
                        showShortToast(s);
                        openPaySuccessDialog();
                    }
                }, ScanPayActivity.this, result, PrinterManager.PRINT_KITCHEN); // 开始打印
            }

            @Override
            public void onGetPrintDataError(String s) {
                // If fetching the slip data fails, only a toast appears and no dialog follows.
                cancelProgress();
                showShortToast(s);
            }
        }, orderNo);
    }

    /**
     * - 打印签单
     */
    private void printSign(final String orderNo, final String tradeUid) {
        showProgress();
        PrinterDataManager.getInstance().getSignPrintData(new PrinterDataManager.OnPrintDataListener() {
            @Override
            public void onGetPrintDataSuccess(PrinterData result) {
                PrinterManager.getInstance().print(new PrinterManager.PrinterListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onFinish() {
                        cancelProgress();
                        // Every finished sign print returns to the prompt with the same order and
                        // trade ids.
                        openPrintDialog(orderNo, tradeUid);
                    }

                    @Override
                    public void onError(String s) {
                        cancelProgress();
                        showShortToast(s);
                        openPaySuccessDialog();
                    }
                }, ScanPayActivity.this, result, 5);
            }

            @Override
            public void onGetPrintDataError(String s) {
                cancelProgress();
                showShortToast(s);
            }
        }, orderNo, tradeUid);
    }

    // 打开支付成功弹窗
    private void openPaySuccessDialog() {
        cancelProgress();
        final NoticeSingleDialog dialog = new NoticeSingleDialog();
        Bundle bundle = new Bundle();
        bundle.putString("dialog_title", "收款成功");
        dialog.setArguments(bundle);
        dialog.setOnDialogListener(new BaseDialog.OnDialogListener() {
            @Override
            public void onBackMsg(String msg) {
                // Any message from the single-button dialog leads to MainActivity.
                openActivity(MainActivity.class);
            }

            @Override
            public void onBackBundle(Bundle bundle) {

            }
        });
        dialog.show(getFragmentManager(), "NoticeSingleDialog");
    }

    @OnClick({R.id.back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                // Leaving by the back button finishes without the scan result intent.
                defFinish();
                break;
        }
    }
}
