/*
 * Turns UTF-8 text into Base64 AES cipher text and back with a caller-given key. Both directions
 * make a new Cipher per call, since a Cipher keeps state and cannot be shared between threads, and
 * both turn any failure into null.
 */
package com.cyrador.merchant.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES (ECB, PKCS5 padding) with the key the caller gives: 16, 24 or 32 characters, used as UTF-8
 * bytes. Cipher text travels as Base64 without line breaks.
 */
public class AesUtils {
    private static final String ALGORITHM = "AES";
    private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";

    private AesUtils() {
    }

    /**
     * Encrypts the UTF-8 text; null when the text or key is unusable.
     */
    public static String encryptToString(String content, String key) {
        if (content == null || key == null) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            // The key must be 16, 24 or 32 bytes once UTF-8 encoded, otherwise init throws and
            // null comes back; a 16-character key holding one non-ASCII character is already over
            // 16 bytes.
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), ALGORITHM));
            byte[] encrypted = cipher.doFinal(content.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(encrypted, Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Decrypts Base64 cipher text made by encryptToString with the same key; null when it cannot be
     * decrypted with that key.
     */
    public static String decryptToString(String content, String key) {
        if (content == null || key == null) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), ALGORITHM));
            // DEFAULT decoding also accepts line-wrapped Base64. A wrong key mostly fails the
            // padding check and gives null, but it can also yield garbled text.
            byte[] decrypted = cipher.doFinal(Base64.decode(content, Base64.DEFAULT));
            return new String(decrypted, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
