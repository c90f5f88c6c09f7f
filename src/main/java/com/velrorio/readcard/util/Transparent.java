/*
 * Polls a contactless card reader on a background thread until one card is read, then publishes
 * the outcome through ReadCardManager. doStart starts the thread that runs dectectCard; every 5 ms
 * it calls detectPicCard and reads the card number from the length-prefixed rspdata buffer. On
 * success it turns the number into a 10-digit decimal string, emits it, and calls doFinished,
 * which clears threadFlag so the loop exits. A failed detection emits a failure result at most
 * once per run; polling keeps going after it.
 */
package com.velrorio.readcard.util;

import android.util.Log;

import cn.elvavio.android.App;

import com.zalmevik.pos.util.BytesUtil;
import com.velrorio.readcard.R;
import com.velrorio.readcard.ReadCardInfoBean;
import com.velrorio.readcard.ReadCardManager;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Transparent {

    /**
     * Checked at the top of each poll; clearing it is what ends the detection loop.
     */
    private boolean threadFlag = true;
    private int iSuccessTimes = 0, iFailTimes = 0;
    private recvThread thread = null;
    private boolean isCardIn = false;
    public static Date excuteDate;

    public Transparent(boolean threadFlag) {
        this.threadFlag = true;
    }

    /**
     * Each call starts a new thread; nothing stops an earlier thread first.
     */
    public void doStart() {
        threadFlag = true;
        thread = new recvThread();
        thread.start();
    }

    /**
     * Also called from the polling thread itself after a successful read, where it interrupts that
     * same thread.
     */
    public void doFinished() {
        threadFlag = false;
        thread.interrupt();
    }

    class recvThread extends Thread {
        public void run() {
            dectectCard();
        }
    }

    public void dectectCard() {
        int ret;
        byte[] bAtr = new byte[0x08];
        byte[] rspdata = new byte[128];
        byte[] dataout = new byte[128];
        byte[] snr = new byte[128];
        boolean failEmitted = false;


        SDKAPI api = SDKAPI.getInstance();
        api.setPiccPowerUp();
        api.setPiccPowerDown();
        while (true) {
            if (!threadFlag)
                break;
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                e.printStackTrace();
                break;
            }
            // Returns 0 on success. Any other value skips the rest of the pass through the
            // continue below.
            ret = api.detectPicCard((byte) 0, bAtr, rspdata, dataout, snr);
            System.out.println("run-piccDetect " + ret);
            if (ret != 0) {
                // One specific error code triggers a second attempt in another mode within the
                // same pass; its result replaces ret.
                if (ret == -10706) {
                    // retry detection in mode 0x6D
                    ret = api.detectPicCard((byte) 0x6D, bAtr, rspdata, dataout, snr);
                } else if (!failEmitted) {
                    // failEmitted limits the failure result to one per dectectCard run, even
                    // though polling continues.
                    failEmitted = true;
                    emitCardData(new ReadCardInfoBean(App.me.getString(R.string.init_read_card_fail), 1, "", "", ""));
                }
            }

            // rspdata[0] gives the number of bytes that follow. It is limited to 0..127, so a
            // negative signed byte gives 0 and a value of 4 copies rspdata[1..4].
            int dataLen = Math.max(0, Math.min(rspdata[0], rspdata.length - 1));
            byte[] data = new byte[dataLen];
            System.arraycopy(rspdata, 1, data, 0, dataLen);
            String cardNo = BytesUtil.bytes2HexString(data);
            Log.d("jdoe_log", cardNo);
            // keep polling while detection fails
            if (ret != 0) {
                // Only a successful detection gets past this point.
                continue;
            }
            if (ret == 0) {
                if (!isCardIn) {
                    isCardIn = true;
                    iSuccessTimes++;

                }
            } else {
                isCardIn = false;
            }

            // The hex number is converted here; a number that is not exactly 8 hex digits is
            // published as an empty card number.
            emitCardData(new ReadCardInfoBean(App.me.getString(R.string.read_card_success), 0, littleEndianHexToDecimal(cardNo), "", ""));

            // Clears threadFlag, so the next check at the top of the loop breaks out after this
            // power-down.
            doFinished();
            api.setPiccPowerDown();
        }

    }


    /**
     * Reverses the byte order of an 8-digit hex card number and
     * formats it as a 10-digit decimal string.
     *
     * @param hexCardNumber hex card number
     * @return the decimal card number, or "" if the input is not 8 characters long
     */
    private String littleEndianHexToDecimal(String hexCardNumber){
        // The input must be exactly 8 hex characters; any other length returns "".
        List list = new ArrayList<>();
        int len = hexCardNumber.length();
       if(len!=8){
           return "";
       }
        // Splits the string into 4 two-character bytes and appends them in reverse: "78563412"
        // becomes "12345678".
        for(int i = 0;i<len;i+=2){
            list.add(hexCardNumber.substring(i,i+2));
        }
        StringBuilder sb=new StringBuilder();
        for(int i=1;i<=list.size();i++){
            sb.append(list.get(list.size()-i));
        }
        // Parsed as hex and zero-padded to 10 digits: 0x12345678 is 305419896, giving
        // "0305419896".
        long cardNumber =Long.valueOf(sb.toString(),16);
        return String.format("%010d",cardNumber);
    }

    /**
     * Publishes the read result to the ReadCardManager subjects.
     */
    private void emitCardData(ReadCardInfoBean readCardInfoBean) {
        // Both the success and the failure paths go through here, so the card-present and finish
        // signals are sent before every result bean, in this order.
        ReadCardManager.getInstance().getAposCardExistSubject().onNext("true");
        ReadCardManager.getInstance().getAposReadCardFinishSubject().onNext("finish");
        ReadCardManager.getInstance().getReadCardInfoPulishSubject().onNext(readCardInfoBean);

    }

}
