/*
 * Turns the home page's JSON array of named modules into model objects, using one shared Gson
 * instance. Each element's name field picks the target class: groupBuying, flashSale and news in
 * both parse methods, plus four ad layouts in the list form. parseContentToAutoModle keeps every
 * recognised module in array order. parseContent stores at most one of each kind into the fields
 * of a new instance. When the array is null or empty, both return an empty result rather than
 * null. After a JSONException, both keep whatever was parsed before it.
 */
package com.cyrador.merchant.bean;

import com.google.gson.Gson;
import com.cyrador.merchant.base.APPLogger;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeContentParse {
     private HomeAd ad;
    private HomeProductModle hotModle;
    private GroupPurchaseMode newModle;
    private HomeFlashModle flashModle;
    private HomeBulletinNewsModle bulletinNewsModle;

    /**
     * One static Gson is reused by every parse call, and the parse methods keep no other state.
     */
    private static Gson gson = new Gson();

    public HomeAd getAd() {
        return ad;
    }

    public void setAd(HomeAd ad) {
        this.ad = ad;
    }

    public HomeProductModle getHotModle() {
        return hotModle;
    }

    public void setHotModle(HomeProductModle hotModle) {
        this.hotModle = hotModle;
    }

    public GroupPurchaseMode getNewModle() {
        return newModle;
    }

    public void setNewModle(GroupPurchaseMode newModle) {
        this.newModle = newModle;
    }

    public HomeFlashModle getFlashModle() {
        return flashModle;
    }

    public void setFlashModle(HomeFlashModle flashModle) {
        this.flashModle = flashModle;
    }

    public HomeBulletinNewsModle getBulletinNewsModle() {
        return bulletinNewsModle;
    }

    public void setBulletinNewsModle(HomeBulletinNewsModle bulletinNewsModle) {
        this.bulletinNewsModle = bulletinNewsModle;
    }

    /**
     * Unknown names are skipped. For example, elements named groupBuying, banner and news yield
     * two modules, in that order.
     */
    public static ArrayList<HomeModle> parseContentToAutoModle(JSONArray ar){
        ArrayList<HomeModle> hml = new ArrayList<>();
        try {
            APPLogger.e("HomeContentParse","ar.length=="+(ar!=null?String.valueOf(ar.length()):"null"));
            if(ar!=null&&ar.length()>0){
                for (int i = 0; i < ar.length(); i++) {
                    // getJSONObject throws JSONException for a non-object element, which ends the
                    // loop; modules already added are still returned.
                    JSONObject jb = ar.getJSONObject(i);
                    // A missing name matches no case, so that element is skipped.
                    String obj_name = jb.optString("name");
                    switch (obj_name) {
                        case "groupBuying":
                            hml.add(getGroupPurchaseMode(jb));
                            break;
                        case "flashSale":
                            hml.add(parseFlash(jb));
                            break;
                        case "news":
                            hml.add(parseBulletinNews(jb));
                            break;
                        // All four ad layouts are parsed into ShopAdList from the same element.
                        case "ad_l":
                        case"ad_lr":
                        case"ad_llr":
                        case"ad_lrr":
                            hml.add(parseAd(jb));
                            break;
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return hml;
    }

    /**
     * A later element of the same kind overwrites the earlier one, so with two news entries the
     * second wins. Ad entries are ignored here, and the ad and hotModle fields are left unset.
     */
    public static HomeContentParse parseContent(JSONArray ar){
        HomeContentParse contentParse = new HomeContentParse();
        try {
            if(ar!=null) {
                if (ar.length() > 0) {
                    for (int i = 0; i < ar.length(); i++) {
                        JSONObject jb = ar.getJSONObject(i);
                        String obj_name = jb.optString("name");
                        switch (obj_name) {
                            case "groupBuying":
                                contentParse.setNewModle(getGroupPurchaseMode(jb));
                                break;
                            case "flashSale":
                                contentParse.setFlashModle(parseFlash(jb));
                                break;
                            case "news":
                                contentParse.setBulletinNewsModle(parseBulletinNews(jb));
                                break;
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return contentParse;
    }


    /**
     * Each helper turns the JSONObject back into text and lets Gson map its fields onto the target
     * class.
     */
    private static GroupPurchaseMode getGroupPurchaseMode(JSONObject json){
        return gson.fromJson(json.toString(),GroupPurchaseMode.class);
    }

    private static ShopAdList parseAd(JSONObject json){
        return gson.fromJson(json.toString(),ShopAdList.class);
    }

    private static HomeFlashModle parseFlash(JSONObject json){
        return gson.fromJson(json.toString(),HomeFlashModle.class);
    }

    private static HomeBulletinNewsModle parseBulletinNews(JSONObject json){
        return gson.fromJson(json.toString(),HomeBulletinNewsModle.class);
    }
}
