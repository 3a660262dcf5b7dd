// Stand-in for ChinaUMS's native library com.chinaums.mpos.net.MposLib. a() makes the 13-digit
// security code of a payload at a time (seconds); the real algorithm is not known here, so this
// one takes the code from a SHA-256 digest of both. Billing: nothing is paid with it.
package com.chinaums.mpos.net;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public final class MposLib {

    private MposLib() {
    }

    public static String a(String payload, long seconds) throws Exception {
        if (payload == null) {
            throw new IllegalArgumentException("payload is null");
        }
        byte[] digest = MessageDigest.getInstance("SHA-256")
                .digest((payload + ":" + seconds).getBytes(StandardCharsets.UTF_8));
        String code = new BigInteger(1, digest).mod(BigInteger.TEN.pow(13)).toString();
        while (code.length() < 13) {
            code = "0" + code;
        }
        return code;
    }
}
