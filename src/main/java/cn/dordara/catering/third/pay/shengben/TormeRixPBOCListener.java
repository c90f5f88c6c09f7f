/*
 * Runs one bank-card payment session on a card terminal. startReadBankCardSb starts a transfer on
 * the PBOC binder with pbocListener as its callback. The SDK then reports card detection, card
 * data, PIN requests and results to PBOCListener, while PIN entry runs through PinpadListener and
 * a PinInputDialog. Both listeners post to two main-looper handlers: pinpadHandler owns the
 * dialog, the keypad layout and the 60-second PIN countdown, and handler restarts or ends card
 * reading. Card and PIN data build up in one shared BankEntity, which OnTormeRixListener.onNext
 * receives on success, error and timeout. cardtype, set on detection, picks the IC path, which
 * hands the PIN back to the SDK, or the magnetic and contactless path, which reports straight to
 * the caller.
 */
package cn.dordara.catering.third.pay.shengben;

import android.content.Intent;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import cn.dordara.catering.R;
import cn.dordara.catering.third.pay.BankEntity;
import cn.elvavio.android.utils.LogUtils;
import cn.elvavio.android.utils.ToastUtils;
import cn.elvavio.payment.lklpayment.basewinpayment.pinpad.OnGetLayoutSucListener;
import cn.elvavio.payment.lklpayment.basewinpayment.pinpad.OnPinDialogListener;
import cn.elvavio.payment.lklpayment.basewinpayment.pinpad.PinInputDialog;

import com.tormerix.aidl.OnPBOCListener;
import com.tormerix.aidl.OnPinInputListener;
import com.tormerix.define.OutputCardInfoData;
import com.tormerix.define.OutputMagCardInfo;
import com.tormerix.define.OutputPBOCAAData;
import com.tormerix.define.OutputQPBOCResult;
import com.tormerix.services.PBOCBinder;
import com.tormerix.services.PinpadBinder;
import com.tormerix.services.ServiceManager;
import com.tormerix.utils.AppUtil;
import com.tormerix.utils.BCDASCII;
import com.tormerix.utils.BCDHelper;

import java.util.List;

public class TormeRixPBOCListener {
    /**
     * Stays 0 until onFindingCard sets it to the detected type (258, 259 or 260). Only 259 matters
     * afterwards: it selects the IC branches in onConfirm and the IC text in PROCESS_DIALOG.
     */
    private int cardtype=0;
    /**
     * Message codes for handler. They share int values with the pinpadHandler codes below (4 is
     * both CLOSE_AUTO and SETLAYOUT), but each set is only ever sent to its own handler, so the
     * values do not clash.
     */
    private final static int CLOSE_AUTO = 4;
    private static final int CLOSE_AUTO_NFC = 5;
    private static final int READ_CARD_AGAIN = 6;
    private static final int INPUT_PWD_TIMEOUT = 7;
    private final static int ONLINE_PROCESS_COMMU = 1;
    private final static int PROCESS_DIALOG = 2;
    private final static int PROCESS_EEROR = 3;
    private final static int ONLINE_PROCESS_FINISH = 10;
    /**
     * SoundPool volume for the left and right channels of the key beep, on its 0.0 to 1.0 scale.
     */
    private final static float BEEP_VOLUME = 0.7f;


    /**
     * Created in GETLAYOUT once keypad input has started, and cancelled and set to null in
     * PIN_DIALOG_DISMISS, so it only runs while the PIN dialog is waiting.
     */
    private InputPasswordTime inputPasswordTime;
    private String title;
    private String unFormatMoney;

    /**
     * Message codes for pinpadHandler only.
     */
    private final int PIN_DIALOG_SHOW   = 1;
    private final int PIN_DIALOG_DISMISS= 2;
    private final int PIN_SHOW          = 3;
    private final int SETLAYOUT         = 4;
    private final int GETLAYOUT         = 5;

