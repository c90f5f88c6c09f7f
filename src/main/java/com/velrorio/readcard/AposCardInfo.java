/*
 * Polls the contactless reader of an APOS terminal for a member card and returns its number
 * through an AposReadCardFinished callback. getInstance creates a single shared object that holds
 * the reader fetched from the device service. startReadCardInfo opens the reader and schedules a
 * Timer task that, every 500 ms, moves onto the Activity's UI thread to check for a card. Once a
 * card is present the timer is cancelled, block 0x24 is authenticated and read, and one callback
 * reports the result. stopReadCard releases the reader and clears the shared instance, so the next
 * read must go through getInstance again.
 */
package com.velrorio.readcard;

import android.app.Activity;
import android.content.Context;
import android.os.RemoteException;
import android.text.TextUtils;

import cn.elvavio.android.utils.LogUtils;

import com.velrorio.cloudpos.aidl.AidlDeviceService;
import com.velrorio.cloudpos.aidl.rfcard.AidlRFCard;

import java.util.Timer;
import java.util.TimerTask;

public class AposCardInfo {

    private AidlRFCard rfCardDev = null;
    private AidlDeviceService serviceManager = null;
    /**
     * Set from the hex data of a successful read and handed to readCardFinished.
     */
    private String vipCardNumber = "";
    private Context context;
    /**
     * Used as both the delay before the first poll and the period between polls, in milliseconds,
     * by Timer.schedule.
     */
    private static final int QUERY_TIME = 500;//循环等待读卡时间
    private String hexKey;
    private Timer timer;
    private MyTimerTask timerTask;
    /**
     * Shared object; stopReadCard clears it so that the next getInstance builds a fresh one with a
     * new Timer.
     */
    private static AposCardInfo instance;
    private AposReadCardFinished aposReadCardFinish;

    private AposCardInfo(Context context, AidlDeviceService serviceManager, String hexKey) {
        this.serviceManager = serviceManager;
        this.context = context;
        this.hexKey = hexKey;
        initDeviceAposCard();//初始化APOS刷卡设备
    }

    /**
     * The arguments are used only when no instance exists; later calls return the existing object
     * and ignore the context, service manager and key passed in until stopReadCard clears it.
     */
    public static synchronized AposCardInfo getInstance(Context context, AidlDeviceService serviceManager, String hexKey) {
        if (instance == null) {
            instance = new AposCardInfo(context, serviceManager, hexKey);
        }
        return instance;
    }

    /**
     * 初始化刷卡设备
     */
    private void initDeviceAposCard() {
        try {
            // Any exception here is swallowed, which can leave rfCardDev and timer null;
            // startReadCardInfo reports a null rfCardDev as a device-init failure.
            rfCardDev = AidlRFCard.Stub.asInterface(serviceManager.getRFIDReader());//获取RF设备
            timer = new Timer();
        } catch (Exception e) {
        }
    }

    /**
     * APOS  读取会员卡内数据
     *
     * @param aposReadCardFinished 读卡结果回调
     */
    public void startReadCardInfo(AposReadCardFinished aposReadCardFinished) {
        // Every path that ends a read calls stopReadCard before the callback, so the reader is
        // closed and the instance cleared by the time the caller hears the result.
        this.aposReadCardFinish = aposReadCardFinished;
        if (rfCardDev == null) {
            if (aposReadCardFinish != null) {
                stopReadCard();
                this.aposReadCardFinish.readCardErrored(context.getString(R.string.apos_device_init_fail));
            }
            return;
        }
        try {
            if (rfCardDev != null) {
                // Polling is scheduled only if open returns true; false is reported as a
                // device-init failure.
                if (rfCardDev.open()) {//开始监听RFcard读卡线程
                    // timer is null after stopReadCard has run on this object; then nothing is
                    // scheduled and no callback fires.
                    if (timer != null) {
                        timerTask = new MyTimerTask();
                        timer.schedule(timerTask, QUERY_TIME, QUERY_TIME);
                    }
                } else {
                    if (aposReadCardFinish != null) {
                        stopReadCard();
                        aposReadCardFinish.readCardErrored(context.getString(R.string.apos_device_init_fail));
                    }
                }
            }
        } catch (RemoteException e) {
            if (aposReadCardFinish != null) {
                stopReadCard();
                aposReadCardFinish.readCardErrored(context.getString(R.string.apos_device_init_fail));
            }
        }
    }

    /**
     * Timer task that moves each tick onto the UI thread, so waiteReadVipCard and the callbacks it
     * makes run there.
     */
    private class MyTimerTask extends TimerTask {
        public MyTimerTask() {
        }

        /**
         * context must be an Activity, since the cast is needed to reach runOnUiThread.
         */
        @Override
        public void run() {
            ((Activity) context).runOnUiThread(new Runnable() {
                public void run() {
                    LogUtils.d("wang", "监听的循环进入了……");
                    waiteReadVipCard();//循环读卡
                }
            });
        }
    }

