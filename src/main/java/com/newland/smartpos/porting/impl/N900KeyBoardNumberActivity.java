/*
 * Collects a card PIN on a Newland device keypad while showing the transaction amount and a masked
 * card number. Once the on-screen keyboard is laid out, its key coordinates are sent to the device
 * PIN module to load a randomized layout, and a PIN session is started. Device events arrive in
 * pinInputListener, which keeps a running digit count and passes it through mHandler so the view
 * can redraw its placeholders. Every ending (cancel, confirm, timeout or error) finishes the
 * activity and reports to the listener from DeviceControllerImpl.getInputPinListener(). A key
 * sound is loaded in onCreate, played on each event and released in onDestroy.
 */
package com.newland.smartpos.porting.impl;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.TextView;

import com.dalvonor.smartpos.porting.PinInfo;
import com.dalvonor.smartpos.porting.SPOSException;
import com.newland.kuaiqian.R;
import com.newland.mtype.ProcessTimeoutException;
import com.newland.mtype.event.DeviceEventListener;
import com.newland.mtype.log.DeviceLogger;
import com.newland.mtype.log.DeviceLoggerFactory;
import com.newland.mtype.module.common.pin.AccountInputType;
import com.newland.mtype.module.common.pin.K21PininutEvent;
import com.newland.mtype.module.common.pin.KeyManageType;
import com.newland.mtype.module.common.pin.KeyboardRandom;
import com.newland.mtype.module.common.pin.PinConfirmType;
import com.newland.mtype.module.common.pin.PinInputEvent;
import com.newland.mtype.module.common.pin.WorkingKey;
import com.newland.mtype.util.ISOUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.concurrent.TimeUnit;

public class N900KeyBoardNumberActivity extends Activity {
    private static DeviceLogger logger = DeviceLoggerFactory.getLogger(N900KeyBoardNumberActivity.class);
    private static final String TAG = "KeyBoardNumber";

