/*
 * Reads an APOS member card from either the magnetic-stripe reader or the contactless reader and
 * publishes each outcome as a ReadCardInfoBean through ReadCardManager. initDeviceAposCard fetches
 * both readers from the device service and must run first. startReadCardInfo starts an encrypted
 * magnetic-stripe search whose listener normalises the card number to 19 characters.
 * ReadRfCardInfo makes one contactless check per call, authenticating and reading block 0x24 when
 * a card is present. Each path that publishes a bean first calls stopReadCard, and emitCardData
 * sends a "finish" signal on a separate subject ahead of the bean.
 */
package com.velrorio.readcard;

import android.os.RemoteException;
import android.text.TextUtils;

import cn.elvavio.android.App;
import cn.elvavio.android.utils.LogUtils;

import com.velrorio.cloudpos.aidl.AidlDeviceService;
import com.velrorio.cloudpos.aidl.magcard.AidlMagCard;
import com.velrorio.cloudpos.aidl.magcard.EncryptMagCardListener;
import com.velrorio.cloudpos.aidl.rfcard.AidlRFCard;

public class AposReadCardInfo {

    private AidlMagCard magCardDev = null;
    private AidlRFCard rfCardDev = null;
    private AidlDeviceService serviceManager = null;
    /**
     * Field kept across ReadRfCardInfo calls; it starts empty and holds the number from the latest
     * contactless read.
     */
    private String vipCardNumber = "";
    private String hexKey;

    /**
     * Both readers stay null until initDeviceAposCard runs.
     */
    public AposReadCardInfo(AidlDeviceService serviceManager, String hexKey) {
        this.serviceManager = serviceManager;
        this.hexKey = hexKey;
    }

    /**
     * 初始化APOS设备的内置 IC卡
     */
    public boolean initDeviceAposCard() {
        boolean isAposDevice = false;
        try {
            rfCardDev = AidlRFCard.Stub.asInterface(serviceManager.getRFIDReader());//获取RF设备
            magCardDev = AidlMagCard.Stub.asInterface(serviceManager.getMagCardReader());
            if (rfCardDev != null) {
                LogUtils.d("xcx", "initDeviceAposCard 不为空");
                isAposDevice = true;
            }
        } catch (RemoteException e) {
            // A RemoteException is only logged and false returned; any other exception also stops
            // the readers and publishes code 1.
            LogUtils.e(AposReadCardInfo.class, "RemoteException: ", e);
        } catch (Exception e) {
            stopReadCard();
            emitCardData(new ReadCardInfoBean(App.me.getString(R.string.init_read_card_fail), 1, "", "", ""));
        }
        return isAposDevice;
    }

