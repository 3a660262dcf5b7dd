/*
 * Plain holder of one province's id and name plus its list of cities, filled through setters and
 * read back through getters; toString nests each city's own toString.
 */
package com.cyrador.merchant.bean.address;

import java.util.ArrayList;

/**
 * A province with its available cities, as the available-areas calls return them.
 */
public class ProvincesAndCitiesBean {
    private String id;
    private String name;
    /**
     * Null until setCityList is called; the getter hands out this same list, so edits made by
     * callers change the bean.
     */
    private ArrayList<CitiesBean> cityList;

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

    public ArrayList<CitiesBean> getCityList() {
        return cityList;
    }

    public void setCityList(ArrayList<CitiesBean> cityList) {
        this.cityList = cityList;
    }

    @Override
    public String toString() {
        return "ProvincesAndCitiesBean{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", cityList=" + cityList +
                '}';
    }
}
