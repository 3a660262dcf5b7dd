/*
 * Wraps the SharedPreferences file "merchant_config" behind typed getters and setters, one key
 * constant each, used through the lazily made shared instance. Every write goes through apply, so
 * the new value is visible to reads at once while the disk write happens in the background.
 * Objects and lists take a second path: saveObject and putList serialize them into a Base64
 * string, and getObject and getList read the string back, turning any failure into null or an
 * empty list.
 */
package com.cyrador.merchant.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Base64;

import com.cyrador.merchant.MyApplication;
import com.cyrador.merchant.base.APPLogger;
import com.cyrador.merchant.config.GlobalConfig;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 配置文件: the app's settings and session, kept in one SharedPreferences file of the application.
 * Objects and lists are stored as Base64 of their Java serialization, so what is stored must be
 * Serializable (lists of Strings, ConfigBeanRes, cart entries, stock subscriptions).
 */
public class SharePreferenceUtil {
    private static final String TAG = "SharePreferenceUtil";
    private static final String FILE_NAME = "merchant_config";

    /**
     * The key strings are the names on disk. Changing one loses the value stored under the old
     * name, and reading a key with a getter of a different type than it was written with throws
     * ClassCastException.
     */
    private static final String KEY_TOKEN = "token";
    private static final String KEY_MERCHANT_ID = "merchantId";
    private static final String KEY_PHONE_NUM = "phoneNum";
    private static final String KEY_IS_LOGIN_IN = "isLoginIn";
    private static final String KEY_IS_FIRST = "isFirst";
    private static final String KEY_IS_FIRST_LUNCH = "isFirstLunch";
    private static final String KEY_IS_FIRST_OPEN_MAP_LOCATION = "isFirstOpenMapLocation";
    private static final String KEY_IS_KILL_PROCESS = "isKillProcess";
    private static final String KEY_IS_OPEN_ALINE_SERVICE = "isOpenAlineService";
    private static final String KEY_IS_POPUP_NOTIFICATION = "isPopupNotification";
    private static final String KEY_HAS_SHOP_CART = "hasShopCart";
    private static final String KEY_UN_READ_MSG = "unReadMsg";
    private static final String KEY_JPUSH_ALIAS_SUCCESS = "jPushAliasIsSuccese";
    private static final String KEY_BASE_WEB = "baseWeb";
    private static final String KEY_CURRENT_SHOP_ID = "currentShopId";
    private static final String KEY_CURRENT_ADDRESS_ID = "currentAddressId";
    private static final String KEY_CURRENT_ADDRESS_NAME = "currentAddressName";
    private static final String KEY_LAT_LNG = "Location";
    private static final String KEY_ADVERTISEMENT_SHOW_TIME = "advertisementShowTime";
    private static final String KEY_UPDATE_DIALOG_SHOW_TIME = "updateDialogShowTime";
    private static final String KEY_LAST_PATCH_QUERY_TIME = "lastQueryAndLoadNewPatchTime";
    private static final String KEY_SHOPPING_CARD_COUNT = "shoppingCardCount";
    private static final String KEY_RECOMMEND_ITEM_HEIGHT = "shoppingCartRecommendItemHeight";
    private static final String KEY_MINI_DAYS = "miniDays";
    private static final String KEY_SERVICE_PHONE = "servicePhone";
    private static final String KEY_DOWNLOAD_ID = "downloadId";
    private static final String KEY_VERSION_CODE = "versionCode";

    /**
     * Made on first use by getInstense; instances made directly through the constructor work on
     * the same file.
     */
    private static SharePreferenceUtil instance;

    private final SharedPreferences sp;

