// Stand-in for ChinaUMS's com.chinaums.pppay.util.ByteUtil: hex text to bytes.
package com.chinaums.pppay.util;

public final class ByteUtil {

    private ByteUtil() {
    }

    /** "0aFF" -> {0x0a, (byte) 0xff}; null or "" give an empty array; odd length or a non-hex digit throw. */
    public static byte[] hexString2ByteArray(String hex) {
        if (hex == null) {
            return new byte[0];
        }
        if (hex.length() % 2 != 0) {
            throw new IllegalArgumentException("hex string of odd length: " + hex.length());
        }
        byte[] out = new byte[hex.length() / 2];
        for (int i = 0; i < out.length; i++) {
            int hi = Character.digit(hex.charAt(2 * i), 16);
            int lo = Character.digit(hex.charAt(2 * i + 1), 16);
            if (hi < 0 || lo < 0) {
                throw new IllegalArgumentException("not a hex digit at " + (2 * i));
            }
            out[i] = (byte) ((hi << 4) | lo);
        }
        return out;
    }
}
