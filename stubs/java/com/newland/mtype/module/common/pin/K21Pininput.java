// Stand-in for the Newland device SDK (com.newland.mtype): the PIN pad and key store of the K21 secure processor; it takes the PIN that a run gives it.
package com.newland.mtype.module.common.pin;

import com.newland.mtype.event.DeviceEventListener;
import com.newland.mtype.util.ISOUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class K21Pininput {
    /** The PIN that the cardholder types on the pad; null means the cardholder presses cancel. */
    public static volatile String typed = "123456";
    public static volatile String serialNumber = "N9NL00000123";
    private static final Map<String, byte[]> keys = new ConcurrentHashMap<>();

    public static class MacResult {
        private final byte[] mac;

        MacResult(byte[] mac) {
            this.mac = mac;
        }

        public byte[] getMac() {
            return mac;
        }
    }

    public TusnData getTusnData(String factor) {
        byte[] check = des(keys.get("work:3"), pad(((factor == null ? "" : factor) + serialNumber).getBytes()));
        return new TusnData(serialNumber, "13", ISOUtils.hexString(check).substring(0, 16));
    }

    /** ECB MAC: the 8-byte blocks XORed together, then encrypted with the MAC key. */
    public MacResult calcMac(MacAlgorithm algorithm, KeyManageType type, WorkingKey key, byte[] data) {
        byte[] block = new byte[8];
        byte[] padded = pad(data);
        for (int i = 0; i < padded.length; i++) block[i % 8] ^= padded[i];
        return new MacResult(des(keys.get("work:" + key.index), block));
    }

    public void loadMainKey(KekUsingType type, int index, byte[] key, byte[] checkValue, int kekIndex) {
        keys.put("main:" + index, key.clone());
    }

    public boolean deleteMainKey(int index) {
        return keys.remove("main:" + index) != null;
    }

    public void loadWorkingKey(WorkingKeyType type, int mainIndex, int index, byte[] key, byte[] checkValue) {
        if (!keys.containsKey("main:" + mainIndex)) throw new IllegalStateException("no main key " + mainIndex);
        keys.put("work:" + index, key.clone());
    }

    /** Places the ten digits at random where the layout has 0x7E. */
    public byte[] loadRandomKeyboard(KeyboardRandom random) {
        List<Byte> digits = new ArrayList<>();
        for (byte d = '0'; d <= '9'; d++) digits.add(d);
        Collections.shuffle(digits);
        byte[] out = random.layout.clone();
        for (int i = 0, k = 0; i < out.length && k < digits.size(); i++) {
            if (out[i] == 0x7E) out[i] = digits.get(k++);
        }
        return out;
    }

    /** Takes the typed PIN on a thread of its own: one event a key, then the encrypted ISO-0 PIN block. */
    public void startStandardPinInput(String prompt, final WorkingKey key, KeyManageType type, AccountInputType accountType,
                                      final String cardNo, int maxLength, byte[] lengths, byte[] fill, PinConfirmType confirm,
                                      long timeout, TimeUnit unit, byte[] a, byte[] b,
                                      final DeviceEventListener<K21PininutEvent> listener) {
        final String pin = typed;
        new Thread() {
            @Override
            public void run() {
                if (pin == null) {
                    listener.onEvent(K21PininutEvent.canceled(), null);
                    return;
                }
                for (int i = 0; i < pin.length(); i++) {
                    listener.onEvent(K21PininutEvent.key(PinInputEvent.NotifyStep.ENTER), null);
                }
                byte[] block = pin.isEmpty() ? new byte[0] : des(keys.get("work:" + key.index), pinBlock(pin, cardNo));
                listener.onEvent(K21PininutEvent.done(block, pin.length()), null);
            }
        }.start();
    }

    static byte[] pinBlock(String pin, String cardNo) {
        byte[] field = ISOUtils.hex2byte(String.format("%02d", pin.length()) + pin + "FFFFFFFFFFFFFF".substring(0, 14 - pin.length()));
        if (cardNo == null || cardNo.length() < 13) return field;
        String pan = cardNo.substring(cardNo.length() - 13, cardNo.length() - 1);
        byte[] account = ISOUtils.hex2byte("0000" + pan);
        for (int i = 0; i < 8; i++) field[i] ^= account[i];
        return field;
    }

    private static byte[] pad(byte[] data) {
        return Arrays.copyOf(data, (data.length + 7) / 8 * 8 == 0 ? 8 : (data.length + 7) / 8 * 8);
    }

    /** Triple DES with a 16-byte key (clear when no key is loaded). */
    static byte[] des(byte[] key, byte[] data) {
        if (key == null) return data;
        try {
            byte[] k = new byte[24];
            System.arraycopy(key, 0, k, 0, Math.min(16, key.length));
            System.arraycopy(key, 0, k, 16, 8);
            Cipher cipher = Cipher.getInstance("DESede/ECB/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(k, "DESede"));
            return cipher.doFinal(data);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
