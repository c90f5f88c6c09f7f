package com.newland.k21;

/**
 * A command frame: STX, length (two BCD bytes, counting the instruction and the data), the
 * two-byte instruction, the data, ETX and the LRC (XOR of the bytes after STX up to ETX).
 */
public class Command {
    private final byte[] instruction;
    private final byte[] data;

    public Command(byte[] instruction, byte[] data) {
        this.instruction = instruction;
        this.data = data == null ? new byte[0] : data;
    }

    public byte[] toBytes() {
        int length = instruction.length + data.length;
        byte[] frame = new byte[1 + 2 + length + 2];
        int i = 0;
        frame[i++] = 0x02;
        frame[i++] = (byte) (((length / 1000) % 10) << 4 | (length / 100) % 10);
        frame[i++] = (byte) (((length / 10) % 10) << 4 | length % 10);
        System.arraycopy(instruction, 0, frame, i, instruction.length);
        i += instruction.length;
        System.arraycopy(data, 0, frame, i, data.length);
        i += data.length;
        frame[i++] = 0x03;
        byte lrc = 0;
        for (int k = 1; k < i; k++) {
            lrc ^= frame[k];
        }
        frame[i] = lrc;
        return frame;
    }
}