    public SharePreferenceUtil(Context context) {
        // Prefers the application context so an activity passed in is not kept. It falls back to
        // the given context, and to MyApplication's only when the context is null.
        Context appContext = context != null ? context.getApplicationContext() : null;
        if (appContext == null) {
            appContext = context != null ? context : MyApplication.getContext();
        }
        sp = appContext.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * The shared instance, on the application context.
     */
    public static SharePreferenceUtil getInstense() {
        // Double-checked: the lock is taken only while no instance exists yet.
        if (instance == null) {
            synchronized (SharePreferenceUtil.class) {
                if (instance == null) {
                    instance = new SharePreferenceUtil(MyApplication.getContext());
                }
            }
        }
        return instance;
    }

    private void putString(String key, String value) {
        // apply updates the in-memory values at once and writes the file on a background thread,
        // returning no success result.
        sp.edit().putString(key, value).apply();
    }

    private void putBoolean(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    // ---------------- session ----------------

    public String getToken() {
        // Gives an empty string, not null, when no token is stored, which RetrofitUtil's header
        // interceptor treats as no token.
        return sp.getString(KEY_TOKEN, "");
    }

    public void setToken(String token) {
        putString(KEY_TOKEN, token);
    }

    public String getMerchantId() {
        return sp.getString(KEY_MERCHANT_ID, "");
    }

    public void setMerchantId(String merchantId) {
        putString(KEY_MERCHANT_ID, merchantId);
    }

    public String getPhoneNum() {
        return sp.getString(KEY_PHONE_NUM, "");
    }

    public void setPhoneNum(String phoneNum) {
        putString(KEY_PHONE_NUM, phoneNum);
    }

    public boolean getIsLoginIn() {
        // false by default, so a fresh install counts as logged out.
        return sp.getBoolean(KEY_IS_LOGIN_IN, false);
    }

    public void setIsLoginIn(boolean isLoginIn) {
        putBoolean(KEY_IS_LOGIN_IN, isLoginIn);
    }

    public void setIsFirst(boolean isFirst) {
        putBoolean(KEY_IS_FIRST, isFirst);
    }

    public boolean getJPushAliasIsSuccese() {
        return sp.getBoolean(KEY_JPUSH_ALIAS_SUCCESS, false);
    }

    public void setJPushAliasIsSuccese(boolean success) {
        putBoolean(KEY_JPUSH_ALIAS_SUCCESS, success);
    }

    // ---------------- app state ----------------

    /**
     * True until the guide has been shown once.
     */
    public boolean isFirstLunch() {
        return sp.getBoolean(KEY_IS_FIRST_LUNCH, true);
    }

    public void setIsFirstLunch(boolean isFirstLunch) {
        putBoolean(KEY_IS_FIRST_LUNCH, isFirstLunch);
    }

    public void setIsFirstOpenMapLocation(boolean isFirst) {
        putBoolean(KEY_IS_FIRST_OPEN_MAP_LOCATION, isFirst);
    }

    public boolean getIsKillProcess() {
        return sp.getBoolean(KEY_IS_KILL_PROCESS, false);
    }

    public void setIsKillProcess(boolean isKillProcess) {
        putBoolean(KEY_IS_KILL_PROCESS, isKillProcess);
    }

    public boolean getIsOpenAlineService() {
        return sp.getBoolean(KEY_IS_OPEN_ALINE_SERVICE, false);
    }

    public void setIsOpenAlineService(boolean open) {
        putBoolean(KEY_IS_OPEN_ALINE_SERVICE, open);
    }

    /**
     * Whether to ask the user to switch notifications on; true until the user chooses "later".
     */
    public boolean isPopupNotification() {
        return sp.getBoolean(KEY_IS_POPUP_NOTIFICATION, true);
    }

    public void setIsPopupNotification(boolean popup) {
        putBoolean(KEY_IS_POPUP_NOTIFICATION, popup);
    }

    public boolean isHasShopCart() {
        return sp.getBoolean(KEY_HAS_SHOP_CART, false);
    }

    public void setHasShopCart(boolean hasShopCart) {
        putBoolean(KEY_HAS_SHOP_CART, hasShopCart);
    }

    public boolean isUnReadMsg() {
        return sp.getBoolean(KEY_UN_READ_MSG, false);
    }

    public void setUnReadMsg(boolean unReadMsg) {
        putBoolean(KEY_UN_READ_MSG, unReadMsg);
    }

    /**
     * The server address; GlobalConfig.BASE_WEB until one is stored.
     */
    public String getBaseWeb() {
        // The default is read from GlobalConfig.BASE_WEB at call time, so until an address is
        // stored this follows whatever BASE_WEB holds then.
        return sp.getString(KEY_BASE_WEB, GlobalConfig.BASE_WEB);
    }

    public void setBaseWeb(String baseWeb) {
        putString(KEY_BASE_WEB, baseWeb);
    }

    public String getCurrentShopId() {
        return sp.getString(KEY_CURRENT_SHOP_ID, "");
    }

    public void setCurrentShopId(String shopId) {
        putString(KEY_CURRENT_SHOP_ID, shopId);
    }

    public String getCurrentAddressId() {
        return sp.getString(KEY_CURRENT_ADDRESS_ID, "");
    }

    public void setCurrentAddressId(String addressId) {
        putString(KEY_CURRENT_ADDRESS_ID, addressId);
    }

    public String getCurrentAddressName() {
        return sp.getString(KEY_CURRENT_ADDRESS_NAME, "");
    }

    public void setCurrentAddressName(String addressName) {
        putString(KEY_CURRENT_ADDRESS_NAME, addressName);
    }

    /**
     * "latitude,longitude" of the last location, stored under the key "Location".
     */
    public String getLatLng() {
        // Empty when no location has been stored yet; that string has no comma to split on.
        return sp.getString(KEY_LAT_LNG, "");
    }

    public void setLatLng(String latLng) {
        putString(KEY_LAT_LNG, latLng);
    }

    public String getAdvertisementShowTime() {
        // Show times are kept as strings in whatever format the caller writes.
        return sp.getString(KEY_ADVERTISEMENT_SHOW_TIME, "");
    }

    public void setAdvertisementShowTime(String time) {
        putString(KEY_ADVERTISEMENT_SHOW_TIME, time);
    }

    public String getUpdateDialogShowTime() {
        return sp.getString(KEY_UPDATE_DIALOG_SHOW_TIME, "");
    }

    public void setUpdateDialogShowTime(String time) {
        putString(KEY_UPDATE_DIALOG_SHOW_TIME, time);
    }

    public Long getLastQueryAndLoadNewPatchTime() {
        // Boxed from the primitive getLong; 0 when never stored.
        return sp.getLong(KEY_LAST_PATCH_QUERY_TIME, 0L);
    }

    public void setLastQueryAndLoadNewPatchTime(long time) {
        sp.edit().putLong(KEY_LAST_PATCH_QUERY_TIME, time).apply();
    }

    public int getShoppingCardCount() {
        return sp.getInt(KEY_SHOPPING_CARD_COUNT, 0);
    }

    public void setShoppingCardCount(int count) {
        sp.edit().putInt(KEY_SHOPPING_CARD_COUNT, count).apply();
    }

    public int getShoppingCartRecommendItemHeight() {
        // This class has no setter for it, so it is 0 until a value is stored under its key.
        return sp.getInt(KEY_RECOMMEND_ITEM_HEIGHT, 0);
    }

    /**
     * Fewest days a delivery from the backup warehouse takes (config MINI_DAYS).
     */
    public String getMiniDays() {
        // Kept as the string it was given; empty until set.
        return sp.getString(KEY_MINI_DAYS, "");
    }

    public void setMiniDays(String miniDays) {
        putString(KEY_MINI_DAYS, miniDays);
    }

    public void setServicePhone(String servicePhone) {
        putString(KEY_SERVICE_PHONE, servicePhone);
    }

    public void setDownloadId(long downloadId) {
        sp.edit().putLong(KEY_DOWNLOAD_ID, downloadId).apply();
    }

    /**
     * The app's version name, stored at start by setVersionCode and sent as the appVersion header.
     */
    public String getVersionCode() {
        return sp.getString(KEY_VERSION_CODE, "");
    }

    public void setVersionCode(Context context) {
        // Stores the version name, not the version code, under the key "versionCode". A missing
        // package or name stores "", which leaves the appVersion header off.
        String versionName = "";
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            // versionName can be null for a package that declares none; "" is kept then.
            if (packInfo.versionName != null) {
                versionName = packInfo.versionName;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        putString(KEY_VERSION_CODE, versionName);
    }

    // ---------------- clearing ----------------

    /**
     * Removes every stored value.
     */
    public void clearData() {
        // Wipes everything in this file, including the token, the server address and the stored
        // version name, so the appVersion header stays off until setVersionCode runs again.
        sp.edit().clear().apply();
    }

    public void clearKey(String key) {
        // Removes only the given key; the key is the stored string, not the constant's name.
        sp.edit().remove(key).apply();
    }

    // ---------------- objects and lists ----------------

    /**
     * Stores a Serializable object under the key; an object that cannot be serialized is not
     * stored (and logged).
     */
    public void saveObject(Object object, String key) {
        // A null object removes the key, so getObject then returns null rather than an old value.
        if (object == null) {
            clearKey(key);
            return;
        }
        String encoded = serialize(object);
        // When serialization fails nothing is written, so the previous value under the key stays
        // in place.
        if (encoded != null) {
            putString(key, encoded);
        }
    }

    /**
     * The object stored under the key, or null when there is none or it cannot be read.
     */
    public Object getObject(String key) {
        // Deserializes anew on every call, so each call returns a separate copy, and changing it
        // does not change what is stored.
        return deserialize(sp.getString(key, null));
    }

    /**
     * Stores a list of Serializable items under the key (a copy: later changes to the list are not
     * stored). The context is not needed: the preferences are the application's.
     */
    public void putList(Context context, String key, List<?> list) {
        if (list == null) {
            clearKey(key);
            return;
        }
        // Copied into an ArrayList, which is Serializable even when the given List type is not;
        // the items themselves must still be Serializable, or nothing is stored.
        saveObject(new ArrayList<Object>(list), key);
    }

    /**
     * A fresh copy of the list stored under the key; an empty list when nothing is stored. The
     * list is raw: callers read it as the List of their own item type (String ids, cart entries,
     * subscriptions).
     */
    @SuppressWarnings("rawtypes")
    public List getList(Context context, String key) {
        Object object = getObject(key);
        // Anything not a List, including null after a failed read, becomes a new empty list, so
        // callers need no null check. The items are not checked against the caller's type, so a
        // wrong cast shows up only when an item is used.
        if (object instanceof List) {
            return (List) object;
        }
        return new ArrayList<Serializable>();
    }

    private static String serialize(Object object) {
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(bos);
            oos.writeObject(object);
            // Closing flushes the ObjectOutputStream's buffered bytes into bos before they are
            // read out.
            oos.close();
            return Base64.encodeToString(bos.toByteArray(), Base64.NO_WRAP);
        } catch (Exception e) {
            // object is non-null here, since saveObject handles null before calling.
            APPLogger.e(TAG, "cannot store " + object.getClass().getName() + ": " + e);
            return null;
        }
    }

    /**
     * A stored class whose serialized form no longer matches, a class that cannot be found, or a
     * string that is not valid Base64 is logged and gives null.
     */
    private static Object deserialize(String encoded) {
        if (encoded == null || encoded.isEmpty()) {
            return null;
        }
        try {
            // Decoded the way serialize encoded it, as one unbroken Base64 string.
            byte[] bytes = Base64.decode(encoded, Base64.NO_WRAP);
            ObjectInputStream ois = new ObjectInputStream(new ByteArrayInputStream(bytes));
            Object object = ois.readObject();
            ois.close();
            return object;
        } catch (Exception e) {
            APPLogger.e(TAG, "cannot read stored object: " + e);
            return null;
        }
    }
}