    /**
     * 读取磁条卡数据
     */
    private void readMagCardInfo() throws RemoteException {
        EncryptMagCardListener.Stub encryptMagCardListener = new EncryptMagCardListener.Stub() {
            @Override
            public void onTimeout() throws RemoteException {
                // A timeout is published as code 5, and the search is not restarted.
                stopReadCard();
                emitCardData(new ReadCardInfoBean(App.me.getString(R.string.read_card_out_time), 5, "", "", ""));

            }

            @Override
            public void onSuccess(String[] strings) throws RemoteException {
                stopReadCard();
                LogUtils.d("xcx", "会员卡数据磁条卡：" + strings[2]);
                // The third entry of the track array, strings[2], is taken as the card number.
                String cardNumber = strings[2];
                // Leading zeros are stripped only from numbers longer than 16; the result is then
                // cut to 19 and left-padded with zeros to exactly 19. "00001234567890123456789"
                // loses four zeros and becomes "1234567890123456789", while "12345678" is padded
                // to "0000000000012345678".
                if (cardNumber.length() > 16) {
                    cardNumber = cardNumber.replaceFirst("^0*", "");
                }
                LogUtils.d("xcx", "最终的会员卡号：" + cardNumber);
                if (cardNumber.length() > 19) {
                    cardNumber =cardNumber.substring(0, 19);
                }
                LogUtils.d("xcx", "最终的会员卡号删除后：" + cardNumber);
                String cardNum = "";
                StringBuilder builder = new StringBuilder();
                // Adds 19 minus the length in zeros, and none when the number already has 19
                // characters.
                for (int i = cardNumber.length(); i < 19; i++) {
                    builder.append("0");
                }
                cardNum = builder.append(cardNumber).toString();

                emitCardData(new ReadCardInfoBean(App.me.getString(R.string.read_card_success), 0, cardNum, "", ""));
            }

            @Override
            public void onGetTrackFail() throws RemoteException {
                stopReadCard();
                emitCardData(new ReadCardInfoBean(App.me.getString(R.string.card_data_fail), 3, "", "", ""));
            }

            @Override
            public void onError(int i) throws RemoteException {
                stopReadCard();
                emitCardData(new ReadCardInfoBean(App.me.getString(R.string.card_data_fail), 3, "", "", ""));
            }

            @Override
            public void onCanceled() throws RemoteException {
                stopReadCard();
                // A cancelled search is published as code 1, the same code as an initialisation
                // failure.
                emitCardData(new ReadCardInfoBean(App.me.getString(R.string.init_read_card_fail), 1, "", "", ""));
            }
        };
        // Without a magnetic reader, code 1 is published instead of searching.
        if (magCardDev != null) {
            magCardDev.searchEncryptCard(5000, (byte) 0, (byte) 0, null, (byte) 0, encryptMagCardListener);
        } else {
            stopReadCard();
            emitCardData(new ReadCardInfoBean(App.me.getString(R.string.init_read_card_fail), 1, "", "", ""));
        }
    }

    /**
     * APOS 刷卡器在读卡，读取会员卡内数据
     */
    public void startReadCardInfo() {
        // Returns after this failure, so readMagCardInfo is not started.
        if (rfCardDev == null || magCardDev == null) {
            stopReadCard();
            emitCardData(new ReadCardInfoBean(App.me.getString(R.string.init_read_card_fail), 1, "", "", ""));
            return;
        }
        try {
            readMagCardInfo();
        } catch (RemoteException e) {
            // Both a RemoteException and any other exception from starting the search publish code
            // 1 after stopping the readers.
            LogUtils.e(AposReadCardInfo.class, "RemoteException: ", e);
            stopReadCard();
            emitCardData(new ReadCardInfoBean(App.me.getString(R.string.init_read_card_fail), 1, "", "", ""));
        } catch (Exception e) {
            stopReadCard();
            emitCardData(new ReadCardInfoBean(App.me.getString(R.string.init_read_card_fail), 1, "", "", ""));
        }
    }

    /**
     * Halts and closes the RF reader and stops the magnetic search; any exception ends the method
     * quietly.
     */
    public void stopReadCard() {
        try {
            if (rfCardDev != null) {
                rfCardDev.halt();
                rfCardDev.close();
            }
            if (magCardDev != null) {
                magCardDev.stopSearch();
            }
        } catch (Exception e) {

        }
    }

