/*
 * Hashes UTF-8 text with MD5 and writes the 16 digest bytes as hex.
 */
package com.cyrador.merchant.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 digests, as the server stores pay passwords.
 */
public class MD5Util {

    private MD5Util() {
    }

    /**
     * The MD5 of the UTF-8 text as 32 lower-case hex digits; null gives null.
     */
    public static String getMd5(String text) {
        if (text == null) {
            return null;
        }
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] digest = md.digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                // & 0xff turns a signed byte such as -1 into 255, giving "ff", and %02x pads 0x0a
                // to "0a", so the result always has 32 characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this is not expected; it is rethrown
            // unchecked.
            throw new IllegalStateException(e);
        }
    }
}
