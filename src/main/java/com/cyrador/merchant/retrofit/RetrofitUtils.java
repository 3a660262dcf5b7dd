/*
 * Static factories for the untyped requests: each call returns a fresh builder, so no url, headers
 * or params carry over from one request to the next.
 */
package com.cyrador.merchant.retrofit;

/**
 * Entry point of the untyped requests answered through JsonCallback, e.g.
 * RetrofitUtils.get().url(url).addHeader("Authorization", token).build().execute(callback).
 */
public class RetrofitUtils {

    /**
     * Not to be instantiated; every factory is static.
     */
    private RetrofitUtils() {
    }

    public static RetrofitGetBuilder get() {
        return new RetrofitGetBuilder();
    }

    public static RetrofitPostBuilder post() {
        return new RetrofitPostBuilder();
    }

    public static RetrofitPostStringBuilder postString() {
        return new RetrofitPostStringBuilder();
    }

    public static RetrofitPutBuilder put() {
        return new RetrofitPutBuilder();
    }

    public static RetrofitPatchBuilder patch() {
        return new RetrofitPatchBuilder();
    }

    public static RetrofitDeleteBuilder delete() {
        return new RetrofitDeleteBuilder();
    }
}
