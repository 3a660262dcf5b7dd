/*
 * Formats a message with String.format and throws it as an IllegalArgumentException, so the method
 * never returns normally.
 */
package com.cyrador.merchant.okhttp.utils;

public class Exceptions {
    public static void illegalArgument(String msg, Object... params)
    {
        throw new IllegalArgumentException(String.format(msg, params));
    }
}
