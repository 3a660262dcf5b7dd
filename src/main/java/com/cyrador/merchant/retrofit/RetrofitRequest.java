/*
 * Wraps one Retrofit call and an optional tag. execute registers the call with CallManager under
 * the tag, enqueues it, and posts either result to the main thread. There the call is first taken
 * out of CallManager, and only then is isCanceled checked. cancel can therefore come at any point:
 * a result already posted is still dropped, because the check runs later on the UI thread.
 */
package com.cyrador.merchant.retrofit;

import android.os.Handler;
import android.os.Looper;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A built call, run by execute. The callback is always delivered on the main thread; a call
 * cancelled through CallManager delivers nothing.
 */
public class RetrofitRequest {
    /**
     * Bound to the main looper once per process, so deliveries run on the UI thread whichever
     * OkHttp thread produced the result.
     */
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    private final Call<ResponseBody> call;
    private final Object tag;

    public RetrofitRequest(Call<ResponseBody> call, Object tag) {
        this.call = call;
        this.tag = tag;
    }

    public Call<ResponseBody> getCall() {
        return call;
    }

    public void execute(final Callback<ResponseBody> callback) {
        if (tag != null) {
            CallManager.getInstance().add(tag, call);
        }
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(final Call<ResponseBody> c, final Response<ResponseBody> response) {
                deliver(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onResponse(c, response);
                        }
                    }
                });
            }

            @Override
            public void onFailure(final Call<ResponseBody> c, final Throwable t) {
                deliver(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onFailure(c, t);
                        }
                    }
                });
            }
        });
    }

    public void cancel() {
        call.cancel();
        CallManager.getInstance().remove(tag, call);
    }

    private void deliver(final Runnable runnable) {
        MAIN_HANDLER.post(new Runnable() {
            @Override
            public void run() {
                // Removing before the cancel check means cancelled calls leave CallManager too,
                // and the check also catches a cancel that came after OkHttp had already answered.
                CallManager.getInstance().remove(tag, call);
                if (call.isCanceled()) {
                    return;
                }
                runnable.run();
            }
        });
    }
}
