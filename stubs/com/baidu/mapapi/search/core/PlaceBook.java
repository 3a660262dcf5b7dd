// Not part of the Baidu SDK: the data behind the stand-ins for Baidu search (GeoCoder, PoiSearch)
// and location (LocationClient). Loads the class-path resource /baidu-places.json (the file
// stubs/baidu-places.json; the build copies stubs' non-Java files to the class path): city
// centres and a dozen places of one city, with names, address parts and bd09ll coordinates.
package com.baidu.mapapi.search.core;

import android.util.Log;

import com.baidu.mapapi.model.LatLng;
import com.google.gson.Gson;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public final class PlaceBook {

    public static final String RESOURCE = "/baidu-places.json";

    public static final class City {
        public String name;
        public String province;
        public double lat;
        public double lng;

        public LatLng location() {
            return new LatLng(lat, lng);
        }
    }

    public static final class Place {
        public String name;
        public String province;
        public String city;
        public String district;
        public String street;
        public String streetNumber;
        public double lat;
        public double lng;

        public LatLng location() {
            return new LatLng(lat, lng);
        }

        /** The address as a POI shows it: district, street and number. */
        public String shortAddress() {
            return nz(district) + nz(street) + nz(streetNumber);
        }

        /** The full address, from the province down. */
        public String fullAddress() {
            return nz(province) + nz(city) + shortAddress();
        }

        public PoiInfo toPoiInfo() {
            PoiInfo info = new PoiInfo();
            info.name = name;
            info.address = shortAddress();
            info.location = location();
            return info;
        }
    }

    private static final class Data {
        List<City> cities = new ArrayList<>();
        List<Place> places = new ArrayList<>();
    }

    private static Data data;

    private PlaceBook() {
    }

    private static synchronized Data data() {
        if (data == null) {
            Data loaded = null;
            InputStream in = PlaceBook.class.getResourceAsStream(RESOURCE);
            if (in != null) {
                try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                    loaded = new Gson().fromJson(reader, Data.class);
                } catch (Exception e) {
                    Log.w("PlaceBook", "cannot read " + RESOURCE, e);
                }
            } else {
                Log.w("PlaceBook", RESOURCE + " is not on the class path: no places");
            }
            data = loaded != null ? loaded : new Data();
            if (data.cities == null) {
                data.cities = new ArrayList<>();
            }
            if (data.places == null) {
                data.places = new ArrayList<>();
            }
        }
        return data;
    }

    public static List<City> cities() {
        return data().cities;
    }

    public static List<Place> places() {
        return data().places;
    }

    /** The city of that name, with or without the trailing 市; null when unknown. */
    public static City findCity(String name) {
        String key = cityKey(name);
        if (key.isEmpty()) {
            return null;
        }
        for (City city : cities()) {
            if (cityKey(city.name).equals(key)) {
                return city;
            }
        }
        return null;
    }

    public static boolean sameCity(String a, String b) {
        return cityKey(a).equals(cityKey(b));
    }

    private static String cityKey(String name) {
        String s = name == null ? "" : name.trim();
        return s.endsWith("市") ? s.substring(0, s.length() - 1) : s;
    }

    /** Great-circle distance in metres. */
    public static double distance(LatLng a, LatLng b) {
        double r = 6371000.0;
        double dLat = Math.toRadians(b.latitude - a.latitude);
        double dLng = Math.toRadians(b.longitude - a.longitude);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(a.latitude)) * Math.cos(Math.toRadians(b.latitude))
                * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * r * Math.asin(Math.min(1.0, Math.sqrt(h)));
    }

    private static String nz(String s) {
        return s == null ? "" : s;
    }
}