    /**
     * 读取非接卡数据
     */
    public void ReadRfCardInfo() {
        if (rfCardDev == null) {
            LogUtils.d("xcx", "waiteReadVipCard 为空了");
        } else {
            LogUtils.d("xcx", "waiteReadVipCard 不为空了");
        }
        try {
            // With a null rfCardDev this call throws, and the catch below publishes that as code
            // 4.
            boolean open = rfCardDev.open();
            if (open) {
                if (rfCardDev.isExist()) {//表示读到了卡
                    LogUtils.d("xcx", "卡片type" + rfCardDev.getCardType());
                    // Sent before authentication, so subscribers learn that a card is on the
                    // reader even if the read then fails.
                    ReadCardManager.getInstance().getAposCardExistSubject().onNext("true");
                    byte[] serial = new byte[256];
                    // reset(0x20) returns the serial that auth needs; the 256-byte array allocated
                    // above is replaced.
                    serial = rfCardDev.reset(0x20);
                    int authResult = rfCardDev.auth(0, (byte) 0x24, hexStringToByte(hexKey), serial);
                    LogUtils.d("xcx", "认证的数据：number：" + authResult);
                    // Only 0 counts as authenticated; any other result publishes code 2.
                    if (authResult == 0) {
                        byte[] block = new byte[2048];
                        rfCardDev.readBlock((byte) 0x24, block);
                        LogUtils.d("xcx", "最终读取的数据信息：" + bytesToHexString(block));
                        // The 2048-byte buffer always yields a 4096-character hex string.
                        String data = bytesToHexString(block);//读到的数据
                        LogUtils.d("xcx", "byte转化为16进制：" + data);
                        // A leading "0" keeps the 19 hex digits after the first one, e.g.
                        // "0123456789012345678999" gives "1234567890123456789". Otherwise the
                        // first 19 are kept.
                        if (!TextUtils.isEmpty(data) && data.startsWith("0")) {
                            if (!TextUtils.isEmpty(data) && data.length() >= 20) {
                                vipCardNumber = data.substring(1, 20);
                            } else if (!TextUtils.isEmpty(data) && data.length() > 0 && data.length() <= 19) {
                                String cardNum = "";
                                StringBuilder builder = new StringBuilder();
                                for (int i = data.length(); i < 19; i++) {
                                    builder.append("0");
                                }
                                cardNum = builder.append(vipCardNumber).toString();

                                vipCardNumber = cardNum;
                            }
                        } else {
                            if (!TextUtils.isEmpty(data) && data.length() >= 19) {
                                vipCardNumber = data.substring(0, 19);
                            } else if (!TextUtils.isEmpty(data) && data.length() > 0 && data.length() < 19) {
                                String cardNum = "";
                                StringBuilder builder = new StringBuilder();
                                for (int i = data.length(); i < 19; i++) {
                                    builder.append("0");
                                }
                                cardNum = builder.append(vipCardNumber).toString();

                                vipCardNumber = cardNum;
                            } else {
                                stopReadCard();
                                emitCardData(new ReadCardInfoBean(App.me.getString(R.string.card_data_fail), 3, "", "", ""));
                            }
                        }
                        stopReadCard();
                        // Publishes whatever vipCardNumber holds at this point, with code 0.
                        emitCardData(new ReadCardInfoBean(App.me.getString(R.string.read_card_success), 0, vipCardNumber, "", ""));
                    } else {//权限验证失败
                        stopReadCard();
                        emitCardData(new ReadCardInfoBean(App.me.getString(R.string.read_card_hexkey_error), 2, "", "", ""));
                    }
                } else {
                    LogUtils.d("xcx", "会员卡不存在");
                }
            } else {
                // A reader that fails to open publishes code 1.
                stopReadCard();
                emitCardData(new ReadCardInfoBean(App.me.getString(R.string.init_read_card_fail), 1, "", "", ""));
            }

        } catch (Exception e) {
            // Any exception from open, isExist, reset, auth or readBlock stops the readers and
            // publishes code 4.
            LogUtils.d("xcx", "非接卡读卡异常了");
            stopReadCard();
            emitCardData(new ReadCardInfoBean(App.me.getString(R.string.read_card_error), 4, "", "", ""));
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
            // Masking with 0xFF and padding single digits give two lowercase characters per byte;
            // null or empty input returns null.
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
     * Combines each pair of characters, through toByte, into one byte with the first as the high
     * nibble; an odd last character is dropped.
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

    private static int toByte(char c) {
        // The index of c within the string resource string_array becomes the nibble value that
        // hexStringToByte uses.
        return (byte) App.me.getString(R.string.string_array).indexOf(c);
    }

    /**
     * 发布读卡数据
     *
     * @param readCardInfoBean 读卡结果
     */
    private void emitCardData(ReadCardInfoBean readCardInfoBean) {
        // The "finish" signal is sent before the bean, on its own subject.
        ReadCardManager.getInstance().getAposReadCardFinishSubject().onNext("finish");
        ReadCardManager.getInstance().getReadCardInfoPulishSubject().onNext(readCardInfoBean);
    }
}
