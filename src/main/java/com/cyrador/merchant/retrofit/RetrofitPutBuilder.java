/*
 * Collects url, tag, headers, body text and media type through chained setters, then build turns
 * them into a Retrofit call to RetrofitService.put on GlobalConfig.BASE_WEB. Each build creates a
 * fresh OkHttpClient and Retrofit instance, and the call is returned with its tag inside a
 * RetrofitRequest without being run.
 */
package com.cyrador.merchant.retrofit;

import com.cyrador.merchant.config.GlobalConfig;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Retrofit;

/**
 * Builds a PUT call with a raw string body (JSON by default), through RetrofitService.put.
 */
public class RetrofitPutBuilder {
    private static final MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json; charset=utf-8");

    protected String url;
    protected Object tag;
    private String content;
    private MediaType mediaType;
    protected Map<String, String> headers;

    /**
     * Despite its name this takes the body as text; the RequestBody itself is made in build.
     */
    public RetrofitPutBuilder requestBody(String content) {
        this.content = content;
        return this;
    }

    public RetrofitPutBuilder mediaType(MediaType mediaType) {
        this.mediaType = mediaType;
        return this;
    }

    public RetrofitPutBuilder headers(Map<String, String> params) {
        // The caller's map is stored as it is, so addHeader afterwards adds into that same map.
        this.headers = params;
        return this;
    }

    public RetrofitPutBuilder addHeader(String key, String val) {
        if (this.headers == null) {
            // A LinkedHashMap is created on the first addHeader so the headers keep their
            // insertion order.
            headers = new LinkedHashMap<>();
        }
        headers.put(key, val);
        return this;
    }

    public RetrofitPutBuilder url(String url) {
        this.url = url;
        return this;
    }

    public RetrofitPutBuilder setTag(Object tag) {
        this.tag = tag;
        return this;
    }

    /**
     * Throws on a null or empty url; null content becomes an empty body, a missing media type
     * becomes JSON in UTF-8.
     */
    public RetrofitRequest build() {
        if ((this.url == null) || ("".equals(this.url))) {
            throw new IllegalStateException("url == null");
        }
        // Missing values are replaced in the fields themselves: no headers gives an empty map, no
        // content an empty body, no media type JSON.
        if (this.headers == null) {
            this.headers = new LinkedHashMap<>();
        }
        if (this.content == null) {
            this.content = "";
        }
        if (this.mediaType == null) {
            this.mediaType = MEDIA_TYPE_JSON;
        }
        // Three-minute read, connect and write timeouts that apply to this call alone, because the
        // client is new for every build.
        OkHttpClient client = new OkHttpClient.Builder()
                .readTimeout(3, TimeUnit.MINUTES)
                .connectTimeout(3, TimeUnit.MINUTES)
                .writeTimeout(3, TimeUnit.MINUTES)
                .build();
        // The body text is encoded in the media type's charset, UTF-8 for the default JSON type.
        RequestBody requestBody = RequestBody.create(mediaType, content);
        Call<ResponseBody> call = new Retrofit
                .Builder()
                .baseUrl(GlobalConfig.BASE_WEB)
                .client(client)
                .build()
                .create(RetrofitService.class)
                .put(url, headers, requestBody);
        return new RetrofitRequest(call, tag);
    }
}