    /**
     * Running count of digits the user has typed; it rises on each ENTER step, falls on BACKSPACE
     * but never below zero, and is reported as the PIN length on confirm.
     */
    private int inputLen = 0;
    private N900PinKeyBoard pkb;
    private TextView amountTV;
    private TextView cardnoTV;
    private SoundPoolImpl spi;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before setContentView, otherwise it
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.nl_input_pin_fragment);
        // A failure while loading sounds or building the screen is only printed, so no PIN session
        // is started in that case.
        try{
            spi = SoundPoolImpl.getInstance();
            spi.initLoad(this);
            init();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void init(){
        amountTV = (TextView)this.findViewById(R.id.amount);
        cardnoTV = (TextView)this.findViewById(R.id.txt_cardno);
        final String cardNo = this.getIntent().getStringExtra("cardNo");
        // Timeout is in milliseconds and defaults to 60,000 when the caller passes none.
        final int timeOut = this.getIntent().getIntExtra("timeOut",60*1000);
        long amount = this.getIntent().getLongExtra("amount",0L);
        BigDecimal b = new BigDecimal(amount);
        // Amount arrives in minor units: 12345 becomes 123.45 and 5 becomes 0.05. Dividing by 100
        // always terminates, so divide without a scale cannot throw here.
        BigDecimal bgd = b.divide(new BigDecimal(100)).setScale(2,RoundingMode.HALF_UP);
        // without a card number there is nothing to mask
        if (cardNo != null) {
            StringBuffer sb = new StringBuffer();
            // Keeps the first six and last four digits and stars the rest; a 16-digit number shows
            // 6 digits, 6 stars, 4 digits.
            for(int j=0;j<cardNo.length()-10;j++){
                sb.append("*");
            }
            cardnoTV.setText(cardNo.substring(0,6)+sb+cardNo.substring(cardNo.length()-4,cardNo.length()));
        }
        amountTV.setText(bgd+"");
        pkb = (N900PinKeyBoard)this.findViewById(R.id.n900pinkeyboard);
        ViewTreeObserver v = pkb.getViewTreeObserver();
        // Waiting for the pre-draw pass guarantees the keys have been laid out, so getCoordinate
        // reads real positions.
        v.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            // Guards against starting a second PIN session, since pre-draw fires on every redraw;
            // the method then returns true so drawing continues.
            private boolean first;
            // With no card number the session runs without an account field.
            AccountInputType inputType = cardNo==null?AccountInputType.UNUSE_ACCOUNT:AccountInputType.USE_ACCOUNT;
            @Override
            public boolean onPreDraw() {
                if (!first) {
                    first = true;
                    // The randomized layout must be loaded into the device before the PIN session
                    // starts, so touches map to the scrambled keys.
                    getRandomKeyBoardNumber();
                    try {
                            DeviceControllerImpl.k21Pininput.startStandardPinInput("   ",
                                    new WorkingKey(2), KeyManageType.MKSK, inputType, cardNo, 6,
                                    new byte[]{0, 6},
                                    new byte[]{(byte) 0x46, (byte) 0x46, (byte) 0x46, (byte) 0x46, (byte) 0x46, (byte) 0x46, (byte) 0x46, (byte) 0x46, (byte) 0x46, (byte) 0x46},
                                    PinConfirmType.ENABLE_ENTER_COMMANG, timeOut, TimeUnit.MILLISECONDS,
                                    null, null, pinInputListener);
                    } catch (Exception e) {
                        // If the session cannot start, the screen closes and the caller gets the
                        // generic PIN error.
                        e.printStackTrace();
                        N900KeyBoardNumberActivity.this.finish();
                        DeviceControllerImpl.getInputPinListener().onError(new SPOSException("示例厂商", "PIN-001", "输入密码通用错误"));
                    }
                }
                return first;
            }

        });
    }
    /**
     * Created on the UI thread, so it applies the digit count (message what 2) to the keyboard
     * view from listener callbacks.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 2) {
                int len = (Integer) msg.obj;
                pkb.setPsLen(len);
            }
        }
    };

    private void getRandomKeyBoardNumber(){
        try{
            // Key coordinates from the view plus a fixed layout table go to the device, whose
            // reply the view applies; any failure is only printed.
            byte[] arr = pkb.getCoordinate();
            logger.debug("初始坐标:" + ISOUtils.hexString(arr));
            byte[] randomArr = {0x7E, 0x7E, 0x7E, 0x0A, 0x7E, 0x7E, 0x7E, 0x7E, 0x7E, 0x7E, 0x7E, 0x0D, 0x2E, 0x1C, 0x1B};
            KeyboardRandom kr = new KeyboardRandom(arr, randomArr);
            byte[] b = DeviceControllerImpl.k21Pininput.loadRandomKeyboard(kr);
            pkb.loadRandomKeyboardfinished(b);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the slice of the table from index min through max inclusive; min 4 and max 6 give
     * {4, 5, 6}. min must be at least 0 and max at most 12, or arraycopy throws.
     */
    private byte[] getPinLengthRange(int min, int max) {
        byte[] original = { 0, 0, 0, 0, 4, 5, 6, 7, 8, 9, 10, 11, 12 };
        byte[] dest = new byte[max - min + 1];
        System.arraycopy(original, min, dest, 0, max - min + 1);
        return dest;
    }

    private DeviceEventListener<K21PininutEvent> pinInputListener = new DeviceEventListener<K21PininutEvent>() {

    @Override
    public Handler getUIHandler() {
        // Returning null leaves the delivery thread to the device library, so UI changes go
        // through mHandler.
        return null;
    }

    @Override
    public void onEvent(K21PininutEvent event, Handler handler) {
        try {
            // Sound plays for every event, including cancel and final confirm.
            spi.play();

            if (event.isProcessing()) { // 正在输入
                logger.debug( "-------正在输入----------");

                PinInputEvent.NotifyStep ps = event.getNotifyStep();
                if (ps == PinInputEvent.NotifyStep.ENTER) {
                    inputLen++;
                    Log.i(TAG, "按了密码键:"+inputLen);
                } else if (ps == PinInputEvent.NotifyStep.BACKSPACE) {
                    if (inputLen > 0) {
                        inputLen--;
                    }
                    logger.debug( "-------------onInput回退键-------------");
                }
                // Sends the updated count to the UI thread after every in-progress step, even one
                // that is neither ENTER nor BACKSPACE.
                Message msg = mHandler.obtainMessage(2);
                msg.obj = inputLen;
                msg.sendToTarget();

            } else {
                // Each ending finishes the activity before calling back, so the caller sees the
                // screen already closing.
                if (event.isUserCanceled()) {
                    logger.debug( "-------------UserCanceled按了取消键-------------");
                    N900KeyBoardNumberActivity.this.finish();
                    DeviceControllerImpl.getInputPinListener().onCancel();
                } else if (event.isSuccess()) { //输完密码按确认键
                    // Confirm with no digits reports success with an empty PIN block and length 0.
                    if (event.getInputLen() == 0){
                        N900KeyBoardNumberActivity.this.finish();
                        logger.debug( "-------------onConfirm按了确认键，长度为0-------------");
                        PinInfo pinInfo = new PinInfo();
                        pinInfo.pinBlock = new byte[0];
                        pinInfo.pinLength = 0;
                        DeviceControllerImpl.getInputPinListener().onSuccess(pinInfo);
                    } else {
                        byte[] pb = event.getEncrypPin();
                        logger.debug( "-------------onConfirm按了确认键，长度不为0-------------");
                        N900KeyBoardNumberActivity.this.finish();

                        PinInfo pinInfo = new PinInfo();
                        pinInfo.pinBlock = event.getEncrypPin();
                        // Length comes from this class's own ENTER/BACKSPACE count, not from the
                        // event.
                        pinInfo.pinLength = inputLen;
                        DeviceControllerImpl.getInputPinListener().onSuccess(pinInfo);
                    }
                } else {
                    logger.error("failed pin input, exception : " + event.getException());
                    N900KeyBoardNumberActivity.this.finish();
                    Message msg = new Message();
                    // Timeouts are told apart only by the exception's cause type; anything else
                    // becomes the generic error.
                    if (event.getException().getCause() instanceof ProcessTimeoutException) {
                        DeviceControllerImpl.getInputPinListener().onTimeout();
                    } else {
                        DeviceControllerImpl.getInputPinListener().onError(new SPOSException("示例厂商", "PIN-001", "输入密码通用错误"));
                    }
                }
            }
        } catch (Exception e) {
            // Any exception while handling an event closes the screen and reports the generic PIN
            // error.
            e.printStackTrace();
            N900KeyBoardNumberActivity.this.finish();
            DeviceControllerImpl.getInputPinListener().onError(new SPOSException("示例厂商", "PIN-001", "输入密码通用错误"));
            }
        }
    };
    @Override
    protected void onDestroy() {
        // Frees the sound resources loaded in onCreate.
        spi.release();
        super.onDestroy();
    }

}
