// Stand-in for TinyPinyin (com.github.promeg.pinyinhelper, not served); hands on to pinyin4j.
package com.github.promeg.pinyinhelper;

import net.sourceforge.pinyin4j.PinyinHelper;

public class Pinyin {

    /** Whether c is a Chinese character, that is one that pinyin4j has a reading for. */
    public static boolean isChinese(char c) {
        String[] readings = PinyinHelper.toHanyuPinyinStringArray(c);
        return readings != null && readings.length > 0;
    }
}
