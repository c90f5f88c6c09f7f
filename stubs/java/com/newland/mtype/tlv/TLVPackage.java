// Stand-in for the Newland device SDK (com.newland.mtype): a tag-length-value list.
package com.newland.mtype.tlv;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

public class TLVPackage {
    private final Map<Integer, byte[]> values = new LinkedHashMap<>();

    public void append(int tag, byte[] value) {
        values.put(tag, value);
    }

    public byte[] getValue(int tag) {
        return values.get(tag);
    }

    /** Reads BER-TLV data (one- or two-byte tags, short or long lengths). */
    public void unpack(byte[] data) {
        int i = 0;
        while (i < data.length) {
            int tag = data[i++] & 0xff;
            if ((tag & 0x1f) == 0x1f && i < data.length) {
                tag = (tag << 8) | (data[i++] & 0xff);
            }
            if (i >= data.length) break;
            int len = data[i++] & 0xff;
            if (len > 0x80) {
                int n = len & 0x7f;
                len = 0;
                for (int k = 0; k < n && i < data.length; k++) len = (len << 8) | (data[i++] & 0xff);
            }
            if (i + len > data.length) break;
            values.put(tag, Arrays.copyOfRange(data, i, i + len));
            i += len;
        }
    }

    public byte[] pack() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (Map.Entry<Integer, byte[]> e : values.entrySet()) {
            int tag = e.getKey();
            if (tag > 0xff) out.write(tag >> 8);
            out.write(tag & 0xff);
            byte[] v = e.getValue() == null ? new byte[0] : e.getValue();
            if (v.length > 0x7f) {
                out.write(0x81);
            }
            out.write(v.length);
            out.write(v, 0, v.length);
        }
        return out.toByteArray();
    }
}
