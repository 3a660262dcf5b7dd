// Stand-in for ChinaUMS's key decoder com.chinaums.pppay.keys.Crypto. The first commit hides its
// keys; no decoding is written here: the text's bytes are handed back as they are.
package com.chinaums.pppay.keys;

import java.nio.charset.StandardCharsets;

final class Crypto {

    private Crypto() {
    }

    static byte[] decode(String text) {
        return text == null ? new byte[0] : text.getBytes(StandardCharsets.UTF_8);
    }
}
