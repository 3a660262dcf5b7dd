/*
 * Serializable group of Goods under a group name. subCategoryList is returned and replaced as the
 * same list object, not a copy.
 */
package com.cyrador.merchant.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class GoodGroups implements Serializable {
    private String groupName;
    private ArrayList<Goods> subCategoryList;

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public ArrayList<Goods> getSubCategoryList() {
        return subCategoryList;
    }

    public void setSubCategoryList(ArrayList<Goods> subCategoryList) {
        this.subCategoryList = subCategoryList;
    }

    /**
     * Nested Goods are printed through their own toString.
     */
    @Override
    public String toString() {
        return "GoodGrops{" +
                "groupName='" + groupName + '\'' +
                ", subCategoryList=" + subCategoryList +
                '}';
    }
}
