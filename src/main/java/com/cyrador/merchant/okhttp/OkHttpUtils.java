/*
 * Holds one shared OkHttpClient behind a lazily created singleton; the first call to initClient or
 * getInstance fixes the client for the life of the process.
 */
package com.cyrador.merchant.okhttp;

import com.cyrador.merchant.okhttp.utils.L;

import okhttp3.OkHttpClient;

/**
 * Holds the OkHttpClient that MyApplication configures at start; requests built from
 * okhttp.request run on it.
 */
public class OkHttpUtils {
    private static volatile OkHttpUtils mInstance;
    private final OkHttpClient mOkHttpClient;

    public OkHttpUtils(OkHttpClient okHttpClient) {
        // A null client is replaced by a default OkHttpClient with no custom settings.
        if (okHttpClient == null) {
            mOkHttpClient = new OkHttpClient();
        } else {
            mOkHttpClient = okHttpClient;
        }
    }

    /**
     * Sets the client on first call; later calls keep the first one.
     */
    public static OkHttpUtils initClient(OkHttpClient okHttpClient) {
        // Double-checked locking on a volatile field: only one thread creates the instance, and
        // other threads see it fully built.
        if (mInstance == null) {
            synchronized (OkHttpUtils.class) {
                if (mInstance == null) {
                    mInstance = new OkHttpUtils(okHttpClient);
                    L.e("OkHttpUtils initialised");
                }
            }
        }
        return mInstance;
    }

    public static OkHttpUtils getInstance() {
        // Because null is passed, a getInstance call made before initClient fixes a default
        // client, and the configured client passed later is ignored.
        return initClient(null);
    }

    public OkHttpClient getOkHttpClient() {
        return mOkHttpClient;
    }
}
