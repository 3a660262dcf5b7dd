// Stand-in for ChinaUMS's com.chinaums.pppay.util.StringUtil: fixed-length fields. Mode 0 pads on
// the left, mode 1 on the right; text already that long or longer is returned as it is; null
// counts as "".
package com.chinaums.pppay.util;

public final class StringUtil {

    private StringUtil() {
    }

    /** ("100", 10, 0) -> "0000000100". */
    public static String stringToCustomLengthWithZero(String s, int length, int mode) {
        return stringToCustomLengthWithChar(s, length, mode, '0');
    }

    /** ("11ab", 6, 1, ' ') -> "11ab  ". */
    public static String stringToCustomLengthWithChar(String s, int length, int mode, char c) {
        String text = s == null ? "" : s;
        if (text.length() >= length) {
            return text;
        }
        StringBuilder pad = new StringBuilder();
        for (int i = text.length(); i < length; i++) {
            pad.append(c);
        }
        return mode == 0 ? pad + text : text + pad;
    }
}
