// Stand-in for ChinaUMS's com.chinaums.pppay.model.PosInfo: the terminal's side of a payment.
package com.chinaums.pppay.model;

public class PosInfo {

    /** Amount in fen, as digits. */
    public String payAmount;
    public String securityModuleNum;
    public String posVersionNum;
}
