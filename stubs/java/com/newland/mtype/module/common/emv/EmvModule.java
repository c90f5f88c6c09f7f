// Stand-in for the Newland device SDK (com.newland.mtype): the EMV level 2 kernel, reading the chip card that a run gives it.
package com.newland.mtype.module.common.emv;

import android.content.Context;

import com.newland.mtype.module.common.emv.level2.EmvLevel2ControllerExtListener;
import com.newland.mtype.tlv.TLVPackage;
import com.newland.mtype.util.ISOUtils;

import java.math.BigDecimal;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

public class EmvModule {
    /** The chip card that a run inserts or taps. */
    public static volatile Card card;
    Card current;
    private final Map<Integer, byte[]> data = new LinkedHashMap<>();
    private static int counter;

    public static class Card {
        public final String pan;
        public final String expiry;
        public String serviceCode = "220";
        public String sequenceNumber = "001";
        public String aid = "A000000333010101";
        public String label = "PBOC DEBIT";

        public Card(String pan, String expiry) {
            this.pan = pan;
            this.expiry = expiry;
        }
    }

    public void initEmvModule(Context context) {
    }

    public EmvTransController getEmvTransController(EmvLevel2ControllerExtListener listener) {
        return new EmvTransController(this, listener);
    }

    public void getAccountInfo() {
    }

    /** Fills the kernel's data for a new transaction: the card's and the terminal's tags. */
    void begin(Card card, BigDecimal amount) {
        current = card;
        data.clear();
        long cents = amount == null ? 0 : amount.movePointRight(2).longValue();
        counter++;
        byte[] unpredictable = new byte[4];
        new SecureRandom().nextBytes(unpredictable);
        put(0x4F, ISOUtils.hex2byte(card.aid));
        put(0x84, ISOUtils.hex2byte(card.aid));
        put(0x5F34, ISOUtils.hex2byte(card.sequenceNumber.length() % 2 == 0 ? card.sequenceNumber : "0" + card.sequenceNumber));
        put(0x9F02, ISOUtils.hex2byte(String.format("%012d", cents)));
        put(0x9F03, ISOUtils.hex2byte("000000000000"));
        put(0x9F1A, ISOUtils.hex2byte("0156"));
        put(0x5F2A, ISOUtils.hex2byte("0156"));
        put(0x95, ISOUtils.hex2byte("0000000000"));
        put(0x9A, ISOUtils.hex2byte(new SimpleDateFormat("yyMMdd").format(new Date())));
        put(0x9C, new byte[]{0});
        put(0x9F37, unpredictable);
        put(0x9F36, ISOUtils.hex2byte(String.format("%04X", counter & 0xffff)));
        put(0x82, ISOUtils.hex2byte("7C00"));
        put(0x9F10, ISOUtils.hex2byte("07010103A00000010A010000000000" + String.format("%02X", counter & 0xff)));
        put(0x9F27, new byte[]{(byte) 0x80});
        put(0x9F33, ISOUtils.hex2byte("E0E1C8"));
        put(0x9F34, ISOUtils.hex2byte("420300"));
        put(0x9F35, new byte[]{0x22});
        put(0x9F1E, "N9000001".getBytes());
        put(0x9F09, ISOUtils.hex2byte("0030"));
        put(0x9F41, ISOUtils.hex2byte(String.format("%08d", counter)));
        // The cryptogram here is made on the terminal side from a truncated SHA-1. In EMV, tag
        // 9F26 is instead generated by the card in its GENERATE AC answer, using a key that only
        // the card and its issuer hold.
        put(0x9F26, cryptogram(card, cents, unpredictable));
    }

    /** The application cryptogram (ARQC): a digest of the card and transaction data. */
    private static byte[] cryptogram(Card card, long cents, byte[] unpredictable) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-1");
            digest.update((card.pan + card.sequenceNumber + cents + counter).getBytes());
            digest.update(unpredictable);
            return Arrays.copyOf(digest.digest(), 8);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    void put(int tag, byte[] value) {
        if (value == null) data.remove(tag);
        else data.put(tag, value);
    }

    public byte[] getEmvData(int tag) {
        return data.get(tag);
    }

    /** The given tags that the kernel holds, as TLV hex. */
    public String fetchEmvData(int[] tags) {
        TLVPackage pack = new TLVPackage();
        for (int tag : tags) {
            if (data.containsKey(tag)) pack.append(tag, data.get(tag));
        }
        return ISOUtils.hexString(pack.pack());
    }
}
