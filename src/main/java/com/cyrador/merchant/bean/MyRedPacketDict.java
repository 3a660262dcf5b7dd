package com.cyrador.merchant.bean;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Dictionaries that label the merchant's red packets: source code to source name, and shop id to
 * shop name.
 */
public class MyRedPacketDict implements Serializable {
    private HashMap<String, String> merchantRedPacketComeFromType;
    private HashMap<String, String> redPacketShopMap;

    public HashMap<String, String> getMerchantRedPacketComeFromType() {
        return merchantRedPacketComeFromType;
    }

    public void setMerchantRedPacketComeFromType(HashMap<String, String> merchantRedPacketComeFromType) {
        this.merchantRedPacketComeFromType = merchantRedPacketComeFromType;
    }

    public HashMap<String, String> getRedPacketShopMap() {
        return redPacketShopMap;
    }

    public void setRedPacketShopMap(HashMap<String, String> redPacketShopMap) {
        this.redPacketShopMap = redPacketShopMap;
    }

    @Override
    public String toString() {
        return "MyRedPacketDict{" +
                "merchantRedPacketComeFromType=" + merchantRedPacketComeFromType +
                ", redPacketShopMap=" + redPacketShopMap +
                '}';
    }
}