    private PinInputDialog pindialog = null;
    /**
     * Replaced in SETLAYOUT by the layout read back from the dialog, which is then passed on to
     * the pinpad.
     */
    byte[] keylayout = new byte[96];
    private PinpadListener pinpadListener = new PinpadListener();
    private PBOCListener pbocListener = new PBOCListener();
    private OnTormeRixListener listener;
    /**
     * One entity is reused across restarts. startReadBankCardSb resets only bank_type,
     * third_trade, track3 and bank_amount, so other fields keep their values from an earlier read
     * until a card callback overwrites them.
     */
    private BankEntity bankEntity = new BankEntity("","","","","","","","","","","","","","","","","");
    private AppCompatActivity context;
    private PBOCBinder pboc;
    private PinpadBinder pinpad;
    /**
     * Shared by PinpadListener for each post; Message.obtain supplies a fresh message every time,
     * so one post does not alter an earlier one.
     */
    private Message msg;
    private Intent inTransAmt;
    private SoundPool sp;
    private int music;
    /**
     * Set only when startReadBankCardSb gets a non-zero flag. onRequestAmount hands it to the SDK.
     */
    private long payMoney;
    /**
     * Full PAN used by inputOnlinePin. It is filled from the magnetic track data, the IC card-info
     * confirmation or the contactless result, whichever path runs.
     */
    private String cardNo;
    /**
     * Latest PIN length from onInput. A length of 6 counts as complete, and 0 is accepted as "no
     * PIN" in onAARequestOnlineProcess.
     */
    private int pwdLen;
    private String maskedPAN = "";


