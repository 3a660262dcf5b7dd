package com.cyrador.merchant.bean;

import java.util.ArrayList;

/**
 * One delivery area of a city: its outlines, each a ring of points.
 */
public class MapAvailableAreaBean {
    private ArrayList<ArrayList<LatLngBean>> coordinatesList;

    public ArrayList<ArrayList<LatLngBean>> getCoordinatesList() {
        return coordinatesList;
    }

    public void setCoordinatesList(ArrayList<ArrayList<LatLngBean>> coordinatesList) {
        this.coordinatesList = coordinatesList;
    }

    @Override
    public String toString() {
        return "MapAvailableAreaBean{" +
                "coordinatesList=" + coordinatesList +
                '}';
    }
}
