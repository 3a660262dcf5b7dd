/*
 * Data holder for one root category; groups and brands are stored and returned as the same list
 * objects, so changes made through a getter show in this object.
 */
package com.cyrador.merchant.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One root category of the goods tab: its groups of sub-categories and its brands. select marks
 * the root category that is picked in the list. Serializable, because the category list travels as
 * an Intent extra.
 */
public class GoodsList implements Serializable {
    private String id;
    private String name;
    /**
     * Null until set, so callers that iterate it must check for null, since nothing here creates
     * an empty list.
     */
    private ArrayList<GoodGroups> groups;
    private ArrayList<GroupBrandsBean> brands;
    /**
     * Defaults to false; whoever marks a new pick must clear the old one, because nothing here
     * keeps only one entry selected.
     */
    private boolean select;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ArrayList<GoodGroups> getGroups() {
        return groups;
    }

    public void setGroups(ArrayList<GoodGroups> groups) {
        this.groups = groups;
    }

    public ArrayList<GroupBrandsBean> getBrands() {
        return brands;
    }

    public void setBrands(ArrayList<GroupBrandsBean> brands) {
        this.brands = brands;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    @Override
    public String toString() {
        // Prints the nested lists through their own toString.
        return "GoodsList{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", groups=" + groups +
                ", brands=" + brands +
                ", select=" + select +
                '}';
    }
}
