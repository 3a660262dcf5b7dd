/*
 * Groups Goods entries under a group name, with subBrandList holding the members of that group.
 */
package com.cyrador.merchant.bean;

import java.util.ArrayList;

public class BrandTypeCategory {
    private String groupName;
    private ArrayList<Goods> subBrandList;

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    /**
     * Returns the stored list itself, so changes made through it show up in this object; it is
     * null until set.
     */
    public ArrayList<Goods> getSubBrandList() {
        return subBrandList;
    }

    public void setSubBrandList(ArrayList<Goods> subBrandList) {
        this.subBrandList = subBrandList;
    }

    @Override
    public String toString() {
        return "MerchantTypeCategory{" +
                "groupName='" + groupName + '\'' +
                ", subBrandList=" + subBrandList +
                '}';
    }
}
