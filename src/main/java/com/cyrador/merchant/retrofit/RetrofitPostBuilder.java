/*
 * Fluent builder for a POST call. Its setters collect url, tag, headers and params, and build()
 * passes both maps to the service's post method, then wraps the call and the tag in a
 * RetrofitRequest. Nothing is sent until that call is executed.
 */
package com.cyrador.merchant.retrofit;

import com.cyrador.merchant.config.GlobalConfig;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Retrofit;

public class RetrofitPostBuilder {
    protected String url;
    protected Object tag;
    protected int id;
    protected Map<String, String> params;
    protected Map<String, String> headers;

    /**
     * Keeps the caller's map itself, so later addParams calls put entries into that map.
     */
    public RetrofitPostBuilder params(Map<String, String> params) {
        this.params = params;
        return this;
    }

    /**
     * Creates a LinkedHashMap on first use, keeping insertion order; a repeated key replaces its
     * value.
     */
    public RetrofitPostBuilder addParams(String key, String val) {
        if (this.params == null) {
            params = new LinkedHashMap<>();
        }
        params.put(key, val);
        return this;
    }

    public RetrofitPostBuilder headers(Map<String, String> params) {
        this.headers = params;
        return this;
    }

    public RetrofitPostBuilder addHeader(String key, String val) {
        if (this.headers == null) {
            headers = new LinkedHashMap<>();
        }
        headers.put(key, val);
        return this;
    }

    public RetrofitPostBuilder url(String url) {
        this.url = url;
        return this;
    }

    public RetrofitPostBuilder setTag(Object tag) {
        this.tag = tag;
        return this;
    }

    /**
     * A null or empty url throws IllegalStateException, and null maps become empty ones. Each
     * build creates a new client with three-minute connect, read and write timeouts and a new
     * Retrofit instance rooted at GlobalConfig.BASE_WEB.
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
                .post(url, headers, params);
        RetrofitRequest request;
        request = new RetrofitRequest(call, tag);
        return request;
    }
}
