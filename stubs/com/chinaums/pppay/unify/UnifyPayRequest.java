// Stand-in for ChinaUMS's com.chinaums.pppay.unify.UnifyPayRequest: channel and order data.
package com.chinaums.pppay.unify;

public class UnifyPayRequest {

    public String payChannel;
    public String payData;
}
