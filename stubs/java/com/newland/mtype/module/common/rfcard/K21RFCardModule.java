// Stand-in for the Newland device SDK (com.newland.mtype): the contactless reader with an M1 card that a run puts in its field.
package com.newland.mtype.module.common.rfcard;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

public class K21RFCardModule {
    /** The serial number of the M1 card in the field; null while there is none. */
    public static volatile byte[] uid;
    /** The card's 64 blocks; each sector trailer holds key A (bytes 0-5) and key B (10-15). */
    public static final byte[][] blocks = new byte[64][16];
    private boolean powered;
    private int authedSector = -1;

    static {
        for (int s = 0; s < 16; s++) {
            Arrays.fill(blocks[s * 4 + 3], (byte) 0xFF);
            blocks[s * 4 + 3][6] = (byte) 0xFF;
            blocks[s * 4 + 3][7] = 0x07;
            blocks[s * 4 + 3][8] = (byte) 0x80;
            blocks[s * 4 + 3][9] = 0x69;
        }
    }

    public RFResult powerOn(RFCardType[] types, int timeout, TimeUnit unit) {
        if (uid == null) throw new IllegalStateException("no card in the field");
        powered = true;
        authedSector = -1;
        return new RFResult(uid.clone());
    }

    public void powerOff(int timeout) {
        powered = false;
        authedSector = -1;
    }

    public boolean isRfcardExist() {
        return uid != null;
    }

    /** M1 cards take no APDUs: the answer is 6A81 (function not supported). */
    public byte[] call(byte[] apdu, int timeout, TimeUnit unit) {
        check();
        return new byte[]{0x6A, (byte) 0x81};
    }

    public void authenticateByExtendKey(RFKeyMode mode, byte[] serial, byte block, byte[] key) {
        check();
        byte[] trailer = blocks[(block / 4) * 4 + 3];
        byte[] stored = mode == RFKeyMode.KEYA_0X60 ? Arrays.copyOfRange(trailer, 0, 6) : Arrays.copyOfRange(trailer, 10, 16);
        if (serial == null || !Arrays.equals(serial, uid) || !Arrays.equals(stored, key)) {
            authedSector = -1;
            throw new IllegalStateException("authentication failed");
        }
        authedSector = block / 4;
    }

    public byte[] readDataBlock(byte block) {
        checkAuth(block);
        return blocks[block].clone();
    }

    public void writeDataBlock(byte block, byte[] data) {
        checkAuth(block);
        if (data == null || data.length != 16) throw new IllegalArgumentException("a block is 16 bytes");
        System.arraycopy(data, 0, blocks[block], 0, 16);
    }

    public void incrementOperation(byte block, byte[] amount) {
        setValue(block, value(block) + amount(amount));
    }

    public void decrementOperation(byte block, byte[] amount) {
        setValue(block, value(block) - amount(amount));
    }

    private void check() {
        if (!powered || uid == null) throw new IllegalStateException("card not powered");
    }

    private void checkAuth(byte block) {
        check();
        if (block / 4 != authedSector) throw new IllegalStateException("sector not authenticated");
    }

    private static int amount(byte[] b) {
        return ByteBuffer.wrap(b, 0, 4).order(ByteOrder.LITTLE_ENDIAN).getInt();
    }

    private int value(byte block) {
        checkAuth(block);
        byte[] b = blocks[block];
        int v = amount(b);
        int inverse = ByteBuffer.wrap(b, 4, 4).order(ByteOrder.LITTLE_ENDIAN).getInt();
        if (v != ~inverse) throw new IllegalStateException("not a value block");
        return v;
    }

    /** Writes an M1 value block: value, its inverse, value, then the address bytes. */
    private void setValue(byte block, int v) {
        ByteBuffer b = ByteBuffer.wrap(blocks[block]).order(ByteOrder.LITTLE_ENDIAN);
        b.putInt(v).putInt(~v).putInt(v);
        b.put(block).put((byte) ~block).put(block).put((byte) ~block);
    }

    /** Formats a block as a value block holding v (what a card issuer does). */
    public static void formatValueBlock(int block, int v) {
        ByteBuffer b = ByteBuffer.wrap(blocks[block]).order(ByteOrder.LITTLE_ENDIAN);
        b.putInt(v).putInt(~v).putInt(v);
        b.put((byte) block).put((byte) ~block).put((byte) block).put((byte) ~block);
    }
}
