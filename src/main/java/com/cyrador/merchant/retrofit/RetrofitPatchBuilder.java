/*
 * Fluent builder for a PATCH call whose body is a raw string. Its setters collect url, tag,
 * headers and the body text, and build() wraps the service's patch call and the tag in a
 * RetrofitRequest. There are no query params. Each build makes a client with three-minute timeouts
 * and a Retrofit instance rooted at GlobalConfig.BASE_WEB.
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

public class RetrofitPatchBuilder {
    protected String url;
    protected Object tag;
    private String content;
    private MediaType mediaType;
    protected Map<String, String> headers;

    /**
     * Stored as given and sent unchanged as the request body; build() turns null into an empty
     * body.
     */
    public RetrofitPatchBuilder requestBody(String content) {
        this.content = content;
        return this;
    }

    public RetrofitPatchBuilder mediaType(MediaType mediaType) {
        this.mediaType = mediaType;
        return this;
    }

    public RetrofitPatchBuilder headers(Map<String, String> params) {
        this.headers = params;
        return this;
    }

    /**
     * Creates a LinkedHashMap on first use; a repeated key replaces the earlier header value.
     */
    public RetrofitPatchBuilder addHeader(String key, String val) {
        if (this.headers == null) {
            headers = new LinkedHashMap<>();
        }
        headers.put(key, val);
        return this;
    }

    public RetrofitPatchBuilder url(String url) {
        this.url = url;
        return this;
    }

    public RetrofitPatchBuilder setTag(Object tag) {
        this.tag = tag;
        return this;
    }

    /**
     * A null or empty url throws IllegalStateException. Null headers become an empty map, and null
     * content becomes "".
     */
    public RetrofitRequest build() {
        if ((this.url == null) || ("".equals(this.url))) {
            throw new IllegalStateException("url == null");
        }
        if (this.headers == null) {
            this.headers = new LinkedHashMap<>();
        }
        if (this.content == null) {
            this.content = "";
        }
        OkHttpClient client = new OkHttpClient.Builder()
                .readTimeout(3, TimeUnit.MINUTES)//设置读取超时时间
                .connectTimeout(3,TimeUnit.MINUTES)
                .writeTimeout(3, TimeUnit.MINUTES)//设置写的超时时间
                .build();
        RetrofitService service = new Retrofit
                .Builder()
                .baseUrl(GlobalConfig.BASE_WEB)
                .client(client)
                .build()
                .create(RetrofitService.class);

        // The body is always created with the fixed media type application/json from the content
        // text, so null content yields an empty JSON-typed body.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"),
                content.toString());
        final Call<ResponseBody> responseBodyCall = service.patch(url, headers, requestBody);
        RetrofitRequest request;
        request = new RetrofitRequest(responseBodyCall, tag);
        return request;
    }

}
