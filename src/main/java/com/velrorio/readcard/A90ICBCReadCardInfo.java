/*
 * Reads a member card on an ICBC smart POS with two searches that run at once: one for a
 * magnetic-stripe card and one for a contactless M1 card, both reached through the DeviceService
 * singleton. readCardInfo starts both searches. Each search reports through emitCardData, which
 * pushes a ReadCardInfoBean onto ReadCardManager's publish subject, so either reader may deliver
 * first. Code 0 carries the card number, code 2 marks a rejected key and code 3 a data or service
 * failure. The magnetic search restarts on timeout, and the M1 search restarts after a rejected
 * key or an unusable read.
 */
package com.velrorio.readcard;

import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import cn.elvavio.android.App;

import com.icbc.smartpos.deviceservice.aidl.IMagCardReader;
import com.icbc.smartpos.deviceservice.aidl.MagCardListener;
import com.icbc.smartpos.deviceservice.aidl.RFSearchListener;
import com.velrorio.readcard.util.DeviceService;

import java.util.ArrayList;
import java.util.List;

public class A90ICBCReadCardInfo {

    /**
     * Hex string of the M1 authentication key, converted to bytes by hexStrToByteArray each time a
     * card passes.
     */
    private String hexKey;
    private String isBindWearOrReadCardType = "";

    public A90ICBCReadCardInfo(String hexKey, String isBindWearOrReadCardType) {
        this.hexKey = hexKey;
        this.isBindWearOrReadCardType = isBindWearOrReadCardType;
    }

    /**
     * Starts one magnetic-stripe search, passing 60 as the first argument, and reports the outcome
     * through emitCardData.
     */
    private void readMagCard() {

        final IMagCardReader iMagCardReader = DeviceService.getInstance(null).getiMagCardReader();
        try {
            //////读磁条卡
            iMagCardReader.searchCard(60, new MagCardListener.Stub() {
                @Override
                public void onSuccess(Bundle bundle) throws RemoteException {
                    String str = "PAN:" + bundle.getString("PAN") + "\n";
                    str += "TRACK1:" + bundle.getString("TRACK1") + "\n";
                    str += "TRACK2:" + bundle.getString("TRACK2") + "\n";
                    str += "TRACK3:" + bundle.getString("TRACK3") + "\n";
                    str += "SERVICE_CODE:" + bundle.getString("SERVICE_CODE") + "\n";
                    str += "EXPIRED_DATE:" + bundle.getString("EXPIRED_DATE") + "\n";
                    // Only the TRACK2 value from the service bundle is published as the card
                    // number, with code 0.
                    emitCardData(new ReadCardInfoBean(App.me.getString(R.string.read_card_success), 0, bundle.getString("TRACK2"), "", ""));
                    // Ends this search once the card has been reported.
                    iMagCardReader.stopSearch();
                }


                @Override
                public void onError(int i, String s) throws RemoteException {
                    // The service's own error message is passed through as the bean's message,
                    // with code 3.
                    emitCardData(new ReadCardInfoBean(s, 3, "", "", ""));
                    iMagCardReader.stopSearch();
                }

                @Override
                public void onTimeout() throws RemoteException {
                    // A timeout is not reported: the search is stopped and a fresh one started, so
                    // the magnetic reader keeps waiting until a swipe or an error.
                    iMagCardReader.stopSearch();
                    readMagCard();
                }

            });
        } catch (RemoteException e) {
            // If searchCard itself throws, stopSearch is attempted before code 3 is emitted; a
            // second RemoteException from stopSearch is only logged.
            try {
                iMagCardReader.stopSearch();
            } catch (RemoteException e1) {
                e1.printStackTrace();
            }
            e.printStackTrace();
            emitCardData(new ReadCardInfoBean(App.me.getString(R.string.card_data_fail), 3, "", "", ""));
        }
    }

    /**
     * Starts the magnetic and M1 searches back to back without waiting on either; both publish to
     * the same subject, so a subscriber can receive results from both readers.
     */
    public void readCardInfo() {
        // 开启磁条卡
        readMagCard();
        // 开启M1卡
        readM1();
    }

