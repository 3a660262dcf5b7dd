/*
 * Fluent builder for a GET call. Its setters collect url, tag, headers and params, and build()
 * wraps the service's get call and the tag in a RetrofitRequest. Nothing is sent until the
 * returned request's call is executed.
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

public class RetrofitGetBuilder {
    protected String url;
    protected Object tag;
    protected Map<String, String> params;
    protected Map<String, String> headers;
    /**
     * Shared client with 30-second timeouts. build() declares its own local client of the same
     * name, so the calls it creates use three-minute timeouts instead.
     */
    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)//设置连接超时时间
            .readTimeout(30, TimeUnit.SECONDS)//设置读取超时时间
            .writeTimeout(30, TimeUnit.SECONDS)
            .build();


    /**
     * Returns url unchanged when url is null or params is null or empty. Otherwise it appends each
     * entry as an encoded query parameter in map order; for example, "list" with {page=2, size=10}
     * gives "list?page=2&size=10".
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
     * Keeps the caller's map itself, so later addParams calls add entries to that same map.
     */
    public RetrofitGetBuilder params(Map<String, String> params) {
        this.params = params;
        return this;
    }

    /**
     * Creates a LinkedHashMap on first use, so parameter order follows insertion; a repeated key
     * overwrites the earlier value.
     */
    public RetrofitGetBuilder addParams(String key, String val) {
        if (this.params == null) {
            params = new LinkedHashMap<>();
        }
        params.put(key, val);
        return this;
    }

    public RetrofitGetBuilder headers(Map<String, String> params) {
        this.headers = params;
        return this;
    }

    public RetrofitGetBuilder addHeader(String key, String val) {
        if (this.headers == null) {
            headers = new LinkedHashMap<>();
        }
        headers.put(key, val);
        return this;
    }

    public RetrofitGetBuilder url(String url) {
        this.url = url;
        return this;
    }

    public RetrofitGetBuilder setTag(Object tag) {
        this.tag = tag;
        return this;
    }

    /**
     * A null or empty url throws IllegalStateException. Null header and param maps are replaced by
     * empty ones before they reach the service method.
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

        // A new Retrofit instance is built on each call and rooted at GlobalConfig.BASE_WEB. The
        // relative url and both maps go to the service's get method.
        Call<ResponseBody> call = new Retrofit
                .Builder()
                .client(client)
                .baseUrl(GlobalConfig.BASE_WEB)
                .client(client)
                .build()
                .create(RetrofitService.class)
                .get(url, headers, params);
        RetrofitRequest request;
        request = new RetrofitRequest(call, tag);
        return request;
    }


}
