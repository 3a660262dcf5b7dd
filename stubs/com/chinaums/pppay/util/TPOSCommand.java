// Stand-in for ChinaUMS's com.chinaums.pppay.util.TPOSCommand: pay data as TLV text. Each field
// is a two-digit tag, two hex digits of its length in characters and the value: 01 type, 02 data,
// then, unless the data is a displayed pay code, 03 usrsysid and 04 obfuscated id.
package com.chinaums.pppay.util;

import java.util.Locale;

public final class TPOSCommand {

    private TPOSCommand() {
    }

    public static String createTLVPayData(String type, String data, boolean isPayCode, String usrsysid,
            String obfuscatedId) {
        StringBuilder sb = new StringBuilder();
        tlv(sb, "01", type);
        tlv(sb, "02", data);
        if (!isPayCode) {
            tlv(sb, "03", usrsysid);
            tlv(sb, "04", obfuscatedId);
        }
        return sb.toString();
    }

    private static void tlv(StringBuilder sb, String tag, String value) {
        String v = value == null ? "" : value;
        if (v.length() > 0xff) {
            throw new IllegalArgumentException("TLV value longer than 255: tag " + tag);
        }
        sb.append(tag).append(String.format(Locale.US, "%02X", v.length())).append(v);
    }
}