    /*密码键盘界面相关消息处理*/
    private Handler pinpadHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Runs on the main thread, so all dialog and keypad-layout work stays off the SDK
            // callback threads.
            switch (msg.what) {
                // The dialog is built here, but keypad input does not start yet. It starts only
                // after OnCreateOver posts GETLAYOUT, so the pinpad never opens before the dialog
                // exists.
                case PIN_DIALOG_SHOW:{                   //输入密码/确定界面
                    pindialog = new PinInputDialog(context,maskedPAN,title,unFormatMoney,new OnPinDialogListener() {
                        @Override
                        public void OnPinInput(int code) {
                        }
                        @Override
                        public void OnCreateOver() {
                            LogUtils.d("xcx","PINPAD界面创建成功");
                            pinpadHandler.sendEmptyMessage(GETLAYOUT);
                        }
                    });
                    break;
                }
                case PIN_DIALOG_DISMISS: {              //关闭界面
                        // The null checks let this run more than once. onConfirm, onError,
                        // onCancel and a failed GETLAYOUT all post it.
                        if(pindialog!=null){
                            pindialog.dismiss();
                            pindialog = null;
                        }
                        // Cancelling here stops InputPasswordTime.onFinish from closing and
                        // reporting a session whose PIN step has already ended.
                        if(inputPasswordTime!=null){
                            inputPasswordTime.cancel();
                            inputPasswordTime = null;
                        }
                    break;
                }
                case GETLAYOUT:{                       //开启密码键盘输入
                    try {
                        // The listener is attached before input starts, so keypad events from this
                        // input reach pinpadListener. cardNo must already be set by one of the
                        // card callbacks.
                        pinpad.setOnPinInputListener(pinpadListener);
                        pinpad.inputOnlinePin(cardNo, new byte[]{0, 6});
                    } catch (Exception e) {
                        // On failure the dialog is closed and the session ends through
                        // PROCESS_EEROR with "pboc_error". The break skips starting the countdown.
                        pinpadHandler.sendEmptyMessage(PIN_DIALOG_DISMISS);
                        bankEntity.error_code = "pboc_error";
                        handler.sendEmptyMessage(PROCESS_EEROR);
                        break;
                    }
                    // 60 000 ms total with a tick every 1000 ms. onTick posts the remaining
                    // seconds, and onFinish ends the session.
                    inputPasswordTime = new InputPasswordTime(60*1000, 1000);
                    inputPasswordTime.start();
                    break;
                }
                case PIN_SHOW:{                        //密码输入的数据
                    Bundle bundle = msg.getData();
                    // Key events that arrive after the dialog is dismissed are dropped, and the
                    // beep plays only while the dialog is shown.
                    if(pindialog!=null) {
                        sp.play(music, BEEP_VOLUME, BEEP_VOLUME, 0, 0, 1);
                        pindialog.setPins(bundle.getInt("len"), bundle.getInt("key"));
                    }
                    break;
                }
                case SETLAYOUT:{                    //设置键盘位置
                    // obj is the data from onPinpadShow. The dialog lays out its keys, and once it
                    // reports success its layout is sent to the pinpad. Errors from
                    // setPinpadLayout are ignored.
                    byte[] keyLayout = (byte[]) msg.obj;
                    pindialog.setKeyShow(keyLayout, new OnGetLayoutSucListener(){
                        @Override
                        public void onSuc() {
                            keylayout = pindialog.getKeyLayout();               //获取键盘布局值
                            try {
                                pinpad.setPinpadLayout(keylayout); 			//设置键盘布局
                            } catch (Exception e) {
                            }
                        }
                    });
                    break;
                }
            }
        }
    };

    /**
     * Session control on the main thread. CLOSE_AUTO and READ_CARD_AGAIN restart reading with flag
     * 0, which reuses the amount already stored in inTransAmt. PROCESS_EEROR stops the device and
     * hands bankEntity to the caller.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        // Holds the latest status text, which is only logged.
        private String strInfo;
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case CLOSE_AUTO: {           //4
                    // Closing first ends the AppUtil transaction before a new one starts.
                    // startReadBankCardSb also stops the transfer and pinpad itself.
                    closeReadBankCardSb();
                    startReadBankCardSb(0);
                    break;
                }
                case PROCESS_DIALOG: {    //2
                    // 259 is the inserted-chip type; any other value, in practice 260 from the
                    // contactless branch, gets the contactless text.
                    strInfo =  cardtype == 259 ? "检测到IC卡，正在处理"
                            :"检测到NFC卡，正在处理";
                    LogUtils.d("xcx","提示"+strInfo);
                    break;
                }
                case PROCESS_EEROR: {   //3
                    // The device is stopped before onNext, so the caller gets the entity after
                    // reading has ended. error_code holds whatever the failing step set.
                    closeReadBankCardSb();
                    listener.onNext(bankEntity);
                    break;
                }
                case CLOSE_AUTO_NFC:{     //5
                    ToastUtils.showShortToast(context,"目前不支持非接卡交易");
                    break;
                }
                case READ_CARD_AGAIN:{
                    closeReadBankCardSb();
                    startReadBankCardSb(0);
                    // obj carries the text set by the sender, such as the failed-read or
                    // insert-chip message from onFindingCard.
                    ToastUtils.showShortToast(context,(String)msg.obj);
                    break;
                }
                // onTick posts the remaining seconds here as a String in obj. Nothing is done with
                // it.
                case INPUT_PWD_TIMEOUT:{
                    break;
                }
            }
        }
    };

    /* 重写密码键盘监听器。*/
    public class PinpadListener implements OnPinInputListener{
        @Override
        public void onInput(int len, int key) throws RemoteException {
            LogUtils.d("xcx","密码键盘有输入，现在的密码长度为="+len+"键盘位置："+key);
            pwdLen = len;
            Bundle bundle = new Bundle();
            msg = Message.obtain();
            msg.what = PIN_SHOW;
            bundle.putInt("len", len);
            bundle.putInt("key", key);
            msg.setData(bundle);
            pinpadHandler.sendMessage(msg);
        }
        @Override
        public void onError(int errorCode) throws RemoteException {
            LogUtils.d("xcx","密码键盘输入出错，errorCode ="+errorCode);
            pinpadHandler.sendEmptyMessage(PIN_DIALOG_DISMISS);
            // Whatever the code, the dialog is closed and reading restarts with the same amount.
            // The branches differ only in their log text: 0x51 and 0x83 are logged as input
            // errors, and 0xfc0d as a timeout.
            if(errorCode==0x51||errorCode==0x83){
                LogUtils.d("xcx","键盘输入错误");
                handler.sendEmptyMessage(CLOSE_AUTO);
            } else if(errorCode==0xfc0d){
                LogUtils.d("xcx","键盘输入超时");
                handler.sendEmptyMessage(CLOSE_AUTO);
            } else{
                LogUtils.d("xcx","键盘输入其他错误");
                handler.sendEmptyMessage(CLOSE_AUTO);
            }
        }
        @Override
        public void onConfirm(byte[] data, boolean isNonePin) {
            // The dialog and countdown are closed first on every confirm path.
            pinpadHandler.sendEmptyMessage(PIN_DIALOG_DISMISS);
            LogUtils.d("xcx",isNonePin+"状态"+data);
            String confirm = "confirm";
            if(isNonePin){      //未输入密码点击确定时isNonePin返回为true
                // IC card with no PIN: a null PIN is handed back to the SDK, which goes on to
                // onAARequestOnlineProcess to report. If that call fails, the session ends with
                // "pboc_error".
                if(cardtype == 259){
                    try {
                    ServiceManager.getInstence().getPboc().comfirmPinpad(null);
                    } catch (Exception e) {
                        bankEntity.error_code = "pboc_error";
                        handler.sendEmptyMessage(PROCESS_EEROR);
                    }
                }else{
                    // Magnetic and contactless cards with no PIN report at once with empty PIN
                    // fields and "confirm". The card fields were already filled by onFindingCard
                    // or onTransactionResult.
                    handler.sendEmptyMessage(ONLINE_PROCESS_COMMU);
                    bankEntity.error_code = confirm;
                    bankEntity.pin_data = "";
                    bankEntity.password = "";
                    listener.onNext(bankEntity);
                }
            }else{
                // The entered digits are converted from ASCII to BCD and back to a string, which
                // is stored as both password and pin_data.
                byte[] pwd = BCDASCII.fromASCIIToBCD(data, 0, data.length, false);// 把密实。转换位8421码方式
                String pass = BCDHelper.bcdToString(pwd, 0, pwd.length);
                bankEntity.password = pass;
                bankEntity.pin_data = pass;
                if(cardtype == 259){
                    try {
                        LogUtils.d("xcx","IC卡进来了");
                        // For IC cards the raw PIN goes back to the SDK, and the result is
                        // reported later from onAARequestOnlineProcess rather than here. Errors
                        // are only logged.
                        pboc.comfirmPinpad(data);                   //数据输入确认
                    } catch (Exception e) {
                        LogUtils.d("xcx","IC卡异常");
                    }
                }else{
                    LogUtils.d("xcx","RF卡进来了");
                    // Only a 6-digit PIN counts as "confirm". For example, pwdLen 4 reports the
                    // wrong-length text, but the entity still goes to onNext.
                    bankEntity.error_code = pwdLen==6?confirm:"密码位数错误";
                    listener.onNext(bankEntity);
                    handler.sendEmptyMessage(ONLINE_PROCESS_COMMU);
                }
            }
        }
        @Override
        public void onCancel() throws RemoteException {
            LogUtils.d("xcx","用户取消");
            // Cancelling closes the dialog and restarts card reading with the same amount rather
            // than ending the session.
            pinpadHandler.sendEmptyMessage(PIN_DIALOG_DISMISS);
            handler.sendEmptyMessage(CLOSE_AUTO);
        }
        @Override
        public void onPinpadShow(byte[] data) throws RemoteException{
            // The layout data is forwarded to SETLAYOUT even when null; only the logging is
            // skipped.
            if (data != null) {
                LogUtils.d("xcx","键值返回 = " + BCDHelper.hex2DebugHexString(data, data.length));
                LogUtils.d("xcx","请输入密码，并按确认键 ！");
            }
            msg = Message.obtain();
            msg.what = SETLAYOUT;
            msg.obj = data;
            pinpadHandler.sendMessage(msg);
        }
    }

    /*
    PBOC交易流程回调：寻卡、确认卡信息、密码输入、联机上送、交易结果
     */
    public class PBOCListener implements OnPBOCListener {
        @Override
        public void onStartPBOC() throws RemoteException{
            LogUtils.d("xcx","onStartPBOC");
        }

        @Override
         public void onRequestAmount() throws RemoteException{
            // Supplies payMoney, which holds a value only if startReadBankCardSb was called with a
            // non-zero flag. Failures are ignored.
            try {
                //刷卡过了一个设置金额流程
                pboc.setAmount(payMoney);
            } catch (Exception e) {
            }
        }

        @Override
        public void onSelectApplication(List<String> app) throws RemoteException {//IC卡(只应用一个)
            LogUtils.d("xcx","onSelectApplication");           //选择app流程
            try {
                // Always selects index 1 without inspecting the offered list.
                pboc.selectApplication(1);
            } catch (Exception e) {
            }
        }
        @Override
        public void onFindingCard(int type, Intent intent) throws RemoteException {
            // Type values follow the inline notes: 258 swiped magnetic stripe, 259 inserted chip,
            // 260 contactless field.
            switch(type) {
                case 258://磁条卡检测
                    cardtype = 258;
                    OutputMagCardInfo info = new OutputMagCardInfo(intent);
                    // These calls only build log output. Any exception, including from
                    // encryptMagTrack, is swallowed so the card data below is still read.
                    try {
                        LogUtils.d("xcx", "卡号: " + info.getMaskedPAN());
                        LogUtils.d("xcx", "二磁道加密之前的数据长度：" + (TextUtils.isEmpty(info.getTrack2HexString()) ? 0 : info.getTrack2HexString().length()));
                        LogUtils.d("xcx", "二磁道数据: " + pinpad.encryptMagTrack(info.getTrack2HexString()));
                        LogUtils.d("xcx", "三磁道数据长度: " + (TextUtils.isEmpty(info.getTrack3HexString()) ? 0 : info.getTrack3HexString().length()));
                        LogUtils.d("xcx", "三磁道数据: " + pinpad.encryptMagTrack(info.getTrack3HexString()));
                        LogUtils.d("xcx", "有效期: " + info.getExpiredDate());
                        LogUtils.d("xcx", "ServiceCode: " + info.getServiceCode());
                    } catch (Exception e) {
                    }
                    cardNo = info.getPAN();
                    maskedPAN = info.getMaskedPAN();
                    // An empty PAN posts READ_CARD_AGAIN with a retry toast and returns before the
                    // track check.
                    if(TextUtils.isEmpty(info.getPAN())){
                        Message msg = new Message();
                        msg.obj = "读卡失败，请重新读卡";
                        msg.what = READ_CARD_AGAIN;
                        handler.sendMessage(msg);
                        return;
                    }
                    // Takes the part of track 2 after '=' and checks its fifth character. For
                    // example, for "…=2512201" the part is "2512201" and charAt(4) is '2', so the
                    // card is rejected with the insert-chip message and reading restarts.
                    String s = info.getTrack2HexString().split("=")[1];
                    LogUtils.d("xcx",s+"是否是IC卡：2或者6："+s.charAt(4));
                    if(s.charAt(4)=='2'||s.charAt(4)=='6'){
                        Message msg = new Message();
                        msg.obj = "该卡为芯片卡，请插卡交易";
                        msg.what = READ_CARD_AGAIN;
                        handler.sendMessage(msg);
                    } else{
                        // pay_type marks the path: "0" for magnetic here, "1" for IC in
                        // onConfirmCardInfo and "2" for contactless in onTransactionResult.
                        bankEntity.card_seq = "";
                        bankEntity.pay_type = "0";
                        bankEntity.bank_number = TextUtils.isEmpty(info.getPAN())?
                                "":info.getPAN();
                        bankEntity.mask_pan =TextUtils.isEmpty(maskedPAN)?"":maskedPAN;
                        try {
                            bankEntity.track2 = TextUtils.isEmpty(info.getTrack2HexString())?"":info.getTrack2HexString();
                            bankEntity.track3 = TextUtils.isEmpty(info.getTrack3HexString())?"":info.getTrack3HexString();
                        } catch (Exception e) {
                        }
                        bankEntity.card_date = TextUtils.isEmpty(info.getExpiredDate())?
                                "":info.getExpiredDate();
                        bankEntity.icc_data = "";
                        // The magnetic path opens the PIN dialog directly from here. onConfirm
                        // then reports the entity.
                        pinpadHandler.sendEmptyMessage(PIN_DIALOG_SHOW);
                    }
                    break;
                case 259:    //检测到用户插卡
                    cardtype = 259;
                    LogUtils.d("xcx",type+"IC卡");
                    // IC and contactless detection only logs a status. Card data arrives in later
                    // callbacks.
                    handler.sendEmptyMessage(PROCESS_DIALOG);
                    break;
                case 260:     //检测到感应区
                    cardtype = 260;
                    LogUtils.d("xcx",type+"非接卡");
                    handler.sendEmptyMessage(PROCESS_DIALOG);
                    break;
            }
        }

        /*
        请求输入密码时回调，弹出密码输入界面
        isOnlinePin：是否联机密码
        retryTimes：剩余重试次数
         */
        @Override
        public void onRequestInputPIN(boolean isOnlinePin, int retryTimes) throws RemoteException {
            LogUtils.d("xcx","onRequestInputPIN:isOnlinePin = " + isOnlinePin + " retryTimes = " + retryTimes);
            //回调密码输入对话框
            pinpadHandler.sendEmptyMessage(PIN_DIALOG_SHOW);
        }

        @Override       //编号、卡号
        public void onConfirmCardInfo(Intent intent) {
            LogUtils.d("xcx","onConfirmCardInfo");
            // Fills the IC fields, then confirmCardInfo lets the SDK continue to its PIN and
            // online steps. Any exception ends the session with "pboc_error".
            OutputCardInfoData res = new OutputCardInfoData(intent);
            maskedPAN = res.getMaskedPAN();
            cardNo = res.getPAN();
            LogUtils.d("xcx","SN:" + res.getCardSN());
            LogUtils.d("xcx","PAN:" + res.getMaskedPAN());
            LogUtils.d("xcx","EXPIREDDATE:" + res.getExpiredDate());
            LogUtils.d("xcx","SERVICECODE:" + res.getServiceCode());
            LogUtils.d("xcx","TRACK长度:" + (TextUtils.isEmpty(res.getTrack()) ? 0 : res.getTrack().length()));
            LogUtils.d("xcx","序列号"+res.getCardSN());
            try {
                bankEntity.pay_type = "1";
                bankEntity.bank_number = TextUtils.isEmpty(res.getPAN()) ?
                        "" : res.getPAN();
                bankEntity.track2 = TextUtils.isEmpty(res.getTrack()) ?
                        "" : res.getTrack();
                bankEntity.track3 = "";
                bankEntity.card_date = TextUtils.isEmpty(res.getExpiredDate()) ?
                        "" : res.getExpiredDate();
                bankEntity.mask_pan = !TextUtils.isEmpty(maskedPAN) ?
                        maskedPAN :  "";
                pboc.confirmCardInfo();
            } catch (Exception e) {
                bankEntity.error_code = "pboc_error";
                handler.sendEmptyMessage(PROCESS_EEROR);
            }
        }
        //确定证书？
        @Override
        public void onConfirmCertInfo(String Certtype,String CertInfo) throws RemoteException {
            LogUtils.d("xcx","onConfirmCertInfo");
        }

        /*
        联网上送
        获取密文、数据、结果
         */
        @Override
        public void onAARequestOnlineProcess(Intent intent) throws RemoteException {
            // Last data callback on the IC path. It adds the card sequence number and IC data to
            // the fields from onConfirmCardInfo and the PIN from onConfirm.
            OutputPBOCAAData aardata = new OutputPBOCAAData(intent);
            LogUtils.d("xcx","onAARequestOnlineProcess");
            LogUtils.d("xcx","55field:" + aardata.get55Field());
            LogUtils.d("xcx","AAresult:" + aardata.getAAResult());
            LogUtils.d("xcx","CardSeqNum:" + aardata.getCardSeqNum());
            LogUtils.d("xcx","ICDATA:" + aardata.getICData());
            LogUtils.d("xcx","ReversalData:" + aardata.getReversalData());
            LogUtils.d("xcx","TC:" + aardata.getTCData());
            bankEntity.card_seq = TextUtils.isEmpty(aardata.getCardSeqNum())?"":aardata.getCardSeqNum();
            bankEntity.icc_data = TextUtils.isEmpty(aardata.getICData())?"":aardata.getICData();
            // pwdLen 6 or 0 gives "confirm", and 0 also clears the PIN fields. For example, pwdLen
            // 5 reports the wrong-length text.
            bankEntity.error_code = pwdLen==6||pwdLen==0?"confirm":"密码位数错误";
            if(pwdLen==0){
                bankEntity.pin_data = "";
                bankEntity.password = "";
            }
            bankEntity.mask_pan =TextUtils.isEmpty(maskedPAN)?"":maskedPAN;
            listener.onNext(bankEntity);
            handler.sendEmptyMessage(ONLINE_PROCESS_COMMU);
        }

        /*
        读卡最后获取数据
        code = 513    IC卡交易成功
        code = 516    IC卡交易拒绝
         */
        @Override
        public void onTransactionResult(int code, Intent intent) throws RemoteException {   //挂卡之前交易结果回调函数
            LogUtils.d("xcx","onTransactionResult结果："+code);
            // Per its note, 64257 is a successful contactless read. The fields are filled here,
            // the PIN dialog opens, and onConfirm later reports to the caller.
            if (code == 64257) {                  //非接卡交易成功
                OutputQPBOCResult qPBOCResult = new OutputQPBOCResult(intent);
                cardNo = qPBOCResult.getPAN();
                maskedPAN = qPBOCResult.getMaskedPan();
                String f55 = qPBOCResult.get55Field();
                String ICdata = qPBOCResult.getICData();
                String pan = qPBOCResult.getPAN();
                String maskedPan = qPBOCResult.getMaskedPan();
                String Tranck2 = qPBOCResult.getTrack();
                String cardSN = qPBOCResult.getCardSN();
                String cardDate = qPBOCResult.getExpiredDate();
                LogUtils.d("xcx","55field:IC"+f55);
                LogUtils.d("xcx","ICData"+ICdata);
                LogUtils.d("xcx","IC pan："+pan);
                LogUtils.d("xcx","有效期 IC"+cardDate);
                LogUtils.d("xcx","非接等价数据 tranck2："+Tranck2);
                LogUtils.d("xcx","非接卡调用密码键盘");
                LogUtils.d("xcx","序列号"+qPBOCResult.getCardSN());
                // track3 is read from the intent only for logging; bankEntity.track3 is set to "".
                String track3 = intent.getStringExtra("track3");
                LogUtils.d("xcx","track3=="+track3);
                String tcdata = qPBOCResult.getTCData();
                LogUtils.d("xcx","getTCData=="+tcdata);
                if(TextUtils.isEmpty(pan)){
                    LogUtils.d("xcx","没有读到非接卡");
                    Message msg = new Message();
                    msg.obj = "读卡失败，请重新读卡";
                    msg.what = READ_CARD_AGAIN;
                    handler.sendMessage(msg);
                    return;
                }else{
                    bankEntity.pay_type = "2";     //非接卡调用密码键盘
                    bankEntity.bank_number = TextUtils.isEmpty(pan)?
                            "":pan;
                    bankEntity.card_seq =  TextUtils.isEmpty(cardSN)?
                            "":cardSN;
                    bankEntity.icc_data = TextUtils.isEmpty(ICdata)?
                            "":ICdata;
                    bankEntity.track2 = TextUtils.isEmpty(Tranck2)?"":Tranck2;
                    bankEntity.track3 = "";
                    bankEntity.card_date = TextUtils.isEmpty(cardDate)?"":cardDate;
                    bankEntity.mask_pan = !TextUtils.isEmpty(maskedPAN) ?
                            maskedPAN :  "";
                    pinpadHandler.sendEmptyMessage(PIN_DIALOG_SHOW);
                }
            } else if (code == 513) {  //IC扣款成功
                LogUtils.d("xcx","IC卡交易成功");
            } else if (code == 516) {   //拒绝交易，如果已经联机则需要冲正
                LogUtils.d("xcx","IC卡交易拒绝,如果联机成功了需要冲正");
                // 516 ends the session without setting error_code, so the caller gets whatever
                // value the entity already holds.
                handler.sendEmptyMessage(PROCESS_EEROR);
            } else{
                LogUtils.d("xcx","读卡失败");
                bankEntity.error_code = "pboc_error";
                // Any other code sets "pboc_error" and restarts reading with the same amount.
                handler.sendEmptyMessage(READ_CARD_AGAIN);
            }
        }

        @Override
        public void onReadECBalance(Intent intent) throws RemoteException {
            LogUtils.d("xcx","获取金额 --- onReadECBalance");
        }

        @Override
        public void onReadCardOfflineRecord(Intent intent) throws RemoteException {
            LogUtils.d("xcx","onError PBOC流程出错 --- onReadCardOfflineRecord");
            // Treated like an error: the session ends and the entity is reported.
            handler.sendEmptyMessage(PROCESS_EEROR);
        }

        @Override
        public void onError(Intent intent) throws RemoteException {
            LogUtils.d("xcx", "onError PBOC流程出错 --- onErrorcode:" + intent.getIntExtra("code",0));
            int errorCode = intent.getIntExtra("code",0);
            // Every SDK error ends the session with "pboc_error". The intent's "code" extra is
            // only logged.
            bankEntity.error_code = "pboc_error";
            handler.sendEmptyMessage(PROCESS_EEROR);
        }
    }
    /*
    输入密码倒计时，结束时关闭读卡并回调超时
     */
    private class InputPasswordTime extends CountDownTimer {
        public InputPasswordTime(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }
        @Override
        public void onFinish() {
            LogUtils.d("xcx","输入密码倒计时结束：");
            closeReadBankCardSb();
            bankEntity.error_code = "10012";
            listener.onNext(bankEntity);
        }
        @Override
        public void onTick(long millisUntilFinished) {
            // The cast applies before the division, so for example 59 400 ms gives 59 seconds.
            int i = (int) millisUntilFinished/1000;
            LogUtils.d("xcx","输入密码倒计时的时间"+i);
            Message msg = new Message();
            msg.obj = i+"";
            msg.what = INPUT_PWD_TIMEOUT;
            handler.sendMessage(msg);
        }
    }

    /*
    通过SDk交易
     */
    public TormeRixPBOCListener(PBOCBinder pboc, PinpadBinder pinpad, AppCompatActivity context,Intent inTransAmt,
                               String unFormatMoney, String title, OnTormeRixListener listener) {
        // Stores the binders and transaction intent and loads the beep sound. Reading starts only
        // when startReadBankCardSb is called.
        this.context = context;
        this.pboc = pboc;
        this.pinpad = pinpad;
        this.inTransAmt = inTransAmt;
        this.unFormatMoney = unFormatMoney;
        this.title = title;
        this.listener = listener;
        setSoundPlay();
    }

    /**
     * Single outcome callback. It receives the same shared BankEntity for success, PIN-length
     * errors, SDK errors and timeout; error_code tells them apart.
     */
    public interface OnTormeRixListener{
        void onNext(BankEntity bankEntity);
    }

    /*
    调用SDK开启交易
     flag == 0：使用inTransAmt中已有的金额交易
     */
    public void startReadBankCardSb(int flag) {
                // Stops any earlier transfer and pinpad before starting, so this works both as the
                // first start and as a restart from the handler.
                try {
                    AppUtil.TransStart();
                    pboc.stopTransfer();
                    pinpad.ClosePinpad();
                    bankEntity.bank_type = "1";
                    bankEntity.third_trade = "0";
                    bankEntity.track3 = "";
                    // flag 0 takes the amount from inTransAmt's "amount" long extra, defaulting to
                    // 0. For example, 1500 becomes bank_amount "1500".
                    if(flag==0){                            //flag == 0：使用inTransAmt中已有的金额交易
                        pboc.startTransfer(258, inTransAmt, pbocListener);
                        bankEntity.bank_amount = inTransAmt.getLongExtra("amount", 0)+"";
                    }else{                                  //flag != 0：以flag为金额交易
                        payMoney = flag;
                        LogUtils.d("xcx","payMoney:金额"+flag);
                        // The amount is written into the intent as a long before startTransfer.
                        // Restarts that call with flag 0 then read the same amount back.
                        inTransAmt.putExtra("amount", payMoney);
                        bankEntity.bank_amount = flag+"";
                        pboc.startTransfer(258, inTransAmt, pbocListener);
                    }
                } catch (Exception e) {
                    // Failure to start is reported through PROCESS_EEROR, which also calls
                    // closeReadBankCardSb.
                    bankEntity.error_code = "pboc_error";
                    handler.sendEmptyMessage(PROCESS_EEROR);
                }
    }
    /*
    关闭交易设备
     */
    public void closeReadBankCardSb() {
                try {
                    // Used on every restart and session end. Errors are swallowed so closing never
                    // throws to the handlers.
                    AppUtil.TransEnd();
                    pboc.stopTransfer();
                    pinpad.ClosePinpad();
                } catch (Exception e) {
                }
    }

    private void setSoundPlay(){
        // At most 10 simultaneous streams on stream type 1 (AudioManager.STREAM_SYSTEM). load runs
        // asynchronously, so a play call before loading finishes may be silent.
        sp = new SoundPool(10, 1, 0);
        music = sp.load(context, R.raw.beep, 1);
    }
}
