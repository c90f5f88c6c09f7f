/*
 * Parses a hex string of tag-length-value records, such as field 55, into EmvTag entries, either
 * as an ordered list or as a map keyed by upper-case tag. Each round reads the tag with readTag,
 * the length with readLength right after it, then takes twice that length in hex characters as the
 * value and continues after it.
 */
package com.dalvonor.smartpos.sdk.core.payment.cp;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class TlvParser {

    /**
     * Reads one length byte as two hex characters: with bit 7 clear the byte is the length, so
     * "1A" gives 26 with offset start+2; otherwise its low seven bits count the bytes that follow,
     * so "81A0" gives 160 with offset start+4. If those bytes would not end before the string
     * ends, the length is 0 and the offset stays after the first byte.
     */
    private static TlvLength readLength(String source, int start) {
        int startIndex = start+2;

        int data = Integer.parseInt(source.substring(start, startIndex),16);
        String lenVal = "";
        int endIndex;
        int bit7 = (data >>> 7) & 0x01;
        if (bit7 == 0) {
            endIndex = start;
            if (startIndex <= source.length()) {
                lenVal = source.substring(start, startIndex);
                endIndex = startIndex;
            }
        } else {
            endIndex = startIndex + (data & 0x7F) * 2;
            if (endIndex < source.length())
                lenVal = source.substring(startIndex, endIndex);
            else {
                endIndex = startIndex;
            }
        }
        if (TextUtils.isEmpty(lenVal)) {
            return new TlvLength(0, endIndex);
        } else {
            return new TlvLength(Integer.parseInt(lenVal,16), endIndex);
        }
    }

    /**
     * 把tlv数据解析成list
     * @param source
     * @return
     */
    public static List<EmvTag> parseTlv(String source) {
        if (TextUtils.isEmpty(source)) {
            throw new IllegalArgumentException("55域的值不能为空!");
        }
        return buildTlvList(source);
    }

    /**
     * 得到标示域名称
     * @param source
     * @param parsed 解析后卡取到的字符串下标
     * @return
     */
    private static String readTag(String source, int parsed) {
        // A first byte whose low five bits are all set marks a two-byte tag, so "9F26" yields four
        // characters and "5A" two; tags never exceed two bytes here, and an empty string is
        // returned unless at least one character follows the tag.
        int check = parsed + 2;
        if (check < source.length()) {
            int val = Integer.parseInt(source.substring(parsed, check),16);
            if ((val & 0x1F) == 0x1F) {
                check = parsed + 4;
                if (check >= source.length()) {
                    return "";
                }
            }
        } else {
            return "";
        }
        return source.substring(parsed, check).toUpperCase();
    }

    /**
     * 把tlv数据解析成hashmap
     * @param source
     * @return
     */
    static Map<String, EmvTag> parseTlvMap(String source) {
        if (TextUtils.isEmpty(source)) {
            throw new IllegalArgumentException("55域的值不能为空!");
        }
        return buildTlvMap(source);
    }

    //开始解析tlv
    private static List<EmvTag> buildTlvList(String source) {
        String tag;
        TlvLength len ;
        String val = null;
        List<EmvTag> result = new ArrayList<EmvTag>();
        int parsed = 0;
        // Unlike buildTlvMap, this loop has no empty-tag stop and no shortened-value fallback, so
        // every record must fit in the string.
        while (parsed != source.length()) {
            tag = readTag(source, parsed);
            len = readLength(source, parsed + tag.length());
            val = source.substring(len.offset, len.offset
                    + (len.length * 2));
            parsed = len.offset + val.length();

            result.add(new EmvTag(tag, len.length, val));
        }
        return result;

    }


    private static Map<String, EmvTag> buildTlvMap(String source) {
        String tag;
        TlvLength len ;
        String val = null;
        Map<String, EmvTag> result = new HashMap<String, EmvTag>();
        int parsed = 0;
        while (parsed != source.length()) {
            tag = readTag(source, parsed);
            // Parsing stops where readTag finds too little input for a tag, keeping the entries
            // read so far.
            if (TextUtils.isEmpty(tag)){
                break;
            }
            len = readLength(source, parsed + tag.length());
            int splitIndex = len.offset+(len.length * 2);
            // A value that would run past the end becomes an empty string while EmvTag keeps the
            // declared length, and parsing resumes at the value offset.
            if (splitIndex <= source.length()) {
                val = source.substring(len.offset, splitIndex);
            } else {
                val = "";
            }
            int pos = len.offset+val.length();
            parsed = pos;

            // A repeated tag replaces the earlier entry, so only its last occurrence is kept.
            result.put(tag, new EmvTag(tag, len.length, val));
        }
        return result;

    }

    private static class TlvLength {
        int offset;
        int length;

        /**
         * Takes length first, then offset, the reverse of the field order.
         */
        TlvLength(int l, int o) {
            length = l;
            offset = o;
        }
    }

}
