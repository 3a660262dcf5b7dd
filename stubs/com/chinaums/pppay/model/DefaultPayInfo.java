// Stand-in for ChinaUMS's com.chinaums.pppay.model.DefaultPayInfo: the payer's default card.
package com.chinaums.pppay.model;

public class DefaultPayInfo {

    public String seed;
    public String usrsysid;
    public String accountNo;
    public String obfuscatedId;
}
