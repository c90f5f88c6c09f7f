/* Stand-in for the zalmevik terminal SDK's byte holder (not served): an out-parameter for byte data. */
package com.zalmevik.pos.util;

public class BytesArray {

    private byte[] data = new byte[0];

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public String toHexString() {
        return BytesUtil.bytes2HexString(data);
    }

    @Override
    public String toString() {
        return toHexString();
    }
}
