package com.cyrador.merchant.bean;

import java.util.ArrayList;

/**
 * One named group of merchant types, each merchant type held as a Goods entry.
 */
public class MerchantTypeCategory {
    private String groupName;
    private ArrayList<Goods> subMerchantTypeList;

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public ArrayList<Goods> getSubMerchantTypeList() {
        return subMerchantTypeList;
    }

    public void setSubMerchantTypeList(ArrayList<Goods> subMerchantTypeList) {
        this.subMerchantTypeList = subMerchantTypeList;
    }

    @Override
    public String toString() {
        return "MerchantTypeCategory{" +
                "groupName='" + groupName + '\'' +
                ", subMerchantTypeList=" + subMerchantTypeList +
                '}';
    }
}
