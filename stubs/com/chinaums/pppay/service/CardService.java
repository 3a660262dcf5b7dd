// Stand-in for ChinaUMS's com.chinaums.pppay.service.CardService: only the pay mode it runs in
// (0 builds TLV pay data, anything else the fixed-length form).
package com.chinaums.pppay.service;

public final class CardService {

    public static int payMode;

    private CardService() {
    }
}
