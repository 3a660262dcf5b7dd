/*
 * Holds key material that is computed once when the class loads. envKey and envHexKey each pick
 * one of two literals depending on whether Common.currentEnvironment is PROD, while baseKey does
 * not depend on the environment.
 */
package com.chinaums.pppay.keys;

import com.chinaums.pppay.PayEnvironment;
import com.chinaums.pppay.util.ByteUtil;
import com.chinaums.pppay.util.Common;

public final class PayKeys {

    public static String keyId = "";
    public static byte[] envKey = Crypto.decode(Common.currentEnvironment.equals(PayEnvironment.Environment2.PROD) ? "" : "");
    public static byte[] envHexKey = ByteUtil.hexString2ByteArray(Common.currentEnvironment.equals(PayEnvironment.Environment2.PROD) ? "" : "");
    public static byte[] baseKey = Crypto.decode("");
}
