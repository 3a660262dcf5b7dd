/*
 * Fluent builder for a DELETE call. Its setters collect url, tag, headers and params, and build()
 * wraps the service's delete call and the tag in a RetrofitRequest. Each build creates its own
 * OkHttpClient with three-minute connect, read and write timeouts and a Retrofit instance rooted
 * at GlobalConfig.BASE_WEB.
 */
package com.cyrador.merchant.retrofit;

import android.net.Uri;

import com.cyrador.merchant.config.GlobalConfig;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Retrofit;

public class RetrofitDeleteBuilder {
    protected String url;
    protected Object tag;
    protected Map<String, String> params;
    protected Map<String, String> headers;

    /**
     * Returns url unchanged when url is null or params is null or empty. Otherwise it appends each
     * entry as an encoded query parameter in map order; for example, "a/b" with {id=7} gives
     * "a/b?id=7".
     */
    protected String appendParams(String url, Map<String, String> params) {
        if (url == null || params == null || params.isEmpty()) {
            return url;
        }
        Uri.Builder builder = Uri.parse(url).buildUpon();
        for (String key : params.keySet()) {
            builder.appendQueryParameter(key, params.get(key));
        }
        return builder.build().toString();
    }

    /**
     * Keeps the caller's map itself, so later addParams calls put entries into that same map.
     */
    public RetrofitDeleteBuilder params(Map<String, String> params) {
        this.params = params;
        return this;
    }

    /**
     * Creates a LinkedHashMap on first use to keep insertion order; repeating a key replaces its
     * value.
     */
    public RetrofitDeleteBuilder addParams(String key, String val) {
        if (this.params == null) {
            params = new LinkedHashMap<>();
        }
        params.put(key, val);
        return this;
    }

    public RetrofitDeleteBuilder headers(Map<String, String> params) {
        this.headers = params;
        return this;
    }

    public RetrofitDeleteBuilder addHeader(String key, String val) {
        if (this.headers == null) {
            headers = new LinkedHashMap<>();
        }
        headers.put(key, val);
        return this;
    }

    public RetrofitDeleteBuilder url(String url) {
        this.url = url;
        return this;
    }

    public RetrofitDeleteBuilder setTag(Object tag) {
        this.tag = tag;
        return this;
    }

    /**
     * A null or empty url throws IllegalStateException. Null header and param maps become empty
     * ones, so the service method never gets null. The call is only created here; nothing is sent
     * until it is executed.
     */
    public RetrofitRequest build() {
        if ((this.url == null) || ("".equals(this.url))) {
            throw new IllegalStateException("url == null");
        }
        if (this.headers == null) {
            this.headers = new LinkedHashMap<>();
        }
        if (this.params == null) {
            this.params = new LinkedHashMap<>();
        }

        OkHttpClient client = new OkHttpClient.Builder()
                .readTimeout(3, TimeUnit.MINUTES)//设置读取超时时间
                .connectTimeout(3,TimeUnit.MINUTES)
                .writeTimeout(3, TimeUnit.MINUTES)//设置写的超时时间
                .build();
        Call<ResponseBody> call = new Retrofit
                .Builder()
                .baseUrl(GlobalConfig.BASE_WEB)
                .client(client)
                .build()
                .create(RetrofitService.class)
                .delete(url, headers, params);
        RetrofitRequest request;
        request = new RetrofitRequest(call, tag);
        return request;
    }
}