    /**
     * Halts and closes the reader and cancels the polling task and the Timer. A cancelled Timer
     * cannot schedule again, which is why timer is set to null.
     */
    public void stopReadCard() {
        try {
            if (rfCardDev != null) {
                rfCardDev.halt();
                rfCardDev.close();
            }
            if (timerTask != null) {
                timerTask.cancel();
            }
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
        } catch (RemoteException e) {
        }
        // Runs even if halt or close threw, so the next getInstance builds a new object.
        instance = null;
    }

    /**
     * 循环等待去读卡
     */
    private void waiteReadVipCard() {
        try {
            // With no card present only a log line is written, and the next tick polls again.
            if (rfCardDev.isExist()) {//表示读到了卡，则停止此线程
                LogUtils.d("wang", "卡片type" + rfCardDev.getCardType());
                // The task and timer are cancelled first so that no further ticks fire while
                // authentication and the block read run.
                if (timerTask != null) {
                    timerTask.cancel();
                }
                if (timer != null) {
                    timer.cancel();
                    timer = null;
                }
                byte[] serial = new byte[256];
                // reset(0x20) returns the card serial that auth needs along with the key; the
                // returned array replaces the 256-byte one allocated above.
                serial = rfCardDev.reset(0x20);
                // Authenticates block 0x24 with the bytes of hexKey; only 0 is treated as success.
                int authResult = rfCardDev.auth(0, (byte) 0x24, hexStringToByte(hexKey), serial);
                LogUtils.d("wang", "认证的数据：number：" + authResult);
                if (authResult == 0) {
                    byte[] block = new byte[2048];
                    rfCardDev.readBlock((byte) 0x24, block);
                    LogUtils.d("wang", "最终读取的数据信息：" + bytesToHexString(block));
                    // The 2048-byte buffer always becomes a 4096-character hex string.
                    String data = bytesToHexString(block);//读到的数据
                    LogUtils.d("wang", "byte转化为16进制：" + data);
                    if (!TextUtils.isEmpty(data) && data.length() >= 21) {
                        // substring(1, 20) skips the first hex character and keeps the next 19, so
                        // "0123456789012345678999" gives "1234567890123456789".
                        vipCardNumber = data.substring(1, 20);
                        if (aposReadCardFinish != null) {
                            stopReadCard();
                            aposReadCardFinish.readCardFinished(vipCardNumber);
                        }
                    } else {
                        if (aposReadCardFinish != null) {
                            stopReadCard();
                            aposReadCardFinish.readCardErrored(context.getString(R.string.member_card_data_anomaly));
                        }
                    }
                } else {//权限验证失败
                    if (aposReadCardFinish != null) {
                        stopReadCard();
                        aposReadCardFinish.readCardErrored(context.getString(R.string.non_key_error));
                    }
                }
            } else {
                LogUtils.d("wang", "会员卡不存在");
            }
        } catch (RemoteException e) {
            // A RemoteException from any device call is reported as a data anomaly; it can arrive
            // before the timer was cancelled, and stopReadCard cancels it.
            LogUtils.d("wang", "非接卡读卡异常了");
            if (aposReadCardFinish != null) {
                stopReadCard();
                aposReadCardFinish.readCardErrored(context.getString(R.string.member_card_data_anomaly));
            }
        }
    }

    /**
     * Convert byte[] to hex string.这里我们可以将byte转换成int，然后利用Integer.toHexString(int)来转换成16进制字符串。
     *
     * @param src byte[] data
     * @return hex string
     */
    private String bytesToHexString(byte[] src) {
        StringBuilder stringBuilder = new StringBuilder("");
        if (src == null || src.length <= 0) {
            return null;
        }
        for (int i = 0; i < src.length; i++) {
            // Each byte becomes two lowercase hex characters, so {0x0A, 0xFF} gives "0aff"; null
            // or empty input returns null.
            int v = src[i] & 0xFF;
            String hv = Integer.toHexString(v);
            if (hv.length() < 2) {
                stringBuilder.append(0);
            }
            stringBuilder.append(hv);
        }
        return stringBuilder.toString();
    }

    /**
     * Combines each pair of characters into one byte, with the first as the high nibble: "A1"
     * gives 10 << 4 | 1 = 0xA1. An odd last character is dropped.
     */
    public byte[] hexStringToByte(String hex) {
        int len = (hex.length() / 2);
        byte[] result = new byte[len];
        char[] achar = hex.toCharArray();

        for (int i = 0; i < len; i++) {
            int pos = i * 2;
            result[i] = (byte) (toByte(achar[pos]) << 4 | toByte(achar[pos + 1]));
        }
        return result;
    }

    /**
     * Returns the position of c in "0123456789ABCDEF", which equals the value of a digit 0-9 or
     * A-F.
     */
    private static int toByte(char c) {
        return (byte) "0123456789ABCDEF".indexOf(c);
    }


    /**
     * Result callback for startReadCardInfo; the reader has already been stopped when either
     * method is called.
     */
    public interface AposReadCardFinished {
        void readCardFinished(String vipCardNumber);

        void readCardErrored(String message);
    }
}