    private void readM1() {
        try {
            // Card type 1 is set on the contactless reader before searchCard registers the
            // listener.
            DeviceService.getInstance(null).getIrfCardReader().setCardType((byte) 1);
            Log.d("liuwei_log", "123" + DeviceService.getInstance(null).getIrfCardReader().isExist());
            DeviceService.getInstance(null).getIrfCardReader().searchCard(new RFSearchListener.Stub() {
                @Override
                public void onCardPass(int i) throws RemoteException {
                    Log.e("VANSTONE", i + "");
                    Log.d("liuwei_log", "检测到卡=" + i);
                    byte[] pKey = new byte[0];
                    try {
                        // The key is converted on every card pass; authBlock and readBlock both
                        // address block 0x00.
                        pKey = hexStrToByteArray(hexKey);
                        int ret = DeviceService.getInstance(null).getIrfCardReader().authBlock(0x00, 0x00, pKey);
                        Log.d("liuwei_log", "ret=" + ret);
                        // Only ret 0 counts as authenticated; any other value is published as code
                        // 2 and the search restarted.
                        if (ret == 0) {
                            byte[] pData = new byte[16];
                            DeviceService.getInstance(null).getIrfCardReader().readBlock(0x00, pData);
                            // The first 4 bytes of the 16-byte block (8 hex characters) feed littleEndianHexToDecimal.
                            String res = bytesToHexString(pData).substring(0, 8);
                            Log.d("liuwei_log", "res=" + res);
                            // Reverses the byte order of those 4 bytes and turns them into a
                            // 10-digit decimal card number.
                            String cardno = littleEndianHexToDecimal(res);
                            Log.d("liuwei_log", "cardno=" + cardno);
                            // An empty number comes back only when res is not 8 characters; that
                            // case is published as code 3 and the search restarted.
                            if (TextUtils.isEmpty(cardno)) {
                                emitCardData(new ReadCardInfoBean(App.me.getString(R.string.card_data_fail), 3, "", "", ""));
                                readM1();
                            } else {
                                // Success does not restart the search, so after one good card the
                                // M1 reader stops listening.
                                emitCardData(new ReadCardInfoBean(App.me.getString(R.string.read_card_success), 0, cardno, "", ""));
                            }
                        } else {
                            emitCardData(new ReadCardInfoBean(App.me.getString(R.string.read_card_hexkey_error), 2, "", "", ""));
                            readM1();
                        }
                    } catch (RemoteException e1) {
                        // A RemoteException from authBlock or readBlock is published as code 3 and
                        // a new search is started.
                        emitCardData(new ReadCardInfoBean(App.me.getString(R.string.card_data_fail), 3, "", "", ""));
                        readM1();
                    }
                }

                @Override
                public void onFail(int i, String s) throws RemoteException {
                    // A failed search is only logged; nothing is emitted and no new search starts.
                    Log.d("liuwei_log", "错误=" + s);
                }
            });
        } catch (Exception e) {
            // Any exception while setting up the search, including from setCardType or isExist, is
            // published as code 3.
            emitCardData(new ReadCardInfoBean(App.me.getString(R.string.card_data_fail), 3, "", "", ""));
        }
    }

    /**
     * Convert byte[] to hex string.这里我们可以将byte转换成int，然后利用Integer.toHexString(int)来转换成16进制字符串。
     *
     * @param src byte[] data
     * @return hex string
     */
    public static String bytesToHexString(byte[] src) {
        StringBuilder stringBuilder = new StringBuilder("");
        // Null or empty input yields null rather than an empty string.
        if (src == null || src.length <= 0) {
            return null;
        }
        for (int i = 0; i < src.length; i++) {
            // Masking with 0xFF maps negative bytes to 0-255, and a single hex digit gets a
            // leading 0, so each byte gives exactly two lowercase characters: {0x0A, 0xFF} gives
            // "0aff".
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
     * Parses each pair of characters as one byte: "0aFF" gives {0x0A, (byte) 0xFF}, and
     * Integer.parseInt accepts either case. Null returns null and empty returns an empty array. An
     * odd last character is dropped because the length is halved with integer division.
     */
    public static byte[] hexStrToByteArray(String hexStr) {
        if (null == hexStr) {
            return null;
        }

        if (0 == hexStr.length()) {
            return new byte[0];
        }

        byte[] byteArray = new byte[hexStr.length() / 2];
        for (int i = 0; i < byteArray.length; i++) {
            String subStr = hexStr.substring(2 * i, 2 * i + 2);
            // Integer.parseInt throws NumberFormatException for a pair that is not hex.
            byteArray[i] = ((byte) Integer.parseInt(subStr, 16));
        }

        return byteArray;
    }

    /**
     * 发布读卡数据
     *
     * @param readCardInfoBean 读卡结果
     */
    private void emitCardData(ReadCardInfoBean readCardInfoBean) {
        // Pushes the result to every subscriber of the shared publish subject, on whatever thread
        // the device callback runs.
        ReadCardManager.getInstance().getReadCardInfoPulishSubject().onNext(readCardInfoBean);
    }


    /**
     * Reads an 8-character hex string as 4 little-endian bytes and returns the value as a
     * zero-padded 10-digit decimal string; any other length returns "". For "78563412", the pairs
     * 78, 56, 34 and 12 are reversed to "12345678", which is 305419896 and is formatted as
     * "0305419896".
     */
    private String littleEndianHexToDecimal(String num) {
        List<String> list = new ArrayList<>();
        int len = num.length();
        int j = 0;
        if (len == 8) {
            for (int i = 0; i < len; i += 2) {
                // j stays two ahead of i, so each substring holds one byte's two hex characters.
                j += 2;
                list.add(num.substring(i, j));
            }
        } else {
            return "";
        }
        int size = list.size();
        StringBuilder reversed = new StringBuilder();
        for (int i = 1; i <= size; i++) {
            reversed.append(list.get(size - i));
        }


        // Four bytes at most give 0xFFFFFFFF, which is 4294967295: this fits a long and needs no
        // more than the format's 10 digits.
        Long cardNumber = Long.valueOf(reversed.toString(), 16);

        return String.format("%010d", cardNumber);
    }
}
