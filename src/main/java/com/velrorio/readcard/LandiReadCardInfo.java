/*
 * Reads a member or wearable identifier from a payment terminal's contactless (RF) and
 * magnetic-stripe readers and publishes each outcome as a ReadCardInfoBean through
 * ReadCardManager's publish subject. readCardInfo logs in to DeviceService, then, depending on the
 * mode string, starts an RF search alone or an RF search plus a stripe search, each guarded by its
 * own five-second timeout. A card passing the RF antenna is mapped to a driver name and activated;
 * PRO cards report their serial number in hex, other cards have block 0x24 authenticated with
 * hexKey and read. Every published result first cancels both timeouts, and halt or
 * stopSearchMagCard then stop the stripe search, halt the Mifare driver and log out. Status codes
 * in the beans are 0 success, 1 init failure, 2 key rejected, 3 bad data, 4 read error and 5
 * timeout.
 */
package com.velrorio.readcard;

import android.text.TextUtils;
import android.util.Log;

import cn.elvavio.android.App;
import cn.elvavio.android.utils.LogUtils;

import com.landicorp.android.eptapi.DeviceService;
import com.landicorp.android.eptapi.card.MifareDriver;
import com.landicorp.android.eptapi.card.RFDriver;
import com.landicorp.android.eptapi.device.MagCardReader;
import com.landicorp.android.eptapi.device.RFCardReader;
import com.landicorp.android.eptapi.exception.RequestException;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class LandiReadCardInfo {
    /**
     * Returned by auth and read when there is no driver or the request throws; read also returns
     * it after starting an asynchronous read, because its real outcome arrives only through the
     * listener.
     */
    public static final int FAIL = 0xFF;
    /**
     * Driver names passed to reader.activate; setDriverName chooses one per card type, and
     * activate branches on whether it is PRO.
     */
    private static final String DRIVER_NAME_S50 = "S50";
    private static final String DRIVER_NAME_S70 = "S70";
    private static final String DRIVER_NAME_PRO = "PRO";
    private static final String DRIVER_NAME_CPU = "CPU";
    /**
     * RF reader obtained by searchCard and reused by activate, so activate must run after
     * searchCard.
     */
    private RFCardReader reader;
    /**
     * Set only when a non-PRO card activates; auth and read return FAIL while it is null, and halt
     * and stopSearchMagCard halt it only when set.
     */
    private MifareDriver driver;
    /**
     * Hex text that hexStringToByte turns into the key used to authenticate block 0x24.
     */
    private String hexKey;
    private String driverName;
    /**
     * "isBindWear" or "readWear" starts the RF search only and tags PRO results as isWear;
     * "readVipCard" starts both readers; empty or any other value makes readCardInfo start
     * nothing.
     */
    private String isBindWearOrReadCardType = "";
    /**
     * 磁条卡的读卡器
     */
    private MagCardReader magCardReader;
    /**
     * 用来存储会员卡号
     */
    private String vipCardNumber = "";
    /**
     * Timeout for the RF search, armed in searchCard; unRegister cancels it when any result is
     * published.
     */
    private Subscription icCardSubscription;
    private Subscription magCardSubscription;

    public LandiReadCardInfo(String hexKey, String isBindWearOrReadCardType) {
        this.hexKey = hexKey;
        this.isBindWearOrReadCardType = isBindWearOrReadCardType;
    }

    /**
     * activate's callback reads this field when the card arrives, so changing it during a search
     * also changes whether the result gets the isWear tag.
     */
    public void setIsBindWearOrReadCardType(String isBindWearOrReadCardType) {
        this.isBindWearOrReadCardType = isBindWearOrReadCardType;
    }

    /**
     * Null until searchCard has run; exposed so a caller can cancel the RF timeout itself.
     */
    public Subscription getIcCardSubscription() {
        return icCardSubscription;
    }

    /**
     * Null until readMagCard has run; lets a caller cancel the stripe timeout.
     */
    public Subscription getMagCardSubscription() {
        return magCardSubscription;
    }


    public void readCardInfo() {
        // A login failure is swallowed, so the searches still start and any failure shows up later
        // as a reader error code.
        try {
            //连接服务
            DeviceService.login(App.me);
        } catch (Exception e) {

        }
        /**
         * 读会员卡时，同时开启读芯片卡和读磁条卡
         *
         * 注册或绑定手表： 读射频卡（S50
         S70 CPU卡 PRO卡）
         */
        if (!TextUtils.isEmpty(isBindWearOrReadCardType)) {
            // The wearable modes need only the RF reader, because a wearable is read
            // contactlessly.
            if (isBindWearOrReadCardType.equals("isBindWear") || isBindWearOrReadCardType.equals("readWear")) {
                // 此时进入的是  注册和添加手表的界面 进入的是读Mifare的
                LogUtils.d("xcx", "开始一个读卡: " + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
                LogUtils.d("xcx", "searchCard before isBindWearOrReadCardType==" + isBindWearOrReadCardType);
                searchCard();
            } else if (isBindWearOrReadCardType.equals("readVipCard")) {
                //此时进入的是   读会员卡，先开启读芯片卡，然后开启读磁条卡
                LogUtils.d("xcx", "开始两个读卡: " + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
                // Both searches run at once; whichever reader publishes first cancels both
                // timeouts through emitCardData, and halt also stops the stripe search.
                searchCard();
                readMagCard();
            }
        }

    }

    /**
     * 读取磁条卡
     */
    public void readMagCard() {
        //获取MagCardReader实例
        try {
            magCardReader = MagCardReader.getInstance();
            //打开轨道
            magCardReader.enableTrack(1);
            magCardReader.enableTrack(6);
            //打开轨道的LRC校验
            magCardReader.setLRCCheckEnabled(true);
            // Results arrive asynchronously in the listener; the timer below is armed right after
            // the search starts, not when it ends.
            magCardReader.searchCard(new MagCardReader.OnSearchListener() {
                @Override
                public void onCardStriped(boolean[] tracksStriped, String[] trackDatas) {
                    for (int i = 0; i < trackDatas.length; i++) {
                        Log.d("xcx", "onCardStriped: " + trackDatas[i]);
                    }
                    // Only the second track (index 1) is used; a missing or empty second track is
                    // reported as bad data with code 3.
                    if (trackDatas.length >= 2 && !TextUtils.isEmpty(trackDatas[1])) {
                        String vipTrack2Data = trackDatas[1];
                        // Keeps the part before the first '=' separator, for example
                        // "6221234567890123456=2512" becomes "6221234567890123456".
                        String[] arrayTrack2Data = vipTrack2Data.split("=");
                        vipTrack2Data = arrayTrack2Data[0];
                        //超过16位时去掉开头的0
                        if (vipTrack2Data.length() > 16) {
                            // Leading zeros are removed only from values longer than 16
                            // characters, for example "0001234567890123456789" (22 chars) becomes
                            // "1234567890123456789" (19 chars).
                            vipTrack2Data = vipTrack2Data.replaceFirst("^0*", "");
                        }
                        // Drops every non-digit left after the split, so the padding below works
                        // on digits only.
                        vipTrack2Data = vipTrack2Data.replaceAll("\\D", "");
                        LogUtils.d("xcx", "最终的会员卡号：" + vipTrack2Data);
                        //将会员卡号对齐 超过19位截断，不足19位在左侧补0
                        if (vipTrack2Data.length() > 19) {
                            // Keeps the first 19 digits when the value is still longer than 19.
                            vipTrack2Data = vipTrack2Data.substring(0, 19);
                        }
                        LogUtils.d("xcx", "最终的会员卡号删除后：" + vipTrack2Data);
                        StringBuilder sb = new StringBuilder();
                        // Left-pads to 19 digits, for example "12345678" gets 11 zeros and becomes
                        // "0000000000012345678".
                        for (int i = vipTrack2Data.length(); i < 19; i++) {
                            sb.append("0");
                        }
                        sb.append(vipTrack2Data);
                        //发布会员卡数据
                        emitCardData(new ReadCardInfoBean(App.me.getString(R.string.read_card_success), 0, sb.toString(), "", ""));
                        // Publishing first cancels the timeout, so stopping afterwards cannot be
                        // followed by a timeout report.
                        stopSearchMagCard();
                    } else {
                        //发布读卡失败数据
                        emitCardData(new ReadCardInfoBean(App.me.getString(R.string.card_data_fail), 3, "", "", ""));
                        stopSearchMagCard();
                    }
                }

                @Override
                public void onFail(int state) {
                    //发布读卡失败数据
                    emitCardData(new ReadCardInfoBean(App.me.getString(R.string.card_data_fail), 3, "", "", ""));
                    stopSearchMagCard();
                }

                @Override
                public void onCrash() {
                    //发布读卡失败数据
                    emitCardData(new ReadCardInfoBean(App.me.getString(R.string.init_read_card_fail), 1, "", "", ""));
                    stopSearchMagCard();
                }
            });
        } catch (RequestException e) {
            //发布读卡数据
            emitCardData(new ReadCardInfoBean(App.me.getString(R.string.read_card_error), 4, "", "", ""));
            stopSearchMagCard();
        }
        /**
         * 开始中计时
         * 开始计时五秒 当计时器走完 停止读会员卡
         */
        magCardSubscription = Observable.timer(5 * 1000, TimeUnit.MILLISECONDS).
                observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        // Runs on the main thread 5000 ms after the search starts unless
                        // emitCardData cancelled it; the search is stopped before the timeout
                        // (code 5) is published.
                        stopSearchMagCard();
                        emitCardData(new ReadCardInfoBean(App.me.getString(R.string.read_card_out_time), 5, "", "", ""));
                    }
                });
    }

    public void searchCard() {
        //获取RFCardReader实例
        reader = RFCardReader.getInstance();
        LogUtils.d("xcx", "searchCard isBindWearOrReadCardType==" + isBindWearOrReadCardType);
        try {
            // onCardPass does not cancel the timeout, so the five seconds also cover activation
            // and the block read.
            reader.searchCard(new RFCardReader.OnSearchListener() {

                @Override
                public void onCrash() {
                    LogUtils.d("xcx", "onCrash ");
                    emitCardData(new ReadCardInfoBean(App.me.getString(R.string.init_read_card_fail), 1, "", "", ""));
                    halt();
                }

                @Override
                public void onCardPass(int cardType) {
                    LogUtils.d("xcx", "onCardPass " + cardType);
                    LogUtils.d("xcx", "onCardPass: " + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
                    LogUtils.d("xcx",  "onCardPass" + LandiReadCardInfo.this.toString());
                    // driverName must be set before activate, which passes it to the reader and
                    // branches on it.
                    setDriverName(cardType);
                    activate();
                }

                @Override
                public void onFail(int erroCode) {
                    LogUtils.d("xcx", "onFail " + erroCode);
                    // Code 3 on a failed search; halt then stops the stripe search too, if one is
                    // running.
                    emitCardData(new ReadCardInfoBean(App.me.getString(R.string.card_data_fail), 3, "", "", ""));
                    halt();
                }
            });
        } catch (RequestException e) {
            LogUtils.d("xcx", "RequestException " + e.toString());
            // Code 4 when the search request is refused; the timer below is still armed but was
            // already cancelled by this emit only if it existed.
            emitCardData(new ReadCardInfoBean(App.me.getString(R.string.read_card_error), 4, "", "", ""));
            halt();
        }
        /**
         * 开始中计时
         * 开始计时五秒 当计时器走完 停止读M1卡
         */
        icCardSubscription = Observable.timer(5 * 1000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        LogUtils.d("xcx", "icCardSubscription =" + aLong);
                        // The reader is halted before the timeout is published, the reverse of the
                        // order used in the success paths.
                        halt();
                        emitCardData(new ReadCardInfoBean(App.me.getString(R.string.read_card_out_time), 5, "", "", ""));
                    }
                });
    }


    /**
     * Requires reader and driverName from searchCard and onCardPass; every outcome either
     * publishes and halts or, for Mifare, hands off to read.
     */
    public void activate() {
        //激活卡片
        try {
            reader.activate(driverName, new RFCardReader.OnActiveListener() {
                @Override
                public void onCrash() {
                    LogUtils.d("xcx", "onCrash  ");
                    emitCardData(new ReadCardInfoBean(App.me.getString(R.string.init_read_card_fail), 1, "", "", ""));
                    halt();

                }

                @Override
                public void onCardActivate(RFDriver rfDriver) {
                    LogUtils.d("xcx", "onCardActivate isBindWearOrReadCardType==" + isBindWearOrReadCardType);
                    // PRO cards need no key: their serial number, in lowercase hex, is published
                    // as the card number.
                    if (driverName.equals(DRIVER_NAME_PRO)) {
                        String msg = bytesToHexString(getLastCardSerialNo());
                        LogUtils.d("xcx", "onCardActivate msg " + msg);
                        LogUtils.d("xcx", "onCardActivate: " + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
                        // bytesToHexString returns null for an empty serial, which counts as empty
                        // here and is reported as bad data with code 3.
                        if (!TextUtils.isEmpty(msg)) {
                            ReadCardInfoBean readCardInfoBean = new ReadCardInfoBean(App.me.getString(R.string.read_card_success), 0, msg, "", "");
                            LogUtils.d("xcx","isBindWearOrReadCardType=="+isBindWearOrReadCardType);
                            // Both the success and the failure bean get the isWear tag in the
                            // wearable modes, so a subscriber can route the result to the wearable
                            // screen.
                            if (!TextUtils.isEmpty(isBindWearOrReadCardType)
                                    && (isBindWearOrReadCardType.equals("isBindWear") || isBindWearOrReadCardType.equals("readWear"))) {
                                readCardInfoBean.isWear = "isWear";
                            }
                           LogUtils.d("xcx","readWear=="+readCardInfoBean.toString());
                            LogUtils.d("xcx","isBindWearOrReadCardType=="+isBindWearOrReadCardType);
                            emitCardData(readCardInfoBean);
                        } else {
                            ReadCardInfoBean readCardInfoBean = new ReadCardInfoBean(App.me.getString(R.string.card_data_fail), 3, "", "", "");
                            if (!TextUtils.isEmpty(isBindWearOrReadCardType)
                                    && (isBindWearOrReadCardType.equals("isBindWear") || isBindWearOrReadCardType.equals("readWear"))) {
                                readCardInfoBean.isWear = "isWear";
                            }
                            emitCardData(readCardInfoBean);
                        }
                        //读完停止
                        halt();
                    } else {
                        // Every non-PRO driver name (S50, S70, CPU) is treated as a Mifare driver
                        // and stored for auth, read and halt.
                        driver = (MifareDriver) rfDriver;
                        // 用hexKey认证块36后再读取
                        int authResult = auth(0x24, 1, hexStringToByte(hexKey));
                        // A result of 0 means the key was accepted; any other value, including
                        // FAIL, is reported as code 2 and the read is skipped.
                        if (authResult == 0) {
                            // read publishes and halts from its own listener; its return value is
                            // ignored here.
                            read(0x24);
                        } else {
                            emitCardData(new ReadCardInfoBean(App.me.getString(R.string.read_card_hexkey_error), 2, "", "", ""));
                            halt();
                        }
                    }
                }

                @Override
                public void onActivateError(int errorCode) {
                    LogUtils.d("xcx", "onActivateError " + errorCode);
                    // Activation errors are reported as code 4.
                    emitCardData(new ReadCardInfoBean(App.me.getString(R.string.read_card_error), 4, "", "", ""));
                    halt();

                }

                @Override
                public void onUnsupport(String cardSerialNo) {
                    LogUtils.d("xcx", "onUnsupport " + cardSerialNo);
                    // An unsupported card is reported with the same code 4 as an activation error.
                    emitCardData(new ReadCardInfoBean(App.me.getString(R.string.read_card_error), 4, "", "", ""));
                    halt();

                }
            });
        } catch (RequestException e) {
            LogUtils.d("xcx", "RequestException active " + e.toString());
            emitCardData(new ReadCardInfoBean(App.me.getString(R.string.read_card_error), 4, "", "", ""));
            halt();

        }
    }

    private void setDriverName(int cardType) {
        LogUtils.d("xcx", "setDriverName isBindWearOrReadCardType==" + isBindWearOrReadCardType);
        // Card types 0 and 3 map to S50, 4 to S70, 5 to CPU, and 2 to PRO.
        switch (cardType) {
            //       M1卡S50
            case 0:
            case 3:
                driverName = DRIVER_NAME_S50;
                break;
            //       M1卡S70
            case 4:
                driverName = DRIVER_NAME_S70;
                break;
            //        CPU卡
            case 5:
                driverName = DRIVER_NAME_CPU;
                break;
            //  PRO卡
            case 2:
                driverName = DRIVER_NAME_PRO;
                break;
            default:
                // Any unknown type falls back to PRO, so it is reported by serial number instead
                // of a keyed block read.
                driverName = DRIVER_NAME_PRO;
                break;
        }
    }

    /**
     * Returns the driver's own auth result unchanged, or FAIL when there is no driver or the
     * request throws; activate passes authMode 1.
     */
    public int auth(int blockNo, int authMode, byte[] key) {
        if (driver == null) {
            return FAIL;
        }
        try {
            return driver.authBlock(blockNo, authMode, key);
        } catch (RequestException e) {
            return FAIL;
        }
    }

    /**
     * Asynchronous: the block is handled in onSuccess and published there, and the method returns
     * FAIL no matter what happens.
     */
    public int read(int blockNo) {
        if (driver == null) {
            return FAIL;
        }
        try {
            driver.readBlock(blockNo, new MifareDriver.OnReadListener() {
                @Override
                public void onSuccess(byte[] bytes) {
                    String blockHex = bytesToHexString(bytes);
                    LogUtils.d("xcx", "onCardActivate m1 " + blockHex);
                    // The first hex digit chooses the layout; a block that starts with '0' has
                    // that digit dropped, so "0123…" keeps the 19 characters "123…" from positions
                    // 1 to 19.
                    if (!TextUtils.isEmpty(blockHex) && blockHex.startsWith("0")) {
                        if (!TextUtils.isEmpty(blockHex) && blockHex.length() >= 20) {
                            // The number is also kept in vipCardNumber.
                            vipCardNumber = blockHex.substring(1, 20);
                            emitCardData(new ReadCardInfoBean(App.me.getString(R.string.read_card_success), 0, vipCardNumber, "", ""));
                            halt();
                        } else {
                            if (!TextUtils.isEmpty(blockHex) && blockHex.length() > 0 && blockHex.length() <= 19) {
                                StringBuilder sb = new StringBuilder();
                                for (int i = blockHex.length(); i < 19; i++) {
                                    sb.append("0");
                                }
                                sb.append(vipCardNumber);
                                //发布会员卡数据
                                emitCardData(new ReadCardInfoBean(App.me.getString(R.string.read_card_success), 0, sb.toString(), "", ""));
                            }

                        }
                    } else {
                        // Otherwise the first 19 hex characters are the card number; a full
                        // 16-byte block gives 32 characters, so this branch is the usual one.
                        if (!TextUtils.isEmpty(blockHex) && blockHex.length() >= 19) {
                            String vipCardData = blockHex.substring(0, 19);
                            emitCardData(new ReadCardInfoBean(App.me.getString(R.string.read_card_success), 0, vipCardData, "", ""));
                            halt();
                        } else if (!TextUtils.isEmpty(blockHex) && blockHex.length() > 0 && blockHex.length() < 19) {
                            // Shorter data is left-padded with zeros to 19 characters, as for the
                            // stripe.
                            String vipCardData = blockHex.substring(0, blockHex.length());
                            StringBuilder sb = new StringBuilder();
                            for (int i = vipCardData.length(); i < 19; i++) {
                                sb.append("0");
                            }
                            sb.append(vipCardData);
                            halt();
                            LogUtils.d("xcx", "emitCardData: " + sb.toString());
                            emitCardData(new ReadCardInfoBean(App.me.getString(R.string.read_card_success), 0, sb.toString(), "", ""));
                        } else {
                            //发布读卡失败数据
                            emitCardData(new ReadCardInfoBean(App.me.getString(R.string.card_data_fail), 3, "", "", ""));
                            // Only an empty block reaches here and is reported as code 3.
                            halt();
                        }
                    }

                }

                @Override
                public void onFail(int errorCode) {
                    // Code 4 when the block read fails.
                    emitCardData(new ReadCardInfoBean(App.me.getString(R.string.read_card_error), 4, "", "", ""));
                    halt();
                }

                @Override
                public void onCrash() {
                    // A driver crash is reported with code 1.
                    emitCardData(new ReadCardInfoBean(App.me.getString(R.string.init_read_card_fail), 1, "", "", ""));
                    halt();
                }
            });
        } catch (RequestException e) {
            // A refused read request is also reported as code 1, not 4.
            emitCardData(new ReadCardInfoBean(App.me.getString(R.string.init_read_card_fail), 1, "", "", ""));
            halt();
        }
        return FAIL;
    }





    /**
     * Cancelling both timeouts before publishing keeps a later timeout from following a real
     * result; onNext leaves the subject open, so later reads publish on the same stream.
     */
    private void emitCardData(ReadCardInfoBean readCardInfoBean) {
        //关闭订阅
        unRegister();
        //推送读卡数据
        ReadCardManager.getInstance().getReadCardInfoPulishSubject().onNext(readCardInfoBean);
    }

    private void emitReadCardTimeOutData() {
        //关闭订阅
        unRegister();
        //结束读卡数据推送
        ReadCardManager.getInstance().getReadCardInfoPulishSubject().onCompleted();
    }

    /**
     * 停止读磁条卡
     */
    public void stopSearchMagCard() {
        // Catches only RequestException, unlike halt, which catches any exception and logs it.
        try {
            if (magCardReader != null) {
                magCardReader.stopSearch();
            }
            if (driver != null) {
                driver.halt();
            }
            // Logging out ends the DeviceService session that readCardInfo opened.
            DeviceService.logout();
        } catch (RequestException e) {

        }
    }

    /**
     * Turns each pair of characters into one byte, for example "A1" gives 0xA0 | 0x1 = 0xA1; an
     * odd trailing character is ignored because len rounds down.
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
     * Looks the character up in an uppercase digit table, so key text must use uppercase A to F.
     */
    private static int toByte(char c) {
        return (byte) "0123456789ABCDEF".indexOf(c);
    }

    /**
     * 将byte[]转换为16进制字符串，为空时返回null
     */
    private String bytesToHexString(byte[] bytes) {
        StringBuilder stringBuilder = new StringBuilder("");
        // Returns null rather than "" for null or empty input, which callers test with
        // TextUtils.isEmpty.
        if (bytes == null || bytes.length <= 0) {
            return null;
        }
        //转成16进制
        for (int i = 0; i < bytes.length; i++) {
            // Masking with 0xFF turns a negative byte into 0 to 255, for example -1 becomes 255
            // and prints as "ff".
            int v = bytes[i] & 0xFF;
            String hv = Integer.toHexString(v);
            // Pads single-digit values, for example 5 becomes "05", so every byte takes exactly
            // two lowercase characters.
            if (hv.length() < 2) {
                stringBuilder.append(0);
            }

            stringBuilder.append(hv);
        }

        return stringBuilder.toString();
    }

    /**
     * Stops the stripe search and the Mifare driver, then logs out; any exception is logged
     * instead of thrown, so it can be called from any callback.
     */
    public void halt() {
        try {
            if (magCardReader != null) {
                magCardReader.stopSearch();
            }
            if (driver != null) {
                driver.halt();
            }
            DeviceService.logout();
        } catch (Exception e) {
            LogUtils.e(LandiReadCardInfo.class, "Exception: ", e);
        }
    }

    /**
     * Null-safe and can be called repeatedly, since each timer is unsubscribed only while still
     * active.
     */
    public void unRegister() {
        if (icCardSubscription != null && !icCardSubscription.isUnsubscribed()) {
            icCardSubscription.unsubscribe();
        }
        if (magCardSubscription != null && !magCardSubscription.isUnsubscribed()) {
            magCardSubscription.unsubscribe();
        }
    }
}
